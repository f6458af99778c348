package star.quickobjects.ui;

import star.base.neo.NeoComboBox;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Stand-in for the host's combo box that edits a choice of several objects at once: when their
 * choices differ it offers and selects a marker item.
 */
public class DifferentValuesNeoComboBox extends NeoComboBox<Object> {

  @StarField("<Different Values>")
  private static final String DIFFERENT_VALUES = Localizer.getField("DIFFERENT_VALUES");

  private boolean _differentValues;

  public boolean hasDifferentValues() {
    return _differentValues;
  }

  /** Selects the marker (added if missing) when true, else removes it. */
  public void setDifferentValues(boolean differentValues) {
    _differentValues = differentValues;
    if (differentValues) {
      if (!hasItem(DIFFERENT_VALUES)) {
        addItem(DIFFERENT_VALUES);
      }
      setSelectedItem(DIFFERENT_VALUES);
    } else {
      removeItem(DIFFERENT_VALUES);
    }
  }
}
