package star.quickobjects.ui;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import star.base.neo.NeoSubject;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartWithDefinition;

/**
 * Stand-in for the host's physics panel of a quick part's edit panel: a panel (rows top to
 * bottom) set up from the part's physics definition, as the part's definition answers it, and
 * set up again when the physics changes.
 */
public class QuickPartPhysicsPanel extends JPanel {

  private final QuickPartEditPanel _editPanel;
  private final NeoSubject _geometryChanged = new NeoSubject();
  private QuickPartPhysicsDefinition _physics;
  private boolean _isCreating;

  public QuickPartPhysicsPanel(QuickPartEditPanel panel, boolean isCreating) {
    _editPanel = panel;
    _isCreating = isCreating;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public QuickPartPhysicsPanel(QuickPartEditPanel panel) {
    this(panel, panel.isCreating());
  }

  /** The physics definition of the edited part. */
  public QuickPartPhysicsDefinition getQuickPartPhysics() {
    QuickPartWithDefinition part = _editPanel.getQuickPartWithDefinition();
    return part.getPartDef().getPhysicsDefinition(part);
  }

  public void setupPhysicsPanel(QuickPartPhysicsDefinition physics, boolean isCreating) {
    _physics = physics;
    _isCreating = isCreating;
  }

  /** A change of the part's physics sets the panel up again from the part's physics now. */
  public void notifyPhysicsChanged(boolean changed) {
    if (changed) {
      setupPhysicsPanel(getQuickPartPhysics(), _isCreating);
    }
  }

  /** Told by the geometry panel when the part's geometry changed. */
  public NeoSubject getGeometryChangedObservable() {
    return _geometryChanged;
  }
}
