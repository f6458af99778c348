/*
 * Time field that also accepts crank angles and refuses values below a floor. With cyclic time
 * units the floor is the simulation's Start Angle global parameter; otherwise it is zero. The
 * parameter is looked up by name once, at construction. parseField adds these checks on top of the
 * superclass parse, and valueChanged compares the field's input with the current quantity's input.
 */
package star.starice.ui;

import star.common.CyclicTimeUnits;
import star.common.GlobalParameterManager;
import star.common.PhysicalQuantityParser;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickSPQField;

public class InCylinderTimeSPQField extends QuickSPQField 
{
	@StarField("Time cannot be less than zero")
    private static String TIME_CANNOT_BE_LESS_THAN_ZERO = Localizer.getField("TIME_CANNOT_BE_LESS_THAN_ZERO");

	@StarField("Crank angle cannot be less than start angle: %f degCA")
    private static String CRANK_ANGLE_CANNOT_BE_LESS_THAN_START_ANGLE = Localizer.getField("CRANK_ANGLE_CANNOT_BE_LESS_THAN_START_ANGLE");

	//
	// Data Members.
	//
    private Simulation _sim;
    private ScalarGlobalParameter _startAngle;
    
	//
    // Constructor
    //
    public InCylinderTimeSPQField(ScalarPhysicalQuantity spq, Simulation sim)
    {
        super(spq, sim);
        _sim = sim;
        // The parameter object is kept rather than its value, so each parse reads the start angle
        // as it stands at that moment.
        _startAngle = (ScalarGlobalParameter) _sim.get(GlobalParameterManager.class).getObject("Start Angle");

    }

    /**
     * Check for errors when parsing the field. A crank angle below the start angle
     * or a negative time is not accepted.
     */
    @Override
    public boolean parseField()
    {
        boolean parsed = true;

        // Range checks run only on top of a successful superclass parse; a failed parse takes the
        // expression path below.
        parsed = super.parseField();
        if (parsed) 
        {
        	// No errors
        	if (getUnits() instanceof CyclicTimeUnits)
        	{
        		// The field's SI value is compared with the parameter quantity's value, and the
        		// error message formats that value with %f.
        		if ((double) getSIValue() < _startAngle.getQuantity().getValue())
            	{
    	    		showError(String.format(CRANK_ANGLE_CANNOT_BE_LESS_THAN_START_ANGLE, _startAngle.getQuantity().getValue()));
    	    		return false;
    	    	}
        	} 
        	else if (getDoubleValue() < 0)
        	{
        		showError(TIME_CANNOT_BE_LESS_THAN_ZERO);
	    		return false;
        	}
        }
        
    	else 
    	{
        	// After a superclass failure, the text is parsed again with the units manager to tell
        	// whether it is an expression; any exception there rejects the text.
        	PhysicalQuantityParser.ParseResult pr = null;
            try{
                pr = PhysicalQuantityParser.parse(getText(), unitsManager);
            }
            catch (Exception e) {
                return false;
            }             
            
            // Initial parsing succeeded. Check if it was an expression
            if(pr.isExpression)
            {
            	// An expression is accepted, overriding the superclass failure, as long as its
            	// value is not negative; no start-angle check applies on this path.
            	if (getDoubleValue() < 0)
            	{
            		showError(TIME_CANNOT_BE_LESS_THAN_ZERO);
		    		return false;
            	}
        	            
                return true;
            }            
    	}    	
        
        // Reached either after a failure that is not an expression, which returns false, or after
        // a successful parse that passed its range check, which returns true.
        return parsed;
    }

    @Override
    public boolean valueChanged() 
    {
        // curQuantity is inherited from the superclass; the result is true while the field's input
        // differs from that quantity's input.
        return !getInput().equals(curQuantity.getInput());
    }
}
