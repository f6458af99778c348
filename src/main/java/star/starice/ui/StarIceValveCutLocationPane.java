/*
 * Builds the mesh-settings tab for one valve: a percentage field for the curtain cut location,
 * plus a cylinder glyph in the engine's scene for every valve part the engine holds. Edits to the
 * field mark the pane dirty and ask the parent panel to refresh its Apply button from
 * validateInputFields. The owner calls onApply to push the input to the valve definition and
 * resize the glyphs, and onClose to remove the glyphs and make the scene opaque.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.CartesianCoordinateSystem;
import star.common.Simulation;
import star.common.Vector3;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickSPQField;
import star.quickobjects.vis.QuickGlyphCylinder;
import star.starice.StarIceEngine;
import star.starice.ValveDefinition;
import star.vis.SceneTransparencyOverride;

/**
 * A panel for editing the curtain cut location for a valve in StarIce
 *
 */
public class StarIceValveCutLocationPane extends JPanel implements FocusListener
{
//============================================================================
// STATIC DATA
//============================================================================

    @StarField("Normalized Curtain Interface Position")
    public static final String LOCATION = Localizer.getField("LOCATION");

    @StarField("As a percentage starting from inner to outer valve seat diameter")
    public static final String LOCATION_TIP = Localizer.getField("LOCATION_TIP");

    @StarField("Not a valid value or expression")
    static final String NOT_VALID_VALUE_EXPRESSION = Localizer.getField("NOT_VALID_VALUE_EXPRESSION"); 

//============================================================================
// CLASS DATA
//============================================================================
    // Whether the location field has been edited
    private boolean _isDirty = false;
    
    /**
     * Targeted Valve Definition
     */
    ValveDefinition _valveDef = null;
    
    /**
     * The parent Panel that created us
     */
    QuickPartEditPanel _panel = null;

    /**
     * The sim.
     */
    Simulation _sim = null;
    
    /**
     * Field for the cut location
     */
    QuickSPQField _locationField = null;

    /**
     * Glyph display of current valve location
     */
    private HashMap<ValveDefinition, QuickGlyphCylinder> _valveGlyphs = null;
    
//============================================================================
// CONSTRUCTORS
//============================================================================
    /**
     * Creates the pane and a glyph for each valve
     */
    public StarIceValveCutLocationPane(Simulation sim, ValveDefinition valveDefinition, QuickPartEditPanel panel)
    {
        _sim = sim;
        _valveDef = valveDefinition;
        _panel = panel;

        // The field starts from the valve's current cut location; focus events go to this pane,
        // and value changes go to the observer that re-validates.
        _locationField = new QuickSPQField(_valveDef.getCutLocation(), _sim);
        _locationField.setToolTipText(LOCATION_TIP);
        _locationField.addFocusListener(this);
        _locationField.getValueChangedObservable().addObserver(new LocationFieldChangedObserver());
        
        makePanel();
        
        // setup valve glyphs
        _valveGlyphs = new HashMap<>();
        StarIceEngine engine = sim.get(StarIceEngine.class);
        // Every leaf quick part whose definition is a valve gets a glyph, not only the valve being
        // edited, and each glyph is keyed by its definition.
        for (QuickPart qp : engine.getQuickPartManager().getLeafQuickParts())
        {
            if (qp instanceof QuickPartWithDefinition)
            {
                QuickPartWithDefinition qpwd = (QuickPartWithDefinition)qp; 
                if (qpwd.getPartDef() instanceof ValveDefinition)
                {
                    ValveDefinition valveDef = (ValveDefinition) qpwd.getPartDef();
                    // glyph type 2 is a cylinder
                    QuickGlyphCylinder valveGlyph = (QuickGlyphCylinder)engine.getDrawableHandler().createGlyph(2);
                    // compute the start and end position
                    CartesianCoordinateSystem valveCSys = valveDef.getCoordinateSystem();
                    double diameter = valveDef.getDiameter();
                    double lift = valveDef.getValveZ();
                    // The cylinder runs along the valve's local z axis from the lift down to 0.15
                    // times the diameter below the origin. For diameter 0.04 and lift 0.01 that is
                    // z from 0.01 to -0.006 with radius 0.02, and both ends are then mapped to lab
                    // coordinates.
                    Vector3 s = new Vector3(0.0, 0.0, lift);
                    Vector3 e = new Vector3(0.0, 0.0, -0.15*diameter);
                    Vector3 labs = valveCSys.transformCoordinate(s);
                    Vector3 labe = valveCSys.transformCoordinate(e);
                    DoubleVector startPos = new DoubleVector(labs.toArray());
                    DoubleVector endPos = new DoubleVector(labe.toArray());
                    valveGlyph.updatePosition(startPos, endPos, false);
                    valveGlyph.updateRadius(0.5*diameter, false);
                    valveGlyph.updateColor(new double[] {1.0,1.0,0.5}, true);
                    _valveGlyphs.put(valveDef, valveGlyph);
                    // The scene is made transparent only when at least one valve glyph is created;
                    // with no valve parts its mode is left as it was.
                    engine.getScene().setTransparencyOverrideMode(SceneTransparencyOverride.MAKE_SCENE_TRANSPARENT);
                 }
            }
        }

    }

