package star.quickobjects.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoGui;
import star.common.Boundary;
import star.common.ProxyProfile;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QPSPhysicsInfo;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPhysicsManager;

/**
 * Stand-in for the host's panel of the physics buckets of quick part surfaces: one row per value
 * of each boundary bucket that the physics manager's filter admits, with the editor its builder
 * makes for the value. It edits no conditions.
 */
public class QuickPhysicsBucketPanel extends JPanel {

  private final Vector<QuickObjectCSOEditor> _editors = new Vector<>();

  public QuickPhysicsBucketPanel(Collection<QuickPartSurface> surfaces, QPSPhysicsInfo info) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    QuickPhysicsManager manager = surfaces.iterator().next().getQuickManager().getQuickPhysicsManager();
    QuickObjectCSOEditorBuilder builder = manager.getEditorBuilder();
    PhysicsConditionFilter filter = manager.getPhysicsConditionFilter();
    Collection<QuickObject> edited = new Vector<>(surfaces);
    List<List<? extends Component>> rows = new ArrayList<>();
    for (PhysicsBucket bucket : info.getBuckets()) {
      if (bucket.isBoundaryBucket()) {
        for (ClientServerObject value : ((Boundary) bucket.getShadowObject()).getValues().getObjects()) {
          if (filter.includeValue(value)) {
            QuickObjectCSOEditor editor = value instanceof ProxyProfile
              ? builder.createProxyProfileEditor(edited, (ProxyProfile) value, null)
              : builder.createEditorComponentsInternal(edited, value, null);
            _editors.add(editor);
            String label = editor.getLabelText() != null ? editor.getLabelText() : value.getPresentationName();
            rows.add(editor.addLabel() ? Arrays.asList(new JLabel(label), editor.getEditorComponent())
              : Arrays.asList(editor.getEditorComponent()));
          }
        }
      }
    }
    add(NeoGui.createGroupLayoutPanel(rows, 6, 6));
  }

  public Vector<QuickObjectCSOEditor> getValueEditors() {
    return _editors;
  }

  /** Whether any value was edited. */
  public boolean valuesChanged() {
    return _editors.stream().anyMatch(QuickObjectCSOEditor::valueChanged);
  }

  /** Whether any condition was edited: none is edited here. */
  public boolean conditionsChanged() {
    return false;
  }
}
