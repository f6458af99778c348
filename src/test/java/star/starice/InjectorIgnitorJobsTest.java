package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.common.PhysicsContinuum;
import star.common.Server;
import star.lagrangian.InjectorManager;
import star.lagrangian.LagrangianMultiphaseModel;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartWithDefinition;
import star.starice.actions.CreateInjectorAction;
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

  @Test
  void createInjectorThenApplyItsPanel() {
    TestSession s = withCylinderAndSpray();
    s.openWindow();
    assertTrue(Arrays.asList(quickPartsNode(s).getActions(true)).contains(SystemAction.get(CreateInjectorAction.class)));

    s.run(CreateInjectorAction.class);

    InjectorPanel panel = s.find(InjectorPanel.class, null);
    QuickPartInstance injector = (QuickPartInstance) s.engine.getQuickPartManager().getObject("Injector");
    assertEquals(panel.getQuickPartWithDefinition(), injector);
    s.press("Apply");
    System.out.println(s.commands());
    System.out.println(s.journal());
  }
}
