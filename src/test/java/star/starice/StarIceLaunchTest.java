package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

import star.common.Server;
import star.common.Simulation;
import star.common.ui.RootProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.CurrentSelection;
import star.coremodule.SessionWindow;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.StarIceMultiviewDesc;
import star.starice.actions.StarIceLaunchAction;
import star.starice.ui.StarIceEngineNode;

/**
 * Job 1, Open In-Cylinder, and job 2, the engine tree: from the start the licence refuses; behind
 * the check the In-Cylinder view opens, updates and closes with its engine.
 */
public class StarIceLaunchTest {

  private final Simulation _sim = new Simulation();
  private JFrame _window;

  @AfterEach
  void closeWindows() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
    });
  }

  private List<String> commands() {
    List<String> names = new ArrayList<>();
    for (Server.Command c : _sim.getCommandLog()) {
      names.add(c.name);
    }
    return names;
  }

  private StarIceEngine openBehindLicence() throws Exception {
    _sim.loadStarIce(StarIceLaunchAction.SCENE_NAME);
    SwingUtilities.invokeAndWait(() -> _window = SessionWindow.open(_sim));
    engineNode();
    return _sim.get(StarIceEngine.class);
  }

  private StarIceEngineNode engineNode() {
    for (Node n : SimulationProcessNodeManager.getSingleton().getSimulationNode(_sim).getChildren().getNodes(true)) {
      if (n instanceof StarIceEngineNode) {
        return (StarIceEngineNode) n;
      }
    }
    return null;
  }

  /** What the launch runs once the licence is granted and the library loaded. */
  private void runOpenOperation() throws Exception {
    StarIceLaunchAction launch = SystemAction.get(StarIceLaunchAction.class);
    Constructor<?> c = Class.forName(StarIceLaunchAction.class.getName() + "$OpenStarIceOperation")
      .getDeclaredConstructor(StarIceLaunchAction.class, star.coremodule.SimulationProcessObject.class);
    c.setAccessible(true);
    SimulationLockOperation op = (SimulationLockOperation) c.newInstance(launch, _sim.getSimulationProcessObject());
    SwingUtilities.invokeAndWait(op::execute);
  }

  /** The window of the open In-Cylinder view. */
  private TopComponent openInCylinderView() {
    for (Window w : Window.getWindows()) {
      if (w.isVisible() && w instanceof JFrame && ((JFrame) w).getContentPane().getComponentCount() > 0
          && ((JFrame) w).getContentPane().getComponent(0) instanceof TopComponent) {
        return (TopComponent) ((JFrame) w).getContentPane().getComponent(0);
      }
    }
    return null;
  }

  @Test
  void launchFromTheMenuIsRefusedByTheLicence() throws Exception {
    SwingUtilities.invokeAndWait(() -> _window = SessionWindow.open(_sim));
    SwingUtilities.invokeAndWait(() -> ((JMenuItem) _window.getJMenuBar().getMenu(0).getMenuComponent(0)).doClick());

    assertEquals(List.of("CheckAddonLicense"), commands());
    assertNull(_sim.get(StarIceEngine.class));
    assertTrue(_sim.getJournal().getLines().isEmpty());
    String shown = null;
    for (Window w : Window.getWindows()) {
      if (w instanceof JDialog && w.isVisible()) {
        shown = (String) ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
      }
    }
    assertEquals("Unable to acquire a license for Host In-Cylinder", shown);
  }

  @Test
  void behindTheLicenceTheViewOpensUpdatesAndClosesWithTheEngine() throws Exception {
    StarIceEngine engine = openBehindLicence();
    StarIceLaunchAction launch = SystemAction.get(StarIceLaunchAction.class);
    assertTrue(launch.isValid());

    runOpenOperation();

    assertEquals("CreateStarIce", commands().get(commands().size() - 1));
    assertEquals(List.of("simulation.getClientServerObject(\"In-Cylinder\").startStarIce();"),
      _sim.getJournal().getLines());
    // The time-step lock is set with the start, without a journal line of its own.
    assertTrue(engine.getBoolean("TimeStepLock"));
    assertSame(engine.getScene(), CurrentSelection.getScene());
    RootProcessNode root = SimulationProcessNodeManager.getSingleton().getSimulationNode(_sim);
    assertTrue(root.getActiveMultiViewDescription() instanceof StarIceMultiviewDesc);
    // With the view open, "Open In-Cylinder" is no longer offered.
    assertFalse(launch.isValid());

    StarIceMultiviewDesc desc = (StarIceMultiviewDesc) root.getActiveMultiViewDescription();
    desc.getUpdateObservable().notifyObservers();
    for (int i = 0; i < 100 && !commands().contains("UpdateStarIce"); i++) {
      Thread.sleep(50);
    }
    assertTrue(commands().contains("UpdateStarIce"));

    TopComponent view = openInCylinderView();
    SwingUtilities.invokeAndWait(view::close);
    assertEquals("StopStarIce", commands().get(commands().size() - 1));
    assertTrue(_sim.getJournal().getLines().contains(
      "simulation.getClientServerObject(\"In-Cylinder\").stopStarIce();"));
    assertTrue(launch.isValid());
  }

  @Test
  void updateWhileAMacroPlaysWaitsForTheServerAndThenRunsTheCallback() throws Exception {
    StarIceEngine engine = openBehindLicence();
    _sim.getServer().getServerProxy().setMacroPlaying(true);
    List<String> seen = new ArrayList<>();

    engine.updateStarIce(() -> seen.addAll(commands()));

    assertEquals("UpdateStarIce", seen.get(seen.size() - 1));
  }

  @Test
  void theEngineTreeShowsTheEngineChildrenWithTheirMenus() throws Exception {
    StarIceEngine engine = openBehindLicence();
    StarIceEngineNode node = engineNode();

    assertSame(engine, node.getStarIceEngine());
    Node[] children = node.getChildren().getNodes(true);
    assertEquals(engine.getChildren().size(), children.length);
    List<String> names = new ArrayList<>();
    List<String> nodeClasses = new ArrayList<>();
    for (Node child : children) {
      names.add(child.getDisplayName());
      nodeClasses.add(child.getClass().getSimpleName());
      child.getActions(true);
    }
    assertTrue(nodeClasses.containsAll(List.of("StarIcePhysicsManagerNode", "InCylinderMixtureManagerNode",
      "InCylinderParametersNode", "StarIceQuickPartManagerNode", "InCylinderOperatingConditionsNode",
      "StarIceSolverSettingsNode", "StarIceMeshOperationNode")), nodeClasses.toString());
    assertEquals(List.of("Geometry", "QuickPhysicsManager", "InCylinderMixtureManager", "Parameters",
      "QuickParts", "Operating Conditions", "Solvers", "Mesh", "ResultsManager"), names);
    assertTrue(List.of(node.getActions(true)).contains(SystemAction.get(StarIceLaunchAction.class)));
  }
}
