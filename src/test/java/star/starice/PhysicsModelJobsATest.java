/*
 * Tests the physics model editors through TestSession, with a new session for each test. Models
 * are ticked in the selection panel opened from the physics manager node. A model's edit panel is
 * then opened, and its fields are reached by their class and layout position. After Apply, the
 * tests check the server arguments, the journal and a reopened panel. Journal lines are compared
 * whole, built on PROXY. Values go in three ways: setValue on a QuickDoubleField, type with an
 * action event, and enter with focus-lost only.
 */
package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

import star.combustion.ecfm.autoignition.TkiAutoIgnitionModel;
import star.common.ui.SimulationProcessNodeManager;
import star.common.ui.VectorPhysicalQuantityField;
import star.coremodule.objectselector.ObjectSelectorField;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.ui.EditGravityPanel;
import star.starice.ui.EditHuhAtomizationPanel;
import star.starice.ui.EditKhrtPanel;
import star.starice.ui.EditKnockPanel;
import star.starice.ui.EditNOxEmissionPanel;
import star.starice.ui.EditReitzDiwakarPanel;
import star.starice.ui.InCylinderAutoIgnitionPanel;
import star.starice.ui.InCylinderLiquidFilmPanel;
import star.starice.ui.InCylinderScalarPhysicalQuantityField;
import star.starice.ui.StarIceModelSelectionPanel;

/**
 * Job 29, the model selection, and jobs 12 to 19, physics models A, by the user's route: the
 * physics manager node's "Select Models...", a model ticked, Close; the model's node, "Edit", its
 * panel in the In-Cylinder scene, values, Apply; "Edit" again shows what was applied.
 */
public class PhysicsModelJobsATest {

  /**
   * Replaced before each test, so commands and journal lines never come from an earlier test.
   */
  private TestSession s;
  /**
   * Journal expression for the models of the In-Cylinder physics continuum; enable and disable are
   * called on it, and each model's setters on its child of the model's name.
   */
  private static final String PROXY = "simulation.getClientServerObject(\"In-Cylinder\").getStarIcePhysicsContinuum()"
    + ".getClientServerObject(\"Models\")";

  @BeforeEach
  void session() {
    s = new TestSession();
  }

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** The components of the class (exactly) in the container, in layout order. */
  private static <T extends Component> List<T> all(Container c, Class<T> cls) {
    // Matches the exact runtime class, so subclasses are skipped: all(panel, JTextField.class)
    // never includes an InCylinderScalarPhysicalQuantityField. A matching container is listed
    // before its own descendants.
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (child.getClass() == cls) {
        found.add(cls.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(all((Container) child, cls));
      }
    }
    return found;
  }

  private boolean applyEnabled() {
    return s.find(JButton.class, "Apply").isEnabled();
  }

  private static void type(JTextField field, String text) {
    TestSession.onEdt(() -> {
      // Only the action event commits here; focus listeners are not called, unlike enter below.
      field.setText(text);
      field.postActionEvent();
    });
  }

  private static void setValue(QuickDoubleField field, double value) {
    // Sets the number directly, with no typed text to parse.
    TestSession.onEdt(() -> field.setValue(value));
  }

  /** The names of the models the physics manager's node shows. */
  private List<String> modelNodes() {
    List<String> names = new ArrayList<>();
    // Display names in the node's order, so assertions check both which models show and their
    // order.
    for (Node n : s.node("In-Cylinder", "QuickPhysicsManager").getChildren().getNodes(true)) {
      names.add(n.getDisplayName());
    }
    return names;
  }

  /** The model selection's check boxes: their names, a ticked one with a star. */
  private List<String> selection() {
    List<String> shown = new ArrayList<>();
    for (Component c : s.find(StarIceModelSelectionPanel.class, null).getComponents()) {
      // Every component of the selection panel is cast to JCheckBox; a ticked box gets a trailing
      // star, as in Knock*.
      shown.add(((JCheckBox) c).getText() + (((JCheckBox) c).isSelected() ? "*" : ""));
    }
    return shown;
  }

