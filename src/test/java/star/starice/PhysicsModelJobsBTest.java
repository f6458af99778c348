package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.CallableSystemAction;

import star.base.neo.ClientServerObject;
import star.combustion.LaminarFlameSpeedGulderOption;
import star.combustion.LaminarFlameSpeedMetghalchiOption;
import star.combustion.LaminarFlameSpeedOption;
import star.combustion.TurbulentFlameSpeedPetersOption;
import star.combustion.TurbulentFlameSpeedZimontOption;
import star.combustion.complexchemistry.ComplexChemistryCombustionModel;
import star.combustion.complexchemistry.TurbulentFlameClosure;
import star.combustion.ecfm.ecfm3z.Ecfm3zModel;
import star.combustion.ecfm.ecfmCleh.EcfmClehModel;
import star.combustion.ecfm.ecfmCleh.clehcoemissions.ClehCoPollutantModel;
import star.combustion.sparkignition.IssimFlameKernelPropagationSourceTermSubModel;
import star.combustion.sparkignition.IssimWithLfsModel;
import star.combustion.wiebe.BurnRateCombustionModel;
import star.combustion.wiebe.ProgressVariableBurnRateFunctionMethod;
import star.common.PhysicsContinuum;
import star.common.ScalarPhysicalQuantity;
import star.coremodule.ui.SourceEditorPanel;
import star.emissions.SootSectionalBaseProperties;
import star.emissions.SootSectionalEcfmModel;
import star.mapping.AlternateValueSpecification;
import star.mapping.MapperTargetSpecification;
import star.mapping.SurfaceDataMapper;
import star.meshing.GeneralRemeshingModel;
import star.meshing.GeneralRemeshingSolver;
import star.quickobjects.ui.QuickSPQField;
import star.starice.ui.CheckboxBorder;
import star.starice.ui.EditBurnRatePanel;
import star.starice.ui.EditCcTfcPanel;
import star.starice.ui.EditComplexChemistryPanel;
import star.starice.ui.EditECFM3ZPanel;
import star.starice.ui.EditECFMCLEHPanel;
import star.starice.ui.EditInCylinderCHTExportModelPanel;
import star.starice.ui.EditIssimPanel;
import star.starice.ui.EditRemeshingPanel;
import star.starice.ui.EditSootSectionalPanel;
import star.starice.ui.StarIcePhysicsManagerNode;

/**
 * Jobs 20-28, the physics models of group B: each proxy model, once enabled, shows under the
 * physics manager node; its "Edit" action shows its panel in the scene, and Apply writes the values
 * to the host's models through the proxy's commands and journal lines.
 */
public class PhysicsModelJobsBTest {

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** The server creates the proxy model in the proxy continuum, as enabling it does. */
  private static <T extends StarIceProxyModel> T enable(TestSession s, Class<T> cls) {
    return s.sim.getServer().create(cls, cls.getSimpleName(),
      s.engine.getStarIcePhysicsManager().getProxyPhysicsContinuum().getModelManager());
  }

  /** The gas continuum the parts use, with the host's models of these classes. */
  @SuppressWarnings("unchecked")
  private static PhysicsContinuum gas(TestSession s, Class<?>... models) {
    PhysicsContinuum gas = s.sim.getServer().create(PhysicsContinuum.class, "Gas", s.sim);
    s.engine.getStarIcePhysicsManager().getProperty().put("DefaultGasContinuum", gas);
    for (Class<?> m : models) {
      s.sim.getServer().create((Class<? extends ClientServerObject>) m, m.getSimpleName(), gas.getModelManager());
    }
    return gas;
  }

  /** The value and units the host's quantity holds. */
  private static void set(TestSession s, ScalarPhysicalQuantity q, double value, String units) {
    q.setUnitsSilently(s.sim.getUnitsManager().getUnits(units));
    q.setValueSilently(value);
  }

