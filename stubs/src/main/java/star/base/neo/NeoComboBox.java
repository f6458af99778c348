package star.base.neo;

import java.util.Collection;

import javax.swing.JComboBox;

/**
 * Stand-in for the host's combo box: Swing's, with its items set at once and asked for.
 */
public class NeoComboBox<T> extends JComboBox<T> {

  /** Replaces the items by these. */
  public void setItems(Collection<? extends T> items) {
    removeAllItems();
    for (T item : items) {
      addItem(item);
    }
  }

  public boolean hasItem(Object item) {
    for (int i = 0; i < getItemCount(); i++) {
      if (getItemAt(i).equals(item)) {
        return true;
      }
    }
    return false;
  }
}
