/*
 * Builds the edit form for one injector nozzle and writes the user's changes back to it. The
 * constructor marks the nozzle as being edited, then lays out a bold title and the
 * physical-quantity fields chosen by the injector's type (hollow cone or nozzle injector). Below
 * those come origin and target coordinate editors, each with a coordinate-system combo box. Edits
 * in any field, editor or combo box turn on the scene's Accept button through shared observers and
 * listeners. onApply checks the injector type again, writes back only changed values and turns
 * Accept off. onClose and onCancel detach the combo-box listeners, and onClose also clears the
 * editing flag.
 */
package star.starice.ui;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.Coordinate;
import star.common.CoordinateSystem;
import star.common.Simulation;
import star.coremodule.ui.CoordinateEditorPanel;
import star.coremodule.ui.CoordinateSystemComboBox;
import star.lagrangian.HollowConeInjector;
import star.lagrangian.InnerConeAngle;
import star.lagrangian.NozzleDiameter;
import star.lagrangian.NozzleInjector;
import star.lagrangian.NozzleLength;
import star.lagrangian.OuterConeAngle;
import star.lagrangian.spray.NozzleDischargeCoefficient;
import star.lagrangian.spray.NozzleDissipationRateCoefficient;
import star.lagrangian.spray.NozzleFormLossCoefficient;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickNamedObjectEditPanel;
import star.quickobjects.ui.QuickSPQField;
import star.starice.InjectorNozzle;
import star.vis.Scene;

@SuppressWarnings("serial")
public class InjectorNozzleEditPanel extends QuickNamedObjectEditPanel
{
	@SuppressWarnings("hiding")
	@StarField("Injector Nozzle")
	private static final String NOZZLE = Localizer.getField("NOZZLE");
	@SuppressWarnings("hiding")
	@StarField("Name")
	private static final String NAME = Localizer.getField("NAME");
	@SuppressWarnings("hiding")
	@StarField("Nozzle Origin")
	private static final String NOZZLE_ORIGIN = Localizer.getField("NOZZLE_ORIGIN");
	@SuppressWarnings("hiding")
	@StarField("Nozzle Target")
	private static final String NOZZLE_TARGET = Localizer.getField("NOZZLE_TARGET");

    /**
     * Every field reads its starting value from this nozzle, and onApply writes back to it.
     */
    private InjectorNozzle _nozzle;
	/**
	 * These four fields are created only for a hollow cone injector and stay null otherwise.
	 * onApply uses them only in the matching branch.
	 */
	private QuickSPQField _dischargeCoeffField;
	private QuickSPQField _nozzleDiameterField;
	private QuickSPQField _innerConeAngleField;
	private QuickSPQField _outerConeAngleField;
	/**
	 * These five fields are created only for a nozzle injector and stay null otherwise. Each is
	 * bounded below by 0 and above by Double.MAX_VALUE.
	 */
	private InCylinderScalarPhysicalQuantityField _nozzleInjectorDischargeCoeffField;
	private InCylinderScalarPhysicalQuantityField _nozzleInjectorDiameterField;
	private InCylinderScalarPhysicalQuantityField _nozzleInjectorLengthField;
	private InCylinderScalarPhysicalQuantityField	_nozzleInjectorFormLossCoeffField;
	private InCylinderScalarPhysicalQuantityField _nozzleInjectorDissipationRateCoeffField;
	/**
	 * Assigned in makePanel. onApply, onClose and onCancel assume they are already set.
	 */
	private CoordinateEditorPanel _nozzleOriginPanel = null;
	private CoordinateSystemComboBox _nozzleOriginCoordSysComboBox = null;
	private CoordinateEditorPanel _nozzleTargetPanel = null;
	private CoordinateSystemComboBox _nozzleTargetCoordSysComboBox = null;
	private JTextField _nameField;
	/**
	 * One instance of each observer is shared by all fields. The Neo observer serves the quantity
	 * fields and the plain Observer serves the two coordinate editors.
	 */
	private PanelChangedNeoObserver _panelChangedNeoObserver = new PanelChangedNeoObserver();
	private PanelChangedObserver _panelChangedObserver = new PanelChangedObserver();
	
	public InjectorNozzleEditPanel(InjectorNozzle nozzle) 
	{
		super(nozzle);
		_nozzle = nozzle;
		// Set before the widgets are built; onClose clears it again.
		_nozzle.setIsEditing(true);
		makePanel();
	}
	
    private Simulation getSimulation() 
    {
        return _nozzle.getInjector().getSimulation();
    }
    