    /**
     * Updates the glyph for the valve curtain profile
     * @param valveDef
     * @param glyph
     */
    private void updateGlyph(ValveDefinition valveDef, QuickGlyphCylinder glyph) 
    {
        // Only the radius is refreshed from the current diameter; the start and end points keep
        // the values set in the constructor.
        double diameter = valveDef.getDiameter();
        glyph.updateRadius(0.5*diameter, true);
    }
    
    /**
     * Lays out the panel
     */
    private void makePanel()
    {
        List<List<? extends Component>> components = new ArrayList<>();
        components.add(Arrays.asList(
                                new JComponent[]
                                    { new JLabel(LOCATION), _locationField, new JLabel("%") }));

        add(NeoGui.createGroupLayoutPanel(components, 2));
    }
    
    private class LocationFieldChangedObserver extends NeoObserver
    {
        @Override
        public void update(NeoSubject subject, Object arg)
        {
            // Any change marks the pane dirty so that pushLocation writes the input; the Apply
            // button state then comes from a fresh validation.
            _isDirty = true;
            _panel.enableApplyButton(true, validateInputFields());
        }
    }
    
    public void setEnablePane(boolean val)
    {
        _locationField.setEnabled(val);
    }
    
    public boolean validateInputFields()
    {
        // A value must parse and also lie within 5 to 95 inclusive: 5.0 and 95.0 pass, while 4.9
        // and 95.1 fail even though they parse.
        boolean valid = _locationField.parseField();
        double loc = _locationField.getDoubleValue();
        if (loc < 5.0 || loc > 95.0)
        {
            valid = false;
        }
        if (valid)
        {
            _locationField.showError(null);
        }
        else
        {
            _locationField.showError(NOT_VALID_VALUE_EXPRESSION);
        }
        return valid;
    }

    public void pushLocation()
    {
        // Without an edit the definition is left untouched, so Apply on an unchanged field writes
        // nothing.
        if (_isDirty)
        {
            _valveDef.setCutLocationInput(_locationField.getInput());
        }
    }
      
    public void onApply()
    {
    	// The location is pushed first, although the glyph refresh below reads only each
    	// definition's diameter.
    	pushLocation();
    	// update the glyphs
        for (Map.Entry<ValveDefinition, QuickGlyphCylinder> entry : _valveGlyphs.entrySet())
        {
            ValveDefinition valveDef = entry.getKey();
            QuickGlyphCylinder glyph = entry.getValue();
            updateGlyph(valveDef, glyph);
        }
    }

    public void onClose()
    {
        // Each glyph is removed through the same engine's drawable handler that created it; the
        // opaque mode is set inside the loop, so with no glyphs the scene keeps its current mode.
        for(QuickGlyphCylinder glyph : _valveGlyphs.values())
        {
        	StarIceEngine engine = _sim.get(StarIceEngine.class);
        	engine.getDrawableHandler().removeGlyph(glyph);
        	engine.getScene().setTransparencyOverrideMode(SceneTransparencyOverride.MAKE_SCENE_OPAQUE);
        }
    }

	@Override
	public void focusGained(FocusEvent e)
	{
		if (e.getComponent()instanceof QuickSPQField)
		{
			QuickSPQField field = (QuickSPQField) e.getComponent();
			// Selecting the range 0 to 0 leaves no text selected when a quantity field gains
			// focus.
			field.select(0, 0);
		}
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		// Leaving the field re-runs validation so its error display follows the current text,
		// without touching the Apply button.
		validateInputFields(); 
	}

}
