/*
 * Drives the In-Cylinder engine's geometry actions through the same menus, dialogs and file
 * choosers a user would use. Each test then checks up to three results: the arguments of the
 * server command the action sent, the last journal line, and the parts or construction objects
 * left under the engine. Each test builds its own TestSession. The helpers walk component trees,
 * list the QuickParts node's children with their definition classes, and drive an open file
 * chooser on the event thread. Open windows are closed after every test so that one test's dialogs
 * are not left for the next to find.
 */
package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.nodes.Node;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoProperty;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickIntegerField;

/**
 * Jobs 3 to 6, the engine's geometry: cylinder and valves, sector model, 2D curve import and
 * replaced cylinder and valves geometry, from the QuickParts and Geometry nodes' menus.
 */
public class GeometryJobsTest {

  /**
   * The journal's expression for the engine; the assertions append the expected call to it, as in
   * ENGINE + ".createSectorModel(8);".
   */
  private static final String ENGINE = "simulation.getClientServerObject(\"In-Cylinder\")";

  /**
   * JUnit gives each test a new temporary directory; the curve file is created in it and the CAD
   * file is only named there.
   */
  @TempDir
  File dir;

  /**
   * Runs after every test, whether it passed or failed, so dialogs and choosers a test left open
   * do not linger.
   */
  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /**
   * Looked up through the session on every call; no node is cached between the steps of a test.
   */
  private static Node partsNode(TestSession s) {
    return s.node("In-Cylinder", "QuickParts");
  }

