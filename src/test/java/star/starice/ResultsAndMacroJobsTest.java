/*
 * Checks through the user interface that the engine's results manager lists its monitor plots, and
 * that it imports, removes and pastes simulation plots and scenes. It also checks that a journal
 * written while driving the panels replays on a new session to the same commands and lines. Each
 * test builds a TestSession, works the tree menus and dialogs through the helpers, then compares
 * command arguments, journal lines and the tree's child names. A repaint manager set before each
 * test records any object selector repainted from a SwingWorker thread, and `choose` fails if one
 * was recorded. `changes`, `named` and `calls` turn the command log and journal into lists that
 * `assertReplayed` can compare.
 */
package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.StringVector;
import star.common.MacroPlayer;
import star.common.ScalarPhysicalQuantity;
import star.common.Server;
import star.common.StarPlot;
import star.common.XYPlot;
import star.coremodule.objectselector.ObjectSelector;
import star.quickobjects.AmbientTemperature;
import star.quickobjects.QuickPartWithDefinition;
import star.starice.ui.InjectorPanel;
import star.starice.ui.StarIceEditBaseSizePane;
import star.vis.Scene;

/**
 * Jobs 38 and 39, the results plots and scenes (the monitor plots, import, remove, copy and
 * paste), and job 40, the macro API: a journal written by the UI replays on a new session to the
 * same commands.
 */
public class ResultsAndMacroJobsTest {

  /**
   * The journal's expression for the engine object. RESULTS and PARTS extend it, so expected
   * journal lines are built by concatenation.
   */
  private static final String ENGINE = "simulation.getClientServerObject(\"In-Cylinder\")";
  private static final String RESULTS = ENGINE + ".getStarIceResultsManager()";
  private static final String PARTS = ENGINE + ".getClientServerObject(\"QuickParts\")";
  /**
   * Display names of the monitor plots, in the order the results plots tree lists them ahead of
   * the port and injector plots.
   */
  private static final List<String> MONITOR_PLOTS =
    List.of("PV Diagram", "Swirl", "Tumble X", "Tumble Y", "Minimum Time-Step", "Reuse Mesh");

  /** The object selectors that a background worker's thread asked to repaint or lay out. */
  private static final List<String> WORKER_REPAINTS = new CopyOnWriteArrayList<>();

  /**
   * Emptying the clipboard before each test means that any Paste entry reflects only a Copy made
   * in the same test.
   */
  @BeforeEach
  void emptyClipboard() {
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
  }

