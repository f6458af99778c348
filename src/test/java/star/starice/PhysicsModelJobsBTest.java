/*
 * Drives the edit panels of the group B physics models as a user would, then checks what reached
 * the host. Each test ticks a model and opens its panel. It sets private Swing components found by
 * reflection, presses Apply, and compares the journal lines recorded since the last model
 * selection, in exact order, along with any command arguments. It then reopens "Edit" to check
 * that the applied values come back. The final tests check validation rules that disable Apply,
 * and how one model's options change when another model is also selected.
 */
package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

import star.base.neo.NeoComboBox;
import star.coremodule.ui.SourceEditorPanel;
import star.mapping.AlternateValueSpecification;
import star.mapping.MapperTargetSpecification;
import star.mapping.SurfaceDataMapper;
import star.quickobjects.ui.QuickSPQField;
import star.starice.ui.CheckboxBorder;
import star.starice.ui.EditBurnRatePanel;
import star.starice.ui.EditCcTfcPanel;
import star.starice.ui.EditComplexChemistryPanel;
import star.starice.ui.EditECFM3ZPanel;
import star.starice.ui.EditECFMCLEHPanel;
import star.starice.ui.EditECFMPanelBase;
import star.starice.ui.EditInCylinderCHTExportModelPanel;
import star.starice.ui.EditIssimPanel;
import star.starice.ui.EditRemeshingPanel;
import star.starice.ui.EditSootSectionalPanel;

/**
 * Jobs 20-28, the physics models of group B, by the user's route: the physics manager node's
 * "Select Models...", the model ticked, Close; the model's node, "Edit", its panel in the scene,
 * values, Apply, which writes to the host's models through the proxy's commands and journal
 * lines; "Edit" again shows what was applied.
 */
public class PhysicsModelJobsBTest {

  /**
   * Replaced before every test, so a test never works on a session another test has changed.
   */
  private TestSession s;

  @BeforeEach
  void session() {
    s = new TestSession();
  }

  @AfterEach
  void closeWindows() {
    // Closes the panels and dialogs a test opened, so a lookup such as apply() in the next test
    // finds only that test's windows.
    TestSession.closeWindows();
  }

  /** Ticks the model in "Select Models..." and takes "Edit" on its node: the panel shown. */
  private <T extends SourceEditorPanel> T select(String model, Class<T> panel) {
    // The model is ticked first; the edit step then opens the panel of that model's node.
    s.selectModels(model);
    return s.editModel(model, panel);
  }

  private String units(String name) {
    // Expected journal lines append this units string after dimensional values, so they match
    // whatever the host's units manager reports.
    return s.sim.getUnitsManager().getUnits(name).getJournalString();
  }

  /** Types the text into the field as a user does (Enter). */
  private static void type(JTextField field, String text) {
    // Runs on the event thread, as Swing requires; postActionEvent fires the action listeners as
    // Enter would, which makes the field take up the typed text.
    TestSession.onEdt(() -> {
      field.setText(text);
      field.postActionEvent();
    });
  }

  /** Sets the field's value, the combo box's selection or clicks the button, as a user does. */
  private static void edit(Object panel, String name, Object value) {
    // Resolved before dispatching to the event thread. A combo box needs an Integer index. A
    // button ignores the value and is clicked, which flips a check box, so tests pass null and
    // expect true afterwards. Anything else is taken to be a JFormattedTextField.
    Object c = field(panel, name);
    TestSession.onEdt(() -> {
      if (c instanceof JComboBox) {
        ((JComboBox<?>) c).setSelectedIndex((Integer) value);
      } else if (c instanceof AbstractButton) {
        ((AbstractButton) c).doClick();
      } else {
        ((JFormattedTextField) c).setValue(value);
      }
    });
  }

  private static <T> T field(Object panel, String name) {
    // Searches only the panel's own class, because getDeclaredField does not look in superclasses;
    // for inherited fields, use the overload with the declaring class, as the ECFM-3Z test does.
    return field(panel.getClass(), panel, name);
  }

  @SuppressWarnings("unchecked")
  private static <T> T field(Class<?> cls, Object panel, String name) {
    try {
      java.lang.reflect.Field f = cls.getDeclaredField(name);
      // The panel fields are private, so access must be opened before reading.
      f.setAccessible(true);
      // The cast is unchecked: a wrong expected type surfaces as a ClassCastException at the
      // caller's assignment, not here.
      return (T) f.get(panel);
    } catch (ReflectiveOperationException e) {
      // A misspelled or renamed field fails the test at once with the reflective cause attached.
      throw new IllegalStateException(e);
    }
  }

