package star.quickobjects.ui;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Stand-in for the host's geometry panel of a quick part's edit panel: a panel whose subclass
 * lays out its rows top to bottom (under the title, if any) and validates them for its edit panel.
 */
public class QuickPartGeometryPanel extends JPanel {

  private final QuickPartEditPanel _editPanel;

  public QuickPartGeometryPanel(QuickPartEditPanel panel, String title) {
    _editPanel = panel;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    if (!title.isEmpty()) {
      setBorder(BorderFactory.createTitledBorder(title));
    }
  }

  /** Tells the edit panel whether it may apply: here the fields are taken as valid. */
  public void validateInputFields(boolean applyUpdateOkButtonState) {
    _editPanel.enableApplyButton(applyUpdateOkButtonState, true);
  }
}
