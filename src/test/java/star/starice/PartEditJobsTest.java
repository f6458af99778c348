/*
 * Drives the In-Cylinder part editors end to end. Each test builds parts through TestSession and
 * opens a part's or surface's edit panel from its node. It changes values through Swing components
 * found by their labels, presses Apply, then checks the server's commands and arguments, the
 * journal lines, and what the panel shows when opened again. The static helpers walk component
 * trees depth-first: find locates a label or button by exact text, after uses layout positions to
 * take the component in the same row, pane and value narrow the search to one task pane or value
 * editor, and type commits text as leaving a field does.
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

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTaskPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.nodes.Node;

import star.base.neo.NeoProperty;
import star.common.InterpolationOption;
import star.common.ProxyProfile;
import star.common.ScalarGlobalParameter;
import star.common.Server;
import star.common.Units;
import star.common.ui.ScalarPhysicalQuantityField;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickObjectCSOEditor;
import star.starice.ui.InCylinderDifferentValuesProfileMethodComboBox;
import star.starice.ui.InCylinderDifferentValuesTableComboBox;
import star.starice.ui.MassWeightingPanel;
import star.starice.ui.StarIceProfilePanel;
import star.starice.ui.StarIceQPSEditPanel;

/**
 * Jobs 7, 8, 11 and 31: a cylinder (morph-map or sector), a valve, the fixed plenum and a part's
 * surface, as "Create Cylinder and Valves" (or "Create Sector Model") makes them, edited from
 * their nodes in the QuickParts node, applied, and shown again as applied.
 */
public class PartEditJobsTest {

  /**
   * Journal expression of the In-Cylinder engine object; PARTS and definition build on it, so
   * journal assertions compare whole macro lines.
   */
  private static final String ENGINE = "simulation.getClientServerObject(\"In-Cylinder\")";
  private static final String PARTS = ENGINE + ".getClientServerObject(\"QuickParts\")";

  /**
   * JUnit gives each test a fresh temporary directory here; the tests write the CSV files they
   * import into it.
   */
  @TempDir
  File dir;

  /** How the journal reaches the definition (of this class) of the engine's part of this name. */
  private static String definition(String part, Class<?> definition) {
    // Uses the class's simple name as the child object's name: for part "Plenum" and
    // FixedPlenumDefinition it appends
    // .getClientServerObject("Plenum").getClientServerObject("FixedPlenumDefinition") to PARTS.
    return PARTS + ".getClientServerObject(\"" + part + "\").getClientServerObject(\"" + definition.getSimpleName() + "\")";
  }

  @AfterEach
  void closeWindows() {
    // Runs after each test, so windows a test leaves open, such as an edit panel never closed, do
    // not carry into the next one.
    TestSession.closeWindows();
  }

  /**
   * The engine's parts made by "Create Cylinder and Valves" from a geometry with one intake and one
   * exhaust valve, one intake and one exhaust port and the cylinder, of 60 cm^3 at TDC.
   */
  private static void createParts(TestSession s) {
    s.geometry("Intake Valve 1", "Exhaust Valve 1", "Intake Port 1", "Exhaust Port 1", "Cylinder");
    // Sets the cylinder body's volume to 6.0E-5 before the parts are made; that is the 60 cm^3 at
    // TDC the compression-ratio checks below compute from.
    s.engine.getConstructionObjectManager().getClientServerObject("Cylinder").getProperty().put("Volume", 6.0E-5);
    s.menu(s.node("In-Cylinder", "QuickParts"), "Create Cylinder and Valves");
    // Confirms the create dialog the menu action opens, with its defaults.
    s.press("OK");
  }

  /** The node of the engine's part (or of a surface of it) with this name. */
  private static Node part(TestSession s, String... path) {
    // Every part path starts under In-Cylinder and QuickParts; a mutable list is needed because a
    // List.of list cannot take addAll.
    List<String> full = new ArrayList<>(List.of("In-Cylinder", "QuickParts"));
    full.addAll(List.of(path));
    return s.node(full.toArray(new String[0]));
  }

  /** Double-clicks the node and answers the panel the scene then shows. */
  private static SourceEditorPanel edit(TestSession s, Node node) {
    s.doubleClick(node);
    // The panel is read from the engine's scene, not from the node, so the double-click must
    // already have shown it there.
    return s.engine.getScene().getWidgetPanel();
  }

