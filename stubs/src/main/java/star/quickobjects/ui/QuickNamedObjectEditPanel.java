package star.quickobjects.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import star.base.neo.NamedObject;
import star.coremodule.ui.SourceEditorPanel;

/**
 * Stand-in for the host's edit panel of a named object, shown as a scene's widget panel: the
 * subclass lays out its rows (kept in _uiComponents) top to bottom. Cancel closes it unapplied.
 */
public class QuickNamedObjectEditPanel extends SourceEditorPanel {

  protected List<List<? extends Component>> _uiComponents = new ArrayList<>();

  public QuickNamedObjectEditPanel(NamedObject object) {
  }

  public void onCancel() {
    onClose();
  }
}
