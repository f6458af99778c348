package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.common.ConstantScalarProfileMethod;
import star.common.InterpolationOption;
import star.common.ProxyProfile;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.Server;
import star.common.Units;
import star.common.UnitsManager;
import star.common.UserFieldFunction;
import star.energy.StaticTemperatureProfile;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.ui.QuickPartEditPanel;
import star.vis.Scene;

/**
 * Jobs 7, 8 and 11: a cylinder, a valve and a fixed plenum, as the server makes them with the
 * engine's parts, edited in the panel their definition makes, shown in the engine's scene as the
 * quick part framework shows it, and applied.
 */
public class PartEditJobsTest {

  private static final String ENGINE = "simulation.getClientServerObject(\"In-Cylinder\")";
  private static final String PARTS = ENGINE + ".getClientServerObject(\"QuickParts\")";

  /** How the journal reaches the definition of the engine's part of this name. */
  private static String definition(String part) {
    return PARTS + ".getClientServerObject(\"" + part + "\").getClientServerObject(\"" + part + "\")";
  }

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** A quick part under the engine's parts, holding its definition, as the server makes them. */
  private static <D extends QuickPartDefinition> D part(TestSession s, String name, Class<D> definition) {
    Server server = s.sim.getServer();
    QuickPartWithDefinition part = server.create(QuickPartWithDefinition.class, name, s.engine.getQuickPartManager());
    return server.create(definition, name, part);
  }

  /** Opens the part's edit panel in the engine's scene, as the quick part framework does. */
  private static QuickPartEditPanel edit(TestSession s, QuickPartDefinition definition) {
    QuickPartWithDefinition part = (QuickPartWithDefinition) definition.getParent();
    QuickPartEditPanel[] panel = new QuickPartEditPanel[1];
    TestSession.onEdt(() -> {
      Scene scene = s.engine.getScene();
      panel[0] = definition.getEditPanel(part, false);
      panel[0].setScene(scene);
      scene.setWidgetPanel(panel[0]);
      scene.showWidgetPanel();
    });
    return panel[0];
  }