  private static String text(Object panel, String name) {
    // The displayed text, which can differ from what was typed: "20 deg" shows as "20" after
    // Apply.
    return ((JTextField) field(panel, name)).getText();
  }

  private static Object value(Object panel, String name) {
    // Returns an Integer index for a combo box, a Boolean for a button, and otherwise the
    // formatted field's value; any other component type fails with a ClassCastException.
    Object c = field(panel, name);
    return c instanceof JComboBox ? (Object) ((JComboBox<?>) c).getSelectedIndex()
      : c instanceof AbstractButton ? (Object) ((AbstractButton) c).isSelected() : ((JFormattedTextField) c).getValue();
  }

  @Test
  void burnRateAppliesTheWiebeSettingsToTheHostModel() {
    EditBurnRatePanel panel = select("Specified Burn Rate", EditBurnRatePanel.class);
    assertEquals("2.0", text(panel, "_nField"));

    type(field(panel, "_nField"), "3.5");
    type(field(panel, "_ca50Field"), "20 deg");
    s.press("Apply");

    String m = proxy("Specified Burn Rate");
    // Exact list equality: both lines, in this order, and nothing else since the model was ticked.
    assertEquals(List.of(m + ".setNWiebe(3.5, " + units("") + ");", m + ".setCA50(20.0, " + units("deg") + ");"),
      s.journalSinceModelSelection());
    // The plot follows the fields; no burn rate method is sent while it is unchanged.
    assertEquals(20.0, s.args("UpdateBurnRatePlot").getDouble("CA50"));
    // The burn rate method was never touched, so no command for it may be sent.
    assertFalse(s.commands().contains("SetBurnRateMethod"));
    panel = s.editModel("Specified Burn Rate", EditBurnRatePanel.class);
    // The duration field was never edited and keeps its opening 30.0.
    assertEquals(List.of("3.5", "20", "30.0"), List.of(text(panel, "_nField"), text(panel, "_ca50Field"),
      text(panel, "_ca10_90Field")));
  }

  /** The journal symbol of the proxy model of that name. */
  private String proxy(String name) {
    // The journal symbol serves as the prefix of every expected journal line for that model.
    return s.engine.getStarIcePhysicsContinuum().getModelManager().getObject(name).asJournalSymbol();
  }

  @Test
  void ccTfcAppliesTheFlameSpeedSettings() {
    EditCcTfcPanel panel = select("Turbulent Flame Speed Closure", EditCcTfcPanel.class);
    assertEquals(1.0, value(panel, "_flameSpeedScalingFactor"));

    // A fuel of the laminar flame speed method shown at opening.
    edit(panel, "_fuelNameMetghalchiComboBox", 2);
    s.press("Apply");
    String m = proxy("Turbulent Flame Speed Closure");
    assertEquals(List.of(m + ".setFuelNameControlOption(InCylinderCcTfcModel.ISOOCTANE);"), s.journalSinceModelSelection());
    panel = s.editModel("Turbulent Flame Speed Closure", EditCcTfcPanel.class);
    // The laminar flame speed combo box opens at index 1, the method under which the fuel combo
    // box applies.
    assertEquals(List.of(1, 2), List.of(value(panel, "_lfsComboBox"), value(panel, "_fuelNameMetghalchiComboBox")));

    edit(panel, "_flameSpeedScalingFactor", 1.5);
    edit(panel, "_lfsComboBox", 0);
    edit(panel, "_tfsComboBox", 0);
    s.press("Apply");

    // The list keeps growing across both Applies: entry 0 is the first Apply's fuel line, and
    // entries 1 to 3 are this Apply's lines. Index 0 of the two combo boxes maps to GULDER and
    // PETERS.
    assertEquals(List.of(m + ".setFlameSpeedScalingFactor(1.5);",
      m + ".setLaminarFlameSpeedControlOption(InCylinderCcTfcModel.GULDER);",
      m + ".setTurbulentFlameSpeedControlOption(InCylinderCcTfcModel.PETERS);"),
      s.journalSinceModelSelection().subList(1, 4));
    panel = s.editModel("Turbulent Flame Speed Closure", EditCcTfcPanel.class);
    assertEquals(List.of(1.5, 0, 0), List.of(value(panel, "_flameSpeedScalingFactor"), value(panel, "_lfsComboBox"),
      value(panel, "_tfsComboBox")));
  }