  /**
   * Types the text into the field after the label (else the first field) and enters it, then
   * leaves it.
   */
  private static void type(Container panel, String label, String text) {
    TestSession.onEdt(() -> {
      // A null label means the first JTextField anywhere under the container; callers use this
      // after narrowing to a Pressure or Temperature row.
      JTextField field = (JTextField) (label != null ? after(panel, label) : first(panel, JTextField.class));
      field.setText(text);
      // postActionEvent fires the action listeners as Enter would, and the focusLost calls below
      // cover editors that commit only on leaving the field; both are sent directly, without
      // moving real keyboard focus.
      field.postActionEvent();
      for (FocusListener l : field.getFocusListeners()) {
        l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
      }
    });
  }

  /** The component laid out right of the label (or button) with this text, in its row. */
  private static Component after(Container c, String label) {
    Component l = find(c, label);
    Container row = l.getParent();
    // Sizes and lays out the row first, so the positions compared below are real even if the panel
    // was never shown on screen.
    row.setSize(row.getPreferredSize());
    row.doLayout();
    // A component is taken when it starts right of the label and its vertical span holds the
    // label's middle. For a label at y 10 with height 20 the middle is 20, and a field at y 8 with
    // height 24 spans 8 to 31, so it matches. The first such component in the row's order wins,
    // not the nearest.
    int middle = l.getY() + l.getHeight() / 2;
    for (Component other : row.getComponents()) {
      if (other.getX() > l.getX() && other.getY() <= middle && middle < other.getY() + other.getHeight()) {
        return other;
      }
    }
    // No component right of the label in that row; a label not found at all fails earlier, as find
    // returns null and getParent throws.
    return null;
  }

