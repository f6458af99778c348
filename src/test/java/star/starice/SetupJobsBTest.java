package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.util.actions.CallableSystemAction;

import star.base.neo.NeoProperty;
import star.base.query.QueryFilter;
import star.base.query.QueryFilterManager;
import star.common.AdaptiveTimeStepModel;
import star.common.AdaptiveTimeStepSolver;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.Server;
import star.common.SolverManager;
import star.common.SpecifiedTimestepUnsteadySolver;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.StarBeanNodeInstantiator;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickParametersPanel;
import star.quickobjects.ui.QuickSPQField;
import star.segregatedenergy.SegregatedEnergySolver;
import star.segregatedflow.SegregatedFlowSolver;
import star.starice.ui.EditEngineParametersPanel;
import star.starice.ui.EditFiltersPanel;
import star.starice.ui.StarIceEditBaseSizePane;
import star.starice.ui.StarIceEditSharpEdgeAnglePane;
import star.starice.ui.StarIceExtrusionPane;
import star.starice.ui.StarIceMeshOperationEditPanel;
import star.starice.ui.StarIceSolverSettingsPanel;

/**
 * Jobs 33 to 37, setup: parameters, engine parameters, filters, solver settings and mesh
 * settings, each from its node's action to the panel and its Apply.
 */
public class SetupJobsBTest {

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** A session in its window, with the In-Cylinder scene open as after the launch. */
  private static TestSession session() {
    TestSession s = new TestSession();
    TestSession.onEdt(() -> s.engine.getScene().open(true));
    return s;
  }

  /** Runs the bean's node's preferred action on the bean and waits for the scene's panel. */
  private static <T extends SourceEditorPanel> T edit(TestSession s, Object bean, Class<T> panel) throws Exception {
    CallableSystemAction action = (CallableSystemAction) StarBeanNodeInstantiator.createNode(bean).getPreferredAction();
    s.run(action.getClass(), bean);
    for (int i = 0; i < 100 && !panel.isInstance(s.engine.getScene().getWidgetPanel()); i++) {
      Thread.sleep(50);
    }
    TestSession.onEdt(() -> { });
    return panel.cast(s.engine.getScene().getWidgetPanel());
  }

  private static <T> T child(TestSession s, Class<T> cls) {
    return s.engine.getChildren().stream().filter(cls::isInstance).map(cls::cast).findFirst().orElseThrow();
  }

