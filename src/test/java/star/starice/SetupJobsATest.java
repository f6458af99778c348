package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXTaskPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.common.Boundary;
import star.common.BoundaryType;
import star.common.ByPartProfileMethod;
import star.common.ConstantScalarProfileMethod;
import star.common.Dimensions;
import star.common.InletBoundary;
import star.common.PhysicsContinuum;
import star.common.Profile;
import star.common.ProxyProfile;
import star.common.ScalarGlobalParameter;
import star.common.Server;
import star.common.StagnationBoundary;
import star.common.Units;
import star.common.ui.ScalarPhysicalQuantityField;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.CurrentSelection;
import star.coremodule.StarBeanNode;
import star.coremodule.ui.SimulationView;
import star.coremodule.ui.SourceEditorPanel;
import star.energy.TotalTemperatureProfile;
import star.lagrangian.LagrangianMultiphaseModel;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QPSPhysicsInfo;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickPartSurfaceEditPanel;
import star.species.MassFractionProfile;
import star.starice.actions.AddInCylinderFuelAction;
import star.starice.actions.EditInCylinderMixtureAction;
import star.starice.actions.EditInCylinderOperatingConditionsAction;
import star.starice.ui.InCylinderOperatingConditionsNode;
import star.starice.ui.MassWeightingPanel;
import star.starice.ui.StarIceModelSelectionPanel;
import star.starice.ui.StarIcePhysicsManagerNode;
import star.starice.ui.StarIceProfilePanel;
import star.starice.ui.StarIceQPSEditPanel;
import star.vis.Scene;

/**
 * Setup jobs 29 to 32: model selection, mixtures, boundary values and operating conditions, each
 * from its node or manager through its panel to the commands and journal lines it writes.
 */