	/**
	 * For example, a nozzle named N1 gives the localized nozzle label followed by " : N1".
	 */
	private String getPanelName()
	{
		return NOZZLE + " : " + _nozzle.getPresentationName();
	}
	
	/**
	 * Reacts only to events from the origin combo box. It first re-bases the origin editor on the
	 * chosen system, then enables Accept only if the choice differs from the stored system.
	 */
	private class NozzleOriginCoordSysComboBoxActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent evt) 
		{	
			Object src = evt.getSource();
			// The editor always follows the chosen system. Accept is enabled only when the chosen
			// system differs from the one the nozzle already stores.
			if (src == _nozzleOriginCoordSysComboBox)
			{
				_nozzleOriginPanel.resetCoordinateSystem((CoordinateSystem)_nozzleOriginCoordSysComboBox.getSelectedItem());
				// The compare is by reference. Choosing the stored system again leaves Accept as
				// it was; it does not turn it off.
				if (_nozzle.getOrigin().getCoordinateSystem() != (CoordinateSystem)_nozzleOriginCoordSysComboBox.getSelectedItem())
					getScene().setWidgetPanelAcceptEnabled(true);
			}
		}
	}

	/**
	 * Does the same as the origin listener, but for the target editor and target combo box.
	 */
	private class NozzleTargetCoordSysComboBoxActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent evt) 
		{	
			Object src = evt.getSource();
			if (src == _nozzleTargetCoordSysComboBox)
			{
				_nozzleTargetPanel.resetCoordinateSystem((CoordinateSystem)_nozzleTargetCoordSysComboBox.getSelectedItem());
				if (_nozzle.getTarget().getCoordinateSystem() != (CoordinateSystem)_nozzleTargetCoordSysComboBox.getSelectedItem())
					getScene().setWidgetPanelAcceptEnabled(true);
			}
		}
	}

	/**
	 * Kept in fields so that onClose and onCancel can remove the same listener instances that
	 * makePanel added.
	 */
	private NozzleOriginCoordSysComboBoxActionListener _nozzleOriginCoordSysComboBoxActionListener = new NozzleOriginCoordSysComboBoxActionListener();
	private NozzleTargetCoordSysComboBoxActionListener _nozzleTargetCoordSysComboBoxActionListener = new NozzleTargetCoordSysComboBoxActionListener();

	/**
	 * Widgets are added from top to bottom: title, quantity grid, origin editor with its combo
	 * box, then target editor with its combo box. If the injector is neither hollow cone nor
	 * nozzle injector, no quantity fields are made and the grid gets no nozzle rows.
	 */
	private void makePanel()
	{
		// draw mode
		JPanel modePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        Simulation sim = getSimulation();
	    // title label
		JLabel panelLabel = new JLabel(getPanelName());
		Font font = panelLabel.getFont();
		// OR sets the bold bit, keeping any other style bits. A font that is already BOLD stays
		// BOLD.
		font = font.deriveFont(font.getStyle() | Font.BOLD);
		panelLabel.setFont(font);
		modePanel.add(panelLabel);
		add(modePanel);
			
		// If the nozzle is inside a hollow cone injector and edit button is pressed
		if ( InjectorPanel.isInjectorType( _nozzle.getInjector(), HollowConeInjector.class) ) 
		{			
			// Discharge coefficient and diameter come from dedicated getters, while the two cone
			// angles come from the generic get(Class) lookup.
			_dischargeCoeffField = new QuickSPQField(_nozzle.getHollowConeDischargeCoefficient(), sim);
			_nozzleDiameterField = new QuickSPQField(_nozzle.getHollowConeDiameter(), sim);
			_innerConeAngleField = new QuickSPQField(_nozzle.get(InnerConeAngle.class), sim);
			_outerConeAngleField = new QuickSPQField(_nozzle.get(OuterConeAngle.class), sim);

			// Any value change in these fields reaches the shared Neo observer, which enables
			// Accept.
			_dischargeCoeffField.getValueChangedObservable().addObserver(_panelChangedNeoObserver);
			_nozzleDiameterField.getValueChangedObservable().addObserver(_panelChangedNeoObserver);
			_innerConeAngleField.getValueChangedObservable().addObserver(_panelChangedNeoObserver);
			_outerConeAngleField.getValueChangedObservable().addObserver(_panelChangedNeoObserver);

			// Each entry is a label and field pair that becomes one row of the grid below.
			_uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(InjectorPanel.AREA_RATIO_LABEL),  _dischargeCoeffField }));
			_uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(InjectorPanel.HYDRAULIC_DIAMETER_LABEL), _nozzleDiameterField }));
			_uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(InjectorPanel.INNER_CONE_ANGLE_LABEL),  _innerConeAngleField }));
			_uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(InjectorPanel.OUTER_CONE_ANGLE_LABEL),  _outerConeAngleField }));
		}
		// If the nozzle is inside a nozzle injector and edit button is pressed
		else if ( InjectorPanel.isInjectorType( _nozzle.getInjector(), NozzleInjector.class)) 
		{		
			_nozzleInjectorDischargeCoeffField = 
					new InCylinderScalarPhysicalQuantityField(_nozzle.get(NozzleDischargeCoefficient.class), 0, Double.MAX_VALUE, false);
			_nozzleInjectorDiameterField = 
					new InCylinderScalarPhysicalQuantityField(_nozzle.get(NozzleDiameter.class), 0, Double.MAX_VALUE, false);
			_nozzleInjectorLengthField = 
					new InCylinderScalarPhysicalQuantityField(_nozzle.get(NozzleLength.class), 0, Double.MAX_VALUE, false);
			_nozzleInjectorFormLossCoeffField = 
					new InCylinderScalarPhysicalQuantityField(_nozzle.get(NozzleFormLossCoefficient.class), 0, Double.MAX_VALUE, false);
			_nozzleInjectorDissipationRateCoeffField = 
					new InCylinderScalarPhysicalQuantityField(_nozzle.get(NozzleDissipationRateCoefficient.class), 0, Double.MAX_VALUE, false);
			
			_nozzleInjectorDischargeCoeffField.getValueChangedObservable().addObserver(_panelChangedNeoObserver);
			_nozzleInjectorDiameterField.getValueChangedObservable().addObserver(_panelChangedNeoObserver);
			_nozzleInjectorLengthField.getValueChangedObservable().addObserver(_panelChangedNeoObserver);
			_nozzleInjectorFormLossCoeffField.getValueChangedObservable().addObserver(_panelChangedNeoObserver);
			_nozzleInjectorDissipationRateCoeffField.getValueChangedObservable().addObserver(_panelChangedNeoObserver);	

			_uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(InjectorPanel.DISCHARGE_COEFF_LABEL),  _nozzleInjectorDischargeCoeffField }));
			_uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(InjectorPanel.DIAMETER_LABEL), _nozzleInjectorDiameterField }));
			_uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(InjectorPanel.LENGTH_LABEL),  _nozzleInjectorLengthField }));
			_uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(InjectorPanel.FORM_LOSS_COEFF_LABEL),  _nozzleInjectorFormLossCoeffField }));
			_uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(InjectorPanel.DISSIPATION_RATE_COEFF_LABEL),  _nozzleInjectorDissipationRateCoeffField }));
		}

		// Lays out the label and field rows collected in _uiComponents, including any rows placed
		// there by the superclass.
		JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_uiComponents, 6, 6);
		add(verticalPanel);
		
		// Injector Nozzle Origin Coordinate
		add(Box.createVerticalStrut(8));
		add(new JSeparator(javax.swing.SwingConstants.HORIZONTAL));
		add(Box.createVerticalStrut(5));
		
		// Edits to the origin vector or its units enable Accept through the plain Observer.
		_nozzleOriginPanel = new CoordinateEditorPanel(NOZZLE_ORIGIN, _nozzle.getOrigin(), sim, true, false);
		_nozzleOriginPanel.getEditedObservable().addObserver(_panelChangedObserver);	
		add(_nozzleOriginPanel);
	
		// Coordinate System Combo box - Origin
		_nozzleOriginCoordSysComboBox = makeCoordinateSystemComboBox(_nozzle.getOrigin().getCoordinateSystem());
		// The stored system is selected before the listener is attached. As a result, the initial
		// selection cannot trigger the listener and enable Accept.
		_nozzleOriginCoordSysComboBox.setSelectedCoordinateSystem(_nozzle.getOrigin().getCoordinateSystem());
		_nozzleOriginCoordSysComboBox.addActionListener(_nozzleOriginCoordSysComboBoxActionListener);	
		
		add(Box.createVerticalStrut(2));
		add(_nozzleOriginCoordSysComboBox);
		
		// Injector Nozzle Target Coordinate
		add(Box.createVerticalStrut(8));
		add(new JSeparator(javax.swing.SwingConstants.HORIZONTAL));
		add(Box.createVerticalStrut(5));
		
		_nozzleTargetPanel = new CoordinateEditorPanel(NOZZLE_TARGET, _nozzle.getTarget(), sim, true, false);
		_nozzleTargetPanel.getEditedObservable().addObserver(_panelChangedObserver);
		add(_nozzleTargetPanel);
		
		// Coordinate System Combo box - Target
		_nozzleTargetCoordSysComboBox = makeCoordinateSystemComboBox(_nozzle.getTarget().getCoordinateSystem());
		// Same ordering as for the origin: select first, then attach the listener.
		_nozzleTargetCoordSysComboBox.setSelectedCoordinateSystem(_nozzle.getTarget().getCoordinateSystem());
		_nozzleTargetCoordSysComboBox.addActionListener(_nozzleTargetCoordSysComboBoxActionListener);
		
		add(Box.createVerticalStrut(2));		
		add(_nozzleTargetCoordSysComboBox);
	}
	
	
	/**
	 * Each time a non-null scene is attached, Accept starts disabled, so it only becomes enabled
	 * after a user edit.
	 */
	@Override
	public void setScene(Scene scene)
	{
		super.setScene(scene);
		if (scene != null)
			scene.setWidgetPanelAcceptEnabled(false);
	}
	
	// Make a combo box filled with coordinate systems, and select the specified one
	private CoordinateSystemComboBox makeCoordinateSystemComboBox(CoordinateSystem csys)
	{
		Simulation sim = getSimulation();

		CoordinateSystemComboBox coordSysComboBox = new CoordinateSystemComboBox(sim);
		
		coordSysComboBox.setEnabled(true);
		ArrayList<CoordinateSystem> allCoordSys = new ArrayList<>();
		// The combo box offers the objects tree of the lab coordinate system's local manager.
		allCoordSys.addAll(sim.getCoordinateSystemManager().getLabCoordinateSystem().getLocalCoordinateSystemManager().getObjectsTree());
		
		coordSysComboBox.setCoordinateSystems(allCoordSys);
		coordSysComboBox.setSelectedCoordinateSystem(csys);
		
		return coordSysComboBox;
	}
	
	/**
	 * Unlike the Neo observer, this one does not check getScene() for null before using it.
	 */
	private class PanelChangedObserver implements Observer
	{
		@Override
		public void update(Observable observable, Object obj) 
		{
			getScene().setWidgetPanelAcceptEnabled(true);
		}
	}
	
	/**
	 * Shared by every quantity field.
	 */
	private class PanelChangedNeoObserver extends NeoObserver
	{
		@Override
		public void update(NeoSubject subject, Object obj)
		{
			// Inside a QuickPanel, we are receiving events after QuickPanel is closed
			// We are not interested in processing those events here
			if (getScene() != null)
				getScene().setWidgetPanelAcceptEnabled(true);
		}
	}
		
	/**
	 * Reports a change if the combo box holds a different system object. Otherwise it compares
	 * strings: it builds "vector u0, u1, u2" from the editor and checks it against
	 * oldValue.toString(). For example, an editor showing vector V in m, m, m matches only if
	 * toString gives exactly "V m, m, m". Any formatting difference counts as a change.
	 */
	private boolean hasChanged(Coordinate oldValue,	CoordinateEditorPanel newValue , CoordinateSystemComboBox csysComboBox) 
	{		
		if ( oldValue.getCoordinateSystem() != (CoordinateSystem)csysComboBox.getSelectedItem())
			return true;
		
		String newValueString = newValue.getVector() + " " + newValue.getUnits(0) + ", " + newValue.getUnits(1) + ", " + newValue.getUnits(2);
		if ( !oldValue.toString().equals(newValueString) )
			return true;
		
		return false;
	}

	/**
	 * Runs the superclass apply first, then checks the injector type again so that only the fields
	 * made in makePanel are read.
	 */
	@Override
	public void onApply()
	{
		super.onApply(); 
		
		if ( InjectorPanel.isInjectorType( _nozzle.getInjector(), HollowConeInjector.class)) 
		{
			if (_dischargeCoeffField.valueChanged() || _dischargeCoeffField.unitsChanged()) 
			{
				// An expression is stored by its definition text. A constant is stored as a plain
				// double, with no units passed.
				if (_dischargeCoeffField.getInput().getIsExpression())
					_nozzle.setHollowConeDischargeCoefficient(_dischargeCoeffField.getInput().getDefinition());
				else	
					_nozzle.setHollowConeDischargeCoefficient(_dischargeCoeffField.getDoubleValue());
			}
			
			if (_nozzleDiameterField.valueChanged() || _nozzleDiameterField.unitsChanged()) 
			{
				// A constant diameter is passed together with the field's units, unlike the
				// discharge coefficient above.
				if (_nozzleDiameterField.getInput().getIsExpression())
					_nozzle.setHollowConeDiameter(_nozzleDiameterField.getInput().getDefinition());
				else
					_nozzle.setHollowConeDiameter(_nozzleDiameterField.getInput().isConstantValue().doubleValue(), _nozzleDiameterField.getInput().getUnits());
			}
			if (_innerConeAngleField.valueChanged() || _innerConeAngleField.unitsChanged()) 
			{
					// The whole input is handed over, so the setter receives both value and units
					// together.
					_nozzle.set(InnerConeAngle.class, _innerConeAngleField.getInput() );
			}
			if (_outerConeAngleField.valueChanged() || _outerConeAngleField.unitsChanged()) 
			{
					_nozzle.set(OuterConeAngle.class, _outerConeAngleField.getInput() );
			}
		}
		else if (InjectorPanel.isInjectorType(_nozzle.getInjector(), NozzleInjector.class)) 
		{
			// These fields are written only when valueChanged() is true. Unlike the hollow cone
			// branch, there is no unitsChanged() check.
			if (_nozzleInjectorDischargeCoeffField.valueChanged()) 
			{
				_nozzle.set(NozzleDischargeCoefficient.class,_nozzleInjectorDischargeCoeffField.getInput());
			}
			if (_nozzleInjectorDiameterField.valueChanged()) 
			{
				_nozzle.set(NozzleDiameter.class,_nozzleInjectorDiameterField.getInput());
			}
			if (_nozzleInjectorLengthField.valueChanged())  
			{
				_nozzle.set(NozzleLength.class,_nozzleInjectorLengthField.getInput());
			}
			if (_nozzleInjectorFormLossCoeffField.valueChanged())  
			{
				_nozzle.set(NozzleFormLossCoefficient.class,_nozzleInjectorFormLossCoeffField.getInput());
			}
			if (_nozzleInjectorDissipationRateCoeffField.valueChanged())  
			{
				_nozzle.set(NozzleDissipationRateCoefficient.class,_nozzleInjectorDissipationRateCoeffField.getInput());
			}

		}

		// The new origin is written with the combo box's system, the editor vector and its three
		// component units.
		if ( hasChanged(_nozzle.getOrigin(), _nozzleOriginPanel , _nozzleOriginCoordSysComboBox) )
		{	
			_nozzle.setOrigin((CoordinateSystem)_nozzleOriginCoordSysComboBox.getSelectedItem(), 
					_nozzleOriginPanel.getVector(), 
					_nozzleOriginPanel.getUnits(0), 
					_nozzleOriginPanel.getUnits(1), 
					_nozzleOriginPanel.getUnits(2));
		}
		
		if ( hasChanged(_nozzle.getTarget(), _nozzleTargetPanel , _nozzleTargetCoordSysComboBox))
		{
			 _nozzle.setTarget((CoordinateSystem)_nozzleTargetCoordSysComboBox.getSelectedItem(), 
					 _nozzleTargetPanel.getVector(),
					 _nozzleTargetPanel.getUnits(0), 
					 _nozzleTargetPanel.getUnits(1), 
					 _nozzleTargetPanel.getUnits(2));
		}
		
		// Turns Accept off so it stays off until the next edit.
		getScene().setWidgetPanelAcceptEnabled(false);
	}

	public void onClose()
	{
		// The combo boxes are assumed to exist here; they are set in makePanel, which the
		// constructor always runs.
		if(_nozzle!=null) _nozzle.setIsEditing(false);
		_nozzleOriginCoordSysComboBox.removeActionListener(_nozzleOriginCoordSysComboBoxActionListener);
		_nozzleTargetCoordSysComboBox.removeActionListener(_nozzleTargetCoordSysComboBoxActionListener);
	}
	
	@Override
	public void onCancel()
	{
		// Listeners are removed before super.onCancel runs.
		_nozzleOriginCoordSysComboBox.removeActionListener(_nozzleOriginCoordSysComboBoxActionListener);
		_nozzleTargetCoordSysComboBox.removeActionListener(_nozzleTargetCoordSysComboBoxActionListener);
		super.onCancel();
	} 
}
