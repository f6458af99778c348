package star.common;

/**
 * Stand-in for the host's named colours, each its red, green and blue parts from 0 to 1.
 */
public final class RGBColors {

  public static final double[] black = {0, 0, 0};

  private RGBColors() {
  }
}
