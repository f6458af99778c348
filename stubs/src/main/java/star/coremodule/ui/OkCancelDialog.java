package star.coremodule.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;

/**
 * Stand-in for the host's dialog with OK and Cancel: show() opens a modal Swing dialog, titled by
 * the class's @StarDialog, around getContent(...) with one button an option; OK calls onOk(), any
 * other option onCancel(), then the dialog closes.
 */
public abstract class OkCancelDialog {

  protected static final String LBL_OK = "OK";
  protected static final String LBL_CANCEL = "Cancel";

  private JDialog _dialog;

  protected abstract Component getContent(SimulationProcessObject spo);

  protected Object[] getOptions() {
    return new Object[] {LBL_OK, LBL_CANCEL};
  }

  protected void onOk() {
  }

  protected void onCancel() {
  }

  public JDialog getDialog() {
    return _dialog;
  }

  public void pack() {
    _dialog.pack();
  }

  /** Closes the dialog. */
  protected void finish(Object option) {
    _dialog.dispose();
  }

  public void show(SimulationProcessObject spo) {
    StarDialog title = getClass().getAnnotation(StarDialog.class);
    _dialog = new JDialog((Frame) null, title == null ? "" : Localizer.brand(title.title()), true);
    JPanel buttons = new JPanel();
    for (final Object option : getOptions()) {
      JButton button = new JButton(option.toString());
      button.addActionListener(e -> {
        if (option == LBL_OK) {
          onOk();
        } else {
          onCancel();
        }
        finish(option);
      });
      buttons.add(button);
    }
    _dialog.add(getContent(spo), BorderLayout.CENTER);
    _dialog.add(buttons, BorderLayout.SOUTH);
    _dialog.pack();
    _dialog.setVisible(true);
  }
}
