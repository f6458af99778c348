/*
 * Adds a fuel mixture through the InCylinderMixtureManager found in the action's lookup context.
 * The action is offered only when the engine's default gas continuum exists and has the Lagrangian
 * multiphase model enabled. performAction hands the work to a SwingWorker, so the mixture manager
 * is called on a background thread while the UI stays responsive, and any exception it throws is
 * printed once the worker finishes.
 */
package star.starice.actions;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

import star.common.PhysicsContinuum;
import star.coremodule.SimulationProcessObject;
import star.lagrangian.LagrangianMultiphaseModel;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.InCylinderMixtureManager;
import star.starice.StarIceEngine;
import star.vis.Scene;

@StarAction(display="Add Fuel")
public class AddInCylinderFuelAction extends QuickPartAction {

  /**
   * Returns true only if a default gas continuum exists and its model manager reports a
   * LagrangianMultiphaseModel; a missing continuum and a continuum without that model both give
   * false.
   */
  @Override
  public boolean isValid() {

    InCylinderMixtureManager mixMgr = (InCylinderMixtureManager)lookupObject(InCylinderMixtureManager.class);
    StarIceEngine engine = mixMgr.getStarIceEngine();

    PhysicsContinuum gasesCont = engine.getQuickPhysicsManager().hasDefaultGasContinuum();

    if(gasesCont != null){
      if(gasesCont.getModelManager().hasModel(LagrangianMultiphaseModel.class) != null){

        return true;
      }
    }

    return false;
  }

  @Override
  public void performAction() {

    InCylinderMixtureManager mixMgr = (InCylinderMixtureManager)lookupObject(InCylinderMixtureManager.class);
    Scene scene = getCurrentScene();

    // Both the mixture manager and a current scene must be present, otherwise nothing runs.
    if((mixMgr != null) && (scene != null)){
      AddFuelTask task = new AddFuelTask(mixMgr, getSimulationProcessObject(), scene);
      task.execute();
    }
  }
  
  /**
   * SwingWorker that calls addStarIceFuelMixture off the Swing event thread. done() only reports a
   * failure.
   */
  private class AddFuelTask extends SwingWorker<Void, Void>{
    private InCylinderMixtureManager _mixMgr = null;
    private Scene _scene = null;
    
    public AddFuelTask(InCylinderMixtureManager mixMgr, SimulationProcessObject spo, Scene scene){
      _mixMgr = mixMgr;     
      _scene = scene;
    }
    
    @Override
    public Void doInBackground() throws Exception {
      if(_mixMgr != null){
        _mixMgr.addStarIceFuelMixture();
      }
      
      return null;
    }

    @Override
    public void done() {
      // get() rethrows any exception from doInBackground wrapped in an ExecutionException, so a
      // failed addStarIceFuelMixture surfaces here.
      try {
        get();
      } catch (InterruptedException | ExecutionException e) {
        Exceptions.printStackTrace(e);
      }
    }
  }
}
