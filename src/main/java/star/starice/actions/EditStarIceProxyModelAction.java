/*
 * Provides a common edit action for StarIce proxy models whose concrete class each subclass names
 * through getProxyClass. performAction needs the engine, a current scene and a looked-up model,
 * all non-null, before it starts a SwingWorker. The model itself builds its editor panel for the
 * engine in the background. done() installs that panel on the scene in Apply/Close mode, shows it,
 * activates the scene and disables accept.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.StarIceProxyModel;
import star.vis.Scene;

/**
 * Subclasses only choose which proxy model class is looked up; the panel comes from the model's
 * own getEditPanel.
 */
public abstract class EditStarIceProxyModelAction extends QuickPartAction {

  public void performAction() {
    StarIceEngine engine = (StarIceEngine)getSimulationProcessObject().
        getSimulation().has(StarIceEngine.class);
    Scene scene = getCurrentScene();
    StarIceProxyModel model = (StarIceProxyModel) lookupObject(getProxyClass());

    if (scene != null && engine != null && model != null) {
      EditStarIceProxyModelTask task = new EditStarIceProxyModelTask(engine, scene, model);
      task.execute();
    }
  }

  /**
   * @return the class of the proxy model edited by this action
   */
  protected abstract Class getProxyClass();

  /**
   * The panel type is decided by the model, so done() works through the SourceEditorPanel
   * interface only.
   */
  private class EditStarIceProxyModelTask extends SwingWorker<Void, Void> {

    private SourceEditorPanel _panel;
    private StarIceEngine _engine;
    private Scene _scene;
    private StarIceProxyModel _model;

    public EditStarIceProxyModelTask(StarIceEngine engine, Scene scene, StarIceProxyModel model) {
      _engine = engine;
      _scene = scene;
      _model = model;
    }

    @Override
    public Void doInBackground() throws Exception {
      // Called off the event thread. _model is non-null here because performAction checked it
      // before creating the task.
      _panel = _model.getEditPanel(_engine);
      return null;
    }

    @Override
    public void done() {
      // A model may return no panel, and done() then changes nothing.
      if (_panel != null) {
        _panel.setScene(_scene);
        _panel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_panel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.activate();

        // prevent apply button from being activated by user.
        _scene.setWidgetPanelAcceptEnabled(false);
      }
    }
  }
}