  @Test
  void issimAppliesTheSparkIgnitionSettings() {
    EditIssimPanel panel = select("ISSIM Spark-Ignition", EditIssimPanel.class);

    // A click turns the option on, which is journaled as true.
    edit(panel, "_solveEquationFlameKernelRadius", null);
    edit(panel, "_initialBurntMass", 2);
    edit(panel, "_lfsSphereCoeff", 3.0);
    // Typed with its unit; the journal carries 1200.0 together with the K units string.
    type(field(panel, "_maxUnburntTemp"), "1200 K");
    edit(panel, "_transitionRatio", 0.25);
    type(field(panel, "_maxTransitionRadius"), "2 mm");
    edit(panel, "_fuelNameMetghalchiComboBox", 1);
    s.press("Apply");

    String m = proxy("ISSIM Spark-Ignition");
    assertEquals(List.of(m + ".setIssimFlameKernelPropagationSourceTermOption(true);",
      m + ".setIssimInitialIgnitionBurntMassDepositOption(2);",
      m + ".setLfsSphereCoefficient(3.0);",
      m + ".setMaximumUnburntTemperature(1200.0, " + units("K") + ");",
      m + ".setKernelTransitionRatio(0.25);",
      m + ".setMaximumKernelTransitionRadius(2.0, " + units("mm") + ");",
      m + ".setFuelNameControlOption(InCylinderIssimSparkIgnitionModel.METHANOL);"), s.journalSinceModelSelection());
    panel = s.editModel("ISSIM Spark-Ignition", EditIssimPanel.class);
    assertEquals(List.of(true, 2, 3.0, 0.25, 1), List.of(value(panel, "_solveEquationFlameKernelRadius"),
      value(panel, "_initialBurntMass"), value(panel, "_lfsSphereCoeff"), value(panel, "_transitionRatio"),
      value(panel, "_fuelNameMetghalchiComboBox")));
    // Reopened text fields show the values as decimals, "1200.0" and "2.0", not as typed.
    assertEquals(List.of("1200.0", "2.0"), List.of(text(panel, "_maxUnburntTemp"), text(panel, "_maxTransitionRadius")));
  }

  @Test
  void ecfm3zSendsTheStartTimeAndLeavesTheUntouchedResetTime() {
    EditECFM3ZPanel panel = select("ECFM-3Z", EditECFM3ZPanel.class);

    // The start time field is declared in the ECFM base panel class, not in EditECFM3ZPanel.
    type(field(EditECFMPanelBase.class, panel, "_ecfmStartTime"), "0.002 s");
    s.press("Apply");

    assertEquals(List.of(proxy("ECFM-3Z") + ".setEcfmStartTime(0.002, " + units("s") + ");"), s.journalSinceModelSelection());
    assertEquals(0.002, s.args("SetEcfmStartTime").getDouble("EcfmStartTimeValue"));
    // The reset time was left unchanged, so its command must not be sent at all.
    assertFalse(s.commands().contains("SetEcfmCombustionResetTime"));
    panel = s.editModel("ECFM-3Z", EditECFM3ZPanel.class);
    assertEquals("0.002", ((JTextField) field(EditECFMPanelBase.class, panel, "_ecfmStartTime")).getText());
  }

  @Test
  void ecfmClehAppliesTheFuelTheTableAndTheCoPollutant() {
    EditECFMCLEHPanel panel = select("ECFM-CLEH", EditECFMCLEHPanel.class);
    // The CO proxy is edited in the ECFM-CLEH panel; it has no node of its own.
    assertEquals(List.of("ECFM-CLEH"), names(s.node("In-Cylinder", "QuickPhysicsManager")));

    // Fuel index 1 makes Apply write the two fuel coefficients first in the expected list.
    edit(panel, "_fuelComboBox", 1);
    type(field(panel, "_equilTableName"), "equil.tbl");
    type(field(panel, "_tempCoModelCutOffField"), "1100 K");
    s.press("Apply");

    // Diesel's coefficients.
    String m = proxy("ECFM-CLEH");
    assertEquals(List.of(m + ".setGapCmin(0.25);", m + ".setBtPremLim(5.0E-4);",
      m + ".importEquilibriumTable(\"equil.tbl\");",
      proxy("CO Emissions") + ".setTempCut(1100.0, " + units("K") + ");"), s.journalSinceModelSelection());
    panel = s.editModel("ECFM-CLEH", EditECFMCLEHPanel.class);
    assertEquals(List.of(1, "equil.tbl", "1100"), List.of(value(panel, "_fuelComboBox"),
      text(panel, "_equilTableName"), text(panel, "_tempCoModelCutOffField")));
  }