public class SetupJobsATest {

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** The components of the class in the showing windows, in order. */
  private static <T extends Component> List<T> all(Class<T> cls) {
    List<T> found = new ArrayList<>();
    Runnable scan = () -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing()) {
          collect(w, cls, found);
        }
      }
    };
    if (SwingUtilities.isEventDispatchThread()) {
      scan.run();
    } else {
      TestSession.onEdt(scan);
    }
    return found;
  }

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

  /** Waits (at most ten seconds) until the condition holds, as a background task finishes. */
  private static void waitFor(BooleanSupplier condition) {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      TestSession.onEdt(() -> { });
    }
    assertTrue(condition.getAsBoolean());
  }

  /** The engine node's child of the class. */
  private static <T extends Node> T child(TestSession s, Class<T> cls) {
    for (Node n : s.engineNode().getChildren().getNodes(true)) {
      if (cls.isInstance(n)) {
        return cls.cast(n);
      }
    }
    return null;
  }

  /** The proxy model of the class as the server holds it once the user has selected it. */
  private static <T extends StarIceProxyModel> T selectModel(TestSession s, Class<T> cls) {
    return s.sim.getServer().create(cls, cls.getSimpleName(),
      s.engine.getStarIcePhysicsContinuum().getModelManager());
  }

  @Test
  void operatingConditionsApplyTheParametersAndTheEgrSettings() {
    TestSession s = new TestSession();
    StarIceCombustionModel combustion = selectModel(s, StarIceCombustionModel.class);
    Object opConds = ((StarBeanNode) child(s, InCylinderOperatingConditionsNode.class)).getBean();
    CurrentSelection.setScene(s.engine.getScene());

    s.run(EditInCylinderOperatingConditionsAction.class, opConds);
    waitFor(() -> !all(JCheckBox.class).isEmpty());
    ScalarPhysicalQuantityField rpm = null;
    for (ScalarPhysicalQuantityField f : all(ScalarPhysicalQuantityField.class)) {
      if (f.getText().startsWith("2000")) {
        rpm = f;
      }
    }
    assertNotNull(rpm);
    ScalarPhysicalQuantityField rpmField = rpm;
    // The EGR group: all parts, cylinder, intake, exhaust ratios, then cylinder, intake, exhaust EGR.
    List<QuickDoubleField> values = all(QuickDoubleField.class);
    assertEquals(7, values.size());
    TestSession.onEdt(() -> {
      rpmField.setText("1500 rpm");
      rpmField.postActionEvent();
      all(JCheckBox.class).get(0).doClick();
      values.get(0).setValue(0.8);
      values.get(4).setValue(12.5);
    });
    s.press("Apply");

    ScalarGlobalParameter rpmParameter = (ScalarGlobalParameter)
      s.engine.getEngineOperatingParameters().getClientServerObject("RPM");
    assertEquals(rpmParameter, s.args("SetStarIceParameter").getObject("ScalarGlobalParameter", s.sim.getObjectRegistry()));
    assertEquals(1500.0, s.args("SetStarIceParameter").getDouble("Value"), 1e-9);
    assertTrue(s.journal().get(0).startsWith("simulation.getClientServerObject(\"In-Cylinder\").getEngineOperatingParameters()"
      + ".setParameter(simulation.getClientServerObject(\"In-Cylinder\").getEngineOperatingParameters()"
      + ".getClientServerObject(\"RPM\"), 1500.0"), s.journal().get(0));
    assertEquals(true, s.args("SetEGR").get("UseEGRInit"));
    assertEquals(0.8, s.args("SetEGR").getDouble("GlobalER"));
    assertEquals(12.5, s.args("SetEGR").getDouble("CVEGR"));
    assertTrue(s.journal().contains("simulation.getClientServerObject(\"In-Cylinder\").getStarIcePhysicsContinuum()"
      + ".getClientServerObject(\"Models\").getClientServerObject(\"StarIceCombustionModel\").setEGR(true, "
      + "StarIceCombustionModel.PHI, 0.8, 0.0, 0.0, 0.0, StarIceCombustionModel.EGR_DOT_OVER_AIR_DOT, 12.5, 0.0, 0.0);"),
      s.journal().toString());
    assertFalse(s.find(javax.swing.JButton.class, "Apply").isEnabled());
  }

  @Test
  void switchingTheRatioFromLambdaToPhiClampsTheRatiosToPhisRange() {
    TestSession s = new TestSession();
    StarIceCombustionModel combustion = selectModel(s, StarIceCombustionModel.class);
    combustion.getProperty().put("EquivalenceRatioType", StarIceCombustionModel.LAMBDA);
    CurrentSelection.setScene(s.engine.getScene());
    s.run(EditInCylinderOperatingConditionsAction.class,
      ((StarBeanNode) child(s, InCylinderOperatingConditionsNode.class)).getBean());
    waitFor(() -> !all(JCheckBox.class).isEmpty());
    List<QuickDoubleField> ratios = all(QuickDoubleField.class);
    TestSession.onEdt(() -> {
      ratios.get(0).setValue(250.0);
      ratios.get(1).setValue(50.0);
      ((JComboBox<?>) all(JComboBox.class).get(0)).setSelectedIndex(StarIceCombustionModel.PHI);
    });
    s.press("Apply");

    assertEquals(StarIceCombustionModel.PHI, s.args("SetEGR").getInt("ERType"));
    assertEquals(100.0, s.args("SetEGR").getDouble("GlobalER"));
    assertEquals(50.0, s.args("SetEGR").getDouble("CVER"));
  }

  /** The editor of a cell of the mixture panel's table, as the table shows it. */
  private static Component cell(JTable table, int row, int column) {
    return ((TableCellEditor) table.getModel().getValueAt(row, column))
      .getTableCellEditorComponent(table, null, false, row, column);
  }

  @Test
  void mixturesTakeAddedAndEditedComponentsAndAFuelIsAdded() {
    TestSession s = new TestSession();
    CurrentSelection.setScene(s.engine.getScene());
    InCylinderMixtureManager mixtures = s.engine.getInCylinderMixtureManager();
    InCylinderMixture air = mixtures.getMixture("Air");

    s.run(EditInCylinderMixtureAction.class, air);
    waitFor(() -> s.find(JButton.class, "Add Components") != null);
    assertNotNull(s.find(JXTaskPane.class, null));
    assertEquals("Air Properties", s.find(JXTaskPane.class, null).getTitle());
    s.press("Add Components");
    // The selector offers the materials of both databases; N2 and O2 of the first are chosen.
    JList<?> materials = s.find(JList.class, null);
    assertEquals(10, materials.getModel().getSize());
    TestSession.onEdt(() -> materials.setSelectedIndices(new int[] {0, 1}));
    s.press("OK");
    s.press("Apply");

    assertEquals(List.of("N2", "O2"), names(air.getMixtureComponents().getObjects()));
    String mixture = "((InCylinderMixture) simulation.getClientServerObject(\"In-Cylinder\").getInCylinderMixtureManager()"
      + ".getMixture(\"Air\"))";
    String standard = "simulation.getClientServerObject(\"Material Databases\").getClientServerObject(\"Standard\")"
      + ".getClientServerObject(\"Materials\").getClientServerObject(";
    assertEquals(mixture + ".addComponent(" + standard + "\"N2\"), null, 1.0);", s.journal().get(0));
    assertEquals(mixture + ".addComponent(" + standard + "\"O2\"), null, 1.0);", s.journal().get(1));

    // The table is rebuilt from the server: editing a mass weighting sets that component.
    JTable table = s.find(JTable.class, null);
    assertEquals(2, table.getRowCount());
    TestSession.onEdt(() -> ((QuickDoubleField) cell(table, 0, 1)).setValue(0.77));
    s.press("Apply");
    assertEquals(0.77, s.args("SetInCylinderMixtureComponent").getDouble("MassFraction"));
    assertEquals(0.77, ((QuickDoubleField) cell(s.find(JTable.class, null), 0, 1)).getDoubleValue());
    assertTrue(s.journal().get(2).endsWith(".getMixtureComponents().getMixtureComponent(0)).setComponent("
      + standard + "\"N2\"), null, 0.77);"), s.journal().get(2));
    s.press("Close");

    // The fuel's panel computes the stoichiometric A/F ratio of the components in its table.
    s.run(EditInCylinderMixtureAction.class, mixtures.getMixture("Fuel"));
    waitFor(() -> s.find(JXTaskPane.class, null) != null && "Fuel Properties".equals(s.find(JXTaskPane.class, null).getTitle()));
    s.press("Add Components");
    JList<?> fuels = s.find(JList.class, null);
    TestSession.onEdt(() -> fuels.setSelectedIndex(4));
    s.press("OK");
    assertEquals(List.of(fuels.getModel().getElementAt(4)),
      s.args("CalculateStoicAFRatio").getObjectVector("DataBaseMaterials", s.sim.getObjectRegistry()));
    assertEquals(List.of(1.0), s.args("CalculateStoicAFRatio").getDoubleVector("Weights"));
    s.press("Close");

    // A fuel is offered once the gases carry droplets.
    CurrentSelection.set(s.sim.getSimulationProcessObject(), mixtures);
    assertFalse(SystemAction.get(AddInCylinderFuelAction.class).isValid());
    PhysicsContinuum gases = s.sim.getServer().create(PhysicsContinuum.class, "Gases", s.sim);
    s.sim.getServer().create(LagrangianMultiphaseModel.class, "Lagrangian Multiphase", gases.getModelManager());
    s.engine.getStarIcePhysicsManager().getProperty().put("DefaultGasContinuum", gases);
    assertTrue(SystemAction.get(AddInCylinderFuelAction.class).isValid());
    s.run(AddInCylinderFuelAction.class, mixtures);
    waitFor(() -> s.commands().contains("AddInCylinderFuelMixture"));
    assertEquals(mixtures, s.args("AddInCylinderFuelMixture").getObject("InCylinderMixtureManager", s.sim.getObjectRegistry()));
    assertEquals("simulation.getClientServerObject(\"In-Cylinder\").getInCylinderMixtureManager().addStarIceFuelMixture();", s.journal().get(s.journal().size() - 1));
  }

  @Test
  void theSameMaterialFromTwoDatabasesIsRefused() {
    TestSession s = new TestSession();
    CurrentSelection.setScene(s.engine.getScene());
    s.run(EditInCylinderMixtureAction.class, s.engine.getInCylinderMixtureManager().getMixture("Exhaust"));
    waitFor(() -> s.find(JButton.class, "Add Components") != null);
    s.press("Add Components");
    JList<?> materials = s.find(JList.class, null);
    // N2 of the first database and N2 of the second.
    TestSession.onEdt(() -> materials.setSelectedIndices(new int[] {0, 5}));
    s.press("OK");

    JOptionPane error = s.find(JOptionPane.class, null);
    assertTrue(String.valueOf(error.getMessage()).startsWith("Material (N2) of database (Standard) is same as material (N2)"
      + " of database (User)."), String.valueOf(error.getMessage()));
    s.press("OK");
    assertEquals(0, s.find(JTable.class, null).getRowCount());
    assertFalse(s.find(JButton.class, "Apply").isEnabled());
  }

  private static List<String> names(java.util.Collection<? extends ClientServerObject> objects) {
    List<String> names = new ArrayList<>();
    for (ClientServerObject o : objects) {
      names.add(o.getPresentationName());
    }
    return names;
  }
}
