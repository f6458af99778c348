package star.coremodule.ui;

import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import star.base.neo.DoubleVector;
import star.common.Coordinate;
import star.common.CoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;

/**
 * Stand-in for the host's editor of a coordinate: a titled panel of three number-with-units
 * fields, first the coordinate's values (its Value property, a DoubleVector) in its units (its
 * Units0..Units2 properties). An edit in any field tells the edited observers.
 */
public class CoordinateEditorPanel extends JPanel {

  private final DoubleWithUnitsField[] _fields = new DoubleWithUnitsField[3];
  private final Edited _edited = new Edited();

  public CoordinateEditorPanel(String title, Coordinate coordinate, Simulation sim, boolean editable,
                               boolean compact) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBorder(BorderFactory.createTitledBorder(title));
    DoubleVector values = (DoubleVector) coordinate.get("Value");
    for (int i = 0; i < 3; i++) {
      _fields[i] = new DoubleWithUnitsField(values == null ? 0.0 : values.get(i), (Units) coordinate.get("Units" + i),
        -Double.MAX_VALUE, Double.MAX_VALUE);
      _fields[i].getEditedObservable().addObserver((o, arg) -> _edited.edited());
      add(_fields[i]);
    }
  }

  public DoubleVector getVector() {
    DoubleVector v = new DoubleVector();
    for (DoubleWithUnitsField f : _fields) {
      v.add(f.getDoubleValue());
    }
    return v;
  }

  public Units getUnits(int i) {
    return _fields[i].getUnits();
  }

  public void enablePoint(int i, boolean enabled) {
    _fields[i].setEnabled(enabled);
  }

  /** The values stay as they are, now read in the given system. */
  public void resetCoordinateSystem(CoordinateSystem system) {
  }

  public Observable getEditedObservable() {
    return _edited;
  }

  /** Tells its observers of an edit. */
  private static class Edited extends Observable {

    void edited() {
      setChanged();
      notifyObservers();
    }
  }
}
