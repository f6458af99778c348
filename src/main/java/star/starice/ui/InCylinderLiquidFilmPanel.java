/*
 * Edit panel for choosing which part surfaces carry liquid film for an engine. Construction builds
 * a surface selector pre-filled with the model's current film surfaces. Any selection change
 * enables the scene's Accept button. onApply clears the simulation view's selection, writes the
 * chosen surfaces back to the model and disables Accept again. The engine supplies the simulation
 * for both the selector filter and the view lookup.
 */
package star.starice.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

import star.annotation.Internal;
import star.base.neo.NeoGui;
import star.common.FilterModel;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.ui.SimulationView;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickObjectGroup;
import star.quickobjects.QuickPartSurface;
import star.starice.InCylinderLiquidFilmModel;
import star.starice.StarIceEngine;

@Internal
public class InCylinderLiquidFilmPanel extends SourceEditorPanel
{
	@StarField("Liquid Film Surfaces")
    private final static String LIQUID_FILM_SURFACES = Localizer.getField("LIQUID_FILM_SURFACES");
	
	//
	// Data Members.
	//
	private StarIceEngine _engine;
	/**
	 * Its film-surface group seeds the selector, and it receives the chosen surfaces on apply.
	 */
	private InCylinderLiquidFilmModel _proxyModel;
	
	private ObjectSelectorField _filmSurfacesSelector;
	
	//
	// Constructor
	//
	public InCylinderLiquidFilmPanel(StarIceEngine engine, InCylinderLiquidFilmModel proxyModel)
	{
		_engine = engine;
        _proxyModel = proxyModel;
		
		// Both fields must be assigned before this call, because the selector's descriptor reads
		// the engine and the model.
		makePanel();
	}
	
	
	private void makePanel() 
    {
		_filmSurfacesSelector = new ObjectSelectorField(getModelDescriptor());

		_filmSurfacesSelector.addSelectionListener(
                new SelectionListener()
                {
            		public void selectionChanged(SelectionEvent e) 
            		{
            			// Any change enables Accept, even one that restores the original set;
            			// within this class only onApply disables it again.
            			getScene().setWidgetPanelAcceptEnabled(true);
            		}
                }
        );

		// Set up the GUI
		List<List<? extends Component>> components = 
            new ArrayList<List<? extends Component>>();
		components.add(Arrays.asList(new JComponent[]
        {
            new JLabel(LIQUID_FILM_SURFACES),
            _filmSurfacesSelector
        }));

		add(NeoGui.createGroupLayoutPanel(components, 12, 12));
    }

	
    private ModelDescriptor getModelDescriptor()
    {
    	QuickObjectGroup liquidFilmSurfaces = _proxyModel.getLiquidFilmSurfaces();
    	
    	// The filter limits choices to in-cylinder liquid-film surfaces of the engine's
    	// simulation, and the current group members start out selected.
    	SelectorDescriptor descriptor = 
                new SelectorDescriptor.Builder(
                    _engine.getSimulation(),
                    FilterModel.InCylinderLiquidFilmSurfaceFilterModel
                )
                .selected(liquidFilmSurfaces.getObjects())
                .build();
        
		return descriptor;
    }

    
	@Override
	public void onApply() 
    {
		SimulationProcessNode node = 
                SimulationProcessNodeManager.getSingleton().getSimulationNode(
                    _engine.getSimulation()
                );
		SimulationView simView = node.getSimulationView();
		// The selection in the simulation view is cleared before the model is updated.
		simView.deselectAll();

		// The selected instances are copied into a Vector of QuickPartSurface, the type the setter
		// takes; an empty selection passes an empty vector.
		Vector<QuickPartSurface> selectedItems = new Vector<QuickPartSurface>(_filmSurfacesSelector.getSelectedInstances());
		_proxyModel.setLiquidFilmSurfaces(selectedItems);
		getScene().setWidgetPanelAcceptEnabled(false);
	}
}