  private static List<String> names(Node node) {
    List<String> names = new ArrayList<>();
    // Passing true asks NetBeans for the complete child list rather than a partial one still being
    // built.
    for (Node n : node.getChildren().getNodes(true)) {
      names.add(n.getDisplayName());
    }
    return names;
  }

  @Test
  void complexChemistryAppliesTheAccelerationAndCvodeSettings() {
    EditComplexChemistryPanel panel = select("Complex Chemistry", EditComplexChemistryPanel.class);

    edit(panel, "_clusteringChkBox", null);
    // "1e-12" is parsed to 1.0E-12, which is how the journal line writes it.
    type(field(panel, "_absTol"), "1e-12");
    s.press("Apply");

    String m = proxy("Complex Chemistry");
    assertEquals(List.of(m + ".enableClustering(true);", m + ".setCvodeAbsoluteTolerance(1.0E-12);"), s.journalSinceModelSelection());
    panel = s.editModel("Complex Chemistry", EditComplexChemistryPanel.class);
    // The relative tolerance was not edited and keeps 1e-6.
    assertEquals(List.of(true, 1e-12, 1e-6), List.of(value(panel, "_clusteringChkBox"), value(panel, "_absTol"),
      value(panel, "_relTol")));
    // The field shows the tolerance in plain decimal form, not in exponent form.
    assertEquals("0.000000000001", text(panel, "_absTol"));
  }

  @Test
  void sootSectionalAppliesThePropertiesAndTheTableAndWithComplexChemistryThePahNucleation() {
    EditSootSectionalPanel panel = select("Soot Sectional", EditSootSectionalPanel.class);

    edit(panel, "_nucleationComboBox", 1);
    edit(panel, "_stericFactor", 0.8);
    edit(panel, "_numSection", 30);
    type(field(panel, "_sootSectionalTblName"), "soot.tbl");
    s.press("Apply");

    String m = proxy("Soot Sectional");
    assertEquals(List.of(m + ".setNucleationOption(1);", m + ".setStericFactorAlpha(0.8);",
      m + ".setNumberOfSections(30);", m + ".setSootEcfmTable(\"soot.tbl\");"), s.journalSinceModelSelection());
    panel = s.editModel("Soot Sectional", EditSootSectionalPanel.class);
    assertEquals(List.of(1, 0.8, 30, "soot.tbl"), List.of(value(panel, "_nucleationComboBox"),
      value(panel, "_stericFactor"), value(panel, "_numSection"), text(panel, "_sootSectionalTblName")));

    // Complex chemistry ticked with soot sectional on: multi PAH nucleation, shown with its pane.
    s.selectModels("Complex Chemistry");
    panel = s.editModel("Soot Sectional", EditSootSectionalPanel.class);
    // Index 2, multi PAH nucleation, is used only once complex chemistry is on.
    edit(panel, "_nucleationComboBox", 2);
    edit(panel, "_stericFactor", 0.5);
    type(field(panel, "_maxSootDiameter"), "2.5E-6 m");
    s.press("Apply");
    m = proxy("Soot Sectional");
    assertEquals(List.of(m + ".setNucleationOption(2);", m + ".setStericFactorAlpha(0.5);",
      m + ".setMaximumSootDiameter(2.5E-6, " + units("m") + ");"), s.journalSinceModelSelection());
    panel = s.editModel("Soot Sectional", EditSootSectionalPanel.class);
    // This field's text keeps its unit, "2.5E-6 m", unlike the start and temperature fields
    // elsewhere.
    assertEquals(List.of(2, 0.5, "2.5E-6 m"), List.of(value(panel, "_nucleationComboBox"), value(panel, "_stericFactor"),
      text(panel, "_maxSootDiameter")));
    assertTrue(((Component) field(panel, "_pahSpeciesComponentPane")).isVisible());
  }

