package star.coremodule.ui;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanTreeView;
import star.vis.Scene;

/**
 * The In-Cylinder view of a simulation: the engine's tree, shown in a bean tree view from the root
 * its multi-view description sets, under the name of the scene the view works on. There is one
 * view a simulation.
 */
public class StarIceView extends StarExplorerPanel {

  private static final Map<Simulation, StarIceView> VIEWS = new HashMap<>();

  private final StarBeanTreeView _tree = new StarBeanTreeView();
  private final JLabel _scene = new JLabel();

  private StarIceView() {
    add(_scene, BorderLayout.NORTH);
    add(_tree, BorderLayout.CENTER);
  }

  public static StarIceView getInstance(SimulationProcessObject spo) {
    return VIEWS.computeIfAbsent(spo.getSimulation(), s -> new StarIceView());
  }

  public void setScene(Scene scene) {
    _scene.setText(scene == null ? "" : scene.getPresentationName());
  }

  public StarBeanTreeView getDefaultComponent() {
    return _tree;
  }
}