  private static String units(TestSession s, String name) {
    return s.sim.getUnitsManager().getUnits(name).getJournalString();
  }

  /** Opens the model's node's "Edit" action under the physics manager node; answers the panel shown. */
  private static <T extends SourceEditorPanel> T edit(TestSession s, StarIceProxyModel model, Class<T> panel) {
    Node modelNode = null;
    for (Node n : s.engineNode().getChildren().getNodes(true)) {
      if (n instanceof StarIcePhysicsManagerNode) {
        for (Node m : n.getChildren().getNodes(true)) {
          if (m.getDisplayName().equals(model.getPresentationName())) {
            modelNode = m;
          }
        }
      }
    }
    assertNotNull(modelNode, "no node for " + model.getPresentationName());
    Action[] actions = modelNode.getActions(true);
    assertEquals("Edit", actions[0].getValue(Action.NAME));
    TestSession.onEdt(() -> s.engine.getScene().open(true));
    s.run(((CallableSystemAction) actions[0]).getClass(), model);
    for (int i = 0; i < 100 && !panel.isInstance(s.engine.getScene().getWidgetPanel()); i++) {
      TestSession.onEdt(() -> { });
      sleep(20);
    }
    assertTrue(panel.isInstance(s.engine.getScene().getWidgetPanel()), "no " + panel.getSimpleName() + " shown");
    return panel.cast(s.engine.getScene().getWidgetPanel());
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Types the text into the field as a user does (Enter). */
  private static void type(JTextField field, String text) {
    TestSession.onEdt(() -> {
      field.setText(text);
      field.postActionEvent();
    });
  }

  /** Sets the field's value, the combo box's selection or clicks the button, as a user does. */
  private static void edit(Object panel, String name, Object value) {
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
    return field(panel.getClass(), panel, name);
  }

  private static <T> T field(Class<?> cls, Object panel, String name) {
    try {
      java.lang.reflect.Field f = cls.getDeclaredField(name);
      f.setAccessible(true);
      return (T) f.get(panel);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Test
  void burnRateAppliesTheWiebeSettingsToTheHostModel() {
    TestSession s = new TestSession();
    PhysicsContinuum gas = gas(s, BurnRateCombustionModel.class);
    BurnRateCombustionModel host = gas.getModelManager().getModel(BurnRateCombustionModel.class);
    ProgressVariableBurnRateFunctionMethod wiebe = (ProgressVariableBurnRateFunctionMethod) host.getProgressVariableMethod();
    set(s, host.getCAregression(), 0, "deg");
    set(s, wiebe.getNWiebe(), 2, "");
    set(s, wiebe.getCA50(), 10, "deg");
    set(s, wiebe.getCA10_90(), 30, "deg");
    InCylinderBurnRateModel model = enable(s, InCylinderBurnRateModel.class);
    EditBurnRatePanel panel = edit(s, model, EditBurnRatePanel.class);

    type(field(panel, "_nField"), "3.5");
    type(field(panel, "_ca50Field"), "20 deg");
    s.press("Apply");

    assertEquals("3.5", wiebe.getNWiebe().getDefinition());
    assertEquals("20", wiebe.getCA50().getDefinition());
    String m = model.asJournalSymbol();
    assertEquals(List.of(m + ".setNWiebe(3.5, " + units(s, "") + ");", m + ".setCA50(20.0, " + units(s, "deg") + ");"),
      s.journal());
    // The plot follows the fields; no burn rate method is sent while it is unchanged.
    assertEquals(20.0, s.args("UpdateBurnRatePlot").getDouble("CA50"));
    assertFalse(s.commands().contains("SetBurnRateMethod"));
  }

  @Test
  void ccTfcAppliesTheFlameSpeedSettings() {
    TestSession s = new TestSession();
    TurbulentFlameClosure tfc = gas(s, TurbulentFlameClosure.class).getModelManager().getModel(TurbulentFlameClosure.class);
    set(s, tfc.getFlameSpeedScalingFactor(), 1, "");
    tfc.getLaminarFlameSpeedOptions().setMethod(LaminarFlameSpeedGulderOption.class);
    tfc.getTurbulentFlameSpeedOptionManager().setMethod(TurbulentFlameSpeedPetersOption.class);
    InCylinderCcTfcModel model = enable(s, InCylinderCcTfcModel.class);
    EditCcTfcPanel panel = edit(s, model, EditCcTfcPanel.class);

    edit(panel, "_flameSpeedScalingFactor", 1.5);
    edit(panel, "_lfsComboBox", 1);
    edit(panel, "_tfsComboBox", 1);
    s.press("Apply");

    assertEquals(1.5, tfc.getFlameSpeedScalingFactor().getValue());
    LaminarFlameSpeedOption lfs = tfc.getLaminarFlameSpeedOptions().getMethod();
    assertTrue(lfs instanceof LaminarFlameSpeedMetghalchiOption);
    // The Metghalchi list starts at propane.
    assertEquals(InCylinderCcTfcModel.PROPANE, lfs.getFuelNameControlOption().getSelected());
    assertTrue(tfc.getTurbulentFlameSpeedOptionManager().getMethod() instanceof TurbulentFlameSpeedZimontOption);
    String m = model.asJournalSymbol();
    assertEquals(List.of(m + ".setFlameSpeedScalingFactor(1.5);",
      m + ".setLaminarFlameSpeedControlOption(InCylinderCcTfcModel.METGHALCHI);",
      m + ".setFuelNameControlOption(InCylinderCcTfcModel.PROPANE);",
      m + ".setTurbulentFlameSpeedControlOption(InCylinderCcTfcModel.ZIMONT);"), s.journal());
  }

  @Test
  void issimAppliesTheSparkIgnitionSettings() {
    TestSession s = new TestSession();
    IssimWithLfsModel issim = gas(s, IssimWithLfsModel.class).getModelManager().getModel(IssimWithLfsModel.class);
    issim.setIssimFlameKernelPropagationSourceTermOption(true);
    issim.setSpInFext2(2);
    issim.getLaminarFlameSpeedOptions().setMethod(LaminarFlameSpeedGulderOption.class);
    set(s, issim.getIssimLfsCorrectionSubModel().getMaxTempLfsCorrection(), 1000, "K");
    IssimFlameKernelPropagationSourceTermSubModel fkp = issim.getFlameKernelPropagationSourceTermSubModel();
    set(s, fkp.getWrinklingFactorCoeff(), 1, "");
    set(s, fkp.getWrinklingProductionCoeff(), 1, "");
    set(s, fkp.getKernelTransitionRatio(), 0.5, "");
    set(s, fkp.getMaxKernelTransitionRadius(), 1, "mm");
    InCylinderIssimSparkIgnitionModel model = enable(s, InCylinderIssimSparkIgnitionModel.class);
    EditIssimPanel panel = edit(s, model, EditIssimPanel.class);

    edit(panel, "_initialBurntMass", 2);
    edit(panel, "_lfsSphereCoeff", 3.0);
    type(field(panel, "_maxUnburntTemp"), "1200 K");
    edit(panel, "_transitionRatio", 0.25);
    type(field(panel, "_maxTransitionRadius"), "2 mm");
    s.press("Apply");

    assertEquals(2, issim.getIssimInitialIgnitionBurntMassDepositOption().getSelected());
    assertEquals(3.0, issim.getSpInFext2());
    assertEquals(1200.0, issim.getIssimLfsCorrectionSubModel().getMaxTempLfsCorrection().getValue());
    assertEquals(0.25, fkp.getKernelTransitionRatio().getValue());
    String m = model.asJournalSymbol();
    assertEquals(List.of(m + ".setIssimInitialIgnitionBurntMassDepositOption(2);",
      m + ".setLfsSphereCoefficient(3.0);",
      m + ".setMaximumUnburntTemperature(1200.0, " + units(s, "K") + ");",
      m + ".setKernelTransitionRatio(0.25);",
      m + ".setMaximumKernelTransitionRadius(2.0, " + units(s, "mm") + ");"), s.journal());
    assertEquals(2.0, fkp.getMaxKernelTransitionRadius().getValue());
  }

  @Test
  void ecfm3zSendsTheStartTime() {
    TestSession s = new TestSession();
    Ecfm3zModel ecfm = gas(s, Ecfm3zModel.class).getModelManager().getModel(Ecfm3zModel.class);
    set(s, ecfm.getStartTimeEcfm(), 0, "deg");
    set(s, ecfm.getCombustionResetTime(), 0, "deg");
    StarIceECFM3ZModel model = enable(s, StarIceECFM3ZModel.class);
    EditECFM3ZPanel panel = edit(s, model, EditECFM3ZPanel.class);

    type(field(panel.getClass().getSuperclass(), panel, "_ecfmStartTime"), "20 deg");
    s.press("Apply");

    assertEquals(List.of(model.asJournalSymbol() + ".setEcfmStartTime(20.0, " + units(s, "deg") + ");"), s.journal());
    assertEquals(20.0, s.args("SetEcfmStartTime").getDouble("EcfmStartTimeValue"));
    assertEquals(ecfm, s.args("SetEcfmStartTime").get("EcfmBaseModel"));
    assertFalse(s.commands().contains("SetEcfmCombustionResetTime"));
  }

  @Test
  void ecfmClehAppliesTheFuelTheTableAndTheCoPollutant() {
    TestSession s = new TestSession();
    PhysicsContinuum gas = gas(s, EcfmClehModel.class, ClehCoPollutantModel.class);
    EcfmClehModel cleh = gas.getModelManager().getModel(EcfmClehModel.class);
    set(s, cleh.getStartTimeEcfm(), 0, "deg");
    set(s, cleh.getCombustionResetTime(), 0, "deg");
    cleh.setGapCmin(0.05);
    cleh.setBtPremLim(1e-7);
    ClehCoPollutantModel co = gas.getModelManager().getModel(ClehCoPollutantModel.class);
    set(s, co.getDeltaTempPolEqIn(), 0, "K");
    set(s, co.getTempCut(), 1000, "K");
    StarIceECFMCLEHModel model = enable(s, StarIceECFMCLEHModel.class);
    InCylinderClehCoPollutantModel coModel = enable(s, InCylinderClehCoPollutantModel.class);
    EditECFMCLEHPanel panel = edit(s, model, EditECFMCLEHPanel.class);
    // The CO proxy is edited in the ECFM-CLEH panel; it has no node of its own.
    assertFalse(s.engine.getStarIcePhysicsManager().getChildren().contains(coModel));

    edit(panel, "_fuelComboBox", 1);
    type(field(panel, "_equilTableName"), "equil.tbl");
    type(field(panel, "_tempCoModelCutOffField"), "1100 K");
    s.press("Apply");

    // Diesel's coefficients.
    assertEquals(0.25, cleh.getGapCmin());
    assertEquals(5e-4, cleh.getBtPremLim());
    assertEquals(1100.0, co.getTempCut().getValue());
    String m = model.asJournalSymbol();
    assertEquals(List.of(m + ".setGapCmin(0.25);", m + ".setBtPremLim(5.0E-4);",
      m + ".importEquilibriumTable(\"equil.tbl\");",
      coModel.asJournalSymbol() + ".setTempCut(1100.0, " + units(s, "K") + ");"), s.journal());
    assertEquals("equil.tbl", s.args("ImportCLEHEquilibriumTable").getString("Filename"));
  }

  @Test
  void complexChemistryAppliesTheAccelerationAndCvodeSettings() {
    TestSession s = new TestSession();
    ComplexChemistryCombustionModel cc = gas(s, ComplexChemistryCombustionModel.class).getModelManager()
      .getModel(ComplexChemistryCombustionModel.class);
    set(s, cc.getChemistryAccelerationOptions().getComplexChemistryDmr().getDmrErrorTolerance(), 0.1, "");
    set(s, cc.getCvodeCalculationMethod().getATol(), 1e-10, "");
    set(s, cc.getCvodeCalculationMethod().getRTol(), 1e-6, "");
    StarIceComplexChemistryModel model = enable(s, StarIceComplexChemistryModel.class);
    EditComplexChemistryPanel panel = edit(s, model, EditComplexChemistryPanel.class);

    edit(panel, "_clusteringChkBox", null);
    edit(panel, "_absTol", 1e-12);
    s.press("Apply");

    assertTrue(cc.getChemistryAccelerationOptions().getClustering());
    assertEquals(1e-12, cc.getCvodeCalculationMethod().getATol().getValue());
    String m = model.asJournalSymbol();
    assertEquals(List.of(m + ".enableClustering(true);", m + ".setCvodeAbsoluteTolerance(1.0E-12);"), s.journal());
  }

  @Test
  void sootSectionalAppliesThePropertiesAndTheTable() {
    TestSession s = new TestSession();
    SootSectionalEcfmModel soot = gas(s, SootSectionalEcfmModel.class).getModelManager().getModel(SootSectionalEcfmModel.class);
    SootSectionalBaseProperties props = soot.getSootSectionalEcfmProperties();
    props.getConstantStericFactor().setStericFactor(0.5);
    props.getSootSections().setNumOfSections("20");
    set(s, props.getSootSections().getMaxDiameter(), 1e-6, "m");
    InCylinderSootSectionalModel model = enable(s, InCylinderSootSectionalModel.class);
    EditSootSectionalPanel panel = edit(s, model, EditSootSectionalPanel.class);

    edit(panel, "_stericFactor", 0.8);
    edit(panel, "_numSection", 30);
    type(field(panel, "_sootSectionalTblName"), "soot.tbl");
    s.press("Apply");

    assertEquals(0.8, props.getConstantStericFactor().getStericFactor());
    assertEquals(30, props.getSootSections().getNumOfSectionsValue().getValue());
    String m = model.asJournalSymbol();
    assertEquals(List.of(m + ".setStericFactorAlpha(0.8);", m + ".setNumberOfSections(30);",
      m + ".setSootEcfmTable(\"soot.tbl\");"), s.journal());
    assertEquals("soot.tbl", s.args("SetSootEcfmTable").getString("SootEcfmTablePath"));
    assertFalse(s.commands().contains("SetNucleationOption"));
  }

  @Test
  void remeshingAppliesTheMeshReuseSettings() {
    TestSession s = new TestSession();
    GeneralRemeshingModel remesh = gas(s, GeneralRemeshingModel.class).getModelManager().getModel(GeneralRemeshingModel.class);
    remesh.getProperty().put("RepeatingMeshes", true);
    remesh.setRepeatingMeshesNameBase("mesh");
    GeneralRemeshingSolver solver = s.sim.getServer().create(GeneralRemeshingSolver.class, "Remeshing",
      s.sim.getSolverManager());
    solver.getRepeatingMeshesStorageOptions().setOutputFilePath("meshes");
    InCylinderRemeshingModel model = enable(s, InCylinderRemeshingModel.class);
    EditRemeshingPanel panel = edit(s, model, EditRemeshingPanel.class);

    type(field(panel, "_meshBaseNameField"), "cycle");
    s.press("Apply");

    assertEquals("cycle", remesh.getRepeatingMeshesNameBase());
    String m = model.asJournalSymbol();
    assertEquals(List.of(m + ".setCyclicRemeshing(true, \"meshes\");", m + ".setMeshBaseName(\"cycle\");"),
      s.journal());
    assertEquals("meshes", s.args("SetCyclicRemeshing").getString("OutputFilePath"));
  }

  @Test
  void chtExportAppliesTheAnglesOptionsAndAlternateValues() {
    TestSession s = new TestSession();
    SurfaceDataMapper mapper = s.sim.getServer().create(SurfaceDataMapper.class, "Liner Mapper", s.sim);
    AlternateValueSpecification values = s.sim.getServer().create(MapperTargetSpecification.class, "Target",
      mapper.getTargetSpecificationManager()).getAlternateValueSpecification();
    values.getProperty().put("ScalarFields", List.of("HTC"));
    values.getProperty().put("ScalarAlternateValues", List.of(100.0));
    InCylinderCHTExportModel model = enable(s, InCylinderCHTExportModel.class);
    set(s, model.getStartAngle().getQuantity(), 0, "deg");
    set(s, model.getDeltaAngle().getQuantity(), 1, "deg");
    set(s, model.getSlidingWindow().getQuantity(), 720, "deg");
    EditInCylinderCHTExportModelPanel panel = edit(s, model, EditInCylinderCHTExportModelPanel.class);

    type(field(panel, "_startAngle"), "10 deg");
    edit(panel, "_exportOptionComboBox", 1);
    edit(panel, "_separateFilesCheckBox", null);
    Map<?, ?> alternates = field(panel, "_saValues");
    TestSession.onEdt(() -> ((JFormattedTextField) ((Vector<?>) field(alternates.get(mapper), "_values")).get(0)).setValue(150.0));
    s.press("Apply");

    assertEquals(1, model.getExportOption());
    assertTrue(model.getOutputSeparateFiles());
    String m = model.asJournalSymbol();
    assertEquals(List.of(m + ".setStartAngle(10.0, " + units(s, "deg") + ");",
      m + ".setAlternativeValue(" + mapper.asJournalSymbol() + ", \"HTC\", 150.0);"), s.journal());
    assertEquals(10.0, s.args("SetCHTExportStartAngle").getDouble("Value"));
    assertEquals(150.0, s.args("SetCHTExportAlternativeValue").getDouble("Value"));
  }

  // Rules and branches the jobs rest on.

  private static JButton apply(TestSession s) {
    return s.find(JButton.class, "Apply");
  }

  @Test
  void burnRateRejectsAnExponentOver100AndADurationOverTheCycle() {
    TestSession s = new TestSession();
    BurnRateCombustionModel host = gas(s, BurnRateCombustionModel.class).getModelManager().getModel(BurnRateCombustionModel.class);
    ProgressVariableBurnRateFunctionMethod wiebe = (ProgressVariableBurnRateFunctionMethod) host.getProgressVariableMethod();
    set(s, host.getCAregression(), 0, "deg");
    set(s, wiebe.getNWiebe(), 2, "");
    set(s, wiebe.getCA50(), 10, "deg");
    set(s, wiebe.getCA10_90(), 30, "deg");
    EditBurnRatePanel panel = edit(s, enable(s, InCylinderBurnRateModel.class), EditBurnRatePanel.class);

    QuickSPQField n = field(panel, "_nField");
    type(n, "150");
    assertFalse(apply(s).isEnabled());
    assertEquals("Value cannot be greater than 100", n.getToolTipText());
    type(n, "3");
    assertTrue(apply(s).isEnabled());
    // The cycle is 720 degCA.
    QuickSPQField duration = field(panel, "_ca10_90Field");
    type(duration, "800 deg");
    assertFalse(apply(s).isEnabled());
    assertEquals("Value cannot be greater than the cycle length", duration.getToolTipText());
    assertTrue(s.journal().isEmpty());
  }

  @Test
  void chtExportSlidingWindowMustDivideTheCycle() {
    TestSession s = new TestSession();
    InCylinderCHTExportModel model = enable(s, InCylinderCHTExportModel.class);
    set(s, model.getStartAngle().getQuantity(), 0, "deg");
    set(s, model.getDeltaAngle().getQuantity(), 1, "deg");
    set(s, model.getSlidingWindow().getQuantity(), 720, "deg");
    EditInCylinderCHTExportModelPanel panel = edit(s, model, EditInCylinderCHTExportModelPanel.class);
    QuickSPQField window = field(panel, "_slidingWindow");

    type(window, "500 deg");
    assertFalse(apply(s).isEnabled());
    assertEquals("Sliding window must be integer divisible by cycle length", window.getToolTipText());
    type(window, "180 deg");
    assertTrue(apply(s).isEnabled());
  }

  @Test
  void remeshingNeedsAnOutputDirectoryAndCanTurnReuseOff() {
    TestSession s = new TestSession();
    GeneralRemeshingModel remesh = gas(s, GeneralRemeshingModel.class).getModelManager().getModel(GeneralRemeshingModel.class);
    remesh.getProperty().put("RepeatingMeshes", true);
    remesh.setRepeatingMeshesNameBase("mesh");
    s.sim.getServer().create(GeneralRemeshingSolver.class, "Remeshing", s.sim.getSolverManager())
      .getRepeatingMeshesStorageOptions().setOutputFilePath("meshes");
    InCylinderRemeshingModel model = enable(s, InCylinderRemeshingModel.class);
    EditRemeshingPanel panel = edit(s, model, EditRemeshingPanel.class);

    type(field(panel, "_outputDirectoryField"), "");
    s.press("Apply");
    assertFalse(s.commands().contains("SetCyclicRemeshing"));
    assertEquals(Color.RED, ((LineBorder) ((JTextField) field(panel, "_outputDirectoryField")).getBorder()).getLineColor());

    TestSession.onEdt(((CheckboxBorder) field(panel, "_reuseMeshesCheckBox")).getCheckBox()::doClick);
    s.press("Apply");
    assertEquals(List.of(model.asJournalSymbol() + ".setCyclicRemeshing(false);"), s.journal());
    assertEquals(false, s.args("SetCyclicRemeshing").getBoolean("State"));
  }

  @Test
  void complexChemistryWithFlameClosureAppliesRelaxationToEquilibriumInstead() {
    TestSession s = new TestSession();
    PhysicsContinuum gas = gas(s, ComplexChemistryCombustionModel.class, TurbulentFlameClosure.class);
    ComplexChemistryCombustionModel cc = gas.getModelManager().getModel(ComplexChemistryCombustionModel.class);
    set(s, cc.getChemistryAccelerationOptions().getComplexChemistryDmr().getDmrErrorTolerance(), 0.1, "");
    set(s, cc.getCvodeCalculationMethod().getATol(), 1e-10, "");
    set(s, cc.getCvodeCalculationMethod().getRTol(), 1e-6, "");
    cc.getTfcRelaxToChemicalEquilibriumMethod().setIsatErrorTol(1e-3);
    cc.getTfcRelaxToChemicalEquilibriumMethod().setIsatTableSize(200);
    StarIceComplexChemistryModel model = enable(s, StarIceComplexChemistryModel.class);
    EditComplexChemistryPanel panel = edit(s, model, EditComplexChemistryPanel.class);

    edit(panel, "_rtceChkBox", null);
    edit(panel, "_useIsatChkBox", null);
    edit(panel, "_isatTblSize", 300.0);
    edit(panel, "_relTol", 1e-5);
    s.press("Apply");

    assertTrue(cc.getChemistryApproximationOptions().getEqTsm());
    assertEquals(300.0, cc.getTfcRelaxToChemicalEquilibriumMethod().getIsatTableSize());
    String m = model.asJournalSymbol();
    // The CVODE pane is hidden with relaxation on: its tolerance is not written.
    assertEquals(List.of(m + ".enableRTCE(true);", m + ".setUseIsat(true);", m + ".setIsatTableSizeMB(300.0);"),
      s.journal());
  }
}