  /**
   * The list is static and shared by every test, so it is cleared before the manager is replaced.
   * Every invalidate or dirty-region request then passes through `noteWorker` before Swing's
   * normal handling.
   */
  @BeforeEach
  void noteWorkerRepaints() {
    WORKER_REPAINTS.clear();
    RepaintManager.setCurrentManager(new RepaintManager() {
      @Override
      public void addInvalidComponent(JComponent c) {
        noteWorker(c);
        super.addInvalidComponent(c);
      }

      @Override
      public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
        noteWorker(c);
        super.addDirtyRegion(c, x, y, w, h);
      }
    });
  }

  /**
   * Records a name only for an ObjectSelector asked to repaint or relayout from a thread whose
   * name starts with "SwingWorker", the prefix of the threads that javax.swing.SwingWorker runs
   * its work on.
   */
  private static void noteWorker(JComponent c) {
    if (c instanceof ObjectSelector && Thread.currentThread().getName().startsWith("SwingWorker")) {
      WORKER_REPAINTS.add(Thread.currentThread().getName());
    }
  }

  /**
   * Passing null makes Swing create its default RepaintManager on next use, so the recording
   * manager does not carry over into other tests.
   */
  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
    RepaintManager.setCurrentManager(null);
  }

  /**
   * The results-plots node under the engine's results manager; `scenes` below returns its
   * results-scenes sibling.
   */
  private static Node plots(TestSession s) {
    return s.node("In-Cylinder", "ResultsManager", "StarIceResultsPlotManager");
  }

  private static Node scenes(TestSession s) {
    return s.node("In-Cylinder", "ResultsManager", "SimSceneManager");
  }

  /**
   * Display names in the tree's order. getNodes(true) asks for the fully computed child list
   * rather than a partial one.
   */
  private static List<String> childNames(Node node) {
    List<String> names = new ArrayList<>();
    for (Node n : node.getChildren().getNodes(true)) {
      names.add(n.getDisplayName());
    }
    return names;
  }

  /** "Create Cylinder and Valves" from the parts node, with the dialog's choices. */
  private static void createCylinderAndValves(TestSession s) {
    s.menu(s.node("In-Cylinder", "QuickParts"), "Create Cylinder and Valves");
    s.press("OK");
  }

  /** "Create Injector" from the parts node, once Select Models has given the engine its injection. */
  private static void createInjector(TestSession s) {
    s.selectModels("Injection");
    s.menu(s.node("In-Cylinder", "QuickParts"), "Create Injector");
    // The menu returns before the widget panel changes, so this waits until the scene's panel is
    // an InjectorPanel that later typing can reach.
    TestSession.waitFor(() -> s.engine.getScene().getWidgetPanel() instanceof InjectorPanel);
  }

  /**
   * The names the selector of the dialog just opened offers; the first of each name given is
   * chosen and OK is pressed. The selector is built on the Swing event thread.
   */
  private static List<String> choose(TestSession s, String... names) {
    // The dialog opens asynchronously, so its list is looked up only after it has appeared.
    TestSession.waitFor(() -> s.find(JList.class, null) != null);
    JList<?> list = s.find(JList.class, null);
    // Fails with the recorded thread names if a SwingWorker thread repainted an object selector
    // while the dialog was being built.
    assertEquals(List.of(), WORKER_REPAINTS);
    List<String> offered = new ArrayList<>();
    // Reading the model and changing the selection run on the event thread, where Swing components
    // must be used.
    TestSession.onEdt(() -> {
      for (int i = 0; i < list.getModel().getSize(); i++) {
        offered.add(((ClientServerObject) list.getModel().getElementAt(i)).getPresentationName());
        // A name is selected only at its first place: indexOf gives the first occurrence. For
        // offered A, B, A and names A, only index 0 is selected.
        if (List.of(names).contains(offered.get(i)) && offered.indexOf(offered.get(i)) == i) {
          list.addSelectionInterval(i, i);
        }
      }
    });
    // With no names given nothing is selected, so OK closes the dialog with an empty choice.
    s.press("OK");
    return offered;
  }

  /** Copies the node with its menu's Copy, then pastes onto the target with its menu's Paste. */
  private static void copyAndPaste(TestSession s, Node node, Node target) {
    // The menu must offer Copy and nothing else before Copy is used.
    assertEquals(List.of("Cop&y"), s.menu(node));
    s.menu(node, "Cop&y");
    s.menu(target, "&Paste");
  }

  @Test
  void monitorPlotsShowWithTheCylinderAndSimPlotsAreImportedAndRemoved() {
    TestSession s = new TestSession();
    // Two plots in the simulation before the engine's plots exist, so the import dialog should
    // offer exactly these two.
    s.sim.getServer().create(XYPlot.class, "Plot A", s.sim.getPlotManager());
    StarPlot b = s.sim.getServer().create(XYPlot.class, "Plot B", s.sim.getPlotManager());
    s.geometry("Intake Valve 1", "Exhaust Valve 1");
    // Before the cylinder is created, the results plots node has no children.
    assertEquals(List.of(), childNames(plots(s)));
    createCylinderAndValves(s);
    createInjector(s);

    // The tree shows each monitor plot's plot: the cylinder's, each port's and the injector's.
    List<String> shown = new ArrayList<>(MONITOR_PLOTS);
    shown.addAll(List.of("Intake Valve 1 Port", "Exhaust Valve 1 Port", "Injector Sauter Mean Diameter"));
    assertEquals(shown, childNames(plots(s)));
    List<Class<?>> classes = new ArrayList<>();
    // Classes in the manager's order; both ports share PortBoundaryConditionPlot.
    s.engine.getStarIceResultsManager().getStarIceResultsPlotManager().getObjects().forEach(p -> classes.add(p.getClass()));
    assertEquals(List.of(PressureVolumeDiagramPlot.class, SwirlMonitorPlot.class, TumbleXMonitorPlot.class,
      TumbleYMonitorPlot.class, MinimumTimeStepMonitorPlot.class, ReuseMeshMonitorPlot.class,
      PortBoundaryConditionPlot.class, PortBoundaryConditionPlot.class, SauterMeanDiameterMonitorPlot.class), classes);
    // Before any import, and with the clipboard emptied, Remove and Paste appear in brackets and
    // Import does not.
    assertEquals(List.of("Import Sim Plots...", "[Remove Sim Plots...]", "[&Paste]"), s.menu(plots(s)));

    // Nothing chosen: no import. The monitor plots' own plots are not offered.
    s.menu(plots(s), "Import Sim Plots...");
    // No name is chosen, so OK imports nothing. The list offered shows that none of the nine
    // engine plots is offered.
    assertEquals(List.of("Plot A", "Plot B"), choose(s));
    assertFalse(s.commands().contains("ImportStarIceSimPlots"));
    s.menu(plots(s), "Import Sim Plots...");
    choose(s, "Plot B");

    // The command carries plot keys, while the journal names the plot by its path under the
    // simulation's Plots.
    assertEquals(List.of(b.getKey()), s.args("ImportStarIceSimPlots").get("PlotsToImport"));
    assertEquals(RESULTS + ".importSimPlots(new NeoObjectVector(new Object[] "
      + "{simulation.getClientServerObject(\"Plots\").getClientServerObject(\"Plot B\")}));",
      s.journal().get(s.journal().size() - 1));
    assertTrue(childNames(plots(s)).contains("Plot B"));

    s.menu(plots(s), "Remove Sim Plots...");
    // Only the imported plot is offered for removal.
    assertEquals(List.of("Plot B"), choose(s, "Plot B"));
    assertEquals(List.of(b.getKey()), s.args("RemoveStarIceSimPlots").get("PlotsToRemove"));
    // After the removal the tree holds exactly the monitor, port and injector plots again.
    assertEquals(shown, childNames(plots(s)));
    assertEquals(List.of("Import Sim Plots...", "[Remove Sim Plots...]", "[&Paste]"), s.menu(plots(s)));
  }

  @Test
  void aPlotIsCopiedAndPastedIntoTheResultsPlotsButNotIntoTheScenes() {
    TestSession s = new TestSession();
    createCylinderAndValves(s);
    Node pv = s.node("In-Cylinder", "ResultsManager", "StarIceResultsPlotManager", "PV Diagram");
    assertEquals(List.of("Cop&y"), s.menu(pv));
    s.menu(pv, "Cop&y");
    // With a plot on the clipboard, the scenes menu still shows Paste in brackets, the same form
    // it has with an empty clipboard.
    assertTrue(s.menu(scenes(s)).contains("[&Paste]"));

    s.menu(plots(s), "&Paste");
    // The paste completes asynchronously, so this waits for both the copyPlot journal line and the
    // copy in the tree.
    TestSession.waitFor(() -> calls(s).contains("copyPlot") && childNames(plots(s)).contains("Copy of PV Diagram"));

    StarPlot plot = s.sim.getPlotManager().getPlot("PV Diagram");
    // The source plot itself is sent, and the copy is named "Copy of " plus the source's name.
    assertSame(plot, s.args("CopyStarPlotInStarIce").get("SourcePlot"));
    assertEquals("Copy of PV Diagram", s.args("CopyStarPlotInStarIce").get("CopyName"));
    // The journal binds the copy to a variable, starPlot_0, as the result of copyPlot.
    assertEquals("StarPlot starPlot_0 = " + RESULTS + ".getStarIceResultsPlotManager().copyPlot("
      + "simulation.getClientServerObject(\"Plots\").getClientServerObject(\"PV Diagram\"), \"Copy of PV Diagram\");",
      s.journal().get(s.journal().size() - 1));
    assertTrue(childNames(plots(s)).contains("Copy of PV Diagram"));
    // The copy also appears under the simulation's own Plots node.
    TestSession.waitFor(() -> childNames(s.node("Plots")).contains("Copy of PV Diagram"));

    // A second paste gets a name of its own.
    s.menu(plots(s), "&Paste");
    // Pasting again while "Copy of PV Diagram" exists appends " 2" to the name.
    TestSession.waitFor(() -> childNames(s.node("Plots")).contains("Copy of PV Diagram 2"));
    assertTrue(childNames(plots(s)).containsAll(List.of("Copy of PV Diagram", "Copy of PV Diagram 2")));
  }

  @Test
  void simScenesAreImportedPastedAndRemoved() {
    TestSession s = new TestSession();
    Scene scene = s.sim.getSceneManager().createScene("Scene 1");
    // Before any import the menu offers Import and not Remove.
    assertEquals(List.of("Import Sim Scenes", "[&Paste]"), s.menu(scenes(s)));

    // The engine's own scene is not offered.
    s.menu(scenes(s), "Import Sim Scenes");
    assertEquals(List.of("Scene 1"), choose(s, "Scene 1"));

    assertEquals(List.of(scene.getKey()), s.args("ImportStarIceSimScenes").get("ScenesToImport"));
    // The journal's first line created the scene as scene_0, so the import is the second line and
    // refers to that variable.
    assertEquals(RESULTS + ".importSimScenes(new NeoObjectVector(new Object[] {scene_0}));", s.journal().get(1));
    assertEquals(List.of("Scene 1"), childNames(scenes(s)));
    // Only the engine's own scene is left, which is never offered.
    assertEquals(List.of("Remove Sim Scenes", "[&Paste]"), s.menu(scenes(s)));

    copyAndPaste(s, s.node("Scenes", "Scene 1"), scenes(s));
    TestSession.waitFor(() -> s.commands().contains("AddCopiedSimScene"));
    // Pasting a scene writes two journal lines: the simulation first creates "Scene 1 Copy", then
    // the results manager adds it.
    Scene copy = s.sim.getSceneManager().getObject("Scene 1 Copy");
    assertSame(copy, s.args("AddCopiedSimScene").get("SceneToAdd"));
    assertEquals(List.of("Scene scene_1 = simulation.getClientServerObject(\"Scenes\").createScene(\"Scene 1 Copy\");",
      RESULTS + ".getStarIceSimSceneManager().addCopiedScene(scene_1);"), s.journal().subList(2, 4));
    // The tree updates after the command, so this waits until it shows both scenes.
    TestSession.waitFor(() -> childNames(scenes(s)).size() == 2);
    assertEquals(List.of("Scene 1", "Scene 1 Copy"), childNames(scenes(s)));

    s.menu(scenes(s), "Remove Sim Scenes");
    // Both scenes are offered, but only "Scene 1" is removed, which leaves the copy.
    assertEquals(List.of("Scene 1", "Scene 1 Copy"), choose(s, "Scene 1"));
    assertEquals(List.of(scene.getKey()), s.args("RemoveStarIceSimScenes").get("ScenesToRemove"));
    assertEquals(List.of("Scene 1 Copy"), childNames(scenes(s)));
  }

  /**
   * The commands that change the session, objects and keys by name: not the queries, nor the
   * profile plot's display updates, which the panels send with no journal line.
   */
  private static List<String> changes(TestSession s) {
    // Each kept command becomes target name, command name, then key=value arguments with keys and
    // objects replaced by names. Two sessions with different keys therefore compare equal.
    List<String> log = new ArrayList<>();
    for (Server.Command c : s.sim.getCommandLog()) {
      // Drops commands whose names start with Get or Calculate, and the three profile-plot
      // commands Update, Reset and Clear.
      if (!c.name.matches("(Get|Calculate).*|(Update|Reset|Clear)StarIceProfilePlot")) {
        StringBuilder line = new StringBuilder(c.target.getPresentationName() + " " + c.name);
        for (Map.Entry<String, Object> arg : c.args.entrySet()) {
          line.append(' ').append(arg.getKey()).append('=').append(named(arg.getValue()));
        }
        log.add(line.toString());
      }
    }
    return log;
  }

  /**
   * Recurses into collections, turns a key into its object and then an object into its
   * presentation name; any other value is kept as it is.
   */
  private static Object named(Object v) {
    if (v instanceof Collection) {
      List<Object> names = new ArrayList<>();
      ((Collection<?>) v).forEach(o -> names.add(named(o)));
      return names;
    }
    return v instanceof ClientServerObjectKey ? named(((ClientServerObjectKey) v).getObject())
      : v instanceof ClientServerObject ? ((ClientServerObject) v).getPresentationName() : v;
  }

  /** The methods the journal's lines call: each the name before the parenthesis its line ends with. */
  private static List<String> calls(TestSession s) {
    List<String> calls = new ArrayList<>();
    for (String line : s.journal()) {
      // Starts at the last ')' and walks left, counting parentheses until its matching '('. For
      // a.b(c.d("x")); the ')' of d raises the depth to 2, its '(' lowers it to 1, and b's '('
      // ends the walk.
      int i = line.lastIndexOf(')');
      for (int depth = 1; depth > 0; ) {
        char c = line.charAt(--i);
        depth += c == ')' ? 1 : c == '(' ? -1 : 0;
      }
      // The greedy pattern strips everything up to the last dot, so "a.b" gives "b" and a line
      // assigning a copyPlot result gives "copyPlot".
      calls.add(line.substring(0, i).replaceAll(".*\\.", ""));
    }
    return calls;
  }

  /** The replayed session sent the same commands and wrote the same lines as the original. */
  private static void assertReplayed(TestSession original, TestSession replayed) {
    // Compares both the name-based commands and the exact journal lines.
    assertEquals(changes(original), changes(replayed));
    assertEquals(original.journal(), replayed.journal());
  }

  /** The first component of the class in the container, or the one laid out right of the label. */
  private static Component find(Container c, Class<?> cls, String label) {
    // Searches depth-first in component order. With no label, the first instance of the class
    // wins.
    for (Component child : c.getComponents()) {
      if (cls.isInstance(child) && label == null) {
        return child;
      }
      // With a label, a match is a sibling of the label that lies to its right and overlaps it
      // vertically. If no sibling matches, the search goes on into deeper children.
      if (label != null && child instanceof JLabel && label.equals(((JLabel) child).getText())) {
        for (Component f : c.getComponents()) {
          if (cls.isInstance(f) && f.getX() > child.getX() && f.getY() < child.getY() + child.getHeight()
              && child.getY() < f.getY() + f.getHeight()) {
            return f;
          }
        }
      }
      Component found = child instanceof Container ? find((Container) child, cls, label) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * Types the text into the field of the scene's panel (in its pane of the class, if given; right
   * of the label, if given), and enters it.
   */
  private static void type(TestSession s, Class<?> pane, String label, String text) {
    // Waits for the scene's widget panel, then on the event thread narrows the search to the first
    // pane of the given class, if one is given.
    TestSession.waitFor(() -> s.engine.getScene().getWidgetPanel() != null);
    TestSession.onEdt(() -> {
      Container panel = (Container) s.engine.getScene().getWidgetPanel();
      panel = pane == null ? panel : (Container) find(panel, pane, null);
      JTextField field = (JTextField) find(panel, JTextField.class, label);
      field.setText(text);
      // postActionEvent fires the field's action listeners as pressing Enter would, so the panel
      // takes the typed value.
      field.postActionEvent();
    });
  }

  @Test
  void aJournalOfUiJobsReplaysOnANewSessionToTheSameCommands() {
    TestSession s = new TestSession();
    s.sim.getSceneManager().createScene("Scene 1");
    createCylinderAndValves(s);
    // Double-clicking the cylinder opens its panel, whose turbulent kinetic energy field is found
    // by its label.
    s.doubleClick(s.node("In-Cylinder", "QuickParts", "Cylinder"));
    type(s, null, "Turbulent Kinetic Energy", "2.5");
    s.press("Apply");
    s.press("Close");
    s.menu(s.node("In-Cylinder", "InCylinderMixtureManager", "Air"), "Edit");
    TestSession.waitFor(() -> s.find(JButton.class, "Add Components") != null);
    s.press("Add Components");
    choose(s, "N2");
    s.press("Apply");
    s.press("Close");
    s.menu(s.node("In-Cylinder", "Mesh"), "Edit Mesh Settings");
    // The base size field has no label to find it by, so it is found as the first text field in
    // the base-size pane.
    type(s, StarIceEditBaseSizePane.class, null, "2 mm");
    s.press("Apply");
    s.press("Close");
    copyAndPaste(s, s.node("Scenes", "Scene 1"), scenes(s));
    // Pastes finish asynchronously; waiting for each journal line keeps the later steps, and so
    // the journal, in a fixed order.
    TestSession.waitFor(() -> calls(s).contains("addCopiedScene"));
    copyAndPaste(s, s.node("In-Cylinder", "ResultsManager", "StarIceResultsPlotManager", "Swirl"), plots(s));
    TestSession.waitFor(() -> calls(s).contains("copyPlot"));
    createInjector(s);
    type(s, null, "Inner Cone Angle", "10");
    s.press("Apply");
    s.press("Close");

    // The whole journal is the failure message, so a missing call can be seen among the lines that
    // were written.
    assertTrue(calls(s).containsAll(List.of("createScene", "setupEngineParts", "setTurbulenceProperty", "addComponent",
      "updateBaseSize", "enable", "createInjector", "set", "addCopiedScene")), s.journal().toString());
    // The injector's quantity by its class, in the units of its field.
    assertTrue(s.journal().stream().anyMatch(l -> l.contains(".getClientServerObject(\"InjectorDefinition\")"
      + ".set(star.lagrangian.InnerConeAngle.class, 10.0, ")), s.journal().toString());
    assertTrue(s.journal().contains(PARTS + ".getClientServerObject(\"Cylinder\").getClientServerObject("
      + "\"MorphMapCylinderDefinition\").setTurbulenceProperty(" + PARTS + ".getClientServerObject(\"Cylinder\"), "
      + "2.5, simulation.getClientServerObject(\"Units\").getClientServerObject(\"J/kg\"), \"Cylinder\", "
      + "\"Kinetic Energy\");"));
    assertTrue(s.journal().contains(ENGINE + ".getQuickMeshOperationManager().getClientServerObject(\"Mesh\")"
      + ".updateBaseSize(new ScalarPhysicalQuantityInput(\"2\", simulation.getClientServerObject(\"Units\")"
      + ".getClientServerObject(\"mm\"), " + ENGINE
      + ".getQuickMeshOperationManager().getClientServerObject(\"Mesh\").getClientServerObject(\"BaseSize\")));"));

    TestSession replayed = new TestSession();
    // Replays the first session's journal on a new session; assertReplayed then needs the same
    // changes and the same lines.
    new MacroPlayer(replayed.sim).play(s.journal());
    assertReplayed(s, replayed);
  }

  @Test
  void aMacroThatTurnsGravityOnWritesItsLine() {
    TestSession s = new TestSession();
    s.engine.getStarIcePhysicsManager().setGravityOn(true);
    // List equality shows the direct API call wrote exactly one line and nothing else.
    assertEquals(List.of(ENGINE + ".getStarIcePhysicsManager().setGravityOn(true);"), s.journal());
  }

  @Test
  void macroCallsNoScreenMakesReplayToo() {
    TestSession s = new TestSession();
    createCylinderAndValves(s);
    QuickPartWithDefinition cylinder = (QuickPartWithDefinition) s.engine.getQuickPartManager().getObject("Cylinder");
    // The fuel mixture a macro adds, which no screen offers in this version.
    s.engine.getInCylinderMixtureManager().addStarIceFuelMixture();
    assertEquals(List.of("Air", "Fuel", "Exhaust", "Fuel"),
      childNames(s.node("In-Cylinder", "InCylinderMixtureManager")));
    // A set with no get before it.
    StringVector material = new StringVector();
    material.add("Air");
    StringVector weighting = new StringVector();
    weighting.add("0.5");
    ((InCylinderBaseDefinition) cylinder.getPartDef()).updateMassWeightings(false, 0, 0, material, weighting);
    s.engine.getStarIcePhysicsManager().setDefaultAmbientTemperature(310, s.sim.getUnitsManager().getUnits("K"));
    assertEquals(ENGINE + ".getStarIcePhysicsManager().setDefaultAmbientTemperature(310.0, "
      + "simulation.getClientServerObject(\"Units\").getClientServerObject(\"K\"));", s.journal().get(s.journal().size() - 1));
    TestSession replayed = new TestSession();
    new MacroPlayer(replayed.sim).play(s.journal());
    assertReplayed(s, replayed);
    // Beyond the matching journals, the replayed session must hold the values themselves: 310 K,
    // and Air's weighting of 0.5.
    AmbientTemperature ambient = replayed.engine.getStarIcePhysicsManager().getDefaultAmbientTemperature();
    assertEquals(310.0, ambient.getValue());
    assertEquals("K", ambient.getUnits().getPresentationName());
    ClientServerObject weightings = replayed.engine.getQuickPartManager().getObject("Cylinder")
      .getClientServerObject("MorphMapCylinderDefinition").getClientServerObject("Volume Mass Weightings 0 0");
    assertEquals("0.5", ((ScalarPhysicalQuantity) weightings.getClientServerObject("Air")).getDefinition());
  }
}
