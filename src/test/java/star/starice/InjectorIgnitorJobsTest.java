/*
 * Tests the injector and ignitor workflow end to end through nodes, context menus and the panels
 * the In-Cylinder scene shows. The tests check what Apply stores on the definitions, which tables
 * and Lagrangian injectors the simulation gains, and which calls the journal records. Each test
 * starts from a new TestSession. withCylinderAnd prepares the cylinder, the valves and the models.
 * scenePanel waits for the scene to swap in a new panel. type acts as a user entering text and
 * leaving the field. One test checks which QuickParts menu entries each model selection offers;
 * another checks the nozzle menu's limits.
 */
package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

import star.common.ColumnDescriptor;
import star.common.ScalarPhysicalQuantity;
import star.common.SpqTabularScalarProfileMethod;
import star.common.Table;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.SimulationProcessNodeManager;
import star.lagrangian.InjectorManager;
import star.quickobjects.ui.DifferentValuesSPQField;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickSPQField;
import star.starice.ui.InCylinderDifferentValuesProfileMethodComboBox;
import star.starice.ui.InCylinderIgnitorPanel;
import star.starice.ui.InCylinderScalarPhysicalQuantityField;
import star.starice.ui.InjectorNozzleEditPanel;
import star.starice.ui.InjectorPanel;
import star.starice.ui.ParticleDiameterProfilePanel;
import star.starice.ui.StarIceProfilePanel;

/**
 * Jobs 9 and 10 by the user's route: after Create Cylinder and Valves and Select Models, the
 * QuickParts node's "Create Injector" / "Create Ignitor", the part's panel in the In-Cylinder
 * scene, Apply; the injector's nozzles under its node: Edit, Copy, Paste, Delete.
 */
public class InjectorIgnitorJobsTest {

  /**
   * The injector definition as the journal names it, reached through quickPartInstance_0. The
   * journal assigns that variable when it records the first part created in a session, as the
   * ignitor's create line below shows.
   */
  private static final String DEFINITION = "quickPartInstance_0.getClientServerObject(\"InjectorDefinition\")";

  @AfterEach
  void closeWindows() {
    // Runs after every test so that the scene panels and dialogs of one test do not stay open for
    // the next.
    TestSession.closeWindows();
  }

  /** A session with the cylinder and valves made and the models ticked. */
  private static TestSession withCylinderAnd(String... models) {
    // The order matters: the create entries for injector and ignitor are only offered once a
    // cylinder exists and a matching model is selected.
    TestSession s = new TestSession();
    s.menu(s.node("In-Cylinder", "QuickParts"), "Create Cylinder and Valves");
    s.press("OK");
    s.selectModels(models);
    return s;
  }

