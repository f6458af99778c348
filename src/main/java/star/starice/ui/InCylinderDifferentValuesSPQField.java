package star.starice.ui;

import java.util.Collection;

import star.base.neo.NamedObject;
import star.common.FieldFunction;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.quickobjects.ui.DifferentValuesSPQField;
import star.quickobjects.ui.QuickSPQFieldUtilities;

/**
 * Field that accepts a number, or a "$" reference to a global parameter or field function. When
 * new parameters are disallowed, it falls back to the last accepted text.
 */
public class InCylinderDifferentValuesSPQField extends DifferentValuesSPQField {
  private boolean _allowNewParameter = true;
  private String _originalText = "";

  public InCylinderDifferentValuesSPQField(Collection<? extends ScalarPhysicalQuantity> vSPQ,Simulation sim) {
    super((Collection) vSPQ,sim);
  }

  /**
   * return true if the field text formatted as an expression "${name}"
   */
  public boolean isFunctionProvider() {
    return getText().startsWith("$");
  }

  /**
   * equivalent variable type expressed in the field
   * @return null if not of equivalent 'variable' type or not a valid field function
   */
  private FieldFunction hasFieldFunction(){
    // Get the current text
    String fieldString      = getText();
    // Drops the leading "$" and all braces, so "${Tmax}" gives "Tmax". Callers check
    // isFunctionProvider first, so the text is never empty here.
    String ffName           = fieldString.substring(1).replaceAll("[\\{\\}]","");

    Simulation sim = (Simulation) getParameterManager().getParent();
    // check if a field function of similar name exists
    if (sim.getFieldFunctionManager().hasFunction(ffName)) {
      return sim.getFieldFunctionManager().getFunction(ffName);
    }

    return null;

  }

  /**
   * Matches by internal name first. Otherwise it may ask the user to create a parameter, so
   * getDoubleValue, parseField and getCurrentValue can all open that prompt.
   */
  private ScalarGlobalParameter hasSimulationParameter() {

    // Get the current text
    String fieldString      = getText();
    String parameterName    = fieldString.substring(1).replaceAll("[\\{\\}]","");

    Collection<NamedObject> curParameters = getParameterManager().getObjects();

    // check whether the symbolic parameter already holds the desired naming
    for (Object obj : curParameters) {
      if ( obj instanceof ScalarGlobalParameter &&
        ((ScalarGlobalParameter) obj).getInternalName().equals(parameterName) ) {
        return (ScalarGlobalParameter) obj;
      }
    }

    Simulation sim = (Simulation) getParameterManager().getParent();
    // no parameter available: give a chance to add one if wished
    if ( ! sim.getFieldFunctionManager().hasFunction(parameterName) && allowNewParameter()) {
      return QuickSPQFieldUtilities.askForParameterValue(parameterName, this);
    }
    return null;
  }

  /** @inheritDoc */
  @Override
  public double getDoubleValue() {
    // A matching parameter takes precedence over a field function of the same name. If neither
    // exists, the result is 0.
    double ret = 0;

    if (isFunctionProvider()) {
      ScalarGlobalParameter parameter = hasSimulationParameter();
      FieldFunction ff = hasFieldFunction();

      if ( parameter != null) {
        return super.getDoubleValue();
      } else if (ff != null) {
        ret = ff.getValue().getScalar();
      }
      return ret;
    } else {
      return super.getDoubleValue();
    }

  }

  /** @inheritDoc */
  @Override
  public boolean parseField() {
    if (isFunctionProvider()) {

      ScalarGlobalParameter parameter = hasSimulationParameter();
      FieldFunction ff = hasFieldFunction();

      if (parameter != null) {
        return super.parseField();
      } else if (ff != null && ff.getDimensions().equals(this.curDim)) {
        return true;
      } else {
        // With new parameters disallowed and a saved fallback, the text reverts and parsing
        // reports success.
        if (allowNewParameter() || _originalText.isEmpty()) {
          return false;
        } else {
          setText(_originalText);
          return true;
        }
      }
    } else {
      if (allowNewParameter()) {
        return super.parseField();
      } else {
        // A failed parse reverts to the saved text. A successful one stores the current text as
        // the new fallback before parsing again.
        boolean ret = super.parseField();
        if (!ret && !_originalText.isEmpty()) {
          setText(_originalText);
          return true;
        } else if (!ret) {
          return false;
        } else {
          _originalText = getText();

          return super.parseField();
        }

      }
    }
  }

  /** @inheritDoc */
  @Override
  public double getCurrentValue() {
    if (isFunctionProvider()) {

      ScalarGlobalParameter parameter = hasSimulationParameter();
      FieldFunction ff                = hasFieldFunction();

      if ( parameter != null) {
        return super.getCurrentValue();
      } else if (ff != null) {
        return ff.getValue().getScalar();
      }
    }

    return super.getCurrentValue();
  }

  /**
   * We test the input given in the field by the user: in some applications
   * we don't want the algorithm to ask for the user to enter a new
   * parameter name and value even if the user enter a value/name
   * which isnt currently declared.
   *
   * @param allow True if the field function parsing must ask for a
   *              new name-value parameter if the named parameter
   *              isnt existing
   */
  public void setAllowNewParameter(boolean allow) {
    _allowNewParameter = allow;
    // Disabling new parameters captures the current text as the fallback that parseField restores.
    if (!_allowNewParameter) {
      _originalText = getText();
    }
  }

  /**
   * We test the input given in the field by the user: in some applications
   * we don't want the algorithm to ask for the user to enter a new
   * parameter name and value even if the user enter a value/name
   * which isnt currently declared.
   *
   * @return True if the field function parsing must ask for a
   *         new name-value parameter if the named parameter
   *         isnt existing. False otherwise.
   */
  public boolean allowNewParameter() {
    return _allowNewParameter;
  }
}
