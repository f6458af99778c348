package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoDoubleField;
import star.common.AdaptiveTimeStepModel;
import star.common.AdaptiveTimeStepSolver;
import star.common.ScalarPhysicalQuantity;
import star.common.SpecifiedTimestepUnsteadySolver;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.ScalarPhysicalQuantityField;
import star.lagrangian.AbsoluteClusterLengthVolumeRegion;
import star.lagrangian.LagrangianMultiphaseSolver;
import star.lagrangian.TwoWayCouplingSolver;
import star.lagrangian.VolumeCellClusterSourceSmoothing;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickParametersPanel;
import star.quickobjects.ui.QuickSPQField;
import star.segregatedflow.SegregatedFlowSolver;
import star.starice.ui.CheckboxBorder;
import star.starice.ui.StarIceEditBaseSizePane;
import star.starice.ui.StarIceEditSharpEdgeAnglePane;
import star.starice.ui.StarIceEngineRemeshCriteriaPane;
import star.starice.ui.StarIceExtrusionPane;
import star.starice.ui.StarIceMeshOperationEditPanel;
import star.starice.ui.StarIceSolverSettingsPanel;

/**
 * Setup jobs 33, 36 and 37: parameters, solver settings and mesh settings, each from its node in
 * the tree through its panel to Apply, and read back on reopening.
 */
public class SetupJobsBTest {

  private static final String ENGINE = "simulation.getClientServerObject(\"In-Cylinder\")";

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** The components of the class right of the label with this text, in its row, left to right. */
  private static <T extends Component> List<T> row(Container c, String label, Class<T> cls) {
    List<T> found = new ArrayList<>();
    for (Component l : c.getComponents()) {
      if (l instanceof JLabel && label.equals(((JLabel) l).getText())) {
        for (Component f : c.getComponents()) {
          if (cls.isInstance(f) && f != l && f.getX() > l.getX() && f.getY() < l.getY() + l.getHeight()
              && l.getY() < f.getY() + f.getHeight()) {
            found.add(cls.cast(f));
          }
        }
        found.sort(java.util.Comparator.comparingInt(Component::getX));
        return found;
      }
      found = l instanceof Container ? row((Container) l, label, cls) : found;
      if (!found.isEmpty()) {
        return found;
      }
    }
    return found;
  }

  /** The first component of the class right of the label with this text, in its row. */
  private static <T extends Component> T beside(Container c, String label, Class<T> cls) {
    List<T> found = row(c, label, cls);
    return found.isEmpty() ? null : found.get(0);
  }

  /** The components of the class in the container, at any depth, in order. */
  private static <T extends Component> List<T> all(Container c, Class<T> cls, List<T> found) {
    for (Component child : c.getComponents()) {
      if (cls.isInstance(child)) {
        found.add(cls.cast(child));
      } else if (child instanceof Container) {
        all((Container) child, cls, found);
      }
    }
    return found;
  }