  /** The component of the class in the row of the label with this text (rows as laid out). */
  private static <T extends Component> T beside(Container c, String label, Class<T> cls) {
    for (Component l : c.getComponents()) {
      if (l instanceof JLabel && label.equals(((JLabel) l).getText())) {
        for (Component f : c.getComponents()) {
          if (cls.isInstance(f) && f != l && f.getX() > l.getX() && f.getY() < l.getY() + l.getHeight()
              && l.getY() < f.getY() + f.getHeight()) {
            return cls.cast(f);
          }
        }
      }
      T found = l instanceof Container ? beside((Container) l, label, cls) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The first component of the class in the container, at any depth. */
  private static <T extends Component> T in(Container c, Class<T> cls) {
    for (Component child : c.getComponents()) {
      T found = cls.isInstance(child) ? cls.cast(child) : child instanceof Container ? in((Container) child, cls) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static boolean shows(Container c, String label) {
    for (Component l : c.getComponents()) {
      if (l instanceof JLabel && label.equals(((JLabel) l).getText())
          || l instanceof Container && shows((Container) l, label)) {
        return true;
      }
    }
    return false;
  }

  /** Types the text into the field and presses Enter. */
  private static void type(JTextField field, String text) {
    TestSession.onEdt(() -> {
      field.setText(text);
      field.postActionEvent();
    });
  }

  @Test
  void parametersPanelEditsTheEngineParametersButTheHiddenOnes() throws Exception {
    TestSession s = session();
    QuickParametersPanel panel = edit(s, child(s, InCylinderParameters.class), QuickParametersPanel.class);

    assertTrue(shows(panel, "Stroke") && shows(panel, "RPM"));
    assertFalse(shows(panel, "Bore") || shows(panel, "Crank Radius") || shows(panel, "Piston Position Offset"));
    type(beside(panel, "Stroke", JTextField.class), "90");

    ScalarGlobalParameter stroke = (ScalarGlobalParameter) s.engine.getEngineGeometryParameters().hasObject("Stroke");
    assertEquals(0.09, stroke.getQuantity().getSIValue(), 1e-12);
    assertTrue(s.commands().contains("GetInCylinderEngineParameter"));
  }

  @Test
  void engineParametersPanelSendsTheEditedRemeshParameter() throws Exception {
    TestSession s = session();
    EditEngineParametersPanel panel = edit(s, s.engine.getStarIceEngineParameters(), EditEngineParametersPanel.class);

    type(beside(panel, "Min Cell Quality", JTextField.class), "0.05");
    s.press("Apply");

    NeoProperty args = s.args("SetStarIceParameter");
    assertSame(s.engine.getEngineRemeshParameters().hasObject("Min Cell Quality"), args.get("ScalarGlobalParameter"));
    assertEquals(0.05, args.getDouble("Value"));
    assertEquals(1, s.commands().stream().filter("SetStarIceParameter"::equals).count());
    String remesh = "simulation.getClientServerObject(\"In-Cylinder\").getEngineRemeshParameters()";
    String line = s.journal().get(0);
    assertTrue(line.startsWith(remesh + ".setParameter(" + remesh + ".getClientServerObject(\"Min Cell Quality\"), 0.05, ")
      && line.endsWith(", false);"), line);
  }

  @Test
  void filtersPanelSetsTheChosenFiltersOnTheFilterManager() throws Exception {
    TestSession s = session();
    QueryFilterManager filters = s.sim.get(QueryFilterManager.class);
    QueryFilter liner = s.sim.getObjectRegistry().create(QueryFilter.class, "Liner", filters);
    QueryFilter stem = s.sim.getObjectRegistry().create(QueryFilter.class, "Stem", filters);
    for (boolean intake : new boolean[] {true, true, false}) {
      s.sim.getServer().create(ValveDefinition.class, "valve", s.engine.getQuickPartManager()).getProperty().put("Intake", intake);
    }
    StarIceFilterManager fm = s.engine.getStarIceFilterManager();
    fm.setCylinderLinerFilter(liner);

    EditFiltersPanel panel = edit(s, fm, EditFiltersPanel.class);
    assertEquals(List.of(liner), beside(panel, "Cylinder Liner", ObjectSelectorField.class).getSelected());
    assertTrue(shows(panel, "Intake Valve 2 Stem") && shows(panel, "Exhaust Valve 1 Stem"));
    assertFalse(shows(panel, "Exhaust Valve 2"));
    ObjectSelectorField field = beside(panel, "Intake Valve 2 Stem", ObjectSelectorField.class);
    TestSession.onEdt(() -> {
      field.setSelected(List.of(stem));
      field.fireSelectionChanged();
    });

    NeoProperty args = s.args("SetValveStemFilter");
    assertEquals(List.of(true, 2, stem), List.of(args.get("Intake"), args.get("Valve"), args.get("QueryFilter")));
    assertSame(stem, fm.getValveStemFilter(true, 2));
    assertNull(fm.getValveStemFilter(true, 1));
    assertEquals("simulation.getClientServerObject(\"In-Cylinder\").getStarIceFilterManager().setValveStemFilter("
      + "simulation.getClientServerObject(\"Query Filters\").getClientServerObject(\"Stem\"), true, 2);",
      s.journal().get(s.journal().size() - 1));
  }

  @Test
  void valveFiltersAreKeptPerValveAndAnUnchangedOrClearedChoiceSendsNothing() throws Exception {
    TestSession s = session();
    QueryFilterManager filters = s.sim.get(QueryFilterManager.class);
    QueryFilter intake = s.sim.getObjectRegistry().create(QueryFilter.class, "Intake", filters);
    QueryFilter exhaust = s.sim.getObjectRegistry().create(QueryFilter.class, "Exhaust", filters);
    for (boolean isIntake : new boolean[] {true, false}) {
      s.sim.getServer().create(ValveDefinition.class, "valve", s.engine.getQuickPartManager()).getProperty().put("Intake", isIntake);
    }
    StarIceFilterManager fm = s.engine.getStarIceFilterManager();
    fm.setValveCOFilter(intake, true, 1);
    fm.setValveCOFilter(exhaust, false, 1);
    assertSame(intake, fm.getValveCOFilter(true, 1));
    assertSame(exhaust, fm.getValveCOFilter(false, 1));

    EditFiltersPanel panel = edit(s, fm, EditFiltersPanel.class);
    int sent = s.commands().size();
    ObjectSelectorField field = beside(panel, "Intake Valve 1", ObjectSelectorField.class);
    assertEquals(List.of(intake), field.getSelected());
    for (List<QueryFilter> choice : List.of(List.of(intake), List.<QueryFilter>of())) {
      TestSession.onEdt(() -> {
        field.setSelected(choice);
        field.fireSelectionChanged();
      });
    }

    assertEquals(sent, s.commands().size());
    assertSame(intake, fm.getValveCOFilter(true, 1));
  }

  @Test
  void meshPanelAppliesTheEditedSettingsAndRetessellatesForANewSharpEdgeAngle() throws Exception {
    TestSession s = session();
    StarIceMeshOperation mesh = child(s, StarIceMeshOperation.class);
    StarIceMeshOperationEditPanel panel = edit(s, mesh, StarIceMeshOperationEditPanel.class);

    type(in(in(panel, StarIceEditBaseSizePane.class), QuickSPQField.class), "2 mm");
    type(in(in(panel, StarIceEditSharpEdgeAnglePane.class), QuickSPQField.class), "45");
    s.press("On");
    type(in(in(panel, StarIceExtrusionPane.class), QuickIntegerField.class), "3");
    s.press("Apply");

    assertEquals(0.002, ((ScalarPhysicalQuantity) s.args("UpdateBaseSize").get("BaseSize")).getSIValue(), 1e-12);
    assertEquals(45.0, s.args("RetessellateParts").getDouble("KeepFeatureEdgesValue"));
    assertTrue(mesh.useExtrusionLayer());
    assertEquals(3, mesh.getNumExtrusionMeshLayers());
    assertEquals("simulation.getClientServerObject(\"In-Cylinder\").retessellateParts(45.0);", s.journal().get(1));
  }

  /** Sets the quantity's definition and units, as the session holds it. */
  private static void hold(TestSession s, ScalarPhysicalQuantity q, String definition, String units) {
    q.setUnitsSilently(s.sim.getUnitsManager().getUnits(units));
    q.setDefinition(definition);
  }

  /**
   * A session with the In-Cylinder's unsteady segregated solvers and an ignitor's auto time-step
   * settings, whose solver settings panel is open with Automatic checked and its dialog OK'd.
   */
  private static TestSession solverSettingsAfterTheDialog(String minimumTimeStep) throws Exception {
    TestSession s = session();
    SolverManager solvers = s.sim.getSolverManager();
    Server server = s.sim.getServer();
    hold(s, server.create(SpecifiedTimestepUnsteadySolver.class, "Implicit Unsteady", solvers).getTimeStep(), "1.0E-5", "s");
    SegregatedFlowSolver flow = server.create(SegregatedFlowSolver.class, "Segregated Flow", solvers);
    SegregatedEnergySolver energy = server.create(SegregatedEnergySolver.class, "Segregated Energy", solvers);
    for (ScalarPhysicalQuantity urf : List.of(flow.getVelocitySolver().getUrfQuantity(), flow.getPressureSolver().getUrfQuantity(),
        energy.getFluidUrfQuantity(), energy.getSolidUrfQuantity())) {
      hold(s, urf, "0.7", "");
    }
    server.create(StarIceImplicitUnsteadyModel.class, "Implicit Unsteady", s.engine.getStarIcePhysicsContinuum().getModelManager());
    InCylinderAutoTimestepSettingsIgnitor ignitor = server.create(InCylinderAutoTimestepSettingsIgnitor.class, "Ignitor",
      s.engine.getStarIcePhysicsManager().getAutoTimestepSettingsManager());
    for (ScalarPhysicalQuantity period : List.of(ignitor.getBeforeIgnitionPeriod(), ignitor.getAfterIgnitionPeriod(),
        ignitor.getExpansionPeriod())) {
      hold(s, period, "10.0", "deg");
    }
    for (String units : List.of("BeforeIgnitionUnits", "AfterIgnitionUnits", "ExpansionUnits")) {
      ignitor.setSilently(units, s.sim.getUnitsManager().getUnits("s"));
    }
    hold(s, ignitor.getBeforeIgnitionDt(), "1.0E-6", "s");
    hold(s, ignitor.getAfterIgnitionDt(), "2.0E-6", "s");
    hold(s, ignitor.getExpansionDt(), "5.0E-7", "s");

    edit(s, child(s, StarIceSolverSettings.class), StarIceSolverSettingsPanel.class);
    s.press("Automatic");
    s.press("Settings");
    type(s.find(DoubleWithUnitsField.class, null), minimumTimeStep);
    s.press("OK");
    return s;
  }

  @Test
  void solverSettingsTurnAutomaticTimeSteppingOnWithTheDialogsSettings() throws Exception {
    TestSession s = solverSettingsAfterTheDialog("5.0E-6");
    SolverManager solvers = s.sim.getSolverManager();
    // The dialog turns time-step control on with its minimum; the time-step becomes the largest
    // of the ignitor's steps and that minimum.
    AdaptiveTimeStepSolver adaptive = solvers.hasSolver(AdaptiveTimeStepSolver.class);
    assertEquals(5e-6, adaptive.getMinimumTimeStep().getSIValue(), 1e-20);
    assertEquals(5e-6, solvers.hasSolver(SpecifiedTimestepUnsteadySolver.class).getTimeStep().getSIValue(), 1e-20);
    s.press("Apply");

    assertEquals(StarIceSolverSettingsPanel.StepOption.TIME | StarIceSolverSettingsPanel.StepOption.AUTOMATIC,
      s.engine.getStarIcePhysicsManager().getAutoTimestepSettingsManager().getTimeStepOption());
    assertTrue(s.args("EnableTimeStepControl").getBoolean("Enabled"));
    AdaptiveTimeStepModel model = s.engine.getStarIcePhysicsContinuum().getModelManager().hasModel(AdaptiveTimeStepModel.class);
    assertEquals(1, model.getTimeStepProviderManager().getObjectsOf(StarIceTimeStepProvider.class).size());
    assertEquals(List.of("enableTimeStepControl(true);", "enableTimeStepControl(true);"),
      s.journal().stream().map(l -> l.substring(l.lastIndexOf('.') + 1)).toList());
  }

  @Test
  void closingTheSolverSettingsUnappliedTurnsTheDialogsTimeStepControlOffAgain() throws Exception {
    TestSession s = solverSettingsAfterTheDialog("1.0E-6");
    s.press("Close");

    assertFalse(s.args("EnableTimeStepControl").getBoolean("Enabled"));
    assertEquals("ResetTimeStepPreviewPlot", s.commands().get(s.commands().size() - 1));
    assertEquals(0, s.engine.getStarIcePhysicsManager().getAutoTimestepSettingsManager().getTimeStepOption());
  }
}
