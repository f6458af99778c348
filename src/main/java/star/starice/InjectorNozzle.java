package star.starice;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NamedObject;
import star.base.neo.NeoClassArgument;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.Coordinate;
import star.common.CoordinateSystem;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Units;
import star.lagrangian.Injector;
import star.lagrangian.InnerConeAngle;
import star.lagrangian.OuterConeAngle;
import star.starice.ui.InjectorNozzleEditPanel;

/**
 * An InjectorNozzle (part of an InjectorDefinition).
 */
public class InjectorNozzle extends NamedObject
{
  /**
   * Constructor. 
   *
   */
  public InjectorNozzle(
    ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Returns the injector definition that contains this nozzle.
   * @return The injector definition.
   */
  public InjectorDefinition getInjectorDefinition()
  {
    // Assumes the parent is always an InjectorDefinition; any other parent makes this cast throw
    // ClassCastException.
    return (InjectorDefinition) getParent();
  }

  /*
   * This marks that this nozzle is currently being edited in a GUI.
   * (It is not journaled).
   */
  /**
   * Marks that this Injector Nozzle is currently being edited in a GUI.
   * Note that this method is not journaled to file.
   *  
   * 
   * @param isEditing  whether this nozzle is being edited in the GUI.
   */
  public void setIsEditing(boolean isEditing)
  {
    // Journaling is switched off around the write so a GUI editing flag never lands in a
    // replayable journal. The two toggles stay paired, with the flag write between them.
    NeoJournal.getJournal(this).setJournalEnable(false);
    set("IsEditing", isEditing);
    NeoJournal.getJournal(this).setJournalEnable(true);
  }
  
  /** 
   * Returns the index of this injector nozzle
   * @return the index of this injector nozzle
   */
  public int getNozzleIndex()
  {
    return getInt("NozzleIndex");
  }

  /**
   * Sets the discharge coefficient of this nozzle.
   * @param def The discharge coefficient expression string.
   */
  public void setHollowConeDischargeCoefficient(String def)
  {
    NeoProperty args = new NeoProperty();
    args.put("HollowConeDischargeCoefficientDefinition", def);
    
    // The journal records the String form, so replay keeps the value as an expression rather than
    // a number.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoStringArg(def)
    };
    // Journaled under the public method name before the server command runs.
    methodToJournal("setHollowConeDischargeCoefficient", argsArray);
    execute("SetNozzleHollowConeDischargeCoefficient", args);
  }
  
