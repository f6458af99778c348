/*
 * Scalar physical quantity field that rejects constant values outside a configurable range by
 * reverting the input to the last accepted constant. Each constructor records the quantity's
 * current value as the fallback, and two of them also set bounds with inclusive or exclusive ends.
 * setValue range-checks each constant input, while non-constant inputs pass through unchecked.
 * valueChanged compares the field's input with the quantity's input.
 */
package star.starice.ui;

import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.ui.ScalarPhysicalQuantityField;

public class InCylinderScalarPhysicalQuantityField extends ScalarPhysicalQuantityField
{
    private double _previousValue;
    private ScalarPhysicalQuantity _spq;
    /**
     * With these defaults and inclusive checking, any finite constant passes and only infinities
     * are rejected.
     */
    private double _min = -Double.MAX_VALUE;
    private double _max = Double.MAX_VALUE;
    private boolean _inclusive = true;

    public InCylinderScalarPhysicalQuantityField(ScalarPhysicalQuantity spq)
    {
        super(spq);
        _spq = spq;
        _previousValue = getDoubleValue();
    }
    
    public InCylinderScalarPhysicalQuantityField(ScalarPhysicalQuantity spq, double min, boolean inclusiveState)
    {
        super(spq);
        _spq = spq;
        _previousValue = getDoubleValue();
        // Only a lower bound is given, so the current upper bound, Double.MAX_VALUE by default,
        // stays in place.
        setRange(min, _max, inclusiveState);
    }
    
    public InCylinderScalarPhysicalQuantityField(ScalarPhysicalQuantity spq, double min, double max, boolean inclusiveState)
    {
        super(spq);
        _spq = spq;
        _previousValue = getDoubleValue();
        setRange(min, max, inclusiveState);
    }


    public void setRange(double min, double max, boolean inclusiveState)
    {
        //
        // Set the min and max values to be used to check the
        // overflow state of the PhysicalQuantity value being set.
        //
        _min = min;
        _max = max;
        _inclusive = inclusiveState;
    }

    @Override
     public void setValue(Object value)
    {
        if ( !(value instanceof ScalarPhysicalQuantityInput) ) {
            throw new IllegalArgumentException("Expected a value of type ScalarPhysicalQuantityInput");
        }
        
        ScalarPhysicalQuantityInput spqInput = (ScalarPhysicalQuantityInput)value;
        // A null result skips the range check, and the input goes straight to the superclass.
        Double doubleObj = (Double)spqInput.isConstantValue();
        if ( doubleObj != null ) {
            double dval = doubleObj.doubleValue();
            // Example: with min 0, an inclusive check accepts 0 and makes it the new fallback,
            // while an exclusive check rejects 0 and resets the definition to the previous value,
            // say 2.5.
            if (_inclusive) {
                // Check inclusively
                if ( dval >= _min && dval <= _max ) {
                    _previousValue = dval;
                    super.setValue(value);
                }
                else {
                    // The caller's input object is itself rewritten to the last accepted value and
                    // then applied, so the caller sees the reverted definition.
                    spqInput.setDefinition(Double.toString(_previousValue));
                    super.setValue(spqInput);
                }
            }
            else {
                 // Check exclusively
                 if ( dval > _min && dval < _max ) {
                    _previousValue = dval;
                    super.setValue(value);
                }
                else {
                    spqInput.setDefinition(Double.toString(_previousValue));
                    super.setValue(spqInput);
                }
            }
        }
        else {
            super.setValue(value);
        }
    }

     /**
      * True when the field's input is not equal to the input stored on the quantity.
      */
     public boolean valueChanged()
    {
        return !getInput().equals(_spq.getInput());
    }
}
