/*
 * Shows the CcTfc editing panel in the current scene once it has been built off the event thread.
 * performAction starts the worker only when a StarIceEngine is registered, since it is looked up
 * with has and may be null, and a scene is current. Unlike the burn rate edit action, done also
 * activates the scene before disabling the accept button.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditCcTfcPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditCcTfcAction extends QuickPartAction {

  @Override
  public void performAction() {

    StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
    Scene scene = getCurrentScene();
    
    if((engine != null) && (scene != null)){
      EditCcTfcTask task = new EditCcTfcTask(engine, scene);
      task.execute();
    }
  }
  
  private class EditCcTfcTask extends SwingWorker<Void, Void>{
    private StarIceEngine _engine = null;
    private EditCcTfcPanel _editCcTfcPanel = null;
    private Scene _scene = null;
    
    public EditCcTfcTask(StarIceEngine engine, Scene scene){
      _engine = engine;  
      _scene = scene;
    }
    
    @Override
    public Void doInBackground() throws Exception {
      if(_engine != null){
        _editCcTfcPanel = new EditCcTfcPanel(_engine);
      }
      
      return null;
    }

    @Override
    public void done() {
      // done runs on the Swing event thread, so all scene and panel calls happen there; a null
      // panel means nothing is shown.
      if(_editCcTfcPanel != null){
        _editCcTfcPanel.setScene(_scene);
        _editCcTfcPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_editCcTfcPanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.activate();
        _scene.setWidgetPanelAcceptEnabled(false);
      }
    }
  }
}