  /** The components of the class in the container, in order. */
  private static <T extends Component> List<T> all(Container c, Class<T> cls) {
    // The container itself is not tested, only what lies under it, depth-first in add order.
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

  /** Types the text into the field, presses Enter and leaves the field, as the user does. */
  private static void type(JTextField field, String text) {
    // Enter is posted and every focus listener then gets FOCUS_LOST, so a field is covered whether
    // it commits on its action or when focus leaves. Calling the listeners directly does not
    // depend on the window holding real focus.
    TestSession.onEdt(() -> {
      field.setText(text);
      field.postActionEvent();
      for (FocusListener l : field.getFocusListeners()) {
        l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
      }
    });
  }

  /** The constant field of a profile's panel (its last field of several nozzles' values). */
  private static DifferentValuesSPQField constant(Container profile) {
    // Depends on the constant field being the last of these fields in the profile panel; a panel
    // without any would make get(-1) throw IndexOutOfBoundsException.
    List<DifferentValuesSPQField> fields = all(profile, DifferentValuesSPQField.class);
    return fields.get(fields.size() - 1);
  }

  /** The panel of the class the In-Cylinder scene shows next (once the node's action has made it). */
  private static <P extends Component> P scenePanel(TestSession s, Class<P> cls, Object before) {
    // Waits for a panel of the wanted class that is not the one passed in. Passing the previous
    // panel keeps a test from reading the old panel before the action has replaced it; null serves
    // for the first panel of a session.
    TestSession.waitFor(() -> cls.isInstance(s.engine.getScene().getWidgetPanel()) && s.engine.getScene().getWidgetPanel() != before);
    return cls.cast(s.engine.getScene().getWidgetPanel());
  }

  private static Node node(TestSession s, String... path) {
    // Paths are relative to In-Cylinder, QuickParts; with no arguments the QuickParts node itself
    // is returned.
    List<String> full = new ArrayList<>(List.of("In-Cylinder", "QuickParts"));
    full.addAll(List.of(path));
    return s.node(full.toArray(new String[0]));
  }

  private static List<String> children(Node node) {
    List<String> names = new ArrayList<>();
    // getNodes(true) lets lazily computed children finish, so nodes just created appear in the
    // list.
    for (Node n : node.getChildren().getNodes(true)) {
      names.add(n.getDisplayName());
    }
    return names;
  }

  @Test
  void anInjectorIsMadeWithThreeNozzlesOneEditedOneCopiedAndPastedOneDeleted() {
    TestSession s = withCylinderAnd("Injection");
    // The user has opened QuickParts (its parts shown) before making the injector.
    assertFalse(children(node(s)).contains("Injector"));
    s.menu(node(s), "Create Injector");
    InjectorPanel panel = scenePanel(s, InjectorPanel.class, null);
    InjectorDefinition def = panel.getInjectorDefinition();
    // The first integer field of the injector panel holds the nozzle count.
    QuickIntegerField count = all(panel, QuickIntegerField.class).get(0);
    // A count out of range (1 to 20) is refused.
    type(count, "25");
    // 25 is refused and the field keeps 1, the count a new injector starts with; Create Injector
    // alone gives only Nozzle 1, as the last test shows.
    assertEquals(1, count.getValue());
    type(count, "3");
    // The injector's origin in mm, its direction down.
    type(all(panel, DoubleWithUnitsField.class).get(0), "10 mm");
    // Index 5 among the panel's unit fields is given a bare -1, which reads back below as "-1.0
    // m".
    type(all(panel, DoubleWithUnitsField.class).get(5), "-1");
    s.press("Apply");
    assertEquals(List.of("Nozzle 1", "Nozzle 2", "Nozzle 3"), children(node(s, "Injector")));
    // The injector node's own menu has just these two entries, in this order.
    assertEquals(List.of("Edit", "Add Nozzle"), s.menu(node(s, "Injector")));

    s.menu(node(s, "Injector", "Nozzle 2"), "Edit");
    // Passing the injector panel makes the wait hold until the nozzle panel replaces it.
    InjectorNozzleEditPanel nozzlePanel = scenePanel(s, InjectorNozzleEditPanel.class, panel);
    type(all(nozzlePanel, QuickSPQField.class).get(0), "0.5");
    type(all(nozzlePanel, QuickSPQField.class).get(1), "0.2");
    // Typed as "1 mm", this reads back as "1.0 mm" when the copy is reopened; the 0.2 above reads
    // back as "0.2 mm".
    type(all(nozzlePanel, DoubleWithUnitsField.class).get(0), "1 mm");
    s.press("Apply");
    s.menu(node(s, "Injector", "Nozzle 2"), "Cop&y");
    // Copying Nozzle 2 and pasting onto Nozzle 3 adds a nozzle, so the count goes from 3 to 4; the
    // count is polled because the paste can land later.
    s.menu(node(s, "Injector", "Nozzle 3"), "&Paste");
    TestSession.waitFor(() -> def.getNozzleCount() == 4);
    // Deleting Nozzle 1 brings the count back to 3.
    s.menu(node(s, "Injector", "Nozzle 1"), "&Delete");
    TestSession.waitFor(() -> def.getNozzleCount() == 3);

    // Read back: the copy has the edited value; each nozzle has its index and its own injector.
    List<Double> coefficients = new ArrayList<>();
    for (ScalarPhysicalQuantity q : def.getHollowConeDischargeCoefficients()) {
      coefficients.add(q.getRawValue());
    }
    // Trace: after the delete, index 0 is Nozzle 2 (edited, 0.5), index 1 is Nozzle 3 (untouched,
    // 1.0) and index 2 is the pasted copy (0.5).
    assertEquals(List.of(0.5, 1.0, 0.5), coefficients);
    // Node names are not renumbered after the delete, while the nozzle indices below start again
    // from 0.
    assertEquals(List.of("Nozzle 2", "Nozzle 3", "Nozzle 4"), children(node(s, "Injector")));
    for (int i = 0; i < 3; i++) {
      assertEquals(i, def.getNozzle(i).getNozzleIndex());
      assertTrue(s.sim.get(InjectorManager.class).getObjects().contains(def.getNozzle(i).getInjector()));
    }
    // Exactly one Lagrangian injector is left for each nozzle, so the deleted nozzle's injector is
    // gone as well.
    assertEquals(3, s.sim.get(InjectorManager.class).getObjects().size());
    // The copy, reopened, has the edited diameter and origin.
    s.menu(node(s, "Injector", "Nozzle 4"), "Edit");
    nozzlePanel = scenePanel(s, InjectorNozzleEditPanel.class, nozzlePanel);
    assertEquals("0.2 mm", all(nozzlePanel, QuickSPQField.class).get(1).getInput().toString());
    assertEquals("1.0 mm", all(nozzlePanel, DoubleWithUnitsField.class).get(0).getText());
    // The journal counts nozzles from zero: getNozzle(1) is Nozzle 2 and getNozzle(0) is Nozzle 1.
    assertTrue(s.journal().containsAll(List.of(DEFINITION + ".setNozzleCount(3);",
      DEFINITION + ".getNozzle(1).setHollowConeDischargeCoefficient(0.5);",
      DEFINITION + ".paste(quickPartInstance_0, " + DEFINITION + ".getNozzle(1));",
      DEFINITION + ".removeNozzle(" + DEFINITION + ".getNozzle(0));")), s.journal().toString());

    // Reopened, the panel counts 3 nozzles at the origin and direction applied; a stepped constant
    // mass flow makes its table; the fuel temperature and droplet diameter go to every nozzle.
    s.doubleClick(node(s, "Injector"));
    // The reopened panel is awaited as a new panel, distinct from the nozzle panel shown before.
    panel = scenePanel(s, InjectorPanel.class, nozzlePanel);
    assertEquals(3, all(panel, QuickIntegerField.class).get(0).getValue());
    // "10 mm" is shown back as "10.0 mm", and the bare -1 comes back in metres.
    assertEquals(List.of("10.0 mm", "-1.0 m"), List.of(all(panel, DoubleWithUnitsField.class).get(0).getText(),
      all(panel, DoubleWithUnitsField.class).get(5).getText()));
    InCylinderDifferentValuesProfileMethodComboBox method = all(panel,
      InCylinderDifferentValuesProfileMethodComboBox.class).get(0);
    // The profile method is changed on the event thread before the constant is typed, so that the
    // stepped constant field is the one filled.
    TestSession.onEdt(() -> method.setSelectedItem(StarIceProfilePanel.STEPPED_CONSTANT));
    type(constant(all(panel, StarIceProfilePanel.class).get(1)), "330");
    type(constant(all(panel, ParticleDiameterProfilePanel.class).get(0)), "1.0E-5");
    s.press("Apply");
    // Apply creates the table; it is the same object the SetStarIceProfile command carried and the
    // one registered as "Stepped Constant Table".
    Table table = def.getSteppedConstantTable();
    assertSame(table, s.args("SetStarIceProfile").get("Table"));
    assertSame(table, s.sim.getTableManager().getObject("Stepped Constant Table"));
    List<String> columns = new ArrayList<>();
    for (ColumnDescriptor c : table.getColumnDescriptors()) {
      columns.add(c.getColumnName() + " [" + c.getUnits() + "]");
    }
    assertEquals(List.of("Crank Angle [deg]", "Mass Flow Rate [g/s]"), columns);
    s.doubleClick(node(s, "Injector"));
    panel = scenePanel(s, InjectorPanel.class, panel);
    assertEquals(StarIceProfilePanel.STEPPED_CONSTANT,
      all(panel, InCylinderDifferentValuesProfileMethodComboBox.class).get(0).getSelectedItem());
    assertEquals("330", constant(all(panel, StarIceProfilePanel.class).get(1)).getText());
    assertEquals("1.0E-5", constant(all(panel, ParticleDiameterProfilePanel.class).get(0)).getText());
    // The nozzle at index 2 also points at this table, so one table serves all of the injector's
    // nozzles.
    assertSame(table, ((SpqTabularScalarProfileMethod) def.getInjectorMassFlowRate(2).getMethod()).getTable());

    // A second injector, of 5 nozzles and its own stepped constant mass flow, is made beside the
    // first; each reopens with its own count and keeps its own table.
    s.menu(node(s), "Create Injector");
    // The wait holds until the new injector's panel replaces the first injector's panel.
    panel = scenePanel(s, InjectorPanel.class, panel);
    InjectorDefinition second = panel.getInjectorDefinition();
    type(all(panel, QuickIntegerField.class).get(0), "5");
    InCylinderDifferentValuesProfileMethodComboBox secondMethod = all(panel,
      InCylinderDifferentValuesProfileMethodComboBox.class).get(0);
    TestSession.onEdt(() -> secondMethod.setSelectedItem(StarIceProfilePanel.STEPPED_CONSTANT));
    type(constant(all(panel, StarIceProfilePanel.class).get(1)), "150");
    s.press("Apply");
    assertEquals(5, children(node(s, "Injector 2")).size());
    // The second injector's table is registered under the same name with " 2" appended.
    assertSame(s.sim.getTableManager().getObject("Stepped Constant Table 2"), s.args("SetStarIceProfile").get("Table"));
    for (int i = 0; i < 5; i++) {
      assertSame(second.getSteppedConstantTable(),
        ((SpqTabularScalarProfileMethod) second.getInjectorMassFlowRate(i).getMethod()).getTable());
    }
    // Making the second injector leaves the first one's nozzles on their own table.
    assertSame(table, ((SpqTabularScalarProfileMethod) def.getInjectorMassFlowRate(0).getMethod()).getTable());
    s.doubleClick(node(s, "Injector"));
    panel = scenePanel(s, InjectorPanel.class, panel);
    // Each injector reopens with its own nozzle count: 3 for the first, 5 for the second.
    assertEquals(3, all(panel, QuickIntegerField.class).get(0).getValue());
    s.doubleClick(node(s, "Injector 2"));
    panel = scenePanel(s, InjectorPanel.class, panel);
    assertEquals(5, all(panel, QuickIntegerField.class).get(0).getValue());
    assertEquals(StarIceProfilePanel.STEPPED_CONSTANT,
      all(panel, InCylinderDifferentValuesProfileMethodComboBox.class).get(0).getSelectedItem());
    assertEquals("150", constant(all(panel, StarIceProfilePanel.class).get(1)).getText());
  }

  @Test
  void anIgnitorIsMadePlacedAndReadBack() {
    TestSession s = withCylinderAnd("FI Spark-Ignition");
    assertFalse(children(node(s)).contains("Ignitor"));
    s.menu(node(s), "Create Ignitor");
    InCylinderIgnitorPanel panel = scenePanel(s, InCylinderIgnitorPanel.class, null);
    QuickSPQField sparkTime = all(panel, QuickSPQField.class).get(0);
    // A new ignitor's spark time starts at "0.0 s".
    assertEquals("0.0 s", sparkTime.getInput().toString());
    // A bare 0.02 is read back as "0.02 m".
    type(all(panel, DoubleWithUnitsField.class).get(0), "0.02");
    type(sparkTime, "0.001");
    // FI spark ignition: the kernel radius factor and the flame's initial distribution.
    type(all(panel, QuickDoubleField.class).get(0), "1.5");
    type(all(panel, QuickDoubleField.class).get(1), "2.5");
    s.press("Apply");

    // A second ignitor is made beside the first.
    s.menu(node(s), "Create Ignitor");
    // The returned panel is not used; the call only waits until the second ignitor's panel is
    // shown.
    scenePanel(s, InCylinderIgnitorPanel.class, panel);
    // The second ignitor gets the name "Ignitor 2".
    assertTrue(children(node(s)).containsAll(List.of("Ignitor", "Ignitor 2")), children(node(s)).toString());
    s.doubleClick(node(s, "Ignitor"));
    panel = scenePanel(s, InCylinderIgnitorPanel.class, panel);
    assertEquals("0.02 m", all(panel, DoubleWithUnitsField.class).get(0).getText());
    assertEquals("0.001 s", all(panel, QuickSPQField.class).get(0).getInput().toString());
    assertEquals(List.of(1.5, 2.5), List.of(all(panel, QuickDoubleField.class).get(0).getDoubleValue(),
      all(panel, QuickDoubleField.class).get(1).getDoubleValue()));
    // The ignitor's definition is also reached through quickPartInstance_0, the first part this
    // session's journal created.
    String definition = "quickPartInstance_0.getClientServerObject(\"InCylinderIgnitorDefinition\")";
    assertTrue(s.journal().containsAll(List.of(definition + ".setFactKer(1.5);", definition + ".setShapeParam(2.5);")),
      s.journal().toString());
    assertTrue(s.journal().contains("QuickPartInstance quickPartInstance_0 = simulation.getClientServerObject(\"In-Cylinder\")"
      + ".createIgnitor(\"Ignitor\", simulation.getClientServerObject(\"In-Cylinder\").getClientServerObject(\"QuickParts\")"
      + ".getClientServerObject(\"Cylinder\"));"), s.journal().toString());

    // ISSIM: the electrode distance and diameter and the secondary circuit's energy, resistance
    // and inductance.
    s = withCylinderAnd("ISSIM Spark-Ignition");
    s.menu(node(s), "Create Ignitor");
    panel = scenePanel(s, InCylinderIgnitorPanel.class, null);
    // The first of the ISSIM fields is given a bare 0.8, which is shown as "0.8 mm" and journaled
    // with the mm unit.
    type(all(panel, InCylinderScalarPhysicalQuantityField.class).get(0), "0.8");
    s.press("Apply");
    s.doubleClick(node(s, "Ignitor"));
    panel = scenePanel(s, InCylinderIgnitorPanel.class, panel);
    // The ISSIM panel has five of these fields.
    assertEquals(5, all(panel, InCylinderScalarPhysicalQuantityField.class).size());
    assertEquals("0.8 mm", all(panel, InCylinderScalarPhysicalQuantityField.class).get(0).getInput().toString());
    assertTrue(s.journal().contains(definition + ".setDinterElec(0.8, simulation.getClientServerObject(\"Units\")"
      + ".getClientServerObject(\"mm\"));"), s.journal().toString());
  }

  @Test
  void theQuickPartsOfferInjectorAndIgnitorOnlyWithACylinderAndTheirModels() {
    TestSession s = new TestSession();
    s.selectModels("Injection", "Specified Burn Rate");
    // Without a cylinder, neither entry appears, whatever models are selected.
    List<String> menu = s.menu(node(s));
    assertFalse(menu.contains("Create Injector") || menu.contains("Create Ignitor"), menu.toString());

    s.selectModels("Injection", "Specified Burn Rate");
    s.menu(node(s), "Create Cylinder and Valves");
    s.press("OK");
    menu = s.menu(node(s));
    // With the cylinder made and the same two models selected again, neither entry appears.
    assertFalse(menu.contains("Create Injector") || menu.contains("Create Ignitor"), menu.toString());

    s.selectModels("Injection");
    menu = s.menu(node(s));
    // With only Injection selected, only the injector entry appears.
    assertTrue(menu.contains("Create Injector") && !menu.contains("Create Ignitor"), menu.toString());
    s.selectModels("Injection", "Specified Burn Rate");
    menu = s.menu(node(s));
    // Selecting the pair again then leaves only the ignitor entry.
    assertTrue(!menu.contains("Create Injector") && menu.contains("Create Ignitor"), menu.toString());
  }

  @Test
  void theLastNozzleCannotBeDeletedAndEditNeedsOneNozzleSelected() {
    TestSession s = withCylinderAnd("Injection");
    s.menu(node(s), "Create Injector");
    List<String> menu = s.menu(node(s, "Injector", "Nozzle 1"));
    // With one nozzle, Delete is offered but greyed, as the brackets show.
    assertTrue(menu.contains("Edit") && menu.contains("[&Delete]"), menu.toString());

    s.menu(node(s, "Injector"), "Add Nozzle");
    TestSession.waitFor(() -> children(node(s, "Injector")).size() == 2);
    // With a second nozzle, Delete is enabled.
    assertTrue(s.menu(node(s, "Injector", "Nozzle 2")).contains("&Delete"));
    // Both nozzles selected (a click, then a control-click): no entry.
    Node[] both = node(s, "Injector").getChildren().getNodes(true);
    TestSession.onEdt(() -> {
      try {
        // The selection is set through the simulation view's explorer manager on the event thread;
        // a veto is rethrown unchecked so that the test fails.
        SimulationProcessNodeManager.getSingleton().getSimulationNode(s.sim).getSimulationView().getExplorerManager()
          .setSelectedNodes(both);
      } catch (PropertyVetoException e) {
        throw new IllegalStateException(e);
      }
    });
    // With two nozzles selected, the first nozzle offers no actions at all, not even Edit.
    assertEquals(0, both[0].getActions(true).length);
  }
}
