package star.coremodule.ui;

import java.util.Collection;

import star.base.neo.NeoComboBox;
import star.common.CoordinateSystem;
import star.common.Simulation;

/**
 * Stand-in for the host's combo box of coordinate systems (shown by name).
 */
public class CoordinateSystemComboBox extends NeoComboBox<CoordinateSystem> {

  public CoordinateSystemComboBox(Simulation sim) {
  }

  public void setCoordinateSystems(Collection<CoordinateSystem> systems) {
    setItems(systems);
  }

  public void setSelectedCoordinateSystem(CoordinateSystem system) {
    setSelectedItem(system);
  }
}
