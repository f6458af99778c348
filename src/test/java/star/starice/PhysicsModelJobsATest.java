package star.starice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.CallableSystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.combustion.ecfm.autoignition.DualZoneTkiControlOption;
import star.combustion.ecfm.autoignition.TkiAutoIgnitionModel;
import star.common.PhysicsContinuum;
import star.common.ScalarPhysicalQuantity;
import star.common.ui.VectorPhysicalQuantityField;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.ui.SourceEditorPanel;
import star.emissions.NoraModel;
import star.flow.Gravity;
import star.lagrangian.LagrangianMultiphaseModel;
import star.lagrangian.LagrangianPhase;
import star.lagrangian.spray.HuhModel;
import star.lagrangian.spray.KhrtModel;
import star.lagrangian.spray.ReitzDiwakarModel;
import star.quickobjects.LeafQuickPart;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.ui.EditGravityPanel;
import star.starice.ui.EditHuhAtomizationPanel;
import star.starice.ui.EditKhrtPanel;
import star.starice.ui.EditKnockPanel;
import star.starice.ui.EditNOxEmissionPanel;
import star.starice.ui.EditReitzDiwakarPanel;
import star.starice.ui.InCylinderAutoIgnitionPanel;
import star.starice.ui.InCylinderLiquidFilmPanel;
import star.starice.ui.InCylinderScalarPhysicalQuantityField;

/**
 * Jobs 12 to 19, physics models A: a proxy model enabled in the physics manager's proxy continuum
 * shows under the physics manager node; its "Edit" opens its panel in the In-Cylinder scene, and
 * Apply writes to the host's models (in the default gas continuum, or on its Lagrangian phase).
 */
public class PhysicsModelJobsATest {

  private TestSession s;
  private PhysicsContinuum gas;
  private boolean windowOpen;
  private static final String PROXY = "simulation.getClientServerObject(\"In-Cylinder\").getStarIcePhysicsContinuum()"
    + ".getClientServerObject(\"Models\")";

  @BeforeEach
  void session() {
    s = new TestSession();
    // The host's gas continuum the parts' gas regions use, which the server names on the physics manager.
    gas = create(PhysicsContinuum.class, "Physics 1", s.sim);
    s.engine.getStarIcePhysicsManager().getProperty().put("DefaultGasContinuum", gas);
  }

  @AfterEach
  void closeWindows() {
    TestSession.closeWindows();
  }

  /** The server creates the object, with its named children. */
  private <T extends ClientServerObject> T create(Class<T> cls, String name, ClientServerObject parent) {
    return s.sim.getServer().create(cls, name, parent);
  }

  /** The user enables the proxy model: the server creates it in the proxy continuum. */
  private <T extends StarIceProxyModel> T enable(Class<T> cls, String name) {
    return create(cls, name, s.engine.getStarIcePhysicsContinuum().getModelManager());
  }

  /** The Lagrangian phase of the gas continuum, with the spray model of the class. */
  private <T extends ClientServerObject> T sprayModel(Class<T> cls) {
    LagrangianMultiphaseModel multiphase = create(LagrangianMultiphaseModel.class, "Lagrangian Multiphase",
      gas.getModelManager());
    LagrangianPhase phase = create(LagrangianPhase.class, "Fuel Droplets", multiphase.getPhaseManager());
    return create(cls, cls.getSimpleName(), phase.getModelManager());
  }

  /** The model's node under the physics manager node in the session window's tree. */
  private Node modelNode(StarIceProxyModel model) {
    if (!windowOpen) {
      windowOpen = true;
    }
    for (Node manager : s.engineNode().getChildren().getNodes(true)) {
      for (Node n : manager.getChildren().getNodes(true)) {
        if (n.getLookup().lookup(StarIceProxyModel.class) == model) {
          return n;
        }
      }
    }
    throw new AssertionError("no node of " + model.getPresentationName());
  }

