/*
 * Drives the engine's mixture and operating-conditions panels as a user would: opening each from
 * its tree node, editing fields on the Swing event thread and pressing Apply. Each test then
 * checks the command arguments, the journal lines and, after reopening, the fields' values. `all`
 * and `collect` gather components of a class from every showing window, depth-first. `field`,
 * `cell`, `weigh`, `addComponents` and `deleteRow` build on them and on the session's find and
 * press. Each test makes its own TestSession, and `closeWindows` closes the windows afterwards.
 */
package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXTaskPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;
import star.common.ui.ScalarPhysicalQuantityField;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.ui.EditInCylinderOperatingConditionsPanel;
import star.starice.ui.InCylinderFuelMixtureEditPanel;
import star.starice.ui.InCylinderGasMixtureEditPanel;

/**
 * Setup jobs 30 and 32: mixtures and operating conditions, each by the user's route (the node in
 * the tree, its menu entry or double-click, the panel, Apply) and read back on reopening.
 */
public class SetupJobsATest {

  /**
   * The journal's expression for the physics continuum's models; the combustion model's setEGR
   * line starts with it.
   */
  private static final String PROXIES = "simulation.getClientServerObject(\"In-Cylinder\").getStarIcePhysicsContinuum()"
    + ".getClientServerObject(\"Models\")";

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** The components of the class in the showing windows, in order. */
  private static <T extends Component> List<T> all(Class<T> cls) {
    List<T> found = new ArrayList<>();
    // Windows are scanned in Window.getWindows order and each is walked depth-first, so indexes
    // such as get(0) and get(4) follow the panels' component order.
    Runnable scan = () -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing()) {
          collect(w, cls, found);
        }
      }
    };
    // The scan runs on the event thread: directly if the caller is already on it, otherwise
    // through onEdt.
    if (SwingUtilities.isEventDispatchThread()) {
      scan.run();
    } else {
      TestSession.onEdt(scan);
    }
    return found;
  }

  /**
   * Walks in preorder, so a container of the class is added before any matches inside it.
   */
  private static <T extends Component> void collect(Component c, Class<T> cls, List<T> found) {
    if (cls.isInstance(c)) {
      found.add(cls.cast(c));
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        collect(child, cls, found);
      }
    }
  }

  @Test
  void operatingConditionsApplyTheOperatingParametersAndShowThemOnReopening() {
    TestSession s = new TestSession();
    Node opConds = s.node("In-Cylinder", "Operating Conditions");
    s.open(opConds, "Edit", EditInCylinderOperatingConditionsPanel.class);
    // Without a combustion model there are no EGR settings.
    assertTrue(all(JCheckBox.class).isEmpty());
    // The RPM field is found by its current text, which starts with 2000 on a new session.
    ScalarPhysicalQuantityField rpm = field("2000");
    TestSession.onEdt(() -> {
      rpm.setText("1500 rpm");
      rpm.postActionEvent();
    });
    s.press("Apply");

    String operating = "simulation.getClientServerObject(\"In-Cylinder\").getEngineOperatingParameters()";
    // The typed "1500 rpm" reaches the command as the number 1500.0.
    assertEquals(1500.0, s.args("SetStarIceParameter").getDouble("Value"), 1e-9);
    assertTrue(s.journal().get(0).startsWith(operating + ".setParameter(" + operating
      + ".getClientServerObject(\"RPM\"), 1500.0"), s.journal().get(0));
    // Once Apply has sent the change, Apply is disabled again.
    assertFalse(s.find(JButton.class, "Apply").isEnabled());
    s.press("Close");

    s.open(opConds, null, EditInCylinderOperatingConditionsPanel.class);
    // The reopened panel shows the applied 1500.0 and a field starting with 360 that the test left
    // unchanged.
    assertNotNull(field("1500.0"));
    assertNotNull(field("360"));
  }

  /** The quantity field of the showing panels whose text starts so, else null. */
  private static ScalarPhysicalQuantityField field(String text) {
    // Returns the first match in window scan order, matched by text prefix only.
    for (ScalarPhysicalQuantityField f : all(ScalarPhysicalQuantityField.class)) {
      if (f.getText().startsWith(text)) {
        return f;
      }
    }
    return null;
  }

  /** With the combustion model selected, the operating conditions open from their node with their EGR settings. */
  private static void operatingConditionsWithCombustion(TestSession s) {
    s.selectModels("Combustion");
    s.open(s.node("In-Cylinder", "Operating Conditions"), "Edit", EditInCylinderOperatingConditionsPanel.class);
  }

  @Test
  void operatingConditionsApplyTheEgrSettingsOfTheSelectedCombustionModel() {
    TestSession s = new TestSession();
    operatingConditionsWithCombustion(s);
    // The EGR group: all parts, cylinder, intake, exhaust ratios, then cylinder, intake, exhaust EGR.
    List<QuickDoubleField> values = all(QuickDoubleField.class);
    // Seven fields; the first stays disabled until the check box is pressed.
    assertEquals(7, values.size());
    assertFalse(values.get(0).isEnabled());
    s.press("Automatic Composition Initialization");
    TestSession.onEdt(() -> {
      // Index 0 is the all-parts ratio and index 4 the cylinder EGR, per the group's order above.
      values.get(0).setValue(0.8);
      values.get(4).setValue(12.5);
    });
    s.press("Apply");

    assertEquals(true, s.args("SetEGR").get("UseEGRInit"));
    // setEGR takes the flag, the ratio type, four ratios, the EGR type and three EGR values, with
    // unset ones as 0.0.
    assertTrue(s.journal().contains(PROXIES + ".getClientServerObject(\"Combustion\").setEGR(true, "
      + "StarIceCombustionModel.PHI, 0.8, 0.0, 0.0, 0.0, StarIceCombustionModel.EGR_DOT_OVER_AIR_DOT, 12.5, 0.0, 0.0);"),
      s.journal().toString());
    assertFalse(s.find(JButton.class, "Apply").isEnabled());
    s.press("Close");

    s.open(s.node("In-Cylinder", "Operating Conditions"), null, EditInCylinderOperatingConditionsPanel.class);
    assertTrue(s.find(JCheckBox.class, "Automatic Composition Initialization").isSelected());
    assertEquals(List.of(0.8, 12.5), List.of(all(QuickDoubleField.class).get(0).getDoubleValue(),
      all(QuickDoubleField.class).get(4).getDoubleValue()));
  }

  @Test
  void switchingTheRatioFromLambdaToPhiClampsTheRatiosToPhisRange() {
    TestSession s = new TestSession();
    operatingConditionsWithCombustion(s);
    s.press("Automatic Composition Initialization");
    List<QuickDoubleField> ratios = all(QuickDoubleField.class);
    JComboBox<?> definition = all(JComboBox.class).get(0);
    // Lambda is chosen first; then one event-thread task enters 250 and 50 and switches to Phi.
    // The applied GlobalER is 100 (250 clamped), and CVER stays 50.
    TestSession.onEdt(() -> definition.setSelectedIndex(StarIceCombustionModel.LAMBDA));
    TestSession.onEdt(() -> {
      ratios.get(0).setValue(250.0);
      ratios.get(1).setValue(50.0);
      definition.setSelectedIndex(StarIceCombustionModel.PHI);
    });
    s.press("Apply");

    assertEquals(StarIceCombustionModel.PHI, s.args("SetEGR").getInt("ERType"));
    assertEquals(100.0, s.args("SetEGR").getDouble("GlobalER"));
    assertEquals(50.0, s.args("SetEGR").getDouble("CVER"));
  }

  /** The editor of a cell of the mixture panel's table, as the table shows it. */
  private static Component cell(JTable table, int row, int column) {
    // The table model's values are themselves editors; the component returned is what the table
    // shows when editing that cell.
    return ((TableCellEditor) table.getModel().getValueAt(row, column))
      .getTableCellEditorComponent(table, null, false, row, column);
  }

  /** Adds the materials at these places of the selector (of both databases) as components, with OK. */
  private static void addComponents(TestSession s, int... materials) {
    // The indexes count across both databases in the selector's order.
    s.press("Add Components");
    JList<?> list = s.find(JList.class, null);
    TestSession.onEdt(() -> list.setSelectedIndices(materials));
    s.press("OK");
  }

  /** Types the mass weightings into the table's rows, in order. */
  private static void weigh(TestSession s, double... weightings) {
    JTable table = s.find(JTable.class, null);
    TestSession.onEdt(() -> {
      // Row i gets weightings[i]; column 1 holds each row's weighting field.
      for (int row = 0; row < weightings.length; row++) {
        ((QuickDoubleField) cell(table, row, 1)).setValue(weightings[row]);
      }
    });
  }

  /** Deletes the table's row as the user does: a right-click on it, Delete Component, Yes. */
  private static void deleteRow(TestSession s, int row) {
    JTable table = s.find(JTable.class, null);
    Rectangle at = table.getCellRect(row, 0, true);
    // A right-click, flagged as a popup trigger, is sent 5 pixels inside the row's first cell to
    // open its menu.
    TestSession.onEdt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
      InputEvent.BUTTON3_DOWN_MASK, at.x + 5, at.y + 5, 1, true, MouseEvent.BUTTON3)));
    JMenuItem delete = s.find(JMenuItem.class, "Delete Component");
    // Menu items act on a mouse release, so one is posted to the event queue on the Delete
    // Component item.
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(delete, MouseEvent.MOUSE_RELEASED,
      System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
    TestSession.waitFor(() -> s.find(JButton.class, "Yes") != null);
    s.press("Yes");
  }

  @Test
  void mixtureComponentsAddedEditedAndDeletedShowInTheMixtureAndItsTable() {
    TestSession s = new TestSession();
    InCylinderMixture air = s.engine.getInCylinderMixtureManager().getMixture("Air");
    Node airNode = s.node("In-Cylinder", "InCylinderMixtureManager", "Air");
    s.open(airNode, "Edit", InCylinderGasMixtureEditPanel.class);
    assertEquals("Air Properties", s.find(JXTaskPane.class, null).getTitle());
    // The selector offers the materials of both databases; N2 and O2 of the first are chosen.
    s.press("Add Components");
    // The selector lists ten materials from the two databases; Cancel leaves the mixture
    // unchanged.
    assertEquals(10, s.find(JList.class, null).getModel().getSize());
    s.press("Cancel");
    // Indexes 0 and 1 are N2 and O2 of the first database.
    addComponents(s, 0, 1);
    weigh(s, 0.767, 0.233);
    s.press("Apply");

    assertEquals(List.of("N2", "O2"), names(air.getMixtureComponents().getObjects()));
    assertEquals(0.233, air.getMixtureComponent(1).getMassFraction());
    String mixture = "((InCylinderMixture) simulation.getClientServerObject(\"In-Cylinder\").getInCylinderMixtureManager()"
      + ".getMixture(\"Air\"))";
    String standard = "simulation.getClientServerObject(\"Material Databases\").getClientServerObject(\"Standard\")"
      + ".getClientServerObject(\"Materials\").getClientServerObject(";
    // The first journal line adds N2 with its weighting 0.767.
    assertEquals(mixture + ".addComponent(" + standard + "\"N2\"), null, 0.767);", s.journal().get(0));
    s.press("Close");

    s.open(airNode, null, InCylinderGasMixtureEditPanel.class);
    assertEquals(0.233, ((QuickDoubleField) cell(s.find(JTable.class, null), 1, 1)).getDoubleValue());
    // Deleting N2 leaves O2 as the only row, and its weighting is set to 1.0.
    deleteRow(s, 0);
    weigh(s, 1.0);
    s.press("Apply");

    assertEquals(List.of("O2"), names(air.getMixtureComponents().getObjects()));
    InCylinderMixtureComponent o2 = air.getMixtureComponents().getObjects().iterator().next();
    // O2 is reindexed to 0 with a mass fraction of 1.0.
    assertEquals(List.of(0, 1.0), List.of(o2.getIndex(), o2.getMassFraction()));
    List<String> lines = s.journal().subList(s.journal().size() - 2, s.journal().size());
    // The journal sets O2 at its old index 1 before the delete line.
    assertTrue(lines.get(0).endsWith(".getMixtureComponent(1)).setComponent(" + standard + "\"O2\"), null, 1.0);")
      && lines.get(1).startsWith(mixture + ".deleteComponent("), lines.toString());
    assertEquals(1, s.find(JTable.class, null).getRowCount());
  }

  /** The fuel panel's stoichiometric A/F ratio: its field that cannot be edited. */
  private static double stoichiometricRatio() {
    // The ratio is the one field of its kind that cannot be edited; the first such field found is
    // read.
    for (QuickDoubleField f : all(QuickDoubleField.class)) {
      if (!f.isEditable()) {
        return f.getDoubleValue();
      }
    }
    throw new AssertionError("no A/F ratio");
  }

  @Test
  void theFuelShowsTheStoichiometricRatioOfItsComponentsWithTheOxygenOfAir() {
    TestSession s = new TestSession();
    Node fuel = s.node("In-Cylinder", "InCylinderMixtureManager", "Fuel");
    s.open(fuel, "Edit", InCylinderFuelMixtureEditPanel.class);
    assertEquals("Fuel Properties", s.find(JXTaskPane.class, null).getTitle());
    // C7H16; Air holds no oxygen yet.
    addComponents(s, 4);
    assertEquals(0.0, stoichiometricRatio());
    s.press("Apply");
    s.press("Close");
    s.open(s.node("In-Cylinder", "InCylinderMixtureManager", "Air"), "Edit", InCylinderGasMixtureEditPanel.class);
    addComponents(s, 0, 1);
    weigh(s, 0.767, 0.233);
    s.press("Apply");
    s.press("Close");

    s.open(fuel, null, InCylinderFuelMixtureEditPanel.class);
    // 11 O2 a C7H16, in air with 23.3 % O2 by mass.
    assertEquals(11 * 31.998 / 100.205 / 0.233, stoichiometricRatio(), 1e-9);
  }

  @Test
  void theSameMaterialFromTwoDatabasesIsRefused() {
    TestSession s = new TestSession();
    s.open(s.node("In-Cylinder", "InCylinderMixtureManager", "Exhaust"), null, InCylinderGasMixtureEditPanel.class);
    // N2 of the first database and N2 of the second.
    addComponents(s, 0, 5);

    JOptionPane error = s.find(JOptionPane.class, null);
    assertTrue(String.valueOf(error.getMessage()).startsWith("Material (N2) of database (Standard) is same as material (N2)"
      + " of database (User)."), String.valueOf(error.getMessage()));
    s.press("OK");
    assertEquals(0, s.find(JTable.class, null).getRowCount());
    assertFalse(s.find(JButton.class, "Apply").isEnabled());
  }

  /**
   * Presentation names, in the collection's iteration order.
   */
  private static List<String> names(java.util.Collection<? extends ClientServerObject> objects) {
    List<String> names = new ArrayList<>();
    for (ClientServerObject o : objects) {
      names.add(o.getPresentationName());
    }
    return names;
  }
}
