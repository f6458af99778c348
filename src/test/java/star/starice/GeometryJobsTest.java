package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoProperty;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickIntegerField;
import star.starice.actions.CreateSectorModelAction;
import star.starice.actions.InCylinderImport2DCurveAction;
import star.starice.actions.ReplaceEngineGeometryAction;
import star.starice.actions.SetupEngineQuickPartsAction;
import star.starice.ui.StarIceQuickPartManagerNode;

/**
 * Jobs 3 to 6, the engine's geometry: cylinder and valves, sector model, 2D curve import and
 * replaced cylinder and valves geometry, from the parts node's menu or the engine's import actions.
 */
public class GeometryJobsTest {

  private static final String ENGINE = "simulation.getClientServerObject(\"In-Cylinder\")";

  @TempDir
  File dir;

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** The classes of the actions the parts node's menu offers. */
  private static List<Class<?>> partsMenu(TestSession s) {
    List<Class<?>> classes = new ArrayList<>();
    for (Node n : s.engineNode().getChildren().getNodes(true)) {
      if (n instanceof StarIceQuickPartManagerNode) {
        for (Action a : n.getActions(true)) {
          classes.add(a == null ? null : a.getClass());
        }
      }
    }
    return classes;
  }

  /** The components of the class under the container, in order. */
  private static <T extends Component> List<T> all(Component c, Class<T> cls) {
    List<T> found = new ArrayList<>();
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

  /** The definitions of the engine's leaf parts by part name. */
  private static List<String> parts(TestSession s) {
    List<String> parts = new ArrayList<>();
    for (QuickPart qp : s.engine.getQuickPartManager().getLeafQuickParts()) {
      parts.add(qp.getPresentationName() + ":" + ((QuickPartWithDefinition) qp).getPartDef().getClass().getSimpleName());
    }
    return parts;
  }

  /** Chooses the file in the open chooser as the user does, after the choice on the chooser. */
  private static void choose(TestSession s, File file, Runnable choice) {
    JFileChooser chooser = s.find(JFileChooser.class, null);
    TestSession.onEdt(() -> {
      choice.run();
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    TestSession.onEdt(() -> { });
  }

  @Test
  void createCylinderAndValvesAsAHalfModelFromThePartsMenu() {
    TestSession s = new TestSession();
    assertTrue(partsMenu(s).contains(SetupEngineQuickPartsAction.class));

    s.run(SetupEngineQuickPartsAction.class, s.engine.getQuickPartManager());
    // No valves in the session yet: the half model is offered.
    AbstractButton halfModel = s.find(AbstractButton.class, "Half Model");
    List<NeoComboBox> boxes = all(SwingUtilities.getWindowAncestor(halfModel), NeoComboBox.class);
    TestSession.onEdt(() -> {
      assertTrue(halfModel.isEnabled());
      halfModel.doClick();
      boxes.get(0).setSelectedItem("2");
      boxes.get(1).setSelectedIndex(0);
    });
    s.press("OK");

    NeoProperty args = s.args("CreateStarIceSimulation");
    assertEquals(List.of(0, 0, true, false, 2, 5.0, "Plenum"), List.of(args.get("NumIntakeValves"),
      args.get("NumExhaustValves"), args.get("HalfModel"), args.get("SymmetryPlane"), args.get("NumStrokes"),
      args.get("KeepFeatureEdgesValue"), args.get("PlenumName")));
    assertEquals(ENGINE + ".setupEngineParts(0, 0, true, false, 2, 5.0);", s.journal().get(s.journal().size() - 1));
    assertEquals(List.of("Cylinder:MorphMapCylinderDefinition", "Plenum:FixedPlenumDefinition"), parts(s));
  }

  @Test
  void onceThePartsExistTheDialogShowsTheirValvesAndTheActionStaysOff() {
    TestSession s = new TestSession();
    s.engine.setupEngineParts(2, 1, false, false, 4, 5.0);
    SetupEngineQuickPartsAction action = SystemAction.get(SetupEngineQuickPartsAction.class);
    TestSession.onEdt(() -> action.setEnabled(true));
    assertFalse(action.isEnabled());

    s.run(SetupEngineQuickPartsAction.class);
    AbstractButton halfModel = s.find(AbstractButton.class, "Half Model");
    List<JTextField> fields = all(SwingUtilities.getWindowAncestor(halfModel), JTextField.class);
    assertEquals("2", fields.get(0).getText());
    assertEquals("1", fields.get(1).getText());
    // One exhaust valve: no half model.
    assertFalse(halfModel.isEnabled());
  }

  @Test
  void import2DCurveWithItsSectionTypeThenCreateASectorModel() throws Exception {
    TestSession s = new TestSession();
    File curve = new File(dir, "bowl.csv");
    assertTrue(curve.createNewFile());
    assertSame(SystemAction.get(InCylinderImport2DCurveAction.class),
      s.engine.getImportGeometryActions().get(0));
    assertFalse(partsMenu(s).contains(CreateSectorModelAction.class));

    s.run(InCylinderImport2DCurveAction.class);
    choose(s, curve, () -> s.find(NeoComboBox.class, null).setSelectedIndex(2));

    assertEquals(curve.getPath(), s.args("InCylinderImport2DCurve").get("2DCurveFilename"));
    assertEquals(2, s.args("InCylinderImport2DCurve").get("ImportedSectionType"));
    assertEquals(ENGINE + ".import2DCurve(\"" + curve.getPath() + "\", 2);", s.journal().get(s.journal().size() - 1));
    ConstructionObject co = s.engine.getConstructionObjectManager().getObjects().iterator().next();
    assertTrue(co.getDefinition() instanceof Imported2DCurveSheetBodyDefinition);
    // With a 2D curve the sector model is offered instead of cylinder and valves.
    assertTrue(partsMenu(s).contains(CreateSectorModelAction.class));
    assertFalse(partsMenu(s).contains(SetupEngineQuickPartsAction.class));

    s.run(CreateSectorModelAction.class, s.engine.getQuickPartManager());
    QuickIntegerField sectors = s.find(QuickIntegerField.class, null);
    // Enter with a count below 2 resets the field and keeps the dialog open.
    TestSession.onEdt(() -> {
      sectors.setText("1");
      sectors.postActionEvent();
    });
    assertEquals(6, sectors.getValue());
    assertTrue(sectors.isShowing());
    assertNull(s.args("CreateInCylinderSectorModel"));
    TestSession.onEdt(() -> {
      sectors.setText("8");
      sectors.postActionEvent();
    });

    assertFalse(sectors.isShowing());
    assertEquals(8, s.args("CreateInCylinderSectorModel").get("NumSectors"));
    assertSame(s.engine, s.args("CreateInCylinderSectorModel").get("StarIceEngine"));
    assertEquals(ENGINE + ".createSectorModel(8);", s.journal().get(s.journal().size() - 1));
    assertEquals(List.of("Sector Cylinder:SectorCylinderDefinition"), parts(s));
    assertFalse(partsMenu(s).contains(CreateSectorModelAction.class));
  }

  @Test
  void replaceCylinderAndValvesGeometryWithBodyRepair() {
    TestSession s = new TestSession();
    assertFalse(partsMenu(s).contains(ReplaceEngineGeometryAction.class));
    s.engine.setupEngineParts(2, 2, false, false, 4, 5.0);
    assertTrue(partsMenu(s).contains(ReplaceEngineGeometryAction.class));
    File cad = new File(dir, "engine.stp");

    s.run(ReplaceEngineGeometryAction.class, s.engine.getQuickPartManager());
    choose(s, cad, () -> s.find(AbstractButton.class, "Repair Bodies").doClick());

    NeoProperty args = s.args("ReplaceEngineGeometry");
    assertEquals(List.of(cad.getPath(), true, false), List.of(args.get("Filename"), args.get("RepairBodyCheck"),
      args.get("RemoveRedundantTopology")));
    assertEquals(ENGINE + ".replaceEngineGeometry(\"" + cad.getPath() + "\", true, false);",
      s.journal().get(s.journal().size() - 1));
  }
}