  /**
   * Depth-first search of the descendants, in component order, for the first instance of the
   * class; the container itself is not checked, and null comes back when nothing matches.
   */
  private static <T> T first(Container c, Class<T> cls) {
    for (Component child : c.getComponents()) {
      // A matching child is returned without looking inside it; otherwise its whole subtree is
      // searched before the next sibling.
      T found = cls.isInstance(child) ? cls.cast(child)
        : child instanceof Container ? first((Container) child, cls) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The label or button with this text. */
  private static Component find(Container c, String text) {
    for (Component child : c.getComponents()) {
      // Only JLabel and AbstractButton texts count, compared exactly, so a radio button titled
      // Compression Ratio is found as readily as a label.
      String t = child instanceof JLabel ? ((JLabel) child).getText()
        : child instanceof AbstractButton ? ((AbstractButton) child).getText() : null;
      if (text.equals(t)) {
        return child;
      }
      // A child's own text is checked before its descendants, so an outer component wins over an
      // inner one with the same text.
      Component found = child instanceof Container ? find((Container) child, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * Text of the component right of the label; it must be a JTextField or the cast throws.
   */
  private static String text(Container panel, String label) {
    return ((JTextField) after(panel, label)).getText();
  }

  /** The task pane with this title. */
  private static Container pane(Container c, String title) {
    for (Component child : c.getComponents()) {
      // Only JXTaskPane titles are matched; a task pane with another title is still searched,
      // being a Container.
      Container found = child instanceof JXTaskPane && title.equals(((JXTaskPane) child).getTitle()) ? (Container) child
        : child instanceof Container ? pane((Container) child, title) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  void editTheCylinderFromItsNodeAndItShowsWhatWasApplied() {
    TestSession s = new TestSession();
    createParts(s);
    List<String> surfaces = new ArrayList<>();
    // getNodes(true) asks for the fully computed child list, so the order checked is the one the
    // node shows.
    for (Node n : part(s, "Cylinder").getChildren().getNodes(true)) {
      surfaces.add(n.getDisplayName());
    }
    assertEquals(List.of("Inlet", "Outlet", "Liner", "Piston", "Head"), surfaces);
    // Combustion is selected before the panel opens, so the mass weighting fields exist on it.
    s.selectModels("Combustion");
    SourceEditorPanel panel = edit(s, part(s, "Cylinder"));
    // cr = (clearance + displacement) / clearance: bore and stroke 86 mm over 60 cm^3 at TDC.
    JTextField cr = (JTextField) after(panel, "Compression Ratio");
    // Bore and stroke of 0.086 m give a bore area of about 5.809E-3 m^2 and a displacement of
    // about 499.6 cm^3; (60 + 499.6) / 60 is 9.326.
    assertEquals(List.of("9.326", "1.0", "0.0"), List.of(cr.getText(), text(panel, "Air Mass Weighting"),
      text(panel, "Fuel Mass Weighting")));

    type(panel, "Turbulent Kinetic Energy", "2.5");
    // The label's parent narrows the search to its row, and the null label takes that row's first
    // text field, so the units typed with the value go into the quantity field.
    type(find(panel, "Pressure").getParent(), null, "2 bar");
    type(find(panel, "Temperature").getParent(), null, "350 K");
    type(panel, "Fuel Mass Weighting", "0.25");
    // Each port has its own pane: its kinetic energy and its mass weightings.
    type(pane(panel, "Intake Port 1"), "Turbulent Kinetic Energy", "4.5");
    type(pane(panel, "Exhaust Port 1"), "Fuel Mass Weighting", "0.5");
    // Picks the compression-ratio option before the ratio is typed, which is why Apply below also
    // sends SetCRUsedForPistonPositionOffset as true.
    TestSession.onEdt(() -> ((JRadioButton) find(panel, "Compression Ratio")).doClick());
    type(panel, "Compression Ratio", "11");
    s.press("Apply");

    // The recorded SetTurbulenceProperty names Intake Port 1, the pane whose kinetic energy was
    // typed.
    NeoProperty args = s.args("SetTurbulenceProperty");
    assertEquals(List.of("Intake Port 1", "Kinetic Energy"), List.of(args.getString("Part"), args.getString("Property")));
    assertTrue(s.journal().contains(ENGINE + ".setCompressionRatio(11.0);"), s.journal().toString());
    // The offset moves the piston up from 60 cm^3 at TDC to the clearance the ratio gives, over
    // the bore's area; the engine's update then reads the ratio back from the TDC volume.
    double area = Math.PI * 0.086 * 0.086 / 4;
    ScalarGlobalParameter offset =
      s.engine.getEnginePistonMotionParameters().getGlobalParameter("Piston Position Offset");
    // Clearance for ratio 11 is 499.6 / 10 = 49.96 cm^3; (60 - 49.96) cm^3 over the 5.809E-3 m^2
    // area is an offset of about 1.73 mm, here in SI units.
    assertEquals((6.0E-5 - area * 0.086 / 10) / area, offset.getQuantity().getSIValue(), 1e-12);
    // The field gets its text from the engine's update, so the test waits for 11.0 instead of
    // reading it right after Apply.
    TestSession.waitFor(() -> cr.getText().equals("11.0"));
    args = s.args("SetConstantAbsolutePressure");
    assertEquals(2.0, args.getDouble("Value"));
    assertEquals("bar", ((Units) args.get("Units")).getPresentationName());
    assertTrue(s.args("SetCRUsedForPistonPositionOffset").getBoolean("CRUsedForPistonPositionOffset"));
    args = s.args("SetMaterialMassWeightings");
    // These weightings are the exhaust port's: not a boundary, exhaust-port type, port 1, with
    // fuel at the 0.5 typed and air and exhaust unchanged.
    assertEquals(List.of(false, InCylinderBaseDefinition.EXHAUST_PORTS, 1), List.of(args.getBoolean("IsBoundary"), args.getInt("PartType"), args.getInt("PortNumber")));
    assertEquals(List.of("Air", "Fuel", "Exhaust"), args.getStringVector("Names"));
    assertEquals(List.of("1.0", "0.5", "0.0"), args.getStringVector("Weightings"));

    s.press("Close");
    // Reopened from the node, the panel must show each applied value: the pressure as 2.0,
    // matching the 2 bar typed, and the temperature as 350.
    SourceEditorPanel again = edit(s, part(s, "Cylinder"));
    assertEquals(List.of("2.5", "2.0", "350", "11.0", "0.25"), List.of(text(again, "Turbulent Kinetic Energy"),
      first(find(again, "Pressure").getParent(), JTextField.class).getText(),
      first(find(again, "Temperature").getParent(), JTextField.class).getText(), text(again, "Compression Ratio"),
      text(again, "Fuel Mass Weighting")));
    // The intake port's fuel weighting stays 0.0, so the exhaust port's 0.5 did not reach the
    // other pane.
    assertEquals(List.of("4.5", "0.0", "0.5"), List.of(text(pane(again, "Intake Port 1"), "Turbulent Kinetic Energy"),
      text(pane(again, "Intake Port 1"), "Fuel Mass Weighting"), text(pane(again, "Exhaust Port 1"), "Fuel Mass Weighting")));
    assertTrue(((JRadioButton) find(again, "Compression Ratio")).isSelected());
  }

  @Test
  void aPortBodyImportedAfterTheCylinderLeavesTheExhaustPortsValueItsOwn() {
    TestSession s = new TestSession();
    createParts(s);
    // A second intake port body, imported after the cylinder was made: the cylinder has no part for it.
    s.geometry("Intake Port 2");
    SourceEditorPanel panel = edit(s, part(s, "Cylinder"));

    type(pane(panel, "Exhaust Port 1"), "Turbulent Kinetic Energy", "4.5");
    // Index 1 of the mixing-state combo is what the assertion below expects sent as option 1 for
    // that port.
    TestSession.onEdt(() -> ((JComboBox<?>) after(pane(panel, "Exhaust Port 1"), "Fuel/Oxidizer Mixing State")).setSelectedIndex(1));
    s.press("Apply");

    // Both commands name Exhaust Port 1, so the added intake body does not move the pane's values
    // onto another part.
    NeoProperty args = s.args("SetTurbulenceProperty");
    assertEquals(List.of("Exhaust Port 1", "Kinetic Energy"), List.of(args.getString("Part"), args.getString("Property")));
    assertEquals(4.5, args.getDouble("Value"));
    args = s.args("SetFuelMixingStateOption");
    assertEquals(List.of("Exhaust Port 1", 1), List.of(args.getString("Part"), args.getInt("FuelMixingStateOption")));
  }

  @Test
  void aPistonOffsetEnteredOnTheCylinderIsSetAndTheEngineUpdated() {
    TestSession s = new TestSession();
    createParts(s);
    SourceEditorPanel panel = edit(s, part(s, "Cylinder"));
    // Kept from before Apply so the wait below watches the same field the engine's update
    // rewrites.
    JTextField cr = (JTextField) after(panel, "Compression Ratio");

    // Typed without units; the SI value checked below, 0.001, shows the 1 is read as 1 mm.
    // Clearance becomes 60 - 5.809 = 54.19 cm^3, and (54.19 + 499.6) / 54.19 gives 10.218.
    type(panel, "Piston Position Offset", "1");
    s.press("Apply");
    // The engine's update takes the piston 1 mm up into the 60 cm^3 at TDC: the ratio follows.
    TestSession.waitFor(() -> cr.getText().equals("10.218"));

    ScalarGlobalParameter offset =
      s.engine.getEnginePistonMotionParameters().getGlobalParameter("Piston Position Offset");
    assertEquals(0.001, offset.getQuantity().getSIValue(), 1e-12);
    // An offset entered directly sends UpdateStarIce but no SetCRUsedForPistonPositionOffset;
    // indexOf gives -1 when the command is absent.
    assertTrue(s.commands().contains("UpdateStarIce"));
    assertEquals(-1, s.commands().indexOf("SetCRUsedForPistonPositionOffset"));
  }

  @Test
  void editTheSectorCylinderSendsOmegaAndItsCompressionRatioOnceChanged() throws Exception {
    TestSession s = new TestSession();
    // Only the chooser's selection is set to this path; the import itself runs through the
    // Geometry node's menu.
    File curve = new File(dir, "bowl.csv");
    s.menu(s.node("In-Cylinder", "Geometry"), "Import 2D Curve");
    JFileChooser chooser = s.find(JFileChooser.class, null);
    TestSession.onEdt(() -> {
      chooser.setSelectedFile(curve);
      chooser.approveSelection();
    });
    s.menu(s.node("In-Cylinder", "QuickParts"), "Create Sector Model");
    QuickIntegerField sectors = s.find(QuickIntegerField.class, null);
    // Commits the sector field's current text as Enter would.
    TestSession.onEdt(sectors::postActionEvent);
    SourceEditorPanel panel = edit(s, part(s, "Sector Cylinder"));

    type(panel, "Omega", "1500");
    type(panel, "Compression Ratio", "13");
    s.press("Apply");
    // The server has the ratio now: entered again, it is not sent again.
    type(panel, "Compression Ratio", "13");
    s.press("Apply");

    // Counting the commands shows the second Apply skipped the ratio: both applies together sent
    // it only once.
    assertEquals(1, s.commands().stream().filter("SetSectorCompressionRatio"::equals).count());
    assertEquals(13.0, s.args("SetSectorCompressionRatio").getDouble("CompressionRatio"));
    assertEquals(1500.0, s.args("SetSectorOmega").getDouble("Value"), 1e-9);
    assertEquals("rpm", ((Units) s.args("SetSectorOmega").get("Units")).getPresentationName());
    assertTrue(s.journal().contains(ENGINE + ".setCompressionRatio(13.0, true);"));
    // Matched by prefix, so what follows 1500.0 in that journal line does not matter.
    assertTrue(s.journal().stream().anyMatch(l -> l.startsWith(definition("Sector Cylinder", SectorCylinderDefinition.class)
      + ".setOmega(1500.0")), s.journal().toString());
    s.press("Close");
    SourceEditorPanel again = edit(s, part(s, "Sector Cylinder"));
    // Parsed as a number, so 1500 and 1500.0 both pass.
    assertEquals(1500.0, Double.parseDouble(text(again, "Omega")), 1e-9);
    assertEquals("13.0", text(again, "Compression Ratio"));
  }

  @Test
  void editAValveFromItsNodeAndItShowsWhatWasApplied() {
    TestSession s = new TestSession();
    createParts(s);
    SourceEditorPanel panel = edit(s, part(s, "Intake Valve 1"));
    // The closure tolerance is the valve body's parameter, at the engine's tolerance.
    assertEquals("0.1", text(panel, "Closure Tolerance"));

    type(panel, "Lash", "0.2");
    // Index 1 of the interpolation combo is expected to reach the server as CUBIC_AKIMA's value
    // and the journal as 3.
    TestSession.onEdt(() -> ((JComboBox<?>) after(panel, "Interpolation Method")).setSelectedIndex(1));
    type(panel, "Normalized Curtain Interface Position", "40");
    s.press("Apply");

    assertEquals(InterpolationOption.Type.CUBIC_AKIMA.getValue(),
      s.args("SetInterpolationMethod").getInt("InterpolationMethod"));
    assertTrue(s.journal().contains(definition("Intake Valve 1", ValveDefinition.class)
      + ".getLiftProfile().setInterpolationMethod(3);"), s.journal().toString());
    // The lash reaches the lift plot's update, checked through its LashValue argument.
    assertEquals(0.2, s.args("UpdateValveLiftPlot").getDouble("LashValue"));
    s.press("Close");
    SourceEditorPanel again = edit(s, part(s, "Intake Valve 1"));
    assertEquals(List.of("0.2", "40"), List.of(text(again, "Lash"), text(again, "Normalized Curtain Interface Position")));
    // The reopened combo keeps the applied index, not only the server.
    assertEquals(1, ((JComboBox<?>) after(again, "Interpolation Method")).getSelectedIndex());
  }

  @Test
  void anAppliedValveLiftIsNotResetOnClose() {
    TestSession s = new TestSession();
    createParts(s);
    SourceEditorPanel panel = edit(s, part(s, "Intake Valve 1"));
    type(panel, "Lash", "0.2");
    s.press("Apply");
    s.press("Close");

    // Closing after Apply must not send ResetValveLiftPlot; the command list is printed if it
    // does.
    assertFalse(s.commands().contains("ResetValveLiftPlot"), s.commands().toString());
  }

  @Test
  void aValveEntryOutOfItsRangeKeepsApplyOff() {
    TestSession s = new TestSession();
    createParts(s);
    SourceEditorPanel panel = edit(s, part(s, "Exhaust Valve 1"));
    // Found once; its enabled state is read after each entry, as the panel changes it without any
    // press.
    JButton apply = s.find(JButton.class, "Apply");

    // 99 turns Apply off and 95 turns it back on, so the allowed limit of the interface position
    // lies between those values.
    type(panel, "Normalized Curtain Interface Position", "99");
    assertFalse(apply.isEnabled());
    type(panel, "Normalized Curtain Interface Position", "95");
    assertTrue(apply.isEnabled());
    // A lift multiplier of 0 is refused; after a tolerance of 1.0E-6 m and then a multiplier of 2,
    // Apply is still expected off.
    type(panel, "Lift Multiplier", "0");
    assertFalse(apply.isEnabled());
    type(panel, "Closure Tolerance", "1.0E-6 m");
    type(panel, "Lift Multiplier", "2");
    assertFalse(apply.isEnabled());
  }

  @Test
  void editThePlenumFromItsNodeAndItShowsWhatWasApplied() {
    TestSession s = new TestSession();
    createParts(s);
    SourceEditorPanel panel = edit(s, part(s, "Plenum"));

    // Both combos are set in one task, so both selections are in place before the intensity is
    // typed.
    TestSession.onEdt(() -> {
      ((JComboBox<?>) after(panel, "Turbulence Specification")).setSelectedIndex(1);
      ((JComboBox<?>) after(panel, "Fuel/Oxidizer Mixing State")).setSelectedIndex(1);
    });
    type(panel, "Turbulence Intensity", "0.05");
    type(find(panel, "Pressure").getParent(), null, "1.5 bar");
    s.press("Apply");

    assertEquals(1, s.args("SetTurbulenceOption").getInt("TurbulenceOption"));
    // The journal call passes the part's name and its client-server object along with the option.
    assertTrue(s.journal().contains(definition("Plenum", FixedPlenumDefinition.class) + ".setFuelMixingStateOption(\"Plenum\", "
      + PARTS + ".getClientServerObject(\"Plenum\"), 1);"), s.journal().toString());
    s.press("Close");
    SourceEditorPanel again = edit(s, part(s, "Plenum"));
    assertEquals(1, ((JComboBox<?>) after(again, "Turbulence Specification")).getSelectedIndex());
    assertEquals(1, ((JComboBox<?>) after(again, "Fuel/Oxidizer Mixing State")).getSelectedIndex());
    assertEquals("0.05", text(again, "Turbulence Intensity"));
    // The pressure reappears as 1.5, without the bar typed with it.
    assertEquals("1.5", first(find(again, "Pressure").getParent(), JTextField.class).getText());
  }

  /** The editor component of the value with this label on the surface's edit panel, else null. */
  private static Component value(SourceEditorPanel panel, String label) {
    // The panel must be a StarIceQPSEditPanel or the cast throws; only the first panel of its list
    // is searched, and labels match exactly.
    for (QuickObjectCSOEditor editor : ((StarIceQPSEditPanel) panel).getPanelList().get(0).getValueEditors()) {
      if (label.equals(editor.getLabelText())) {
        return editor.getEditorComponent();
      }
    }
    return null;
  }

  /**
   * First quantity field inside the labelled editor, for values whose editor wraps the field in
   * further components.
   */
  private static ScalarPhysicalQuantityField valueField(SourceEditorPanel panel, String label) {
    return first((Container) value(panel, label), ScalarPhysicalQuantityField.class);
  }

  @Test
  void boundaryValuesOfAPartSurfaceSendTheEditedTemperatureAndShowItAgain() throws Exception {
    TestSession s = new TestSession();
    createParts(s);
    Node inlet = part(s, "Cylinder", "Inlet");
    s.menu(inlet, "Edit");
    SourceEditorPanel panel = s.engine.getScene().getWidgetPanel();
    // Edit from the surface node's menu must show a surface panel in the scene, which value needs.
    assertTrue(panel instanceof StarIceQPSEditPanel);
    // A stagnation inlet's plot drops the mass flow but keeps the pressure.
    List<String> cleared = new ArrayList<>();
    // Reads the whole command log, as several clears can be sent, each with its own units.
    for (Server.Command c : s.sim.getCommandLog()) {
      if (c.name.equals("ClearStarIceProfilePlot")) {
        cleared.add(((Units) c.args.get("ClearUnits")).getPresentationName());
      }
    }
    assertTrue(cleared.contains("kg/s") && !cleared.contains("Pa"), cleared.toString());
    ScalarPhysicalQuantityField temperature = valueField(panel, "Total Temperature");
    assertEquals("300.0", temperature.getText());
    TestSession.onEdt(() -> {
      temperature.setText("350 K");
      temperature.postActionEvent();
    });
    s.press("Apply");

    // The last logged command is taken, so SetValue must be the final command Apply sends.
    Server.Command set = s.sim.getCommandLog().get(s.sim.getCommandLog().size() - 1);
    ProxyProfile proxy = (ProxyProfile) set.target;
    assertEquals("SetValue", set.name);
    assertEquals("Total Temperature", proxy.getSourceProfile().getPresentationName());
    assertEquals(List.of(350.0, "K"), List.of(set.args.getDouble("Value"), ((Units) set.args.get("Units")).getPresentationName()));
    // The value goes through a proxy of the Total Temperature profile, and the surface it is for
    // travels as an argument.
    assertEquals(inlet.getLookup().lookup(QuickPartSurface.class), set.args.get("QuickPartSurface"));
    // Closing resets the profile's plot and closes it.
    s.press("Close");
    assertEquals("ResetStarIceProfilePlot", s.commands().get(s.commands().size() - 1));
    assertTrue(s.args("ResetStarIceProfilePlot").getBoolean("ClosePlot"));
    s.menu(inlet, "Edit");
    // Reopened, the field shows 350.0, the same format as the 300.0 default.
    assertEquals("350.0", valueField(s.engine.getScene().getWidgetPanel(), "Total Temperature").getText());

    // The temperature switched to a table imported from a file reopens as that table.
    File file = new File(dir, "inlet.csv");
    // Header and two rows: crank angle 0 and 720 with temperatures 300 and 400.
    java.nio.file.Files.writeString(file.toPath(), "Crank Angle [deg],Temperature [K]\n0,300\n720,400\n");
    Container profile = (Container) value(s.engine.getScene().getWidgetPanel(), "Total Temperature");
    TestSession.onEdt(() -> first(profile, InCylinderDifferentValuesProfileMethodComboBox.class)
      .setSelectedItem(StarIceProfilePanel.TABLE));
    // The click is queued, not run and waited for, so this thread can go on to find the chooser it
    // opens and approve the file.
    SwingUtilities.invokeLater(((AbstractButton) find(profile, "Import"))::doClick);
    JFileChooser chooser = s.find(JFileChooser.class, null);
    TestSession.onEdt(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    s.press("Apply");
    s.press("Close");
    s.menu(inlet, "Edit");
    Container again = (Container) value(s.engine.getScene().getWidgetPanel(), "Total Temperature");
    // The table keeps the file's base name, inlet from inlet.csv, and the method stays TABLE.
    assertEquals(List.of(StarIceProfilePanel.TABLE, "inlet"), List.of(
      first(again, InCylinderDifferentValuesProfileMethodComboBox.class).getSelectedItem(),
      first(again, InCylinderDifferentValuesTableComboBox.class).getSelectedItem()));
  }

  @Test
  void closingAppliedBoundaryValuesClosesTheirPlotAndClearsTheTemperatureOnItsAxis() {
    TestSession s = new TestSession();
    createParts(s);
    s.menu(part(s, "Cylinder", "Inlet"), "Edit");
    s.press("Apply");
    s.press("Close");

    // CreateStarIceProfilePlot and CloseStarIceProfilePlot must carry the same PlotName, so the
    // plot closed is the one made.
    assertEquals(s.args("CreateStarIceProfilePlot").getString("PlotName"), s.args("CloseStarIceProfilePlot").getString("PlotName"));
    // The temperature is drawn on the right axis, and is cleared there.
    List<Integer> axes = new ArrayList<>();
    for (Server.Command c : s.sim.getCommandLog()) {
      if (c.name.equals("ClearStarIceProfilePlot") && ((Units) c.args.get("ClearUnits")).getPresentationName().equals("K")) {
        axes.add(c.args.getInt("ClearAxis"));
      }
    }
    // Exactly one clear in K, on the right axis; a second clear or one on another axis fails the
    // check.
    assertEquals(List.of(StarIceProfilePanel.RIGHT_YAXIS), axes);
  }

  /** The showing button with this text. */
  private static AbstractButton shown(Container c, String text) {
    // Like find, but only buttons for which isShowing is true count, so a button with the same
    // text that is not on screen is passed over; hidden subtrees are still searched.
    for (Component child : c.getComponents()) {
      AbstractButton found = child instanceof AbstractButton && child.isShowing() && text.equals(((AbstractButton) child).getText())
        ? (AbstractButton) child : child instanceof Container ? shown((Container) child, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  void importingTheSameXyzFileAgainOnAWallMakesNoSecondTable() throws Exception {
    TestSession s = new TestSession();
    createParts(s);
    s.menu(part(s, "Cylinder", "Liner"), "Edit");
    Container profile = (Container) value(s.engine.getScene().getWidgetPanel(), "Static Temperature");
    File file = new File(dir, "wall.csv");
    // Two points, each with X, Y, Z and a temperature.
    java.nio.file.Files.writeString(file.toPath(), "X,Y,Z,T\n0,0,0,300\n1,1,1,400\n");
    TestSession.onEdt(() -> first(profile, InCylinderDifferentValuesProfileMethodComboBox.class)
      .setSelectedItem(StarIceProfilePanel.TABLE_XYZ));
    // The same file is imported twice over the same profile; the assertion allows only one file
    // table to be created.
    for (int i = 0; i < 2; i++) {
      // The showing Import button is looked up anew each round, and the click is queued so this
      // thread can approve the chooser it opens.
      SwingUtilities.invokeLater(shown(profile, "Import")::doClick);
      JFileChooser chooser = s.find(JFileChooser.class, null);
      TestSession.onEdt(() -> {
        chooser.setSelectedFile(file);
        chooser.approveSelection();
      });
      // An empty task handed to onEdt after the approval, so events the approval queued are
      // handled before the next import begins.
      TestSession.onEdt(() -> { });
    }

    assertEquals(1, s.commands().stream().filter("CreateStarIceProfileFileTable"::equals).count());
  }

  @Test
  void aMassFractionIsOfferedOnlyWithCombustionAndThenByMassWeightings() {
    TestSession s = new TestSession();
    createParts(s);
    Node inlet = part(s, "Cylinder", "Inlet");
    s.menu(inlet, "Edit");
    // Without Combustion the inlet's panel has no Mass Fraction editor, so value returns null.
    assertNull(value(s.engine.getScene().getWidgetPanel(), "Mass Fraction"));
    s.press("Close");

    s.selectModels("Combustion");
    s.menu(inlet, "Edit");
    SourceEditorPanel panel = s.engine.getScene().getWidgetPanel();
    // With Combustion, Total Temperature is edited through a profile panel.
    assertTrue(value(panel, "Total Temperature") instanceof StarIceProfilePanel);
    MassWeightingPanel fractions = (MassWeightingPanel) value(panel, "Mass Fraction");
    // The mass weighting panel serves as the container, so after finds the fuel field inside it.
    type(fractions, "Fuel Mass Weighting", "0.2");
    s.press("Apply");

    NeoProperty args = s.args("SetMaterialMassWeightings");
    // The inlet lies on the intake port: its part type and port number.
    assertEquals(List.of(true, InCylinderBaseDefinition.INTAKE_PORTS, 1),
      List.of(args.getBoolean("IsBoundary"), args.getInt("PartType"), args.getInt("PortNumber")));
    // Air stays 1.0 and Exhaust 0.0; only the fuel entry changed.
    assertEquals(List.of("1.0", "0.2", "0.0"), args.getStringVector("Weightings"));
    s.press("Close");
    // The outlet keeps weightings of its own.
    Node outlet = part(s, "Cylinder", "Outlet");
    s.menu(outlet, "Edit");
    MassWeightingPanel outletFractions = (MassWeightingPanel) value(s.engine.getScene().getWidgetPanel(), "Mass Fraction");
    // The outlet starts at 0.0, not the inlet's 0.2, and reopening each afterwards shows its own
    // value.
    assertEquals("0.0", text(outletFractions, "Fuel Mass Weighting"));
    type(outletFractions, "Fuel Mass Weighting", "0.7");
    s.press("Apply");
    s.press("Close");
    s.menu(inlet, "Edit");
    assertEquals("0.2", text((Container) value(s.engine.getScene().getWidgetPanel(), "Mass Fraction"), "Fuel Mass Weighting"));
    s.press("Close");
    s.menu(outlet, "Edit");
    assertEquals("0.7", text((Container) value(s.engine.getScene().getWidgetPanel(), "Mass Fraction"), "Fuel Mass Weighting"));
  }
}