  @Test
  void remeshingAppliesTheMeshReuseSettingsNeedsAnOutputDirectoryAndTurnsReuseOff() {
    EditRemeshingPanel panel = select("Remeshing", EditRemeshingPanel.class);

    // CheckboxBorder wraps the check box, so the click goes to the inner box on the event thread.
    TestSession.onEdt(((CheckboxBorder) field(panel, "_reuseMeshesCheckBox")).getCheckBox()::doClick);
    type(field(panel, "_outputDirectoryField"), "meshes");
    type(field(panel, "_meshBaseNameField"), "cycle");
    s.press("Apply");

    String m = proxy("Remeshing");
    // Turning reuse on sends the output directory in the same call.
    assertEquals(List.of(m + ".setCyclicRemeshing(true, \"meshes\");", m + ".setMeshBaseName(\"cycle\");"),
      s.journalSinceModelSelection());
    panel = s.editModel("Remeshing", EditRemeshingPanel.class);
    assertTrue(((CheckboxBorder) field(panel, "_reuseMeshesCheckBox")).isSelected());
    assertEquals(List.of("meshes", "cycle"), List.of(text(panel, "_outputDirectoryField"),
      text(panel, "_meshBaseNameField")));

    // Without an output directory nothing is sent; the field is outlined in red.
    type(field(panel, "_outputDirectoryField"), "");
    s.press("Apply");
    // Still two lines: Apply wrote nothing.
    assertEquals(2, s.journalSinceModelSelection().size());
    assertEquals(Color.RED, ((LineBorder) ((JTextField) field(panel, "_outputDirectoryField")).getBorder()).getLineColor());
    // Unticking reuse means no directory is needed; the next Apply sends false alone as the third
    // line.
    TestSession.onEdt(((CheckboxBorder) field(panel, "_reuseMeshesCheckBox")).getCheckBox()::doClick);
    s.press("Apply");
    assertEquals(m + ".setCyclicRemeshing(false);", s.journalSinceModelSelection().get(2));
    panel = s.editModel("Remeshing", EditRemeshingPanel.class);
    assertFalse(((CheckboxBorder) field(panel, "_reuseMeshesCheckBox")).isSelected());
  }

  @Test
  void chtExportAppliesTheAnglesOptionsAndAlternateValues() {
    // The data mapper is host content, made with the host's own tools.
    SurfaceDataMapper mapper = s.sim.getServer().create(SurfaceDataMapper.class, "Liner Mapper", s.sim);
    AlternateValueSpecification values = s.sim.getServer().create(MapperTargetSpecification.class, "Target",
      mapper.getTargetSpecificationManager()).getAlternateValueSpecification();
    // ScalarFields and ScalarAlternateValues are parallel lists: HTC pairs with 100.0.
    values.getProperty().put("ScalarFields", List.of("HTC"));
    values.getProperty().put("ScalarAlternateValues", List.of(100.0));
    EditInCylinderCHTExportModelPanel panel = select("CHT Export", EditInCylinderCHTExportModelPanel.class);

    type(field(panel, "_startAngle"), "10 deg");
    edit(panel, "_exportOptionComboBox", 1);
    edit(panel, "_separateFilesCheckBox", null);
    // Only the first alternate value, HTC, is changed from 100.0 to 150.0.
    alternate(panel, mapper).setValue(150.0);
    s.press("Apply");

    String m = proxy("CHT Export");
    assertEquals(List.of(m + ".setStartAngle(10.0, " + units("deg") + ");",
      m + ".setAlternativeValue(" + mapper.asJournalSymbol() + ", \"HTC\", 150.0);"), s.journalSinceModelSelection());
    panel = s.editModel("CHT Export", EditInCylinderCHTExportModelPanel.class);
    assertEquals(List.of("10.0", 1, true, 150.0), List.of(text(panel, "_startAngle"),
      value(panel, "_exportOptionComboBox"), value(panel, "_separateFilesCheckBox"), alternate(panel, mapper).getValue()));
  }

  @Test
  void chtExportKeepsTheAlternateValuesOfAMappersTwoTargets() {
    // The data mapper and its targets are host content, made with the host's own tools.
    SurfaceDataMapper mapper = s.sim.getServer().create(SurfaceDataMapper.class, "Liner Mapper", s.sim);
    // Two targets, each with one field and one alternate value.
    for (Object[] target : new Object[][] {{"Liner", "HTC", 100.0}, {"Head", "Temperature", 300.0}}) {
      AlternateValueSpecification values = s.sim.getServer().create(MapperTargetSpecification.class,
        (String) target[0], mapper.getTargetSpecificationManager()).getAlternateValueSpecification();
      values.getProperty().put("ScalarFields", List.of(target[1]));
      values.getProperty().put("ScalarAlternateValues", List.of(target[2]));
    }
    EditInCylinderCHTExportModelPanel panel = select("CHT Export", EditInCylinderCHTExportModelPanel.class);

    type(field(panel, "_startAngle"), "10 deg");
    s.press("Apply");

    // Neither target's alternate values were edited, so only the start angle line is expected.
    assertEquals(List.of(proxy("CHT Export") + ".setStartAngle(10.0, " + units("deg") + ");"),
      s.journalSinceModelSelection());
  }

