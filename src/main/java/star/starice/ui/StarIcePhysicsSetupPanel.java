/*
 * Physics setup panel that shows StarIce model selection in a dialog. Each makePanel call opens a
 * new dialog whose content is a StarIceModelPanel, filled from the manager's proxy continuum. A
 * ResizeObserver on that panel repacks the dialog whenever the panel's layout changes, using
 * whichever dialog the outer field points to at that moment. setupDefaults and
 * setOptionsFromRegions do nothing.
 */
package star.starice.ui;

import java.awt.Component;

import star.annotation.Internal;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.CloseDialog;
import star.locale.annotation.StarDialog;
import star.quickobjects.ui.QuickPhysicsSetupPanel;
import star.starice.StarIcePhysicsManager;
import star.vis.EdtUtils;

/**
 * StarIcePhysicsSetupPanel
 */
@Internal
public class StarIcePhysicsSetupPanel extends QuickPhysicsSetupPanel
{
    /**
     * Set by makePanel and read by ResizeObserver. It stays null until the first makePanel call,
     * and the observer checks for that.
     */
    StarIceModelSelectionDialog dialog = null;

    public StarIcePhysicsSetupPanel(StarIcePhysicsManager setupManager)
    {
        super(setupManager);
    }

    public StarIcePhysicsManager getStarIcePhysicsManager()
    {
        return (StarIcePhysicsManager)getQuickPhysicsManager();
    }

    public void makePanel()
    {
        // Each call creates a fresh dialog and replaces the reference, so any later resize repacks
        // only the newest dialog.
        dialog = new StarIceModelSelectionDialog(this);
        dialog.show(getSimulationProcessObject());
    }

    @StarDialog(title = "Model Selection")
    public class StarIceModelSelectionDialog extends CloseDialog
    {
        StarIcePhysicsSetupPanel _setupPanel;

        StarIceModelSelectionDialog(StarIcePhysicsSetupPanel sp)
        {
            super();
            _setupPanel = sp;
        }

        @Override
        protected Component getContent(SimulationProcessObject spo)
        {
            // The content is built when the dialog is shown. The resize observer is attached
            // before update, so layout changes made by the first update also trigger a repack.
            StarIceModelPanel pane = new StarIceModelPanel(StarIcePhysicsSetupPanel.this.getSimulation());
            pane.addResizeObserver(new ResizeObserver());
            pane.update(StarIcePhysicsSetupPanel.this.getStarIcePhysicsManager().getProxyPhysicsContinuum(), true);
            return pane;
        }

        @Override
        public void pack()
        {
            // Before the underlying window exists, pack does nothing.
            if (getDialog() != null)
                getDialog().pack();
        }
    }

    // Sync the dialog size when the panel layout changes
    private class ResizeObserver extends NeoObserver
    {
        @Override
        public void update(NeoSubject o, Object arg)
        {
            // The repack is sent to the Swing event thread with invokeLater, so pack runs there
            // whatever thread sent the notification.
            EdtUtils.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    if (dialog != null) 
                        dialog.pack();
                }
            });
        }
    }

    public Simulation getSimulation()
    {
        return getStarIcePhysicsManager().getSimulation();
    }

    /**
     * Intentionally empty, along with setOptionsFromRegions below, so calling either one has no
     * effect on the panel.
     */
    public void setupDefaults()
    {
    }
    
    public void setOptionsFromRegions()
    {
    }
}