  /** Runs the node's action of this name on the model, as its context menu does. */
  @SuppressWarnings("unchecked")
  private void runAction(Node node, String name, StarIceProxyModel model) {
    for (Action a : node.getActions(true)) {
      if (name.equals(a.getValue(Action.NAME))) {
        s.run((Class<? extends CallableSystemAction>) a.getClass(), model);
        return;
      }
    }
    throw new AssertionError("no action " + name);
  }

  /** Opens the In-Cylinder scene, runs the model node's "Edit" and waits for the panel in the scene. */
  private <P extends SourceEditorPanel> P edit(StarIceProxyModel model, Class<P> panel) throws InterruptedException {
    Node node = modelNode(model);
    TestSession.onEdt(() -> s.engine.getScene().open(true));
    runAction(node, "Edit", model);
    for (int i = 0; i < 200 && !panel.isInstance(s.engine.getScene().getWidgetPanel()); i++) {
      Thread.sleep(25);
      TestSession.onEdt(() -> { });
    }
    assertTrue(panel.isInstance(s.engine.getScene().getWidgetPanel()), "no " + panel.getSimpleName());
    return panel.cast(s.engine.getScene().getWidgetPanel());
  }

  /** The components of the class (exactly) in the container, in layout order. */
  private static <T extends Component> List<T> all(Container c, Class<T> cls) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (child.getClass() == cls) {
        found.add(cls.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(all((Container) child, cls));
      }
    }
    return found;
  }

  private boolean applyEnabled() {
    return s.find(JButton.class, "Apply").isEnabled();
  }

  private static void type(JTextField field, String text) {
    TestSession.onEdt(() -> {
      field.setText(text);
      field.postActionEvent();
    });
  }

  private static void setValue(QuickDoubleField field, double value) {
    TestSession.onEdt(() -> field.setValue(value));
  }

  @Test
  void knockWritesTheTkiFactorsTheDualZoneOptionAndTheTable() throws Exception {
    TkiAutoIgnitionModel tki = create(TkiAutoIgnitionModel.class, "TKI", gas.getModelManager());
    tki.setDelayFactor(1.0);
    tki.setBurningRateFactor(1.0);
    EditKnockPanel panel = edit(enable(InCylinderKnockModel.class, "Knock"), EditKnockPanel.class);
    assertFalse(applyEnabled());

    setValue(all(panel, QuickDoubleField.class).get(0), 2.5);
    TestSession.onEdt(all(panel, JCheckBox.class).get(0)::doClick);
    TestSession.onEdt(() -> all(panel, JTextField.class).get(0).setText(" knock.tbl "));
    assertTrue(applyEnabled());
    s.press("Apply");

    assertEquals(2.5, tki.getDelayFactor());
    assertEquals(1.0, tki.getBurningRateFactor());
    assertEquals(DualZoneTkiControlOption.Type.ON, tki.getDualZoneTkiControlOption().getSelectedElement());
    assertEquals("knock.tbl", tki.getTkiTable().getTablePathAndName());
    assertFalse(applyEnabled());
  }

  @Test
  void autoIgnitionSendsTheTkiTablePathThroughTheProxyModel() throws Exception {
    create(TkiAutoIgnitionModel.class, "TKI", gas.getModelManager());
    InCylinderAutoIgnitionPanel panel = edit(enable(InCylinderAutoIgnitionModel.class, "Auto Ignition"),
      InCylinderAutoIgnitionPanel.class);

    type(all(panel, JTextField.class).get(0), "tables/engine.tbl ");
    s.press("Apply");

    assertEquals("tables/engine.tbl", s.args("SetInCylinderAutoIgnitionTkiTable").getString("TkiTablePath"));
    assertEquals(List.of(PROXY + ".getClientServerObject(\"Auto Ignition\").setTkiTable(\"tables/engine.tbl\");"),
      s.journal());
  }

  @Test
  void noxEmissionWritesTheNoraCutOffTheEnthalpyCorrectionAndTheTable() throws Exception {
    NoraModel nora = create(NoraModel.class, "NORA", gas.getModelManager());
    nora.getTemperatureCutOff().setUnitsSilently(s.sim.getUnitsManager().getUnits("K"));
    nora.getTemperatureCutOff().setValueSilently(1600.0);
    nora.getDeltaEnthalpyInputNora().setUnitsSilently(s.sim.getUnitsManager().getUnits("J/kg"));
    nora.getDeltaEnthalpyInputNora().setValueSilently(0.0);
    EditNOxEmissionPanel panel = edit(enable(InCylinderNOxEmissionModel.class, "NOx Emission"),
      EditNOxEmissionPanel.class);

    InCylinderScalarPhysicalQuantityField cutOffField = all(panel, InCylinderScalarPhysicalQuantityField.class).get(0);
    TestSession.onEdt(() -> {
      cutOffField.setText("1800 K");
      for (FocusListener l : cutOffField.getFocusListeners()) {
        l.focusLost(new FocusEvent(cutOffField, FocusEvent.FOCUS_LOST));
      }
      all(panel, JTextField.class).get(0).setText("nora.tbl");
    });
    assertTrue(applyEnabled());
    s.press("Apply");

    ScalarPhysicalQuantity cutOff = nora.getTemperatureCutOff();
    assertEquals(1800.0, cutOff.getSIValue());
    assertEquals(0.0, nora.getDeltaEnthalpyInputNora().getSIValue());
    assertEquals("nora.tbl", nora.getNoraTable().getTablePathAndName());
  }

  @Test
  void gravityWritesTheVectorInItsUnits() throws Exception {
    Gravity gravity = create(Gravity.class, "Gravity", gas.getReferenceValues());
    gravity.setUnitsSilently(s.sim.getUnitsManager().getUnits("m/s^2"));
    gravity.setSilently("Vector", new DoubleVector(0, 0, -9.81));
    EditGravityPanel panel = edit(enable(StarIceGravityModel.class, "Gravity"), EditGravityPanel.class);

    type(all(panel, VectorPhysicalQuantityField.class).get(0), "[0, -9.81, 0]");
    assertTrue(applyEnabled());
    s.press("Apply");

    assertEquals(new DoubleVector(0, -9.81, 0), s.engine.getStarIcePhysicsManager().getGravityVector().getInternalVector());
    assertEquals("m/s^2", gravity.getUnits().getPresentationName());
  }

  @Test
  void reitzDiwakarJournalsTheChangedCoefficientOnceThroughTheProxy() throws Exception {
    ReitzDiwakarModel rd = sprayModel(ReitzDiwakarModel.class);
    rd.setCriticalWeberNumber(6.0);
    rd.setBagTimeScaleCoefficient(3.141);
    EditReitzDiwakarPanel panel = edit(enable(StarIceReitzDiwakarModel.class, "Reitz-Diwakar Breakup"),
      EditReitzDiwakarPanel.class);

    setValue(all(panel, QuickDoubleField.class).get(0), 12.0);
    s.press("Apply");

    assertEquals(12.0, rd.getCriticalWeberNumber());
    assertEquals(3.141, rd.getBagTimeScaleCoefficient());
    assertEquals(List.of(PROXY + ".getClientServerObject(\"Reitz-Diwakar Breakup\").setCriticalWeberNumber(12.0);"),
      s.journal());
  }

  @Test
  void khrtWritesTheChangedKhAndRtCoefficients() throws Exception {
    KhrtModel khrt = sprayModel(KhrtModel.class);
    khrt.setNumberOfChildParcels(1);
    khrt.setMaxKhShedMass(0.1);
    khrt.setRtLengthCoefficient(0.1);
    khrt.setRtTimeCoefficient(1.0);
    khrt.setKhLengthCoefficient(0.61);
    khrt.setKhTimeCoefficient(40.0);
    EditKhrtPanel panel = edit(enable(InCylinderKhrtModel.class, "KHRT Breakup"), EditKhrtPanel.class);

    List<QuickDoubleField> fields = all(panel, QuickDoubleField.class);
    setValue(fields.get(1), 20.0);
    setValue(fields.get(3), 0.2);
    s.press("Apply");

    assertEquals(20.0, khrt.getKhTimeCoefficient());
    assertEquals(0.2, khrt.getRtLengthCoefficient());
    assertEquals(0.61, khrt.getKhLengthCoefficient());
    String proxy = PROXY + ".getClientServerObject(\"KHRT Breakup\")";
    assertEquals(List.of(proxy + ".setKhTimeCoefficient(20.0);", proxy + ".setRtLengthCoefficient(0.2);"), s.journal());
  }

  @Test
  void huhAtomizationWritesTheChangedCoefficient() throws Exception {
    HuhModel huh = sprayModel(HuhModel.class);
    huh.setHuhNormalVelocityCoefficient(0.5);
    EditHuhAtomizationPanel panel = edit(enable(InCylinderHuhAtomizationModel.class, "Huh Atomization"),
      EditHuhAtomizationPanel.class);

    setValue(all(panel, QuickDoubleField.class).get(7), 0.25);
    s.press("Apply");

    assertEquals(0.25, huh.getHuhNormalVelocityCoefficient());
    assertEquals(List.of(PROXY + ".getClientServerObject(\"Huh Atomization\").setHuhNormalVelocityCoefficient(0.25);"),
      s.journal());
  }

  @Test
  void liquidFilmSetsItsSurfacesAndConvertsThemToOneShellRegion() throws Exception {
    LeafQuickPart liner = create(LeafQuickPart.class, "Liner", s.engine.getQuickPartManager());
    QuickPartSurface wall = create(QuickPartSurface.class, "Wall", liner);
    QuickPartSurface crevice = create(QuickPartSurface.class, "Crevice", liner);
    InCylinderLiquidFilmModel film = enable(InCylinderLiquidFilmModel.class, "Liquid Film");
    InCylinderLiquidFilmPanel panel = edit(film, InCylinderLiquidFilmPanel.class);

    ObjectSelectorField selector = all(panel, ObjectSelectorField.class).get(0);
    TestSession.onEdt(() -> {
      selector.setSelected(List.of(wall, crevice));
      selector.fireSelectionChanged();
    });
    s.press("Apply");

    assertEquals(List.of(wall.getKey(), crevice.getKey()), s.args("SetLiquidFilmSurfaces").get("Surfaces"));
    Node node = modelNode(film);
    assertEquals(2, node.getActions(true).length);
    runAction(node, "Convert To Single Shell Region", film);

    assertEquals("ConvertToSingleShellRegion", s.commands().get(s.commands().size() - 1));
    String proxy = PROXY + ".getClientServerObject(\"Liquid Film\")";
    assertTrue(s.journal().get(0).startsWith(proxy + ".setLiquidFilmSurfaces("), s.journal().toString());
    assertEquals(proxy + ".convertToSingleShellRegion();", s.journal().get(1));
    assertEquals(1, node.getActions(true).length);
  }

  @Test
  void breakupProxiesWithoutTheirSprayModelOnThePhaseChangeAndJournalNothing() {
    KhrtModel khrt = sprayModel(KhrtModel.class);
    khrt.setKhTimeCoefficient(40.0);
    StarIceReitzDiwakarModel rd = enable(StarIceReitzDiwakarModel.class, "Reitz-Diwakar Breakup");
    InCylinderHuhAtomizationModel huh = enable(InCylinderHuhAtomizationModel.class, "Huh Atomization");

    rd.setCriticalWeberNumber(12.0);
    huh.setHuhCriticalWeberNumber(12.0);

    assertNull(rd.hasCorrespondingSimTreeModel());
    assertNull(huh.hasCorrespondingSimTreeModel());
    assertEquals(40.0, khrt.getKhTimeCoefficient());
    assertTrue(s.journal().isEmpty());
  }
}
