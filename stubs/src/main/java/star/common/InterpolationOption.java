package star.common;

/**
 * Stand-in for the host's interpolation option of a table: its Type values, sent by number.
 */
public class InterpolationOption {

  /** The interpolations the plug-in names; getValue is the number sent to the server. */
  public enum Type {
    LINEAR, STEP, SPLINE, CUBIC_AKIMA;

    public int getValue() {
      return ordinal();
    }
  }
}
