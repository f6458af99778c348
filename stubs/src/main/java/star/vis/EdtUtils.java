package star.vis;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the host's helpers for the Swing event thread.
 */
public class EdtUtils {

  public static void invokeLater(Runnable r) {
    SwingUtilities.invokeLater(r);
  }
}