  /**
   * Sets the discharge coefficient of this nozzle.
   * @param value The discharge coefficient value.
   */
  public void setHollowConeDischargeCoefficient(double value)
  {
    NeoProperty args = new NeoProperty();
    args.put("HollowConeDischargeCoefficientValue", value);
    
    // Same journal name as the String overload; the NeoDoubleArg type is what selects this
    // overload on replay.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoDoubleArg(value)
    };
    methodToJournal("setHollowConeDischargeCoefficient", argsArray);
    execute("SetNozzleHollowConeDischargeCoefficient", args);
  }

  /**
   * Sets the diameter of the nozzle.
   * @param def The nozzle diameter expression string.
   */
  public void setHollowConeDiameter(String def)
  {
    NeoProperty args = new NeoProperty();
    args.put("HollowConeDiameterDefinition", def);
    
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoStringArg(def)
    };
    methodToJournal("setHollowConeDiameter", argsArray);
    execute("SetNozzleHollowConeDiameter", args);
  }

  /**
   * Sets the diameter of the nozzle.
   * @param value The nozzle diameter value.
   * @param u The nozzle diameter units.
   */
  public void setHollowConeDiameter(double value, Units u)
  {
    NeoProperty args = new NeoProperty();
    args.put("HollowConeDiameterValue", value);
    args.put("HollowConeDiameterUnits", u);
    
    // Units goes into the array unwrapped, so it is itself a NeoJournableArgument.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoDoubleArg(value), u
    };
    methodToJournal("setHollowConeDiameter", argsArray);
    execute("SetNozzleHollowConeDiameter", args);
  }  
  
  /**
   * Gets the SPQ of the InjectorNozzle.
   * @param clazz The class of the desired SPQ.
   */
  public <T extends ScalarPhysicalQuantity>T get(Class clazz)
  {
    // The server looks the quantity up by class name. The result is cast unchecked to T, so a
    // wrong T fails only where the caller uses it.
    NeoProperty args = new NeoProperty();
    args.put("Class", clazz.getName());
    
    NeoProperty response;
    response = execute("GetInjectorNozzleSPQ", args);
    return (T)response.getObject("NozzleSPQ", getObjectRegistry());
  }
  
  /**
   * Sets the SPQ of the InjectorNozzle.
   * @param aSPQInput The input SPQ data.
   */  
  public <T extends ScalarPhysicalQuantity>void set(Class clazz, ScalarPhysicalQuantityInput aSPQInput)
  {
    // Splits the input into the expression overload or the value-and-units overload, so the
    // journal records one of those calls and not the input object.
    if (aSPQInput.getIsExpression())
      set(clazz, aSPQInput.getDefinition());
    else
      set(clazz, aSPQInput.isConstantValue().doubleValue(), aSPQInput.getUnits());
  }

  /**
   * Returns the inner cone angle of the spray.
   */
  @Deprecated
  public ScalarPhysicalQuantity getInnerConeAngle()
  {
    return get(InnerConeAngle.class);
  }    
  
  @Deprecated
  public ScalarPhysicalQuantity getOuterConeAngle()
  {
    return get(OuterConeAngle.class);
  } 

  @Deprecated
  public void setInnerConeAngle(double value, Units u)
  {
    set(InnerConeAngle.class, value, u);
  }

  @Deprecated
  public void setInnerConeAngle(String definition)
  {
    set(InnerConeAngle.class, definition);
  }

  @Deprecated
  public void setOuterConeAngle(double value, Units u)
  {
    set(OuterConeAngle.class, value, u);
  }

  @Deprecated
  public void setOuterConeAngle(String definition)
  {
    set(OuterConeAngle.class, definition);
  }

	public<T extends ScalarPhysicalQuantity>  void set(Class clazz, String definition)
  {
    NeoProperty args = new NeoProperty();
    args.put("Class", clazz.getName());
    args.put("NozzleSPQDefinition", definition);
    
    // The trailing comma is legal Java and adds no element; the array holds only the class and the
    // definition.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoClassArgument(clazz), new NeoStringArg(definition), 
    };
    methodToJournal("set",  argsArray);
    
    execute("SetInjectorNozzleSPQ", args);
  }

	public<T extends ScalarPhysicalQuantity> void set(Class clazz, double value, Units u)
  {
    NeoProperty args = new NeoProperty();
    args.put("Class", clazz.getName());
    args.put("NozzleSPQValue", value);
    args.put("NozzleSPQUnits", u);
    
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoClassArgument(clazz), new NeoDoubleArg(value), u,
    };
    methodToJournal("set",  argsArray);
    
    execute("SetInjectorNozzleSPQ", args);
  }
  
  /**
   * Returns the origin coordinate object that defines the origin point of the 
   * nozzle spray. 
   * @return The origin Coordinate.
   */  
  public Coordinate getOrigin()
  {
    return (Coordinate)getClientServerObject("Origin");
  }
   
  /**
   * Returns the target coordinate object that defines the target point of the 
   * nozzle spray. 
   * @return The target Coordinate.
   */  
  public Coordinate getTarget()
  {
    return (Coordinate)getClientServerObject("Target");
  }
   
  /**
   * Sets the origin of the nozzle. Note that spray flows toward nozzle's target.
   * @param csys The coordinate system the origin is defined in.
   * @param origin The origin position vector.
   * @param u0 The units of the origin vector's first component.
   * @param u1 The units of the origin vector's second component.
   * @param u2 The units of the origin vector's third component.
   */
  public void setOrigin(CoordinateSystem csys, 
                        Vector origin,
                        Units u0, Units u1, Units u2)
  {
    NeoProperty args = new NeoProperty();
    args.put("CoordinateSystem", csys);
    args.put("Origin", origin);
    args.put("Units0", u0);
    args.put("Units1", u1);
    args.put("Units2", u2);
    
    // Unlike the other setters, the units here are wrapped in NeoJournalObjectArg. The order
    // matches this method's parameters, so a replayed call lines up.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoJournalObjectArg(csys), 
      new DoubleVectorArg(origin),
      new NeoJournalObjectArg(u0), new NeoJournalObjectArg(u1), new NeoJournalObjectArg(u2)
    };
    methodToJournal("setOrigin", argsArray);
    execute("SetNozzleOrigin", args);
  }
   
  /**
   * Sets the target of the nozzle. Note that spray flows from nozzle's origin.
   * @param csys The coordinate system the target is defined in.
   * @param target The target position vector.
   * @param u0 The units of the target vector's first component.
   * @param u1 The units of the target vector's second component.
   * @param u2 The units of the target vector's third component.
   */
  public void setTarget(CoordinateSystem csys, 
                        Vector target,
                        Units u0, Units u1, Units u2)
  {
    NeoProperty args = new NeoProperty();
    args.put("CoordinateSystem", csys);
    args.put("Target", target);
    args.put("Units0", u0);
    args.put("Units1", u1);
    args.put("Units2", u2);
    
    // Mirrors setOrigin; only the property key and the server command differ.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoJournalObjectArg(csys), 
      new DoubleVectorArg(target),
      new NeoJournalObjectArg(u0), new NeoJournalObjectArg(u1), new NeoJournalObjectArg(u2)
    };
    methodToJournal("setTarget", argsArray);
    execute("SetNozzleTarget", args);
  }
  
  /**
   * @see star.base.neo.ClientServerObject#asJournal()
   */
  public String asJournal()
  {
    // The journal path is the parent's symbol plus the nozzle index, for example ".getNozzle(2)"
    // for index 2. It points at this nozzle only while that index still identifies it.
    return getInjectorDefinition().asJournalSymbol() +
        ".getNozzle(" + getNozzleIndex() + ")";
  }
 
  /**
   * Returns the editor for the InjectorNozzle object.
   * 
   */
  public InjectorNozzleEditPanel getEditPanel()
  {
    return new InjectorNozzleEditPanel(this);
  }
  
  /**
   * Returns the injector associated with this nozzle.
   * @return The corresponding Injector instance.
   */
  public Injector getInjector()
  {
    return (Injector)getClientServerObject("Injector");
  }

  /**
   * Indicates whether a nozzle is currently in the computational domain.
   * @return True if the nozzle is in the domain.
   */
  public boolean isInDomain()
  {
    return getBoolean("IsInDomain");
  }
  
  @Deprecated
  public ScalarPhysicalQuantity getDischargeCoefficient()
  {
	  // Old name, kept as an alias of the hollow-cone getter.
	  return getHollowConeDischargeCoefficient();
  }
  
  @Deprecated
  public ScalarPhysicalQuantity getDiameter()
  {
	  return getHollowConeDiameter();
  }
  
  public ScalarPhysicalQuantity getHollowConeDischargeCoefficient()
  {
    return (ScalarPhysicalQuantity)getClientServerObject("DischargeCoefficient");
  }
  
  public ScalarPhysicalQuantity getHollowConeDiameter()
  {
    return (ScalarPhysicalQuantity)getClientServerObject("Diameter");
  }
  
  /**
   * @see star.base.neo.ClientServerObject#journalChild(star.base.neo.ClientServerObject)
   */
  public String journalChild(ClientServerObject child)
  {
    // Children are compared by identity with freshly fetched objects; any other child falls back
    // to the superclass path.
    String j = asJournalSymbol() + ".";
    
    if (child == getHollowConeDischargeCoefficient())
      j += "getHollowConeDischargeCoefficient()";
    else if (child == getHollowConeDiameter())
      j += "getHollowConeDiameter()";
    else
      j = super.journalChild(child);
    
    return j;
  }
}
