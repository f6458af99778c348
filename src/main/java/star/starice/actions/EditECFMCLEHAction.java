/*
 * Shows the ECFM-CLEH editing panel in the current scene. performAction requires a StarIceEngine,
 * fetched with has and so possibly null, and a current scene; otherwise nothing happens.
 * EditECFMCLEHPanel is constructed on a SwingWorker thread. done, on the event thread, binds it to
 * the scene in Apply/Close mode, shows and activates the scene and disables accept.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditECFMCLEHPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditECFMCLEHAction extends QuickPartAction {

  @Override
  public void performAction() {

    StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
    Scene scene = getCurrentScene();
    
    if((engine != null) && (scene != null)){      
      EditECFMCLEHTask task = new EditECFMCLEHTask(engine, getSimulationProcessObject(), scene);
      task.execute();
    }
  }
  
  private class EditECFMCLEHTask extends SwingWorker<Void, Void>{
    private StarIceEngine _engine = null;
    private EditECFMCLEHPanel _editECFMCLEHPanel = null;
    private Scene _scene = null;
    
    public EditECFMCLEHTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene){
      _engine = engine;  
      _scene = scene;
    }
    
    @Override
    public Void doInBackground() throws Exception {
      if(_engine != null){
        _editECFMCLEHPanel = new EditECFMCLEHPanel(_engine);
      }
      
      return null;
    }

    @Override
    public void done() {
      // Skipped entirely when the panel was not built, either because the engine was null or
      // because construction threw.
      if(_editECFMCLEHPanel != null){
        _editECFMCLEHPanel.setScene(_scene);
        // update uses the enclosing action's simulation process object; the spo passed to the task
        // constructor is not stored.
        _editECFMCLEHPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_editECFMCLEHPanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.activate();
        _scene.setWidgetPanelAcceptEnabled(false);
      }
    }
  }
}
