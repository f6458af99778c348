package star.quickobjects;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.PhysicsContinuum;
import star.common.ReferenceValueManager;
import star.coremodule.SimulationProcessObject;
import star.quickobjects.ui.PhysicsConditionFilter;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.ui.QuickPartSurfaceEditPanel;
import star.quickobjects.ui.QuickPhysicsSetupPanel;

/**
 * Stand-in for the host's physics manager of a quick manager: a child of the manager. Its
 * reference values are its child "ReferenceValues"; the default gas continuum is the one its
 * server properties name. The subclass makes the setup panel, the condition filter, the
 * editor builder (kept in the fields below) and the surfaces' edit panel.
 */
public abstract class QuickPhysicsManager extends ClientServerObject {

  protected PhysicsConditionFilter _physicsConditionsFilter;
  protected QuickObjectCSOEditorBuilder _editorBuilder;

  public QuickPhysicsManager(ClientServerObjectKey key) {
    super(key);
  }

  public QuickManager getQuickManager() {
    return (QuickManager) getParent();
  }

  public abstract QuickPhysicsSetupPanel getSetupPanel();

  public abstract PhysicsConditionFilter getPhysicsConditionFilter();

  public abstract QuickObjectCSOEditorBuilder getEditorBuilder();

  public abstract QuickPartSurfaceEditPanel getQuickPartSurfaceEditPanel(Vector<QuickPartSurface> vQPS,
    Vector<QPSPhysicsInfo> info, SimulationProcessObject simObj);

  /** The continuum the parts' gas regions use, else null. */
  public PhysicsContinuum hasDefaultGasContinuum() {
    return (PhysicsContinuum) getObject("DefaultGasContinuum");
  }

  public ReferenceValueManager getReferenceValues() {
    return getClientServerObject("ReferenceValues");
  }

  /** The rank of a physics value among the values shown for a surface; 0: no rank of its own. */
  public int getPhysicsValueOrder(ClientServerObject cso) {
    return 0;
  }
}