  /** The components of the class under the container, in order. */
  private static <T extends Component> List<T> all(Component c, Class<T> cls) {
    // Depth-first and pre-order, so the result follows the order in which components were added.
    // With two intake and one exhaust valve body, index 0 holds "2" and index 1 holds "1".
    List<T> found = new ArrayList<>();
    // The starting component itself is tested too, before its children.
    if (cls.isInstance(c)) {
      found.add(cls.cast(c));
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        found.addAll(all(child, cls));
      }
    }
    return found;
  }

  /** The parts the QuickParts node lists, each with its definition's class. */
  private static List<String> parts(TestSession s) {
    List<String> parts = new ArrayList<>();
    // getNodes(true) asks for the complete list, letting lazily computed children finish, so parts
    // made just before are counted.
    for (Node n : partsNode(s).getChildren().getNodes(true)) {
      QuickPartWithDefinition part = n.getLookup().lookup(QuickPartWithDefinition.class);
      // Each entry reads "display name:definition class", for example "Intake Valve
      // 1:ValveDefinition".
      parts.add(n.getDisplayName() + ":" + part.getPartDef().getClass().getSimpleName());
    }
    return parts;
  }

  /** Chooses the file in the open chooser as the user does, after the choice on the chooser. */
  private static void choose(TestSession s, File file, Runnable choice) {
    // The chooser is found before anything runs on the event thread; the choice then works on that
    // same open chooser.
    JFileChooser chooser = s.find(JFileChooser.class, null);
    TestSession.onEdt(() -> {
      // The choice runs before approval, so an option set in the chooser, such as a section type
      // or Repair Bodies, is in place when the selection is approved.
      choice.run();
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    // An empty task on the event thread, run after the approval, lets the events the approval
    // queued there be handled before the test reads the results.
    TestSession.onEdt(() -> { });
  }

  @Test
  void createCylinderAndValvesFromTheValveBodiesOfTheGeometry() {
    TestSession s = new TestSession();
    // Three valve bodies beside the cylinder; the dialog's valve counts below come from them.
    s.geometry("Cylinder", "Intake Valve 1", "Intake Valve 2", "Exhaust Valve 1");
    // Before any part exists, the replace entry is not offered at all.
    assertFalse(s.menu(partsNode(s)).contains("Replace Cylinder and Valves Geometry"));

    s.menu(partsNode(s), "Create Cylinder and Valves");
    AbstractButton halfModel = s.find(AbstractButton.class, "Half Model");
    List<JTextField> fields = all(SwingUtilities.getWindowAncestor(halfModel), JTextField.class);
    assertEquals(List.of("2", "1"), List.of(fields.get(0).getText(), fields.get(1).getText()));
    // One exhaust valve: no half model.
    assertFalse(halfModel.isEnabled());
    s.press("OK");

    NeoProperty args = s.args("CreateStarIceSimulation");
    // NumStrokes 4 is left at the dialog's value; HalfModel is false because its box could not be
    // ticked.
    assertEquals(List.of(2, 1, false, 4), List.of(args.get("NumIntakeValves"), args.get("NumExhaustValves"),
      args.get("HalfModel"), args.get("NumStrokes")));
    // The fourth argument is true here and false in the test without valve bodies; 5.0 is the same
    // in both.
    assertEquals(ENGINE + ".setupEngineParts(2, 1, false, true, 4, 5.0);", s.journal().get(s.journal().size() - 1));
    // A plenum part is made as well, after the cylinder and the three valves.
    assertEquals(List.of("Cylinder:MorphMapCylinderDefinition", "Intake Valve 1:ValveDefinition",
      "Intake Valve 2:ValveDefinition", "Exhaust Valve 1:ValveDefinition", "Plenum:FixedPlenumDefinition"), parts(s));
    // The valve's construction object takes the name of the geometry body it came from.
    ValveDefinition valve = (ValveDefinition) s.node("In-Cylinder", "QuickParts", "Intake Valve 2").getLookup()
      .lookup(QuickPartWithDefinition.class).getPartDef();
    assertEquals("Intake Valve 2", valve.getValveCO().getPresentationName());
    // Once a part exists the entry is greyed (the user clicks the node again); the geometry can be replaced.
    s.select(s.engineNode());
    // Brackets in a menu entry mark an entry that is shown but greyed.
    List<String> menu = s.menu(partsNode(s));
    assertTrue(menu.contains("[Create Cylinder and Valves]") && menu.contains("Replace Cylinder and Valves Geometry"),
      menu.toString());
  }

  @Test
  void withoutValveBodiesAHalfModelIsOfferedWithItsSymmetrySide() {
    TestSession s = new TestSession();
    s.menu(partsNode(s), "Create Cylinder and Valves");
    AbstractButton halfModel = s.find(AbstractButton.class, "Half Model");
    List<NeoComboBox> boxes = all(SwingUtilities.getWindowAncestor(halfModel), NeoComboBox.class);
    // Swing components are changed on the event thread. Box 0 and box 1 are the first two
    // NeoComboBoxes in add order.
    TestSession.onEdt(() -> {
      assertTrue(halfModel.isEnabled());
      halfModel.doClick();
      boxes.get(0).setSelectedItem("2");
      boxes.get(1).setSelectedIndex(0);
    });
    s.press("OK");

    // Zero intake and zero exhaust valves, with the half model on; the "2" chosen in box 0 is the
    // fifth argument, where the first test journaled 4.
    assertEquals(ENGINE + ".setupEngineParts(0, 0, true, false, 2, 5.0);", s.journal().get(s.journal().size() - 1));
    assertEquals(List.of("Cylinder:MorphMapCylinderDefinition", "Plenum:FixedPlenumDefinition"), parts(s));
  }

  @Test
  void import2DCurveWithItsSectionTypeThenCreateASectorModel() throws Exception {
    TestSession s = new TestSession();
    File curve = new File(dir, "bowl.csv");
    // The file exists but is empty; only its path reaches the command.
    assertTrue(curve.createNewFile());
    assertFalse(s.menu(partsNode(s)).contains("Create Sector Model"));

    s.menu(s.node("In-Cylinder", "Geometry"), "Import 2D Curve");
    // Index 2 of the chooser's combo box becomes ImportedSectionType 2 and the second argument in
    // the journal.
    choose(s, curve, () -> s.find(NeoComboBox.class, null).setSelectedIndex(2));

    assertEquals(curve.getPath(), s.args("InCylinderImport2DCurve").get("2DCurveFilename"));
    assertEquals(2, s.args("InCylinderImport2DCurve").get("ImportedSectionType"));
    assertEquals(ENGINE + ".import2DCurve(\"" + curve.getPath() + "\", 2);", s.journal().get(s.journal().size() - 1));
    // The import leaves a construction object, and the first one the manager lists holds the
    // imported curve.
    ConstructionObject co = s.engine.getConstructionObjectManager().getObjects().iterator().next();
    assertTrue(co.getDefinition() instanceof Imported2DCurveSheetBodyDefinition);
    // With a 2D curve the sector model is offered instead of cylinder and valves.
    List<String> menu = s.menu(partsNode(s));
    assertTrue(menu.contains("Create Sector Model") && !menu.contains("Create Cylinder and Valves"), menu.toString());

    s.menu(partsNode(s), "Create Sector Model");
    QuickIntegerField sectors = s.find(QuickIntegerField.class, null);
    // Enter with a count below 2 resets the field and keeps the dialog open.
    TestSession.onEdt(() -> {
      sectors.setText("1");
      sectors.postActionEvent();
    });
    // The field falls back to 6, not to the 1 that was typed.
    assertEquals(6, sectors.getValue());
    assertTrue(sectors.isShowing());
    // No sector command has been sent yet.
    assertNull(s.args("CreateInCylinderSectorModel"));
    TestSession.onEdt(() -> {
      sectors.setText("8");
      sectors.postActionEvent();
    });

    // A valid count closes the dialog.
    assertFalse(sectors.isShowing());
    assertEquals(8, s.args("CreateInCylinderSectorModel").get("NumSectors"));
    assertSame(s.engine, s.args("CreateInCylinderSectorModel").get("StarIceEngine"));
    assertEquals(ENGINE + ".createSectorModel(8);", s.journal().get(s.journal().size() - 1));
    // The sector cylinder is the only part; no valves or plenum are made.
    assertEquals(List.of("Sector Cylinder:SectorCylinderDefinition"), parts(s));
    assertFalse(s.menu(partsNode(s)).contains("Create Sector Model"));
  }

  @Test
  void replaceCylinderAndValvesGeometryWithBodyRepair() {
    TestSession s = new TestSession();
    s.menu(partsNode(s), "Create Cylinder and Valves");
    // The default dialog settings are enough to create the parts the replace entry needs.
    s.press("OK");
    // The file is never created; only its path is sent to the server.
    File cad = new File(dir, "engine.stp");

    s.menu(partsNode(s), "Replace Cylinder and Valves Geometry");
    // Repair Bodies is ticked and the other option is left unchanged; they become the second and
    // third arguments, true and false.
    choose(s, cad, () -> s.find(AbstractButton.class, "Repair Bodies").doClick());

    NeoProperty args = s.args("ReplaceEngineGeometry");
    assertEquals(List.of(cad.getPath(), true, false), List.of(args.get("Filename"), args.get("RepairBodyCheck"),
      args.get("RemoveRedundantTopology")));
    assertEquals(ENGINE + ".replaceEngineGeometry(\"" + cad.getPath() + "\", true, false);",
      s.journal().get(s.journal().size() - 1));
  }
}
