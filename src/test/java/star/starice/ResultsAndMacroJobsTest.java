package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.MacroPlayer;
import star.common.ScalarGlobalParameter;
import star.common.Server;
import star.common.StarPlot;
import star.common.XYPlot;
import star.coremodule.StarBeanNodeInstantiator;
import star.quickobjects.QuickPartWithDefinition;
import star.starice.actions.ImportSimPlotsIntoStarIceAction;
import star.starice.actions.ImportSimScenesIntoStarIceAction;
import star.starice.actions.RemoveSimPlotsFromStarIceAction;
import star.starice.actions.RemoveSimScenesFromStarIceAction;
import star.starice.ui.StarIceMonitorPlotNode;
import star.starice.ui.StarIceResultsPlotManagerNode;
import star.starice.ui.StarIceSimSceneManagerNode;
import star.vis.Scene;

/**
 * Jobs 38 and 39, the results plots and scenes (import, remove, paste, the monitor plots), and
 * job 40, the macro API: macro calls write lines that replay to the same calls.
 */
public class ResultsAndMacroJobsTest {

  private static final String PLOTS = "simulation.getClientServerObject(\"In-Cylinder\").getStarIceResultsManager()"
    + ".getStarIceResultsPlotManager()";

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** The results manager's child node of this class, in the open session window's tree. */
  private static <T extends Node> T resultsNode(TestSession s, Class<T> cls) {
    for (Node engineChild : s.engineNode().getChildren().getNodes(true)) {
      for (Node n : engineChild.getChildren().getNodes(true)) {
        if (cls.isInstance(n)) {
          return cls.cast(n);
        }
      }
    }
    return null;
  }

  /** Chooses the named entries in the selector of the dialog the action opened, and presses OK. */
  private static void choose(TestSession s, String... names) throws Exception {
    JList<?> list = null;
    for (int i = 0; i < 100 && list == null; i++) {
      list = s.find(JList.class, null);
      Thread.sleep(list == null ? 50 : 0);
    }
    JList<?> shown = list;
    TestSession.onEdt(() -> {
      for (String name : names) {
        for (int i = 0; i < shown.getModel().getSize(); i++) {
          if (name.equals(((ClientServerObject) shown.getModel().getElementAt(i)).getPresentationName())) {
            shown.addSelectionInterval(i, i);
          }
        }
      }
    });
    s.press("OK");
  }

  private static List<String> childNames(Node node) {
    List<String> names = new ArrayList<>();
    for (Node n : node.getChildren().getNodes(true)) {
      names.add(n.getDisplayName());
    }
    return names;
  }

  /** A monitor plot of the In-Cylinder results with its plot, as the server makes it. */
  private static PressureVolumeDiagramPlot monitorPlot(TestSession s) {
    Server server = s.sim.getServer();
    PressureVolumeDiagramPlot pv = server.create(PressureVolumeDiagramPlot.class, "PV Diagram",
      s.engine.getStarIceResultsManager().getStarIceResultsPlotManager());
    pv.setSilently("Plot", server.create(XYPlot.class, "PV Diagram", s.sim.getPlotManager()));
    return pv;
  }

  @Test
  void simPlotsAreImportedIntoAndRemovedFromTheResultsPlots() throws Exception {
    TestSession s = new TestSession();
    StarPlot a = s.sim.getServer().create(XYPlot.class, "Plot A", s.sim.getPlotManager());
    StarPlot b = s.sim.getServer().create(XYPlot.class, "Plot B", s.sim.getPlotManager());
    StarIceResultsPlotManagerNode node = resultsNode(s, StarIceResultsPlotManagerNode.class);
    StarIceResultsPlotManager plots = node.getStarIceResultsPlotManager();
    assertTrue(childNames(node).isEmpty());
    assertFalse(SystemAction.get(RemoveSimPlotsFromStarIceAction.class).isValid());

    // Nothing chosen: no import.
    s.run(ImportSimPlotsIntoStarIceAction.class, plots);
    choose(s);
    assertFalse(s.commands().contains("ImportStarIceSimPlots"));

    s.run(ImportSimPlotsIntoStarIceAction.class, plots);
    choose(s, "Plot B");

    assertEquals(List.of(b.getKey()), s.args("ImportStarIceSimPlots").get("PlotsToImport"));
    assertEquals(List.of("simulation.getClientServerObject(\"In-Cylinder\").getStarIceResultsManager().importSimPlots("
      + "new NeoObjectVector(new Object[] {simulation.getClientServerObject(\"Plots\").getClientServerObject(\"Plot B\")}));"),
      s.journal());
    assertEquals(List.of("Plot B"), childNames(node));
    assertTrue(plots.containsStarPlot(b) && !plots.contains(a));

    s.run(RemoveSimPlotsFromStarIceAction.class, plots);
    choose(s, "Plot B");

    assertEquals(List.of(b.getKey()), s.args("RemoveStarIceSimPlots").get("PlotsToRemove"));
    assertTrue(s.journal().get(1).endsWith(".removeSimPlots(new NeoObjectVector(new Object[] "
      + "{simulation.getClientServerObject(\"Plots\").getClientServerObject(\"Plot B\")}));"));
    assertTrue(childNames(node).isEmpty());
    assertFalse(SystemAction.get(RemoveSimPlotsFromStarIceAction.class).isValid());
  }

