/*
 * Shared proxy logic for the ECFM models. Subclasses supply hasEcfmBaseModel, and each time setter
 * here journals its own call and then sends a server command naming that model. Both the start
 * time and the reset time have three entry points. A ScalarPhysicalQuantityInput is split into
 * either a constant value with units or a definition string. Each form is journaled and sent under
 * the same command, using its own property keys.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.combustion.ecfm.common.EcfmBaseModel;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Units;

public abstract class StarIceECFMModelBase extends StarIceProxyModel 
{
  public StarIceECFMModelBase(ClientServerObjectKey key) {
    super(key);
  }

  public boolean isVisibleUnderClientNode() { return true; }

  public abstract EcfmBaseModel hasEcfmBaseModel();

  /**
   * Does nothing when there is no model. A constant input, such as 10 with its units, goes to the
   * value overload; any other input sends its definition string to the string overload. That
   * overload journals itself, so this method adds no journal line of its own.
   */
  public void setEcfmStartTime(ScalarPhysicalQuantityInput input)
  {
    EcfmBaseModel ecfmBaseMdl = hasEcfmBaseModel();
    if(ecfmBaseMdl != null)
    {
      Double dblVal = input.isConstantValue();
      if(dblVal != null)
      {
	setEcfmStartTime(dblVal.doubleValue(), input.getUnits());
	return;
      }
      else
	setEcfmStartTime(input.getDefinition());
    }
  }
    
  /**
   * The Units object goes into the journal arguments as it is. The call is journaled even when no
   * model is found and the command is skipped.
   */
  public void setEcfmStartTime(double dval, Units unit) {
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(dval), unit};
    methodToJournal("setEcfmStartTime", argsArray);

    EcfmBaseModel mdl = hasEcfmBaseModel();
    if (mdl != null) {
      NeoProperty args = new NeoProperty();
      args.put("EcfmBaseModel",mdl);
      args.put("EcfmStartTimeValue",dval);
      args.put("EcfmStartTimeUnit",unit);
      execute("SetEcfmStartTime",args);
    }
  }

  /**
   * Sends the same SetEcfmStartTime command as the value overload, but with a definition key in
   * place of the value and unit keys. The two forms differ only in which keys are sent.
   */
  public void setEcfmStartTime(String definition) {
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoStringArg(definition)};
    methodToJournal("setEcfmStartTime", argsArray);
    EcfmBaseModel mdl = hasEcfmBaseModel();
    if (mdl != null) {
      NeoProperty args = new NeoProperty();
      args.put("EcfmBaseModel",mdl);
      args.put("EcfmStartTimeDefinition",definition);
      execute("SetEcfmStartTime",args);
    }
  }
    
  /**
   * Uses the same split as the input overload of setEcfmStartTime, ending in the reset-time
   * overloads and the SetEcfmCombustionResetTime command.
   */
  public void setCombustionResetTime(ScalarPhysicalQuantityInput input) {
    EcfmBaseModel ecfmBaseMdl = hasEcfmBaseModel();
    if (ecfmBaseMdl != null)
    {
      Double dblVal = input.isConstantValue();
      if(dblVal != null)
      {
	setCombustionResetTime(dblVal.doubleValue(), input.getUnits());
	return;
      }
      else
	setCombustionResetTime(input.getDefinition());
    }
  }

  /**
   * Journals before the model check, like the start-time setter, so a call made with no model
   * still leaves a journal line.
   */
  public void setCombustionResetTime(double dval, Units unit) {
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(dval), unit};
    methodToJournal("setCombustionResetTime", argsArray);
    
    EcfmBaseModel mdl = hasEcfmBaseModel();
    if (mdl != null) {
      NeoProperty args = new NeoProperty();
      args.put("EcfmBaseModel",mdl);
      args.put("EcfmCombustionResetTimeValue",dval);
      args.put("EcfmCombustionResetTimeUnit",unit);
      execute("SetEcfmCombustionResetTime",args);
    }
  }
    
  public void setCombustionResetTime(String definition) {
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoStringArg(definition)};
    methodToJournal("setCombustionResetTime", argsArray);

    EcfmBaseModel mdl = hasEcfmBaseModel();
    if (mdl != null) {
      NeoProperty args = new NeoProperty();
      args.put("EcfmBaseModel",mdl);
      args.put("EcfmCombustionResetTimeDefinition",definition);
      execute("SetEcfmCombustionResetTime",args);
    }
  }
}
