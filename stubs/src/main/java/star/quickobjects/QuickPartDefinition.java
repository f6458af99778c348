package star.quickobjects;

import java.awt.datatransfer.Transferable;
import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ProxyProfile;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * Stand-in for the host's definition of a quick part: the client side of a part type. It holds
 * the part's geometry feature as a child and makes the part's edit panel; the defaults below are
 * what a definition that does not override them answers.
 */
public abstract class QuickPartDefinition extends ClientServerObject {

  /** The edit panel made last by getEditPanel. */
  protected Object _editPanel;

  public QuickPartDefinition(ClientServerObjectKey key) {
    super(key);
  }

  /** The geometry feature the definition holds as a child, else null. */
  @SuppressWarnings("unchecked")
  public <T extends QuickPartGeometryFeature> T getGeometryFeature() {
    return (T) has(QuickPartGeometryFeature.class);
  }

  public abstract QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating);

  public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition qp) {
    return new QuickPartPhysicsDefinition(qp);
  }

  public String getPanelName() {
    return getPresentationName();
  }

  /** The error text for an invalid part; null: the definition has none of its own. */
  public String getInvalidityError(QuickPartWithDefinition qpwd) {
    return null;
  }

  public void setIcon(QuickObjectNode node) {
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions() {
    return new Vector<QuickPartAction>();
  }

  public boolean isCopyable() {
    return true;
  }

  public boolean canMultiEditQuickParts(Collection<QuickPartWithDefinition> parts) {
    return true;
  }

  public boolean canEdit(QuickPartSurface qps) {
    return false;
  }

  public boolean canEditQuickPart(QuickPartWithDefinition qpwd) {
    return true;
  }

  /** The objects the part's node lists besides its surfaces: none by default. */
  public Collection<Object> getSpecialChildren(QuickPartWithDefinition qpwd) {
    return new Vector<Object>();
  }

  public boolean allowsInteractions(QuickPartWithDefinition qpwd) {
    return true;
  }

  /** Whether the class name alone does not tell the part type; a subclass says so. */
  public boolean hasAmbiguousClassName() {
    return false;
  }

  /** Whether the surface shows in the part's tree: unless it is hidden. */
  public boolean showQuickPartSurface(QuickPartSurface qps) {
    return !qps.isHidden();
  }

  /** The part's surfaces of one group; here every surface the part holds. */
  public Vector<QuickPartSurface> getQuickPartSurfaces(QuickPartWithDefinition qpwd, int index) {
    return new Vector<>(QuickObject.childrenOf(qpwd, QuickPartSurface.class));
  }

  /** The object on the clipboard that can be pasted onto the part, else null: none by default. */
  public ClientServerObject hasPasteCSO(Transferable transferable) {
    return null;
  }

  /** Pastes the object onto the part; a definition that takes pastes says how. */
  public void paste(QuickPartWithDefinition qpwd, ClientServerObject cso) {
  }

  /** The part's initial-condition profile; a definition without initial conditions has none. */
  @SuppressWarnings("rawtypes")
  public ProxyProfile getInitialConditionProxyProfile(QuickPartWithDefinition qpwd,
                                                      Class initialCondition, int part) {
    return null;
  }
}
