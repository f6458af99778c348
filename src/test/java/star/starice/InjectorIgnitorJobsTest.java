package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.base.neo.DoubleVector;
import star.combustion.sparkignition.FiSparkIgnitionModel;
import star.combustion.wiebe.BurnRateCombustionModel;
import star.common.PhysicsContinuum;
import star.common.Server;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.CurrentSelection;
import star.coremodule.StarBeanNodeInstantiator;
import star.coremodule.ui.CoordinateEditorPanel;
import star.lagrangian.InjectorManager;
import star.lagrangian.LagrangianMultiphaseModel;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesSPQField;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickSPQField;
import star.starice.actions.AddInjectorNozzleAction;
import star.starice.actions.CreateIgnitorAction;
import star.starice.actions.CreateInjectorAction;
import star.starice.actions.EditInjectorNozzleAction;
import star.starice.ui.InCylinderIgnitorPanel;
import star.starice.ui.InjectorNozzleEditPanel;
import star.starice.ui.InjectorNozzleNode;
import star.starice.ui.InjectorPanel;
import star.starice.ui.StarIceQuickPartManagerNode;

/**
 * Jobs 9 and 10: create and edit an injector and its nozzles, create and edit an ignitor.
 */
public class InjectorIgnitorJobsTest {

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** A session with a cylinder part and the Lagrangian multiphase model on the default gas continuum. */
  private static TestSession withCylinderAndSpray() {
    TestSession s = new TestSession();
    Server server = s.sim.getServer();
    QuickPartWithDefinition cylinder = server.create(QuickPartWithDefinition.class, "Cylinder",
      s.engine.getQuickPartManager());
    server.create(MorphMapCylinderDefinition.class, "MorphMapCylinderDefinition", cylinder);
    PhysicsContinuum gas = server.create(PhysicsContinuum.class, "Gases", s.engine.getQuickPhysicsManager());
    server.create(LagrangianMultiphaseModel.class, "Lagrangian Multiphase", gas.getModelManager());
    server.create(InjectorManager.class, "Injectors", s.sim);
    s.engine.getQuickPhysicsManager().getProperty().put("DefaultGasContinuum", gas);
    return s;
  }

  private static Node quickPartsNode(TestSession s) {
    for (Node n : s.engineNode().getChildren().getNodes(true)) {
      if (n instanceof StarIceQuickPartManagerNode) {
        return n;
      }
    }
    return null;
  }

