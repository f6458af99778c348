/*
 * Edit panel for a valve quick part whose geometry panel holds two tabs: a lift-profile editor
 * under Motion and the cut-location pane under Mesh Settings. The geometry and physics panels are
 * created lazily. Only the geometry panel's constructor creates the lift editor and the
 * cut-location pane, so onApply, onClose, updateGeometry and onInitPanel (when creating) rely on
 * getGeometryPanel having run first. Apply runs the superclass first and then the cut location;
 * close runs the superclass first and then cleans up both tabs.
 */
package star.starice.ui;

import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import star.annotation.Internal;
import star.common.XYPlot;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.starice.StarIceEngine;
import star.starice.ValveDefinition;
import star.vis.Scene;

@Internal
public class ValvePanel extends QuickPartEditPanel
{
    @StarField( "Motion" )
    private static final String MOTION = Localizer.getField("MOTION");
    
    @StarField("Mesh Settings")
    private static final String MESH_SETTINGS = Localizer.getField("MESH_SETTINGS");
    
    @StarField("Valve")
    public static final String VALVE_LABEL = Localizer.getField("VALVE_LABEL");
    
    final private ValveDefinition _valveDef;
    private ValveGeometryPanel _geometryPanel = null;
    private NewValvePhysicsPanel _physicsPanel = null;
    private boolean _isCancelled = false;
    
    QuickPartWithDefinition _quickPart = null;
    private TreeSet<String> partInitialized = new TreeSet<String>(); 

    private LiftProfileEditor _liftProfileEditor;

    private StarIceValveCutLocationPane _cutLocationPane;

    private StarIceEngine _engine;

    
    /**
     * Goes through getPhysicsPanel, so a physics panel is created first if none exists yet.
     */
    public void notifyPhysicsChanged(boolean isNewSelectionPossible)
    {
        ((NewValvePhysicsPanel)(getPhysicsPanel())).notifyPhysicsChanged(isNewSelectionPossible);
    }

    
    public ValvePanel(QuickPartWithDefinition valve, boolean isCreating)
    {
        super(valve, isCreating);
        _quickPart = valve;
        // The part's definition is cast to ValveDefinition, so this panel only serves parts whose
        // definition is a valve.
        _valveDef = (ValveDefinition) valve.getPartDef();
        _engine = getSimulation().get(StarIceEngine.class);
    }
    
    @Override
    public QuickPartGeometryPanel getGeometryPanel()
    {
        if (_geometryPanel == null)
        {
            _geometryPanel = new ValveGeometryPanel(this);
        }
        return _geometryPanel;
    }

    /**
     * Returns the geometry panel if it has been created, otherwise null
     */
    public QuickPartGeometryPanel hasGeometryPanel() 
    {
        // Unlike getGeometryPanel, this never creates the panel.
        return _geometryPanel;
    }

    /**
     * Returns the label for this geometry panel
     */
    public String getPanelName()
    {
        return VALVE_LABEL;
    }

    @Override
    public QuickPartPhysicsPanel getPhysicsPanel()
    {
        if (_physicsPanel == null)
        {
            _physicsPanel = new NewValvePhysicsPanel(this, isCreating());
        }
        return _physicsPanel;
    }

    public ValveDefinition getDefinition()
    {		
        return _valveDef;
    }

    private class NewValvePhysicsPanel extends QuickPartPhysicsPanel
    {
        public NewValvePhysicsPanel(ValvePanel panel, boolean isCreating)
        {
            super(panel, false);

        }
    }