  /** The first component of the class in the container, at any depth. */
  private static <T extends Component> T in(Container c, Class<T> cls) {
    return all(c, cls, new ArrayList<>()).get(0);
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

  /** Creates the cylinder from the parts node's menu, with the dialog's stroke count and angle. */
  private static void createCylinder(TestSession s, String strokes, String keepFeatureEdges) {
    s.menu(s.node("In-Cylinder", "QuickParts"), "Create Cylinder and Valves");
    NeoComboBox<?> strokeBox = s.find(NeoComboBox.class, null);
    NeoDoubleField angle = s.find(NeoDoubleField.class, null);
    TestSession.onEdt(() -> {
      strokeBox.setSelectedItem(strokes);
      angle.setText(keepFeatureEdges);
    });
    s.press("OK");
  }

  @Test
  void parametersEditEveryEngineParameterButTheHiddenOnesAndShowThemOnReopening() {
    TestSession s = new TestSession();
    Node parameters = s.node("In-Cylinder", "Parameters");
    QuickParametersPanel panel = s.open(parameters, null, QuickParametersPanel.class);

    assertTrue(shows(panel, "Stroke") && shows(panel, "RPM") && shows(panel, "Min Cell Quality"));
    assertFalse(shows(panel, "Bore") || shows(panel, "Crank Radius") || shows(panel, "Piston Position Offset"));
    type(beside(panel, "Stroke", JTextField.class), "90");
    type(beside(panel, "Min Cell Quality", JTextField.class), "0.05");
    s.press("Close");

    panel = s.open(parameters, "Edit", QuickParametersPanel.class);
    assertEquals("90", beside(panel, "Stroke", JTextField.class).getText());
    assertEquals("0.05", beside(panel, "Min Cell Quality", JTextField.class).getText());
    assertEquals(0.09, s.engine.getEngineGeometryParameters().getGlobalParameter("Stroke").getQuantity().getSIValue(), 1e-12);
  }

  @Test
  void meshSettingsOpenWithTheOperationsValuesAndShowWhatWasAppliedOnReopening() {
    TestSession s = new TestSession();
    createCylinder(s, "4", "30");
    Node mesh = s.node("In-Cylinder", "Mesh");
    StarIceMeshOperationEditPanel panel = s.open(mesh, "Edit Mesh Settings", StarIceMeshOperationEditPanel.class);

    // The operation's quantities have values; the angle is the one Create Cylinder and Valves sent.
    QuickSPQField baseSize = in(in(panel, StarIceEditBaseSizePane.class), QuickSPQField.class);
    assertEquals(0.002, baseSize.getDoubleValue(), 1e-12);
    assertEquals(30.0, in(in(panel, StarIceEditSharpEdgeAnglePane.class), QuickSPQField.class).getRawValue());
    assertEquals(0.01, in(in(panel, StarIceExtrusionPane.class), QuickSPQField.class).getDoubleValue(), 1e-12);
    type(baseSize, "3 mm");
    type(in(in(panel, StarIceEditSharpEdgeAnglePane.class), QuickSPQField.class), "45");
    s.press("On");
    type(in(in(panel, StarIceExtrusionPane.class), QuickIntegerField.class), "3");
    type(beside(in(panel, StarIceEngineRemeshCriteriaPane.class), "Min Cell Quality", JTextField.class), "0.05");
    s.press("Apply");

    assertEquals(45.0, s.args("RetessellateParts").getDouble("KeepFeatureEdgesValue"));
    assertTrue(s.journal().contains(ENGINE + ".retessellateParts(45.0);"), s.journal().toString());
    String remesh = ENGINE + ".getEngineRemeshParameters()";
    assertTrue(s.journal().get(s.journal().size() - 1).startsWith(remesh + ".setParameter(" + remesh
      + ".getClientServerObject(\"Min Cell Quality\"), 0.05, "), s.journal().toString());
    s.press("Close");

    panel = s.open(mesh, null, StarIceMeshOperationEditPanel.class);
    assertEquals(0.003, in(in(panel, StarIceEditBaseSizePane.class), QuickSPQField.class).getDoubleValue(), 1e-12);
    assertEquals(45.0, in(in(panel, StarIceEditSharpEdgeAnglePane.class), QuickSPQField.class).getRawValue());
    assertTrue(s.find(AbstractButton.class, "On").isSelected());
    assertEquals(3, in(in(panel, StarIceExtrusionPane.class), QuickIntegerField.class).getIntegerValue());
    assertEquals(0.05, Double.parseDouble(
      beside(in(panel, StarIceEngineRemeshCriteriaPane.class), "Min Cell Quality", JTextField.class).getText()));
  }

  /**
   * A two-stroke cylinder from the parts node's menu, then the solver settings from the Solvers
   * node, with Automatic checked and its settings dialog open; the dialog's tabs are returned.
   */
  private static JTabbedPane autoTimestepSettings(TestSession s) {
    createCylinder(s, "2", "5");
    s.open(s.node("In-Cylinder", "Solvers"), "Edit", StarIceSolverSettingsPanel.class);
    s.press("Automatic");
    s.press("Settings");
    return s.find(JTabbedPane.class, null);
  }

  @Test
  void solverSettingsTurnAutomaticTimeSteppingOnWithTheDialogsSettings() {
    TestSession s = new TestSession();
    JTabbedPane tabs = autoTimestepSettings(s);
    // Global, and the liner ports a two-stroke cylinder implies.
    assertEquals(List.of("Global", "Liner Ports"), List.of(tabs.getTitleAt(0), tabs.getTitleAt(1)));
    type(in((Container) tabs.getComponentAt(0), DoubleWithUnitsField.class), "5.0E-6");
    // The liner ports' time-step before intersection.
    type(row((Container) tabs.getComponentAt(1), "Before Intersection", QuickSPQField.class).get(1), "2.0E-5");
    s.press("OK");
    s.press("Apply");

    AdaptiveTimeStepSolver adaptive = s.sim.getSolverManager().hasSolver(AdaptiveTimeStepSolver.class);
    assertEquals(5e-6, adaptive.getMinimumTimeStep().getSIValue(), 1e-20);
    // The time-step is the largest the settings give.
    assertEquals(2e-5, s.sim.getSolverManager().hasSolver(SpecifiedTimestepUnsteadySolver.class).getTimeStep().getSIValue(), 1e-20);
    assertEquals(StarIceSolverSettingsPanel.StepOption.TIME | StarIceSolverSettingsPanel.StepOption.AUTOMATIC,
      s.engine.getStarIcePhysicsManager().getAutoTimestepSettingsManager().getTimeStepOption());
    assertEquals(1, s.engine.getStarIcePhysicsContinuum().getModelManager().hasModel(AdaptiveTimeStepModel.class)
      .getTimeStepProviderManager().getObjectsOf(StarIceTimeStepProvider.class).size());
    s.press("Close");

    s.open(s.node("In-Cylinder", "Solvers"), null, StarIceSolverSettingsPanel.class);
    assertTrue(s.find(AbstractButton.class, "Automatic").isSelected());
    s.press("Settings");
    tabs = s.find(JTabbedPane.class, null);
    assertEquals(5e-6, in((Container) tabs.getComponentAt(0), DoubleWithUnitsField.class).getDoubleValue(), 1e-20);
    assertEquals(2e-5, row((Container) tabs.getComponentAt(1), "Before Intersection", QuickSPQField.class).get(1).getRawValue());
  }

  @Test
  void closingTheSolverSettingsUnappliedTurnsTheDialogsTimeSteppingOffAgain() {
    TestSession s = new TestSession();
    autoTimestepSettings(s);
    s.press("OK");
    assertTrue(s.sim.getSolverManager().hasSolver(AdaptiveTimeStepSolver.class) != null);
    s.press("Close");

    assertFalse(s.args("EnableTimeStepControl").getBoolean("Enabled"));
    assertNull(s.sim.getSolverManager().hasSolver(AdaptiveTimeStepSolver.class));
    assertEquals("ResetTimeStepPreviewPlot", s.commands().get(s.commands().size() - 1));
    s.open(s.node("In-Cylinder", "Solvers"), null, StarIceSolverSettingsPanel.class);
    assertFalse(s.find(AbstractButton.class, "Automatic").isSelected());
  }

  @Test
  void solverSettingsWithInjectionSmoothTheSprayOverCellClustersAndStepByTheInjector() {
    TestSession s = new TestSession();
    createCylinder(s, "4", "5");
    s.selectModels("Injection");
    s.menu(s.node("In-Cylinder", "QuickParts"), "Create Injector");
    Node solvers = s.node("In-Cylinder", "Solvers");
    StarIceSolverSettingsPanel panel = s.open(solvers, "Edit", StarIceSolverSettingsPanel.class);
    // The cluster length is the fraction (1) times the prism layers' thickness (0.5 mm) over their number (2).
    assertEquals(0.25, beside(panel, "Cell Cluster Length", DoubleWithUnitsField.class).getDoubleValue(), 1e-12);
    JTextField fraction = beside(panel, "Cell Cluster Length Fraction", JTextField.class);
    CheckboxBorder smoothing = (CheckboxBorder) ((JComponent) fraction.getParent()).getBorder();
    assertFalse(smoothing.isSelected());
    TestSession.onEdt(smoothing.getCheckBox()::doClick);
    type(fraction, "2");
    // The injector's time-step before injection.
    s.press("Automatic");
    s.press("Settings");
    JTabbedPane tabs = s.find(JTabbedPane.class, null);
    Container injectors = (Container) tabs.getComponentAt(tabs.indexOfTab("Injectors"));
    type(row(injectors, "Before Injection", ScalarPhysicalQuantityField.class).get(1), "3.0E-5");
    s.press("OK");
    s.press("Apply");

    TwoWayCouplingSolver coupling = s.sim.getSolverManager().getSolver(LagrangianMultiphaseSolver.class).getSolvers()
      .getSolver(TwoWayCouplingSolver.class);
    AbsoluteClusterLengthVolumeRegion length = (AbsoluteClusterLengthVolumeRegion) ((VolumeCellClusterSourceSmoothing)
      coupling.getVolumeSourceSmoothingMethodManager().getMethod()).getClusterLengthSpecificationMethod().getMethod();
    assertEquals("${Cell Cluster Length Fraction} * 2.5E-4", length.getLength().getDefinition());
    assertTrue(s.journal().get(s.journal().size() - 1).endsWith(".setClusterLengthMethods(true);"), s.journal().toString());
    assertEquals(0.5, beside(panel, "Cell Cluster Length", DoubleWithUnitsField.class).getDoubleValue(), 1e-12);
    assertEquals(3e-5, s.sim.getSolverManager().hasSolver(SpecifiedTimestepUnsteadySolver.class).getTimeStep().getSIValue(), 1e-20);
    s.press("Close");

    panel = s.open(solvers, null, StarIceSolverSettingsPanel.class);
    fraction = beside(panel, "Cell Cluster Length Fraction", JTextField.class);
    assertTrue(((CheckboxBorder) ((JComponent) fraction.getParent()).getBorder()).isSelected());
    assertEquals(2.0, Double.parseDouble(fraction.getText()));
    assertEquals(0.5, beside(panel, "Cell Cluster Length", DoubleWithUnitsField.class).getDoubleValue(), 1e-12);
    s.press("Settings");
    tabs = s.find(JTabbedPane.class, null);
    injectors = (Container) tabs.getComponentAt(tabs.indexOfTab("Injectors"));
    assertEquals(3e-5, row(injectors, "Before Injection", ScalarPhysicalQuantityField.class).get(1).getDoubleValue(), 1e-20);
  }

  @Test
  void theValvesLctTimeStepCountsInTheAutomaticTimeStep() {
    TestSession s = new TestSession();
    s.geometry("Intake Valve 1", "Exhaust Valve 1");
    createCylinder(s, "4", "5");
    s.open(s.node("In-Cylinder", "Solvers"), "Edit", StarIceSolverSettingsPanel.class);
    s.press("Automatic");
    s.press("Settings");
    JTabbedPane tabs = s.find(JTabbedPane.class, null);
    // The valves' time-step in the LCT lift range, now the largest of the settings.
    type(row((Container) tabs.getComponentAt(tabs.indexOfTab("Valves")), "LCT", ScalarPhysicalQuantityField.class).get(1), "4.0E-5");
    s.press("OK");
    s.press("Apply");

    assertEquals(4e-5, s.sim.getSolverManager().hasSolver(SpecifiedTimestepUnsteadySolver.class).getTimeStep().getSIValue(), 1e-20);
  }

  @Test
  void solverSettingsKeepAFixedTimeStepAndTheUnderRelaxationFactors() {
    TestSession s = new TestSession();
    Node solvers = s.node("In-Cylinder", "Solvers");
    StarIceSolverSettingsPanel panel = s.open(solvers, "Edit", StarIceSolverSettingsPanel.class);
    type(beside(panel, "Time-Step        ", JTextField.class), "2.0E-5");
    type(beside(panel, "Velocity Under-Relaxation Factor", QuickDoubleField.class), "0.6");
    s.press("Apply");
    s.press("Close");

    panel = s.open(solvers, null, StarIceSolverSettingsPanel.class);
    assertEquals("2.0E-5", beside(panel, "Time-Step        ", JTextField.class).getText());
    assertEquals(0.6, beside(panel, "Velocity Under-Relaxation Factor", QuickDoubleField.class).getDoubleValue());
    ScalarPhysicalQuantity urf = s.sim.getSolverManager().hasSolver(SegregatedFlowSolver.class).getVelocitySolver().getUrfQuantity();
    assertEquals(0.6, urf.getRawValue());
    assertTrue(s.journal().contains(ENGINE + ".getStarIcePhysicsManager().getAutoTimestepSettingsManager().setTimeStep(\"2.0E-5\");"),
      s.journal().toString());
  }
}