  /**
   * Types the text into the field after the label (else the first field) and enters it, then
   * leaves it.
   */
  private static void type(Container panel, String label, String text) {
    TestSession.onEdt(() -> {
      JTextField field = (JTextField) (label != null ? after(panel, label) : first(panel, JTextField.class));
      field.setText(text);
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
    row.setSize(row.getPreferredSize());
    row.doLayout();
    int middle = l.getY() + l.getHeight() / 2;
    for (Component other : row.getComponents()) {
      if (other.getX() > l.getX() && other.getY() <= middle && middle < other.getY() + other.getHeight()) {
        return other;
      }
    }
    return null;
  }

  private static <T> T first(Container c, Class<T> cls) {
    for (Component child : c.getComponents()) {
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
      String t = child instanceof JLabel ? ((JLabel) child).getText()
        : child instanceof AbstractButton ? ((AbstractButton) child).getText() : null;
      if (text.equals(t)) {
        return child;
      }
      Component found = child instanceof Container ? find((Container) child, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Sets a quantity as the server holds it. */
  private static void quantity(ScalarPhysicalQuantity q, String definition, Units units) {
    q.setUnitsSilently(units);
    q.getProperty().put("Definition", definition);
  }

  /** An intake valve as the server makes it, with its lift profile, cut location and closure tolerance. */
  private static ValveDefinition valve(TestSession s) {
    Server server = s.sim.getServer();
    UnitsManager um = s.sim.getUnitsManager();
    ValveDefinition valve = part(s, "Intake Valve 1", ValveDefinition.class);
    ValveFeature feature = valve.getFeature();
    feature.getProperty().put("ValveBodyCO",
      server.create(SolidBodyConstructionObject.class, "Intake Valve 1", feature));
    quantity(server.create(ScalarGlobalParameter.class, "Intake Valve 1 Lift Closure Tolerance",
      s.engine.getEngineValveMotionParameters()).getQuantity(), "0.1", um.getUnits("mm"));
    StarIceLiftProfile lift = valve.getLiftProfile();
    lift.getProperty().put("CrankAngleUnits", um.getUnits("deg"));
    lift.getProperty().put("LiftUnits", um.getUnits("mm"));
    quantity(lift.getLash(), "0.0", um.getUnits("mm"));
    quantity(lift.getCycleAnchor(), "110.0", um.getUnits("deg"));
    quantity(lift.getProfileAnchor(), "0.0", um.getUnits("deg"));
    quantity(lift.getLiftMultiplier(), "1.0", null);
    quantity(lift.getDurationMultiplier(), "1.0", null);
    quantity(valve.getCutLocation(), "50.0", null);
    return valve;
  }

  @Test
  void editAMorphMapCylinderWritesItsInitialConditionsAndSetsThePistonOffsetFromTheCompressionRatio() {
    TestSession s = new TestSession();
    MorphMapCylinderDefinition cylinder = part(s, "Cylinder", MorphMapCylinderDefinition.class);
    Server server = s.sim.getServer();
    server.create(UserFieldFunction.class, "TDC Volume", s.sim.getFieldFunctionManager())
      .getProperty().put("Definition", "6.0E-5");
    // With combustion, the cylinder's volume has a mass weighting per material.
    server.create(StarIceCombustionModel.class, "Combustion", s.engine.getStarIcePhysicsContinuum().getModelManager());
    ClientServerObject weightings = server.create(ClientServerObject.class, "Volume Mass Weightings 0 0", cylinder);
    quantity(server.create(ScalarPhysicalQuantity.class, "Air", weightings), "1.0", null);
    QuickPartEditPanel panel = edit(s, cylinder);

    type(panel, "Turbulent Kinetic Energy", "2.5");
    type(panel, "Air Mass Weighting", "0.5");
    type(find(panel, "Pressure").getParent(), null, "2 bar");
    type(find(panel, "Temperature").getParent(), null, "350 K");
    TestSession.onEdt(() -> ((JRadioButton) find(panel, "Compression Ratio")).doClick());
    type(panel, "Compression Ratio", "11");
    s.press("Apply");

    ConstantScalarProfileMethod k = cylinder.getTurbulenceProperty(
      (QuickPartWithDefinition) cylinder.getParent(), "Kinetic Energy", "Cylinder");
    assertEquals(2.5, k.getQuantity().getRawValue());
    NeoProperty args = s.args("SetTurbulenceProperty");
    assertEquals("Cylinder", args.getString("Part"));
    assertEquals("Kinetic Energy", args.getString("Property"));
    assertTrue(s.journal().contains(ENGINE + ".setCompressionRatio(11.0);"),
      s.journal().toString());
    // cr = (disp + clearance) / clearance with bore and stroke 86 mm; the offset takes the piston
    // from the 6.0E-5 m^3 clearance at offset 0 to the one the ratio gives.
    double area = Math.PI * 0.086 * 0.086 / 4;
    ScalarGlobalParameter offset =
      s.engine.getEnginePistonMotionParameters().getGlobalParameter("Piston Position Offset");
    assertEquals((6.0E-5 - area * 0.086 / 10) / area, offset.getQuantity().getSIValue(), 1e-9);
    ProxyProfile temperature = cylinder.getInitialConditionProxyProfile(
      (QuickPartWithDefinition) cylinder.getParent(), StaticTemperatureProfile.class, 0);
    assertEquals(350.0, ((ConstantScalarProfileMethod) temperature.getMethod()).getQuantity().getSIValue());
    args = s.args("SetConstantAbsolutePressure");
    assertEquals(2.0, args.getDouble("Value"));
    assertEquals("bar", ((Units) args.get("Units")).getPresentationName());
    assertEquals("0.5", ((ScalarPhysicalQuantity) weightings.getClientServerObject("Air")).getDefinition());
    assertTrue(s.journal().contains(definition("Cylinder") + ".updateMassWeightings(false, 0, 0, "
      + "new StringVector(new String[] {\"Air\"}), new StringVector(new String[] {\"0.5\"}));"),
      s.journal().toString());
    assertTrue(s.args("SetCRUsedForPistonPositionOffset").getBoolean("CRUsedForPistonPositionOffset"));
  }

  @Test
  void aPistonOffsetEnteredOnAMorphMapCylinderIsSetAndTheRatioShownAfterTheUpdate() throws Exception {
    TestSession s = new TestSession();
    MorphMapCylinderDefinition cylinder = part(s, "Cylinder", MorphMapCylinderDefinition.class);
    s.sim.getServer().create(UserFieldFunction.class, "TDC Volume", s.sim.getFieldFunctionManager())
      .getProperty().put("Definition", "5.0E-5");
    QuickPartEditPanel panel = edit(s, cylinder);

    type(panel, "Piston Position Offset", "1");
    s.press("Apply");
    JTextField ratio = (JTextField) after(panel, "Compression Ratio");
    for (int i = 0; i < 100 && ratio.getText().equals("Updating..."); i++) {
      Thread.sleep(50);
      TestSession.onEdt(() -> { });
    }

    ScalarGlobalParameter offset =
      s.engine.getEnginePistonMotionParameters().getGlobalParameter("Piston Position Offset");
    assertEquals(0.001, offset.getQuantity().getSIValue(), 1e-12);
    assertTrue(s.commands().contains("UpdateStarIce"));
    // (clearance + displacement) / clearance, the clearance as the server gives it after the update
    double displacement = Math.PI * 0.086 * 0.086 / 4 * 0.086;
    assertEquals(Math.round((5.0E-5 + displacement) / 5.0E-5 * 1000) / 1000.0, Double.parseDouble(ratio.getText()));
    assertEquals(-1, s.commands().indexOf("SetCRUsedForPistonPositionOffset"));
  }

  @Test
  void editASectorCylinderSendsOmegaAndAChangedCompressionRatioToTheServer() {
    TestSession s = new TestSession();
    SectorCylinderDefinition sector = part(s, "Cylinder", SectorCylinderDefinition.class);
    // A sector model's piston is placed by its compression ratio, which the server has at 12.0004.
    sector.setCRUsedForPistonPositionOffset(true);
    sector.getProperty().put("CalculatedCompressionRatio", 12.0004);
    QuickPartEditPanel panel = edit(s, sector);

    type(panel, "Omega", "1500");
    // The ratio shown to three decimals is the one the server has: it is not sent again.
    type(panel, "Compression Ratio", "12");
    s.press("Apply");
    assertEquals(-1, s.commands().indexOf("SetSectorCompressionRatio"));
    type(panel, "Compression Ratio", "13");
    s.press("Apply");

    assertEquals(13.0, s.args("SetSectorCompressionRatio").getDouble("CompressionRatio"));
    assertEquals(1500.0, s.args("SetSectorOmega").getDouble("Value"), 1e-9);
    assertEquals("rpm", ((Units) s.args("SetSectorOmega").get("Units")).getPresentationName());
    assertTrue(s.journal().contains(ENGINE + ".setCompressionRatio(13.0, true);"));
    assertTrue(s.journal().stream().anyMatch(l -> l.startsWith(definition("Cylinder") + ".setOmega(1500.0")
      && l.endsWith(", simulation.getClientServerObject(\"Units\").getClientServerObject(\"rpm\"));")),
      s.journal().toString());
  }

  @Test
  void editAValveWritesItsLiftProfileAndCutLocation() {
    TestSession s = new TestSession();
    ValveDefinition valve = valve(s);
    StarIceLiftProfile lift = valve.getLiftProfile();
    QuickPartEditPanel panel = edit(s, valve);

    type(panel, "Lash", "0.2");
    TestSession.onEdt(() -> ((JComboBox<?>) after(panel, "Interpolation Method")).setSelectedIndex(1));
    type(panel, "Normalized Curtain Interface Position", "40");
    s.press("Apply");

    assertEquals(0.2, lift.getLash().getRawValue());
    assertEquals(40.0, valve.getCutLocation().getRawValue());
    assertEquals(InterpolationOption.Type.CUBIC_AKIMA.getValue(),
      s.args("SetInterpolationMethod").getInt("InterpolationMethod"));
    assertTrue(s.journal().contains(definition("Intake Valve 1") + ".getLiftProfile().setInterpolationMethod(3);"),
      s.journal().toString());
    assertEquals(0.2, s.args("UpdateValveLiftPlot").getDouble("LashValue"));
  }

  @Test
  void aValveEntryOutOfItsRangeKeepsApplyOff() {
    TestSession s = new TestSession();
    ValveDefinition valve = valve(s);
    QuickPartEditPanel panel = edit(s, valve);
    JButton apply = s.find(JButton.class, "Apply");

    type(panel, "Normalized Curtain Interface Position", "99");
    assertFalse(apply.isEnabled());
    type(panel, "Normalized Curtain Interface Position", "95");
    assertTrue(apply.isEnabled());
    type(panel, "Lift Multiplier", "0");
    assertFalse(apply.isEnabled());
    type(panel, "Closure Tolerance", "1.0E-6 m");
    type(panel, "Lift Multiplier", "2");
    assertFalse(apply.isEnabled());
  }

  @Test
  void editAFixedPlenumWritesItsTurbulenceAndMixingStateAndShowsThemAgain() {
    TestSession s = new TestSession();
    FixedPlenumDefinition plenum = part(s, "Plenum", FixedPlenumDefinition.class);
    QuickPartEditPanel panel = edit(s, plenum);

    TestSession.onEdt(() -> {
      ((JComboBox<?>) after(panel, "Turbulence Specification")).setSelectedIndex(1);
      ((JComboBox<?>) after(panel, "Fuel/Oxidizer Mixing State")).setSelectedIndex(1);
    });
    type(panel, "Turbulence Intensity", "0.05");
    s.press("Apply");

    QuickPartWithDefinition part = (QuickPartWithDefinition) plenum.getParent();
    assertEquals(1, s.args("SetTurbulenceOption").getInt("TurbulenceOption"));
    assertEquals(0.05, plenum.getTurbulenceProperty(part, "Intensity", "Plenum").getQuantity().getRawValue());
    assertTrue(s.journal().contains(definition("Plenum") + ".setFuelMixingStateOption(\"Plenum\", "
      + PARTS + ".getClientServerObject(\"Plenum\"), 1);"), s.journal().toString());
    // Opened again, the panel shows what was applied.
    s.press("Close");
    QuickPartEditPanel again = edit(s, plenum);
    assertEquals(1, ((JComboBox<?>) after(again, "Turbulence Specification")).getSelectedIndex());
    assertEquals(1, ((JComboBox<?>) after(again, "Fuel/Oxidizer Mixing State")).getSelectedIndex());
  }
}
