/*
 * Edit action for a single selected InjectorNozzle that opens the nozzle's own edit panel in the
 * StarIceEngine's scene. isValid enables the action only when the server is idle and exactly one
 * nozzle with an injector is selected. performAction then takes the scene from the engine rather
 * than from the current view. A SwingWorker fetches the panel on a worker thread, and done
 * installs and shows it on the event dispatch thread.
 */
package star.starice.actions;

import java.util.Collection;

import javax.swing.SwingWorker;

import star.coremodule.actions.SimulationAction;
import star.locale.annotation.StarAction;
import star.starice.InjectorNozzle;
import star.starice.StarIceEngine;
import star.starice.ui.InjectorNozzleEditPanel;
import star.vis.Scene;

@StarAction(display="Edit")
public class EditInjectorNozzleAction extends SimulationAction
{
    @Override
    public boolean isValid()
    {
        Collection<InjectorNozzle> nozzles = lookupObjects(InjectorNozzle.class);
        
        // A busy server proxy disables the action whatever the selection is.
        if (getSimulationProcessObject().getSimulation().getServer().getServerProxy().isBusy())
        {
            return false;
        }
        
        // Exactly one nozzle is required: zero or two selected nozzles both give false, and so
        // does one nozzle whose getInjector is null.
        if (nozzles.size() == 1)
        {
            InjectorNozzle nozzle = nozzles.iterator().next();
            
            if (nozzle.getInjector() == null)
            {
                return false;
            }
            return true;
        }
        return false;
    }//isValid
    
    @Override
    public void performAction()
    {
        InjectorNozzle nozzle = lookupObject(InjectorNozzle.class);
        
        StarIceEngine engine = StarIceEngine.getManager(getSimulationProcessObject().getSimulation());
        
        Scene scene = null;
        // The scene is the engine's own, not the one from getCurrentScene, so the panel appears
        // there whichever view is current.
        scene = engine.getScene();
        
        if (nozzle != null && scene != null)
        {
            EditInjectorNozzleTask task = new EditInjectorNozzleTask(nozzle, scene);
            task.execute();
        }
    }//performAction
    
    private class EditInjectorNozzleTask extends SwingWorker<Void, Void>
    {
        private InjectorNozzle _nozzle;
        private InjectorNozzleEditPanel _editPanel;
        private Scene _scene;
        
        public EditInjectorNozzleTask(InjectorNozzle nozzle, Scene scene)
        {
            _nozzle = nozzle;
            _scene = scene;
        }//EditInjectorNozzleTask
        
        @Override
        public Void doInBackground() throws Exception
        {
            if (_nozzle != null)
            {
                _editPanel = _nozzle.getEditPanel();
            }
            
            return null;
        }//doInBackground
        
        @Override
        public void done()
        {
            _scene.setWidgetPanel(_editPanel);
            _editPanel.setScene(_scene);
            _scene.showWidgetPanel();
        }//done
    }//EditInjectorNozzleTask
}//EditInjectorNozzleAction
