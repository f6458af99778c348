package star.coremodule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import star.vis.Scene;

/**
 * Stand-in for the host's current selection, which actions read as their context: the process
 * object of the active simulation with the selected beans (set by the session window's tree, or a
 * test) and the current scene (the scene last opened).
 */
public class CurrentSelection {

  private static SimulationProcessObject _processObject;
  private static Scene _scene;
  private static List<Object> _beans = new ArrayList<>();

  public static void set(SimulationProcessObject processObject, Object... beans) {
    _processObject = processObject;
    _beans = new ArrayList<>(Arrays.asList(beans));
  }

  public static void setScene(Scene scene) {
    _scene = scene;
  }

  public static SimulationProcessObject getSimulationProcessObject() {
    return _processObject;
  }

  public static Scene getScene() {
    return _scene;
  }

  public static List<Object> getBeans() {
    return new ArrayList<>(_beans);
  }
}
