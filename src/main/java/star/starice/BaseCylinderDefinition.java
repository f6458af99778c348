package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.ConstantScalarProfileMethod;
import star.common.GeometryPart;
import star.common.ProxyProfile;
import star.common.Units;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickSPQField;

/**
 * The common part of the cylinder definitions (morph/map and sector): the cylinder's port
 * geometry parts, its initial conditions, turbulence and fuel mixing state per part (the
 * cylinder or one of its ports, named as the panel shows it), and the piston position settings.
 * Every getter asks the server with a named command; every setter records a journal call first
 * and then sends its command.
 */
public abstract class BaseCylinderDefinition extends InCylinderBaseDefinition
{
  public BaseCylinderDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * @return The number of intake ports on the cylinder.
   */
  public abstract int getNumIntakePorts();

  /**
   * @return The number of exhaust ports on the cylinder.
   */
  public abstract int getNumExhaustPorts();

  /**
   * @return The volume index of the cylinder (one of the volume constants of
   * InCylinderBaseDefinition).
   */
  public abstract int getCylinderVolumeType();

  /**
   * Returns the geometry part of a port.
   *
   * @param part 1 for the intake ports, 2 for the exhaust ports
   * @param portNumber the port's number, from 1
   * @return the port's geometry part, or null if the server holds none
   */
  public GeometryPart getGeometryPart(int part, int portNumber)
  {
    NeoProperty args = new NeoProperty();
    args.put("InCylinderBaseDefinition", this);
    args.put("PartType", part);
    args.put("PortNumber", portNumber);
    NeoProperty response = execute("GetGeometryPart", args);
    return (GeometryPart) response.getObject("GeometryPart", getObjectRegistry());
  }

  /**
   * @return the turbulence specification option of the part, 0 when the server gives none
   */
  public int getTurbulenceOption(QuickPartWithDefinition qpwd)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", qpwd);
    NeoProperty response = execute("GetTurbulenceOption", args);
    return response.getInt("TurbulenceOption");
  }

  public void setTurbulenceOption(QuickPartWithDefinition qpwd, int option)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", qpwd);
    args.put("TurbulenceOption", option);
    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectArg(qpwd),
      new NeoIntArg(option)
    };
    methodToJournal("setTurbulenceOption", argsArray);
    execute("SetTurbulenceOption", args);
  }

  /**
   * @param property the turbulence quantity, e.g. "Kinetic Energy"
   * @param part "Cylinder" or the port's name
   * @return the constant method that holds the quantity, or null if the server gives none
   */
  public ConstantScalarProfileMethod getTurbulenceProperty(QuickPartWithDefinition qpwd,
                                                           String property, String part)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", qpwd);
    args.put("Property", property);
    args.put("Part", part);
    NeoProperty response = execute("GetTurbulenceProperty", args);
    return (ConstantScalarProfileMethod) response.getObject("Method", getObjectRegistry());
  }

  public void setTurbulenceProperty(QuickPartWithDefinition qpwd, double value, Units units,
                                    String part, String property)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", qpwd);
    args.put("Value", value);
    args.put("Units", units);
    args.put("Part", part);
    args.put("Property", property);
    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectArg(qpwd),
      new NeoDoubleArg(value),
      new NeoJournalObjectArg(units),
      new NeoStringArg(part),
      new NeoStringArg(property)
    };
    methodToJournal("setTurbulenceProperty", argsArray);
    execute("SetTurbulenceProperty", args);
  }

  /**
   * Sets the quantity from an expression, sent as its text.
   */
  public void setTurbulenceProperty(QuickPartWithDefinition qpwd, String definition,
                                    String part, String property)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", qpwd);
    args.put("Definition", definition);
    args.put("Part", part);
    args.put("Property", property);
    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectArg(qpwd),
      new NeoStringArg(definition),
      new NeoStringArg(part),
      new NeoStringArg(property)
    };
    methodToJournal("setTurbulenceProperty", argsArray);
    execute("SetTurbulenceProperty", args);
  }

  /**
   * Sets the quantity from a field: an expression as its text, else its value in its units.
   */
  public void setTurbulenceProperty(QuickPartWithDefinition qpwd, QuickSPQField field,
                                    String part, String property)
  {
    if (field.getInput().getIsExpression())
    {
      setTurbulenceProperty(qpwd, field.getText(), part, property);
    }
    else
    {
      setTurbulenceProperty(qpwd, field.getDoubleValue(), field.getUnits(), part, property);
    }
  }

  /**
   * @param initialCondition the class of the initial condition, sent by name
   * @param part the volume index of the part (see InCylinderBaseDefinition)
   */
  public ProxyProfile getInitialConditionProxyProfile(QuickPartWithDefinition qpwd,
                                                      Class initialCondition, int part)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", qpwd);
    args.put("InitialCondition", initialCondition.getName());
    args.put("Part", part);
    NeoProperty response = execute("GetInitialConditionProxyProfile", args);
    return (ProxyProfile) response.getObject("ProxyProfile", getObjectRegistry());
  }

  /**
   * @param part "Cylinder" or the port's name
   * @return the fuel mixing state option of the part, 0 when the server gives none
   */
  public int getFuelMixingStateOption(String part, QuickPartWithDefinition qpwd)
  {
    NeoProperty args = new NeoProperty();
    args.put("Part", part);
    args.put("QuickPart", qpwd);
    NeoProperty response = execute("GetFuelMixingStateOption", args);
    return response.getInt("FuelMixingStateOption");
  }

  public void setFuelMixingStateOption(String part, QuickPartWithDefinition qpwd, int option)
  {
    NeoProperty args = new NeoProperty();
    args.put("Part", part);
    args.put("QuickPart", qpwd);
    args.put("FuelMixingStateOption", option);
    NeoJournableArgument[] argsArray = {
      new NeoStringArg(part),
      new NeoJournalObjectArg(qpwd),
      new NeoIntArg(option)
    };
    methodToJournal("setFuelMixingStateOption", argsArray);
    execute("SetFuelMixingStateOption", args);
  }

  /**
   * @return true if the compression ratio sets the piston position offset, false if the offset is
   * given directly
   */
  public boolean isCRUsedForPistonPositionOffset()
  {
    NeoProperty response = execute("GetCRUsedForPistonPositionOffset");
    return response.getBoolean("CRUsedForPistonPositionOffset");
  }

  public void setCRUsedForPistonPositionOffset(boolean used)
  {
    NeoProperty args = new NeoProperty();
    args.put("CRUsedForPistonPositionOffset", used);
    NeoJournableArgument[] argsArray = {
      new NeoBoolArg(used)
    };
    methodToJournal("setCRUsedForPistonPositionOffset", argsArray);
    execute("SetCRUsedForPistonPositionOffset", args);
  }

  /**
   * @return the convention for zero crank angle: 0 when the crank pin is at top dead centre, 1
   * when the piston is
   */
  public int getZeroCAConvention()
  {
    NeoProperty response = execute("GetZeroCAConvention");
    return response.getInt("ZeroCAConvention");
  }

  public void setZeroCAConvention(int convention)
  {
    NeoProperty args = new NeoProperty();
    args.put("ZeroCAConvention", convention);
    NeoJournableArgument[] argsArray = {
      new NeoIntArg(convention)
    };
    methodToJournal("setZeroCAConvention", argsArray);
    execute("SetZeroCAConvention", args);
  }
}
