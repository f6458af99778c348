/*
 * Shows the ECFM-3Z editing panel in the current scene. performAction launches the worker only if
 * a StarIceEngine is registered, since it is looked up with has, and a scene is current.
 * doInBackground only constructs EditECFM3ZPanel. done attaches it to the scene, selects
 * Apply/Close mode, shows the widget panel, activates the scene and starts with the accept button
 * disabled.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditECFM3ZPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditECFM3ZAction extends QuickPartAction {

  @Override
  public void performAction() {
    
    StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
    Scene scene = getCurrentScene();
    
    if((engine != null) && (scene != null)){
      EditECFM3ZTask task = new EditECFM3ZTask(engine, getSimulationProcessObject(), scene);
      task.execute();
    }
  }
  
  private class EditECFM3ZTask extends SwingWorker<Void, Void>{
    private StarIceEngine _engine = null;
    private EditECFM3ZPanel _editECFM3ZPanel = null;
    private Scene _scene = null;
    
    public EditECFM3ZTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene){
      _engine = engine;  
      _scene = scene;
    }
    
    @Override
    public Void doInBackground() throws Exception {
      if(_engine != null){
        _editECFM3ZPanel = new EditECFM3ZPanel(_engine);
      }
      
      return null;
    }

    @Override
    public void done() {
      // A null panel means the engine was missing or construction failed, so nothing is displayed.
      if(_editECFM3ZPanel != null){
        _editECFM3ZPanel.setScene(_scene);
        // The simulation process object comes from the enclosing action, not from the spo
        // constructor argument.
        _editECFM3ZPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_editECFM3ZPanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.activate();
        _scene.setWidgetPanelAcceptEnabled(false);
      }
    }
  }
}