  @Test
  void modelSelectionTicksAndUnticksModelsAndLeavesOutAHiddenOneEnabled() {
    // Without an action, s.menu answers the node's menu items; Select Models... must be the only
    // one.
    assertEquals(List.of("Select Models..."), s.menu(s.node("In-Cylinder", "QuickPhysicsManager")));
    s.doubleClick(s.node("In-Cylinder", "QuickPhysicsManager"));
    List<String> offered = selection();
    assertTrue(offered.containsAll(List.of("Knock", "Gravity", "ECFM-CLEH", "CO Emissions")), offered.toString());
    // A model of that internal name must not be offered.
    assertFalse(offered.contains("StarIceProxyModel"));
    // Opening the selection clears the tree's selection.
    assertEquals(0, SimulationProcessNodeManager.getSingleton().getSimulationNode(s.sim).getSimulationView()
      .getExplorerManager().getSelectedNodes().length);

    // Each press toggles the check box with that text.
    s.press("Knock");
    s.press("ECFM-CLEH");
    s.press("Gravity");
    // The CO emissions model comes with ECFM-CLEH and is hidden; the ticked ones show under the node.
    assertTrue(selection().containsAll(List.of("Knock*", "ECFM-CLEH*", "Gravity*")));
    assertFalse(selection().contains("CO Emissions*") || selection().contains("CO Emissions"));
    // Nodes follow the tick order: Knock, ECFM-CLEH, Gravity.
    assertEquals(List.of("Knock", "ECFM-CLEH", "Gravity"), modelNodes());

    s.press("Gravity");
    assertTrue(selection().contains("Gravity"));
    s.press("Close");
    assertNull(s.find(StarIceModelSelectionPanel.class, null));
    assertEquals(List.of("Knock", "ECFM-CLEH"), modelNodes());
    // Unticking Gravity leaves the manager with no gravity vector.
    assertNull(s.engine.getStarIcePhysicsManager().getGravityVector());
    // Each tick and untick is a macro call on the proxy continuum's models.
    assertEquals(List.of(PROXY + ".enable(star.starice.InCylinderKnockModel.class);",
      PROXY + ".enable(star.starice.StarIceECFMCLEHModel.class);", PROXY + ".enable(star.starice.StarIceGravityModel.class);",
      PROXY + ".disable(star.starice.StarIceGravityModel.class);"), s.journal());

    // Unticked, ECFM-CLEH takes its CO emissions model with it, which shows again.
    s.selectModels("ECFM-CLEH");
    s.doubleClick(s.node("In-Cylinder", "QuickPhysicsManager"));
    // With ECFM-CLEH off, CO Emissions is listed again, unticked.
    assertTrue(selection().containsAll(List.of("Knock*", "ECFM-CLEH", "CO Emissions")));
    s.press("Close");
  }

  @Test
  void knockAppliesTheTkiFactorsTheDualZoneOptionAndTheTable() {
    s.selectModels("Knock");
    EditKnockPanel panel = s.editModel("Knock", EditKnockPanel.class);
    // Apply starts off, as nothing has changed yet.
    assertFalse(applyEnabled());

    setValue(all(panel, QuickDoubleField.class).get(0), 2.5);
    TestSession.onEdt(all(panel, JCheckBox.class).get(0)::doClick);
    // setText with no event; the spaces are expected to go, as the reopened field shows knock.tbl.
    TestSession.onEdt(() -> all(panel, JTextField.class).get(0).setText(" knock.tbl "));
    assertTrue(applyEnabled());
    s.press("Apply");
    // Once applied, Apply turns off until the next change.
    assertFalse(applyEnabled());

    EditKnockPanel again = s.editModel("Knock", EditKnockPanel.class);
    assertEquals(2.5, all(again, QuickDoubleField.class).get(0).getValue());
    assertTrue(all(again, JCheckBox.class).get(0).isSelected());
    assertEquals("knock.tbl", all(again, JTextField.class).get(0).getText());
  }

  @Test
  void knockKeepsABrowsedTableRelativeToTheSession() {
    s.selectModels("Knock");
    s.editModel("Knock", EditKnockPanel.class);
    s.press("Browse");
    JFileChooser chooser = s.find(JFileChooser.class, null);
    TestSession.onEdt(() -> {
      // An absolute path is chosen; the stored table path is expected relative: tables, the
      // platform separator, then the file name.
      chooser.setSelectedFile(new File("tables", "knock.tbl").getAbsoluteFile());
      chooser.approveSelection();
    });
    s.press("Apply");

    assertEquals("tables" + File.separator + "knock.tbl", s.engine.getStarIcePhysicsManager().hasDefaultGasContinuum()
      .getModelManager().getModel(TkiAutoIgnitionModel.class).getTkiTable().getTablePathAndName());
  }

