/*
 * Opens the edit panel of the selected InCylinderMixture in the current scene. performAction needs
 * both a mixture and a scene. A SwingWorker then asks the mixture for its own edit panel on a
 * worker thread. On the event dispatch thread, done installs that panel in the scene, binds it to
 * the scene, shows it and activates the scene.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickManagerAction;
import star.starice.InCylinderMixture;
import star.starice.ui.InCylinderMixtureEditPanel;
import star.vis.Scene;

@StarAction(display="Edit")
public class EditInCylinderMixtureAction extends QuickManagerAction
{
    @Override
    public void performAction()
    {
        InCylinderMixture icm = lookupObject(InCylinderMixture.class);
        Scene scene = getCurrentScene();
        
        if (icm != null && scene != null)
        {
            EditInCylinderMixtureTask task = new EditInCylinderMixtureTask(icm, scene);
            task.execute();
        }
    }//performAction
    
    private class EditInCylinderMixtureTask extends SwingWorker<Void, Void>
    {
        private InCylinderMixture _icm;
        private InCylinderMixtureEditPanel _icmEditPanel = null;
        private Scene _scene = null;
        
        public EditInCylinderMixtureTask(InCylinderMixture icm, Scene scene)
        {
            _icm = icm;
            _scene = scene;
        }
        
        @Override
        public Void doInBackground() throws Exception
        {
            if (_icm != null)
            {
                // The panel comes from the mixture itself rather than being built here, and done
                // applies no update, mode or accept settings to it.
                _icmEditPanel = _icm.getEditPanel();
            }
          
            return null;
        }
        
        @Override
        public void done()
        {
            if (_icmEditPanel != null)
            {
                _scene.setWidgetPanel(_icmEditPanel);
                _icmEditPanel.setScene(_scene);
                _scene.showWidgetPanel();
                _scene.activate();
            }
        }
    }
}//EditInCylinderMixtureAction