  /** The components of the class in the container, in order. */
  private static <T extends Component> List<T> all(Container c, Class<T> cls) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (cls.isInstance(child)) {
        found.add(cls.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(all((Container) child, cls));
      }
    }
    return found;
  }

  /** Types the text into the field and presses Enter, as the user does. */
  private static void type(JTextField field, String text) {
    TestSession.onEdt(() -> {
      field.setText(text);
      field.postActionEvent();
    });
  }

  @Test
  void createInjectorThenApplyItsPanel() {
    TestSession s = withCylinderAndSpray();
    assertTrue(Arrays.asList(quickPartsNode(s).getActions(true)).contains(SystemAction.get(CreateInjectorAction.class)));

    s.run(CreateInjectorAction.class);

    InjectorPanel panel = s.find(InjectorPanel.class, null);
    QuickPartInstance injector = (QuickPartInstance) s.engine.getQuickPartManager().getObject("Injector");
    assertSame(injector, panel.getQuickPartWithDefinition());
    TestSession.onEdt(() -> all(panel, QuickIntegerField.class).get(0).setValue(2));
    type(all(all(panel, CoordinateEditorPanel.class).get(0), DoubleWithUnitsField.class).get(0), "0.01");
    type(all(panel, DifferentValuesSPQField.class).get(0), "0.8");
    s.press("Apply");

    assertEquals(2, s.args("SetInjectorNozzleCount").getInt("NozzleCount"));
    assertEquals(0.8, s.args("SetHollowConeInjectorNozzlesDischargeCoefficient").getDouble("HollowConeDischargeCoefficient"));
    assertEquals(new DoubleVector(0.01, 0, 0), s.args("SetInjectorOrigin").get("Origin"));
    assertTrue(s.commands().contains("SweepMassFlowRateProfile"));
    String def = "quickPartInstance_0.getClientServerObject(\"InjectorDefinition\")";
    assertTrue(s.journal().containsAll(List.of(
      "QuickPartInstance quickPartInstance_0 = simulation.getClientServerObject(\"In-Cylinder\").createInjector(\"Injector\", "
        + "simulation.getClientServerObject(\"In-Cylinder\").getClientServerObject(\"QuickParts\").getClientServerObject(\"Cylinder\"));",
      def + ".setNozzleCount(2);", def + ".setHollowConeNozzlesDischargeCoefficient(0.8);")), s.journal().toString());
  }

  @Test
  void addEditCopyPasteAndDeleteANozzle() throws Exception {
    TestSession s = withCylinderAndSpray();
    QuickPartInstance injector = s.engine.createInjector("Injector");
    InjectorDefinition def = (InjectorDefinition) injector.getPartDef();
    String defJournal = "quickPartInstance_0.getClientServerObject(\"InjectorDefinition\")";
    assertTrue(def.getQuickPartSpecificActions().contains(SystemAction.get(AddInjectorNozzleAction.class)));

    s.run(AddInjectorNozzleAction.class, injector);

    assertEquals(2, def.getNozzleCount());
    assertSame(injector, s.args("AddInjectorNozzle").get("QuickPartWithDefinition"));
    assertTrue(s.journal().contains(defJournal + ".addNozzle(quickPartInstance_0);"));

    InjectorNozzle nozzle = def.getNozzle(1);
    InjectorNozzleNode nozzleNode = (InjectorNozzleNode) StarBeanNodeInstantiator.createNode(nozzle);
    CurrentSelection.set(s.sim.getSimulationProcessObject(), nozzle);
    assertTrue(Arrays.asList(nozzleNode.getActions(true)).contains(SystemAction.get(EditInjectorNozzleAction.class)));
    s.run(EditInjectorNozzleAction.class, nozzle);
    InjectorNozzleEditPanel panel = null;
    for (int i = 0; i < 100 && panel == null; i++) {
      Thread.sleep(20);
      panel = s.find(InjectorNozzleEditPanel.class, null);
    }
    type(all(panel, QuickSPQField.class).get(0), "0.5");
    s.press("Apply");

    assertEquals(0.5, s.args("SetNozzleHollowConeDischargeCoefficient").getDouble("HollowConeDischargeCoefficientValue"));
    String nozzleJournal = defJournal + ".getNozzle(1)";
    assertTrue(s.journal().contains(nozzleJournal + ".setHollowConeDischargeCoefficient(0.5);"), s.journal().toString());

    Node injectorNode = StarBeanNodeInstantiator.createNode(injector);
    injectorNode.getPasteTypes(nozzleNode.clipboardCopy())[0].paste();
    assertSame(nozzle, s.args("PasteInjectorNozzle").get("InjectorNozzle"));
    assertTrue(s.journal().contains(defJournal + ".paste(quickPartInstance_0, " + nozzleJournal + ");"));

    assertTrue(nozzleNode.canDestroy());
    nozzleNode.destroy();
    assertSame(nozzle, s.args("RemoveInjectorNozzle").get("InjectorNozzle"));
    assertTrue(s.journal().contains(defJournal + ".removeNozzle(" + nozzleJournal + ");"));
  }

  @Test
  void createIgnitorThenApplyItsPanel() {
    TestSession s = withCylinderAndSpray();
    s.sim.getServer().create(FiSparkIgnitionModel.class, "FI Spark",
      s.engine.getQuickPhysicsManager().hasDefaultGasContinuum().getModelManager());
    assertTrue(Arrays.asList(quickPartsNode(s).getActions(true)).contains(SystemAction.get(CreateIgnitorAction.class)));

    s.run(CreateIgnitorAction.class);

    InCylinderIgnitorPanel panel = s.find(InCylinderIgnitorPanel.class, null);
    assertSame(s.engine.getQuickPartManager().getObject("Ignitor"), panel.getQuickPartWithDefinition());
    type(all(panel, DoubleWithUnitsField.class).get(0), "0.02");
    type(all(panel, QuickSPQField.class).get(0), "0.001");
    s.press("Apply");

    assertEquals(new DoubleVector(0.02, 0, 0), s.args("SetIgnitorPosition").get("Position"));
    assertSame(s.sim.getCoordinateSystemManager().getLabCoordinateSystem(), s.args("SetIgnitorPosition").get("CoordinateSystem"));
    assertEquals(0.001, s.args("SetSparkStartTime").getDouble("SparkStartTimeValue"));
    assertTrue(s.journal().containsAll(List.of(
      "QuickPartInstance quickPartInstance_0 = simulation.getClientServerObject(\"In-Cylinder\").createIgnitor(\"Ignitor\", "
        + "simulation.getClientServerObject(\"In-Cylinder\").getClientServerObject(\"QuickParts\").getClientServerObject(\"Cylinder\"));",
      "quickPartInstance_0.getClientServerObject(\"InCylinderIgnitorDefinition\").setSparkStartTime(0.001, null);")),
      s.journal().toString());
  }

  @Test
  void injectorIgnitorAndNozzleActionsNeedTheirCylinderAndModels() {
    TestSession s = new TestSession();
    Server server = s.sim.getServer();
    CreateInjectorAction injector = SystemAction.get(CreateInjectorAction.class);
    CreateIgnitorAction ignitor = SystemAction.get(CreateIgnitorAction.class);
    AddInjectorNozzleAction nozzle = SystemAction.get(AddInjectorNozzleAction.class);
    PhysicsContinuum gas = server.create(PhysicsContinuum.class, "Gases", s.engine.getQuickPhysicsManager());
    s.engine.getQuickPhysicsManager().getProperty().put("DefaultGasContinuum", gas);
    server.create(LagrangianMultiphaseModel.class, "Lagrangian Multiphase", gas.getModelManager());
    server.create(BurnRateCombustionModel.class, "Burn Rate", gas.getModelManager());
    // Without a cylinder part neither part can be made.
    assertFalse(injector.isValid());
    assertFalse(ignitor.isValid());
    assertTrue(nozzle.isValid());

    QuickPartWithDefinition sector = server.create(QuickPartWithDefinition.class, "Sector", s.engine.getQuickPartManager());
    server.create(SectorCylinderDefinition.class, "SectorCylinderDefinition", sector);
    assertTrue(injector.isValid());
    assertTrue(ignitor.isValid());
    // A sector cylinder takes no further nozzles.
    assertFalse(nozzle.isValid());

    // Without the spray and combustion models neither part can be made.
    s.engine.getQuickPhysicsManager().getProperty().put("DefaultGasContinuum",
      server.create(PhysicsContinuum.class, "Other Gases", s.engine.getQuickPhysicsManager()));
    assertFalse(injector.isValid());
    assertFalse(ignitor.isValid());
  }

  @Test
  void theLastNozzleCannotBeDeletedAndEditNeedsOneNozzleSelected() throws Exception {
    TestSession s = withCylinderAndSpray();
    QuickPartInstance injector = s.engine.createInjector("Injector");
    InjectorDefinition def = (InjectorDefinition) injector.getPartDef();
    InjectorNozzleNode first = (InjectorNozzleNode) StarBeanNodeInstantiator.createNode(def.getNozzle(0));
    assertFalse(first.canDestroy());

    s.run(AddInjectorNozzleAction.class, injector);
    assertTrue(first.canDestroy());
    CurrentSelection.set(s.sim.getSimulationProcessObject(), def.getNozzle(0), def.getNozzle(1));
    assertEquals(0, first.getActions(true).length);
  }
}
