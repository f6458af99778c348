package star.coremodule.ui;

/**
 * Stand-in for the host's dialog with a Close button alone (which calls onCancel()).
 */
public abstract class CloseDialog extends OkCancelDialog {

  protected Object[] getOptions() {
    return new Object[] {"Close"};
  }
}
