package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

import star.common.Simulation;
import star.common.ui.RootProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.CurrentSelection;
import star.coremodule.SessionWindow;
import star.coremodule.ui.StarIceMultiviewDesc;
import star.starice.actions.StarIceLaunchAction;
import star.starice.ui.StarIceEngineNode;

/**
 * Job 1, Open In-Cylinder, and job 2, the engine tree: from the start the licence refuses; behind
 * the check the In-Cylinder view opens, updates and closes with its engine.
 */
public class StarIceLaunchTest {

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** The window of the open In-Cylinder view. */
  private static TopComponent openInCylinderView() {
    for (Window w : Window.getWindows()) {
      if (w.isVisible() && w instanceof JFrame && ((JFrame) w).getContentPane().getComponentCount() > 0
          && ((JFrame) w).getContentPane().getComponent(0) instanceof TopComponent) {
        return (TopComponent) ((JFrame) w).getContentPane().getComponent(0);
      }
    }
    return null;
  }

  @Test
  void launchFromTheMenuIsRefusedByTheLicence() {
    Simulation sim = new Simulation();
    JFrame[] window = new JFrame[1];
    TestSession.onEdt(() -> window[0] = SessionWindow.open(sim));
    TestSession.onEdt(() -> ((JMenuItem) window[0].getJMenuBar().getMenu(0).getMenuComponent(0)).doClick());

    assertEquals(1, sim.getCommandLog().size());
    assertEquals("CheckAddonLicense", sim.getCommandLog().get(0).name);
    assertNull(sim.get(StarIceEngine.class));
    assertTrue(sim.getJournal().getLines().isEmpty());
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
    TestSession s = new TestSession();
    StarIceLaunchAction launch = SystemAction.get(StarIceLaunchAction.class);

    assertEquals("LoadStarIce", s.sim.getCommandLog().get(0).name);
    assertEquals("CreateStarIce", s.sim.getCommandLog().get(s.sim.getCommandLog().size() - 1).name);
    assertEquals(List.of("simulation.loadStarIce(\"StarIce\");",
      "simulation.getClientServerObject(\"In-Cylinder\").startStarIce();"), s.sim.getJournal().getLines());
    // The time-step lock is set with the start, without a journal line of its own.
    assertTrue(s.engine.getBoolean("TimeStepLock"));
    assertSame(s.engine.getScene(), CurrentSelection.getScene());
    RootProcessNode root = SimulationProcessNodeManager.getSingleton().getSimulationNode(s.sim);
    assertTrue(root.getActiveMultiViewDescription() instanceof StarIceMultiviewDesc);
    // With the view open, "Open In-Cylinder" is no longer offered.
    assertFalse(launch.isValid());

    // The view's window is big enough to show its tree; its Update button refreshes the engine.
    assertTrue(openInCylinderView().getHeight() > 300, "" + openInCylinderView().getSize());
    s.press("Update");
    for (int i = 0; i < 100 && !s.commands().contains("UpdateStarIce"); i++) {
      Thread.sleep(50);
    }
    assertTrue(s.commands().contains("UpdateStarIce"));

    TestSession.onEdt(openInCylinderView()::close);
    assertEquals("StopStarIce", s.commands().get(s.commands().size() - 1));
    assertTrue(s.journal().contains("simulation.getClientServerObject(\"In-Cylinder\").stopStarIce();"));
    assertTrue(launch.isValid());
  }

  @Test
  void updateWhileAMacroPlaysWaitsForTheServerAndThenRunsTheCallback() {
    TestSession s = new TestSession();
    s.sim.getServer().getServerProxy().setMacroPlaying(true);
    List<String> seen = new ArrayList<>();

    s.engine.updateStarIce(() -> seen.addAll(s.commands()));

    assertEquals("UpdateStarIce", seen.get(seen.size() - 1));
  }

  @Test
  void theEngineTreeShowsTheEngineChildrenWithTheirMenus() {
    TestSession s = new TestSession();
    StarIceEngineNode node = s.engineNode();

    assertSame(s.engine, node.getStarIceEngine());
    Node[] children = node.getChildren().getNodes(true);
    assertEquals(s.engine.getChildren().size(), children.length);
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
    // The In-Cylinder view is open: "Open In-Cylinder" is not offered again.
    assertFalse(List.of(node.getActions(true)).contains(SystemAction.get(StarIceLaunchAction.class)));
  }
}
