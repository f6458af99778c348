package star.base.neo;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Stand-in for the host's separator line with a title: a component whose border is a titled top
 * line, indented by the given amount (none unless given).
 */
public class TitledSeparator extends JComponent {

  public TitledSeparator(String title) {
    this(title, 0);
  }

  public TitledSeparator(String title, int indent) {
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, indent, 0, 0),
      BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, getForeground()), title)));
  }
}
