package star.quickobjects.ui;

import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.coremodule.ui.SourceEditorPanel;
import star.meshing.ui.DNDTaskPaneContainer;
import star.quickobjects.QuickMeshOperation;

/**
 * Stand-in for the host's edit panel of a quick mesh operation, shown as a scene's widget panel: a
 * task pane container holding the panes of the operation's base size, minimum size and prism
 * layers, each of which can be hidden; a subclass adds its own panes. The scene's Apply button
 * follows what the panel enables.
 */
public class QuickMeshOperationEditPanel extends SourceEditorPanel {

  private final DNDTaskPaneContainer _container = new DNDTaskPaneContainer();
  private final QuickEditBaseSizePane _baseSize;
  private final QuickEditMinimumSizePane _minimumSize;
  private final QuickEditPrismValuesPane _prisms;

  public QuickMeshOperationEditPanel(QuickMeshOperation operation) {
    _baseSize = new QuickEditBaseSizePane(operation, this);
    _minimumSize = new QuickEditMinimumSizePane(operation, this);
    _prisms = new QuickEditPrismValuesPane(operation, this);
    _container.addTaskPane(_baseSize);
    _container.addTaskPane(_minimumSize);
    _container.addTaskPane(_prisms);
    add(_container);
  }

  public DNDTaskPaneContainer getTaskPaneContainer() {
    return _container;
  }

  public void setVisibleBaseSizePane(boolean visible) {
    _baseSize.setVisible(visible);
  }

  public void setVisibleMinimumSizePane(boolean visible) {
    _minimumSize.setVisible(visible);
  }

  public void setVisiblePrismValuesPane(boolean visible) {
    _prisms.setVisible(visible);
  }

  /** The stand-in's panel has no auto-compute check box: there is nothing to hide. */
  public void setVisibleAutoComputeCheckBox(boolean visible) {
  }

  /** The stand-in's panel has no refinement pane: there is nothing to hide. */
  public void setVisibleMeshRefinementPane(boolean visible) {
  }

  public void enableApplyButton(boolean enabled) {
    if (getScene() != null) {
      getScene().setWidgetPanelAcceptEnabled(enabled);
    }
  }

  /** An observer that enables Apply when told of an edit. */
  NeoObserver applyEnabler() {
    return new NeoObserver() {
      public void update(NeoSubject subject, Object arg) {
        enableApplyButton(true);
      }
    };
  }
}