  /** The panel's field of the mapper's first alternate value. */
  private static JFormattedTextField alternate(Object panel, SurfaceDataMapper mapper) {
    // The panel maps each mapper to an object whose _values vector holds one field per alternate
    // value; element 0 is the first.
    Map<?, ?> alternates = field(panel, "_saValues");
    return (JFormattedTextField) ((Vector<?>) field(alternates.get(mapper), "_values")).get(0);
  }

  // Rules and branches the jobs rest on.

  private JButton apply() {
    // Looked up each time so its enabled state is read from the panel currently shown.
    return s.find(JButton.class, "Apply");
  }

  @Test
  void burnRateRejectsAnExponentOver100AndADurationOverTheCycle() {
    EditBurnRatePanel panel = select("Specified Burn Rate", EditBurnRatePanel.class);

    QuickSPQField n = field(panel, "_nField");
    // 150 exceeds the limit of 100: Apply is disabled and the tooltip says why.
    type(n, "150");
    assertFalse(apply().isEnabled());
    assertEquals("Value cannot be greater than 100", n.getToolTipText());
    // A valid value enables Apply again.
    type(n, "3");
    assertTrue(apply().isEnabled());
    // The cycle is 720 degCA.
    QuickSPQField duration = field(panel, "_ca10_90Field");
    // 800 exceeds the 720 degCA cycle.
    type(duration, "800 deg");
    assertFalse(apply().isEnabled());
    assertEquals("Value cannot be greater than the cycle length", duration.getToolTipText());
    // No Apply succeeded, so nothing was journaled.
    assertTrue(s.journalSinceModelSelection().isEmpty());
  }

  @Test
  void chtExportSlidingWindowMustDivideTheCycle() {
    EditInCylinderCHTExportModelPanel panel = select("CHT Export", EditInCylinderCHTExportModelPanel.class);
    QuickSPQField window = field(panel, "_slidingWindow");

    // 720 / 500 leaves a remainder, so Apply is disabled.
    type(window, "500 deg");
    assertFalse(apply().isEnabled());
    assertEquals("Sliding window must be integer divisible by cycle length", window.getToolTipText());
    // 720 / 240 = 3, so Apply is enabled.
    type(window, "240 deg");
    assertTrue(apply().isEnabled());
    s.press("Apply");
    assertEquals(240.0, s.args("SetCHTExportSlidingWindow").getDouble("Value"));
    assertEquals("240.0", text(s.editModel("CHT Export", EditInCylinderCHTExportModelPanel.class), "_slidingWindow"));

    // A two-stroke engine's cycle is 360 degCA.
    s.menu(s.node("In-Cylinder", "QuickParts"), "Create Cylinder and Valves");
    NeoComboBox<?> strokes = s.find(NeoComboBox.class, null);
    TestSession.onEdt(() -> strokes.setSelectedItem("2"));
    s.press("OK");
    window = field(s.editModel("CHT Export", EditInCylinderCHTExportModelPanel.class), "_slidingWindow");
    // 360 / 240 = 1.5 is rejected; 360 / 120 = 3 is accepted.
    type(window, "240 deg");
    assertFalse(apply().isEnabled());
    type(window, "120 deg");
    assertTrue(apply().isEnabled());
  }

  @Test
  void complexChemistryWithFlameClosureAppliesRelaxationToEquilibriumInstead() {
    // Selected first, so the complex chemistry panel offers relaxation to equilibrium instead of
    // CVODE.
    s.selectModels("Turbulent Flame Speed Closure");
    EditComplexChemistryPanel panel = select("Complex Chemistry", EditComplexChemistryPanel.class);

    edit(panel, "_rtceChkBox", null);
    edit(panel, "_useIsatChkBox", null);
    edit(panel, "_isatTblSize", 300.0);
    // Set, but absent from the expected journal, because its pane is hidden.
    edit(panel, "_relTol", 1e-5);
    s.press("Apply");

    String m = proxy("Complex Chemistry");
    // The CVODE pane is hidden with relaxation on: its tolerance is not written.
    assertEquals(List.of(m + ".enableRTCE(true);", m + ".setUseIsat(true);", m + ".setIsatTableSizeMB(300.0);"),
      s.journalSinceModelSelection());
  }
}