  @Test
  void autoIgnitionSendsTheTkiTablePathThroughTheProxyModel() {
    s.selectModels("Auto Ignition");
    InCylinderAutoIgnitionPanel panel = s.editModel("Auto Ignition", InCylinderAutoIgnitionPanel.class);

    // The trailing space is not in the path sent or journaled.
    type(all(panel, JTextField.class).get(0), "tables/engine.tbl ");
    s.press("Apply");

    assertEquals("tables/engine.tbl", s.args("SetInCylinderAutoIgnitionTkiTable").getString("TkiTablePath"));
    // Exactly one journal line: the single setter call for the TKI table.
    assertEquals(List.of(PROXY + ".getClientServerObject(\"Auto Ignition\").setTkiTable(\"tables/engine.tbl\");"),
      s.journalSinceModelSelection());
    panel = s.editModel("Auto Ignition", InCylinderAutoIgnitionPanel.class);
    assertEquals("tables/engine.tbl", all(panel, JTextField.class).get(0).getText());
  }

  /** Types the text into the quantity field and leaves it, as a user does. */
  private static void enter(JTextField field, String text) {
    TestSession.onEdt(() -> {
      field.setText(text);
      for (FocusListener l : field.getFocusListeners()) {
        l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
      }
    });
  }

  @Test
  void noxEmissionAppliesTheCutOffAndTheTableAndRefusesACutOffThatIsNoNumberOrEmpty() {
    s.selectModels("NOx Emission");
    EditNOxEmissionPanel panel = s.editModel("NOx Emission", EditNOxEmissionPanel.class);
    InCylinderScalarPhysicalQuantityField cutOff = all(panel, InCylinderScalarPhysicalQuantityField.class).get(0);
    assertEquals("1600.0", cutOff.getText());

    // Text that is no number, and empty text, are both refused: the field keeps 1600.0.
    enter(cutOff, "abc K");
    assertEquals("1600.0", cutOff.getText());
    enter(cutOff, "");
    assertEquals("1600.0", cutOff.getText());
    enter(cutOff, "1800 K");
    // Set without an event; the reopened panel shows it was still applied.
    TestSession.onEdt(() -> all(panel, JTextField.class).get(0).setText("nora.tbl"));
    assertTrue(applyEnabled());
    s.press("Apply");

    EditNOxEmissionPanel again = s.editModel("NOx Emission", EditNOxEmissionPanel.class);
    // Reopened, the cut-off shows 1800, not 1800.0, unlike the 1600.0 shown at first.
    assertEquals("1800", all(again, InCylinderScalarPhysicalQuantityField.class).get(0).getText());
    assertEquals("nora.tbl", all(again, JTextField.class).get(0).getText());
  }

  @Test
  void gravityAppliesTheVectorInItsUnits() {
    s.selectModels("Gravity");
    EditGravityPanel panel = s.editModel("Gravity", EditGravityPanel.class);
    VectorPhysicalQuantityField g = all(panel, VectorPhysicalQuantityField.class).get(0);
    assertEquals("[0.0, 0.0, -9.81] m/s^2", g.getText());

    // Typed without units; the field keeps m/s^2, as the reopened text shows.
    type(g, "[0, -9.81, 0]");
    assertTrue(applyEnabled());
    s.press("Apply");

    panel = s.editModel("Gravity", EditGravityPanel.class);
    assertEquals("[0.0, -9.81, 0.0] m/s^2", all(panel, VectorPhysicalQuantityField.class).get(0).getText());
  }

  @Test
  void reitzDiwakarJournalsTheChangedCoefficientOnceThroughTheProxy() {
    s.selectModels("Reitz-Diwakar Breakup");
    EditReitzDiwakarPanel panel = s.editModel("Reitz-Diwakar Breakup", EditReitzDiwakarPanel.class);

    setValue(all(panel, QuickDoubleField.class).get(0), 12.0);
    s.press("Apply");

    // Only the changed coefficient is journaled, and only once.
    assertEquals(List.of(PROXY + ".getClientServerObject(\"Reitz-Diwakar Breakup\").setCriticalWeberNumber(12.0);"),
      s.journalSinceModelSelection());
    panel = s.editModel("Reitz-Diwakar Breakup", EditReitzDiwakarPanel.class);
    assertEquals(12.0, all(panel, QuickDoubleField.class).get(0).getValue());
  }