    public class ValveGeometryPanel extends QuickPartGeometryPanel
    {
        public ValveGeometryPanel(ValvePanel panel)
        {
            super(panel, "");

            // Create a tabbed pane
            final JTabbedPane tabbedPane = new JTabbedPane();
            tabbedPane.setVisible(true);

            // Create the liftProfile panel
            _liftProfileEditor = new LiftProfileEditor(panel);
            final JPanel motionTab = _liftProfileEditor.createPanel();
            tabbedPane.addTab(MOTION,  motionTab);

            // add the tabbed pane to the panel
            add(tabbedPane);

            // Create the cut location panel and add it to a new tab. end tabs.
            _cutLocationPane = new StarIceValveCutLocationPane(ValvePanel.this.getSimulation(), _valveDef, panel);
            tabbedPane.addTab(MESH_SETTINGS,  _cutLocationPane);
            // Switching tabs opens a matching view: the first tab opens the plot named "Valve
            // Lifts" if the plot manager has it, and the second opens this panel's scene.
            tabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    if (tabbedPane.getSelectedIndex() == 0)
                    {
                        // add plot viewing for lift profile
                        final XYPlot valveLiftPlot = (XYPlot) ValvePanel.this.getSimulation().getPlotManager().hasObject("Valve Lifts");
                        if(valveLiftPlot != null){
                            valveLiftPlot.openViewObjectViewComponent();  
                        }
                    }
                    else if (tabbedPane.getSelectedIndex() == 1)
                    {
                        ValvePanel.this.getScene().openViewObjectViewComponent();
                    }
                }
            });
        }
        /**
         * Closes the lift profile editor and the cut location pane.
         */
        public void cleanUp()
        {
            _liftProfileEditor.closePanel();
            _cutLocationPane.onClose();
        }
        
        public void validateInputFields(boolean applyUpdateOkButtonState)
        {
            // update button state if relevant.
            boolean buttonState = applyUpdateOkButtonState;
            // need to validate both apply/update and Accept/OK. 
            boolean healthyCondition = _liftProfileEditor.validateInputFields() && _cutLocationPane.validateInputFields();

            // set the Apply/Accept button state
            ValvePanel.this.enableApplyButton(buttonState, healthyCondition);
            // Because healthyCondition is built with &&, the cut-location pane is not validated at
            // all when the lift profile fails. When creating and called with false, a healthy
            // state also enables the scene's widget Accept button, which enableApplyButton above
            // does not set.
            if (healthyCondition && ValvePanel.this.isCreating() && !buttonState)
            {
                Scene _scene = ValvePanel.this.getScene();
                if (_scene != null)
                {
                    // in the case of the OK button, it must be enabled by default
                    _scene.setWidgetPanelAcceptEnabled(true);
                }
            }
        }

        public void setScene(Scene s)
        {
            // Observers of the physics panel's geometry are told of a new scene only when editing
            // an existing valve and only if the physics panel already exists; a null scene or
            // creation mode does nothing.
            if (s != null && !ValvePanel.this.isCreating())
            {
                if (_physicsPanel != null)
                {
                    _physicsPanel.getGeometryChangedObservable().notifyObservers(this);
                }
            }
        }
    }

    public boolean updateGeometry() 
    {
        boolean ret = false;
        // Only the lift profile editor is refreshed, and the method returns false in every case.
        _liftProfileEditor.update();

        return ret;
    }
    
    @Override
    public void onApply()
    {
        super.onApply();
        // Runs after the superclass apply, so the cut location is pushed and the glyphs are
        // resized last.
        _cutLocationPane.onApply();
    }
    
    @Override
    public void onClose()
    {
    	super.onClose();
    	// Closes the lift editor and removes the cut-location glyphs after the superclass close.
    	_geometryPanel.cleanUp();
    }

    /**
     * The apply/update button is handled in the geometry panel,
     * but not the Accept/OK button. So we need to set it here.
     */
    @Override
    public void onInitPanel()
    {
        // When creating, validation runs with true; when editing an existing valve, Accept is
        // disabled here and the geometry panel is not touched.
        if (isCreating())
        {
            _geometryPanel.validateInputFields(true);
        }
        else
        {
            setAcceptEnabled(false);
        }
    }
    
    @Override
    public void setScene(Scene s)
    {
        // A null scene is ignored entirely, including by the superclass, and the geometry panel
        // gets the scene only if it already exists.
        if (s != null)
        {
            super.setScene(s);
            
            if (_geometryPanel != null)
            {
                _geometryPanel.setScene(s);
            }
        }
    }
    
    /**
     * This panel reports having neither a physics pane nor a placement pane.
     */
    public boolean hasPhysicsPane() {
        return false;
    }
    
    public boolean hasPlacementPane() {
        return false;
    }
}
