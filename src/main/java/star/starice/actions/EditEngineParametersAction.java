/*
 * Edit action that finds the simulation's StarIceEngine and the current scene, builds an
 * EditEngineParametersPanel for that engine on a SwingWorker background thread, then installs,
 * shows and activates it as the scene's widget panel once the worker finishes.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditEngineParametersPanel;
import star.vis.Scene;

@StarAction(display="Edit")
public class EditEngineParametersAction extends QuickPartAction
{

  public void performAction() 
  {
    StarIceEngine engine = (StarIceEngine)getSimulationProcessObject().getSimulation().has(star.starice.StarIceEngine.class);

    Scene scene = getCurrentScene();

    // Nothing happens unless both the engine lookup and the current scene are non-null.
    if (engine!=null && scene!=null) {

        EditEngineParametersTask task = new EditEngineParametersTask(engine, getSimulationProcessObject(), scene);

        task.execute();
      }
  }

  private class EditEngineParametersTask extends SwingWorker<Void, Void> {

    private StarIceEngine _engine = null;
    private EditEngineParametersPanel _editEngineParametersPanel = null;
    private Scene _scene = null;

    public EditEngineParametersTask(StarIceEngine engine,  SimulationProcessObject spo, Scene scene) 
    {
      _engine = engine;
      _scene = scene;
    }


    @Override
    public Void doInBackground() throws Exception 
    {
      if (_engine != null) {
        // Panel construction runs off the event dispatch thread; the field is read in done(),
        // which SwingWorker calls on the event thread after this method returns.
        _editEngineParametersPanel = new EditEngineParametersPanel(_engine);
      }
      return null;
    }

    @Override
    public void done() 
    {
      // The field stays null if the engine was null or construction threw, and then no panel is
      // shown.
      if (_editEngineParametersPanel != null) {
        _editEngineParametersPanel.setScene(_scene);
        _editEngineParametersPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_editEngineParametersPanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.activate();       
        // Accept is disabled only after the panel has been shown and activated in the Apply and
        // Close mode set above.
        _scene.setWidgetPanelAcceptEnabled(false);
      }
    }  
  }
}