  @Test
  void monitorPlotsAndSimPlotsArePastedIntoTheResultsPlotsAndAMonitorPlotIsDeleted() throws Exception {
    TestSession s = new TestSession();
    PressureVolumeDiagramPlot pv = monitorPlot(s);
    StarIceResultsPlotManagerNode node = resultsNode(s, StarIceResultsPlotManagerNode.class);
    StarIceMonitorPlotNode pvNode = (StarIceMonitorPlotNode) StarBeanNodeInstantiator.createNode(pv);
    // The plot a monitor plot wraps is not offered for import.
    assertFalse(SystemAction.get(ImportSimPlotsIntoStarIceAction.class).isValid());

    PasteType[] pastes = node.getPasteTypes(pvNode.clipboardCopy());
    assertEquals(1, pastes.length);
    TestSession.onEdt(() -> {
      try {
        pastes[0].paste();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });

    assertSame(pv, s.args("CopyStarIceMonitorPlot").get("SourcePlot"));
    assertEquals("Copy of PV Diagram", s.args("CopyStarIceMonitorPlot").get("CopyName"));
    PressureVolumeDiagramPlot copy = (PressureVolumeDiagramPlot) s.engine.getStarIceResultsManager()
      .getStarIceResultsPlotManager().getObject("Copy of PV Diagram");
    // The rename gives the plot its title without a journal line of its own.
    assertEquals("Copy of PV Diagram", copy.getPlot().getString("Title"));
    assertEquals(List.of("StarIceMonitorPlot starIceMonitorPlot_0 = " + PLOTS + ".copyPlot(" + PLOTS
      + ".getClientServerObject(\"PV Diagram\"), \"Copy of PV Diagram\");"), s.journal());
    assertEquals(List.of("PV Diagram", "Copy of PV Diagram"), childNames(node));

    // A simulation plot pasted there is copied by the server and held by the results plots.
    StarPlot simPlot = s.sim.getServer().create(XYPlot.class, "Plot A", s.sim.getPlotManager());
    node.getPasteTypes(StarBeanNodeInstantiator.createNode(simPlot).clipboardCopy())[0].paste();
    assertEquals("CopyStarPlotInStarIce", s.commands().get(s.commands().size() - 1));
    assertTrue(childNames(node).contains("Copy of Plot A"));

    Node copyNode = StarBeanNodeInstantiator.createNode(copy);
    copy.setSilently("InUse", true);
    assertFalse(copyNode.canRename());
    copyNode.destroy();

    assertSame(copy, s.args("RemoveObject").get("Object"));
    assertEquals(PLOTS + ".remove(starIceMonitorPlot_0);", s.journal().get(2));
    assertEquals(List.of("PV Diagram", "Copy of Plot A"), childNames(node));
  }

  @Test
  void simScenesAreImportedPastedAndRemoved() throws Exception {
    TestSession s = new TestSession();
    Scene scene = s.sim.getSceneManager().createScene("Scene 1");
    StarIceSimSceneManagerNode node = resultsNode(s, StarIceSimSceneManagerNode.class);
    List<Object> actions = List.of((Object[]) node.getActions(true));
    assertTrue(actions.contains(SystemAction.get(ImportSimScenesIntoStarIceAction.class)));
    assertFalse(actions.contains(SystemAction.get(RemoveSimScenesFromStarIceAction.class)));

    s.run(ImportSimScenesIntoStarIceAction.class, node.getBean());
    choose(s, "Scene 1");

    assertEquals(List.of(scene.getKey()), s.args("ImportStarIceSimScenes").get("ScenesToImport"));
    assertEquals(List.of("simulation.getClientServerObject(\"In-Cylinder\").getStarIceResultsManager().importSimScenes("
      + "new NeoObjectVector(new Object[] {simulation.getClientServerObject(\"Scenes\").getClientServerObject(\"Scene 1\")}));"),
      s.journal());
    assertEquals(List.of("Scene 1"), childNames(node));
    // Only the engine's own scene is left, which is never offered.
    actions = List.of((Object[]) node.getActions(true));
    assertFalse(actions.contains(SystemAction.get(ImportSimScenesIntoStarIceAction.class)));
    assertTrue(actions.contains(SystemAction.get(RemoveSimScenesFromStarIceAction.class)));

    node.getPasteTypes(StarBeanNodeInstantiator.createNode(scene).clipboardCopy())[0].paste();
    for (int i = 0; i < 100 && !s.commands().contains("AddCopiedSimScene"); i++) {
      Thread.sleep(50);
    }
    Scene copy = s.sim.getSceneManager().getObject("Scene 1 Copy");
    assertSame(copy, s.args("AddCopiedSimScene").get("SceneToAdd"));
    assertEquals("simulation.getClientServerObject(\"In-Cylinder\").getStarIceResultsManager().getStarIceSimSceneManager()"
      + ".addCopiedScene(simulation.getClientServerObject(\"Scenes\").getClientServerObject(\"Scene 1 Copy\"));",
      s.journal().get(1));
    TestSession.onEdt(() -> { });
    assertEquals(List.of("Scene 1", "Scene 1 Copy"), childNames(node));

    s.run(RemoveSimScenesFromStarIceAction.class, node.getBean());
    choose(s, "Scene 1");

    assertEquals(List.of(scene.getKey()), s.args("RemoveStarIceSimScenes").get("ScenesToRemove"));
    assertTrue(s.journal().get(2).endsWith(".removeSimScenes(new NeoObjectVector(new Object[] "
      + "{simulation.getClientServerObject(\"Scenes\").getClientServerObject(\"Scene 1\")}));"));
    assertEquals(List.of("Scene 1 Copy"), childNames(node));
  }

  /** A command as the server saw it, with objects by name and keys by their objects' names. */
  private static List<String> log(TestSession s) {
    List<String> log = new ArrayList<>();
    for (Server.Command c : s.sim.getCommandLog()) {
      StringBuilder line = new StringBuilder(c.target.getPresentationName() + " " + c.name);
      for (Map.Entry<String, Object> arg : c.args.entrySet()) {
        line.append(' ').append(arg.getKey()).append('=').append(named(arg.getValue()));
      }
      log.add(line.toString());
    }
    return log;
  }

  private static Object named(Object v) {
    if (v instanceof Collection) {
      List<Object> names = new ArrayList<>();
      ((Collection<?>) v).forEach(o -> names.add(named(o)));
      return names;
    }
    return v instanceof ClientServerObjectKey ? named(((ClientServerObjectKey) v).getObject())
      : v instanceof ClientServerObject ? ((ClientServerObject) v).getPresentationName() : v;
  }

  /** The macro calls of a macro that sets up the engine and its results, with a macro playing. */
  private static void runMacro(TestSession s) {
    PressureVolumeDiagramPlot pv = monitorPlot(s);
    StarPlot plot = s.sim.getServer().create(XYPlot.class, "Plot A", s.sim.getPlotManager());
    s.sim.getServer().getServerProxy().setMacroPlaying(true);
    StarIceEngine engine = s.engine;
    engine.setupEngineParts(2, 1, true, false, 4, 5.5);
    engine.createIgnitor("Ignitor 1", (QuickPartWithDefinition) engine.getQuickPartManager().getClientServerObject("Cylinder"));
    engine.createSectorModel(8);
    engine.import2DCurve("curves/section.csv", 1);
    StarIceParameterManager geometry = engine.getEngineGeometryParameters();
    geometry.setParameter((ScalarGlobalParameter) geometry.getObject("Bore"), 90.0, s.sim.getUnitsManager().getUnits("mm"), true);
    engine.updateStarIce();
    StarIceResultsPlotManager plots = engine.getStarIceResultsManager().getStarIceResultsPlotManager();
    plots.remove(plots.copyPlot(pv, "PV Copy"));
    engine.getStarIceResultsManager().importSimPlots(List.of(plot));
    s.sim.getServer().getServerProxy().setMacroPlaying(false);
  }

  @Test
  void macroCallsWriteLinesThatReplayToTheSameCalls() {
    TestSession original = new TestSession();
    runMacro(original);

    List<String> lines = original.journal();
    assertEquals(9, lines.size());
    assertEquals("simulation.getClientServerObject(\"In-Cylinder\").setupEngineParts(2, 1, true, false, 4, 5.5);", lines.get(0));
    assertEquals("simulation.getClientServerObject(\"In-Cylinder\").getEngineGeometryParameters().setParameter("
      + "simulation.getClientServerObject(\"In-Cylinder\").getEngineGeometryParameters().getClientServerObject(\"Bore\"), "
      + "90.0, simulation.getClientServerObject(\"Units\").getClientServerObject(\"mm\"), true);", lines.get(4));
    List<String> commands = original.commands();
    assertEquals(List.of("CreateStarIceSimulation", "CreateInCylinderIgnitor", "CreateInCylinderSectorModel",
      "InCylinderImport2DCurve", "SetStarIceParameter", "UpdateStarIce", "CopyStarIceMonitorPlot", "RemoveObject",
      "ImportStarIceSimPlots"), commands.subList(commands.size() - 9, commands.size()));

    TestSession replayed = new TestSession();
    monitorPlot(replayed);
    replayed.sim.getServer().create(XYPlot.class, "Plot A", replayed.sim.getPlotManager());
    new MacroPlayer(replayed.sim).play(lines);

    assertEquals(log(original), log(replayed));
    assertEquals(lines, replayed.journal());
    assertFalse(replayed.sim.getServer().getServerProxy().isMacroPlaying());
  }
}
