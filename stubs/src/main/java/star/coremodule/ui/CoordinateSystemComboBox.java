package star.coremodule.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.base.neo.NeoComboBox;
import star.common.CoordinateSystem;
import star.common.Simulation;

/**
 * Stand-in for the host's combo box of coordinate systems (shown by name): the session's
 * laboratory system, which callers select as the reference of the systems in it, then the
 * systems it is given.
 */
public class CoordinateSystemComboBox extends NeoComboBox<CoordinateSystem> {

  private final CoordinateSystem _lab;

  public CoordinateSystemComboBox(Simulation sim) {
    _lab = sim.getCoordinateSystemManager().getLabCoordinateSystem();
  }

  public void setCoordinateSystems(Collection<CoordinateSystem> systems) {
    List<CoordinateSystem> items = new ArrayList<>();
    items.add(_lab);
    items.addAll(systems);
    setItems(items);
  }

  public void setSelectedCoordinateSystem(CoordinateSystem system) {
    setSelectedItem(system);
  }
}
