/*
 * Shows the complex chemistry editing panel in the current scene. The engine is looked up with has
 * and may be null, and the worker runs only when both the engine and a current scene exist. The
 * panel is constructed on a background thread. The event thread then wires it to the scene, sets
 * Apply/Close mode, shows and activates the scene, and disables accept.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditComplexChemistryPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditComplexChemistryAction extends QuickPartAction {

  @Override
  public void performAction() {

    StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
    Scene scene = getCurrentScene();
    
    if((engine != null) && (scene != null)){
      EditComplexChemistryTask task = new EditComplexChemistryTask(engine, scene);
      task.execute();
    }
  }
  
    /**
     * Builds EditComplexChemistryPanel in doInBackground, so the panel constructor runs off the
     * event thread, and only attaches it to the scene in done.
     */
    private class EditComplexChemistryTask extends SwingWorker<Void, Void>{
    private StarIceEngine _engine = null;
    private EditComplexChemistryPanel _editComplexChemistryPanel = null;
    private Scene _scene = null;
    
    public EditComplexChemistryTask(StarIceEngine engine, Scene scene){
      _engine = engine;  
      _scene = scene;
    }
    
    @Override
    public Void doInBackground() throws Exception {
      if(_engine != null){
        _editComplexChemistryPanel = new EditComplexChemistryPanel(_engine);
      }
      
      return null;
    }

    @Override
    public void done() {
      // If the engine was null or panel construction failed, the field is still null and the scene
      // is left untouched.
      if(_editComplexChemistryPanel != null){
        _editComplexChemistryPanel.setScene(_scene);
        _editComplexChemistryPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_editComplexChemistryPanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.activate();
        _scene.setWidgetPanelAcceptEnabled(false);
      }
    }
  }
}
