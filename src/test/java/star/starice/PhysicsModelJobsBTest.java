package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.CallableSystemAction;

import star.base.neo.ClientServerObject;
import star.combustion.wiebe.BurnRateCombustionModel;
import star.combustion.wiebe.ProgressVariableBurnRateFunctionMethod;
import star.common.PhysicsContinuum;
import star.common.ScalarPhysicalQuantity;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.ui.QuickSPQField;
import star.starice.ui.EditBurnRatePanel;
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
    s.openWindow();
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
    if (s.engine.getScene().getWidgetPanel() == null && System.getProperty("debugPanel") != null) {
      try { panel.getConstructor(StarIceEngine.class).newInstance(s.engine); } catch (Exception e) { e.printStackTrace(); }
    }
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
  private static void type(QuickSPQField field, String text) {
    TestSession.onEdt(() -> {
      field.setText(text);
      field.postActionEvent();
    });
  }

  private static <T> T field(Object panel, String name) {
    try {
      java.lang.reflect.Field f = panel.getClass().getDeclaredField(name);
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
}
