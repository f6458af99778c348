/*
 * Shows the burn rate editing panel in the current scene. performAction needs both a StarIceEngine
 * and a current scene; the engine is fetched with has, so it can be null when none is registered.
 * The panel is constructed on a SwingWorker background thread. done then attaches it to the scene,
 * shows it in Apply/Close mode and disables the accept button.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditBurnRatePanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditBurnRateAction extends QuickPartAction {

  @Override
  public void performAction() {

    StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
    Scene scene = getCurrentScene();
    
    if((engine != null) && (scene != null)){
      EditBurnRateTask task = new EditBurnRateTask(engine, getSimulationProcessObject(), scene);
      task.execute();
    }
  }
  
  private class EditBurnRateTask extends SwingWorker<Void, Void>{
    private StarIceEngine _engine = null;
    private EditBurnRatePanel _editBurnRatePanel = null;
    private Scene _scene = null;
    
    public EditBurnRateTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene){
      _engine = engine;  
      _scene = scene;
    }
    
    @Override
    public Void doInBackground() throws Exception {
      if(_engine != null){
        _editBurnRatePanel = new EditBurnRatePanel(_engine);
      }
      
      return null;
    }

    @Override
    public void done() {
      // The panel stays null when the engine was null or its construction threw, and then nothing
      // is shown.
      if(_editBurnRatePanel != null){
        _editBurnRatePanel.setScene(_scene);  
        // update reads the enclosing action's simulation process object.
        _editBurnRatePanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_editBurnRatePanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.setWidgetPanelAcceptEnabled(false);  
      }
    }
  }
}
