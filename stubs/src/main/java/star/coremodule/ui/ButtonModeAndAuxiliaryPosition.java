package star.coremodule.ui;

/**
 * Stand-in for the host's choice of the buttons a scene shows under a widget panel.
 */
public class ButtonModeAndAuxiliaryPosition {

  /** The buttons: Apply and Close, or Close alone. */
  public enum Mode {
    ApplyClose, Close
  }
}