  @Test
  void khrtAppliesTheChangedKhAndRtCoefficients() {
    s.selectModels("KHRT Breakup");
    EditKhrtPanel panel = s.editModel("KHRT Breakup", EditKhrtPanel.class);

    List<QuickDoubleField> fields = all(panel, QuickDoubleField.class);
    // Indices follow layout order; by the journal lines below, field 1 sets the KH time
    // coefficient and field 4 the RT length coefficient.
    setValue(fields.get(1), 20.0);
    setValue(fields.get(4), 0.2);
    s.press("Apply");

    String proxy = PROXY + ".getClientServerObject(\"KHRT Breakup\")";
    // Only these two setters, in field order; unchanged coefficients send nothing.
    assertEquals(List.of(proxy + ".setKhTimeCoefficient(20.0);", proxy + ".setRtLengthCoefficient(0.2);"), s.journalSinceModelSelection());
    fields = all(s.editModel("KHRT Breakup", EditKhrtPanel.class), QuickDoubleField.class);
    assertEquals(20.0, fields.get(1).getValue());
    assertEquals(0.2, fields.get(4).getValue());
  }

  @Test
  void huhAtomizationAppliesTheChangedCoefficient() {
    s.selectModels("Huh Atomization");
    EditHuhAtomizationPanel panel = s.editModel("Huh Atomization", EditHuhAtomizationPanel.class);

    // Field 7 in layout order, journaled as the Huh normal velocity coefficient.
    setValue(all(panel, QuickDoubleField.class).get(7), 0.25);
    s.press("Apply");

    assertEquals(List.of(PROXY + ".getClientServerObject(\"Huh Atomization\").setHuhNormalVelocityCoefficient(0.25);"),
      s.journalSinceModelSelection());
    panel = s.editModel("Huh Atomization", EditHuhAtomizationPanel.class);
    assertEquals(0.25, all(panel, QuickDoubleField.class).get(7).getValue());
  }

  @Test
  void liquidFilmSetsTheCylindersSurfacesAndConvertsThemToOneShellRegion() {
    // Creates the cylinder and valves, so the selector has the cylinder's surfaces among its
    // candidates.
    s.menu(s.node("In-Cylinder", "QuickParts"), "Create Cylinder and Valves");
    s.press("OK");
    s.selectModels("Liquid Film");
    InCylinderLiquidFilmPanel panel = s.editModel("Liquid Film", InCylinderLiquidFilmPanel.class);
    ObjectSelectorField selector = all(panel, ObjectSelectorField.class).get(0);
    List<Object> surfaces = new ArrayList<>();
    // Keeps only the Liner and Head of the part named Cylinder; exactly two must be found.
    for (Object o : selector.getModelDescriptor().getCandidates()) {
      QuickPartSurface qps = (QuickPartSurface) o;
      if (qps.getPart().getPresentationName().equals("Cylinder")
          && List.of("Liner", "Head").contains(qps.getPresentationName())) {
        surfaces.add(qps);
      }
    }
    assertEquals(2, surfaces.size());
    TestSession.onEdt(() -> {
      selector.setSelected(surfaces);
      // setSelected alone changes the list; fireSelectionChanged lets the panel learn of the new
      // selection.
      selector.fireSelectionChanged();
    });
    s.press("Apply");

    panel = s.editModel("Liquid Film", InCylinderLiquidFilmPanel.class);
    assertEquals(surfaces, all(panel, ObjectSelectorField.class).get(0).getSelected());
    // Two surfaces, two shell regions: they can be converted to one.
    Node node = s.node("In-Cylinder", "QuickPhysicsManager", "Liquid Film");
    // With two surfaces set, the node's menu offers the conversion.
    assertEquals(List.of("Edit", "Convert To Single Shell Region"), s.menu(node));
    s.menu(node, "Convert To Single Shell Region");

    String proxy = PROXY + ".getClientServerObject(\"Liquid Film\")";
    // The last two journal lines: setting the surfaces, then the conversion.
    List<String> journal = s.journalSinceModelSelection().subList(s.journalSinceModelSelection().size() - 2, s.journalSinceModelSelection().size());
    assertEquals(proxy + ".setLiquidFilmSurfaces(new NeoObjectVector(new Object[] {" + ((QuickPartSurface) surfaces.get(0))
      .asJournalSymbol() + ", " + ((QuickPartSurface) surfaces.get(1)).asJournalSymbol() + "}));", journal.get(0));
    assertEquals(proxy + ".convertToSingleShellRegion();", journal.get(1));
    // After converting, the conversion is no longer offered.
    assertEquals(List.of("Edit"), s.menu(node));
  }
}
