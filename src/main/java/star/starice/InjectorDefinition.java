package star.starice;

import java.awt.datatransfer.Transferable;
import java.util.Collection;
import java.util.Vector;

import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoClassArgument;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoException;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.CartesianCoordinateSystem;
import star.common.Coordinate;
import star.common.CoordinateSystem;
import star.common.InterpolationOption;
import star.common.PhysicsContinuum;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Table;
import star.common.Units;
import star.lagrangian.InjectorMassFlowRate;
import star.lagrangian.InjectorParticleDiameter;
import star.lagrangian.InjectorParticleTemperature;
import star.lagrangian.InnerConeAngle;
import star.lagrangian.LagrangianMultiphaseModel;
import star.lagrangian.OuterConeAngle;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;
import star.starice.actions.AddInjectorNozzleAction;
import star.starice.ui.InjectorNozzleNode;
import star.starice.ui.InjectorPanel;

/**
 * Objects of class {@code InjectorDefinition} are used to define injection sources in the StarICE user
 * interface.
 */
public class InjectorDefinition extends star.starice.StarIceQuickPartDefinition
{
    @StarField("Injector")
    private static final String INJECTOR = Localizer.getField("INJECTOR");

    /**
     * Public and non-final, so any code can reassign them; both are plain int codes, 0 and 1.
     */
    public static int CDF_TABLE = 0;
    public static int PDF_TABLE = 1;

    // Constructors
    public InjectorDefinition(ClientServerObjectKey objKey)
    {
        // Only the key is passed on; this class adds no fields of its own.
        super(objKey);
    }


    /**
     * Return the int-valued member "ParticleSizeTableType".
     */
    public int getParticleSizeTableType ()
    {
        // The value is read from the server object as a bare int, with no range check here.
        return getInt("ParticleSizeTableType");
    }

    /**
     * Get the single feature part associated with this quickpart
     */
    public InjectorFeature getFeature()
    {
        // Throws ClassCastException if the geometry feature of this definition is not an
        // InjectorFeature.
        return (InjectorFeature) getGeometryFeature();
    }

    /** 
     * Get the CoordinateSystem associated with this injector 
     */
    public CartesianCoordinateSystem getCoordinateSystem() 
    { 
        // Throws ClassCastException if the object under "CoordinateSystem" is not Cartesian.
        return (CartesianCoordinateSystem) getClientServerObject("CoordinateSystem");
    }

    /** 
     * Get the Rotation associated with this injector 
     */
    public ScalarPhysicalQuantity getRotation() 
    { 
        return (ScalarPhysicalQuantity) getClientServerObject("Rotation");
    }


    /** 
     * Get the Sauter Mean Diameter
     */
    public ScalarPhysicalQuantity getSMD() 
    { 
        return (ScalarPhysicalQuantity) getClientServerObject("SauterMeanDiameter");
    }

    /** 
     * Get the Crank Angle anchor global parameter associated with this injector 
     */
    public ScalarGlobalParameter getCrankAngleAnchorParameter() 
    { 
        return (ScalarGlobalParameter) getClientServerObject("InjectionCrankAngleAnchorParameter");
    }

    /** 
     * Get the Time anchor global parameter associated with this injector 
     */
    public ScalarGlobalParameter getTimeAnchorParameter() 
    { 
        return (ScalarGlobalParameter) getClientServerObject("InjectionTimeAnchorParameter");
    }

    /** 
     * Get the Crank Angle target global parameter associated with this injector 
     */
    public ScalarGlobalParameter getCrankAngleTargetParameter() 
    { 
        return (ScalarGlobalParameter) getClientServerObject("InjectionCrankAngleTargetParameter");
    }

    /** 
     * Get the start of injection global parameter associated with this injector 
     */
    public ScalarGlobalParameter getInjectionProfileSOIParameter() 
    { 
        return (ScalarGlobalParameter) getClientServerObject("InjectionProfileSOIParameter");
    }

    /** 
     * Get the end of injection global parameter associated with this injector 
     */
    public ScalarGlobalParameter getInjectionProfileEOIParameter() 
    { 
        return (ScalarGlobalParameter) getClientServerObject("InjectionProfileEOIParameter");
    }

    /** 
     * Get the fuel mass flow global parameter associated with this injector 
     */
    public ScalarGlobalParameter getInjectionMdotParameter() 
    { 
        return (ScalarGlobalParameter) getClientServerObject("InjectionMdotParameter");
    }

    /**
     * For the Rosin-Rammler spray function -- set the reference diameters
     * <br>
     * @param dMinChanged Boolean switch; set true if any of the DMin parameters has changed
     * @param dMinDefinition Minimum diameter as a string that can be parsed into a number
     * @param dMinValue Minimum diameter as a double value
     * @param dMinUnits Units object for the minimum diameter
     * <br>
     * @param dMaxChanged Boolean switch; set true if any of the DMax parameters has changed
     * @param dMaxDefinition Maximum diameter as a string that can be parsed into a number
     * @param dMaxValue Maximum diameter as a double value
     * @param dMaxUnits Units object for the maximum diameter
     * <br>
     * @param smdChanged Boolean switch; set true if any of the SMD parameters has changed
     * @param smdDefinition Sauter mean diameter as a string that can be parsed into a number
     * @param smdValue Sauter mean diameter as a double value
     * @param smdUnits Units object for the Sauter mean diameter
     * @param smdIsDifferent Boolean switch for the SMD parameters
     * <br>
     * @param exponentChanged Boolean switch; set true if the exponent has changed
     * @param exponent The Rosin-Rammler exponent
     */
    public void setRosinRammlerReferenceDiameter(Boolean dMinChanged, String dMinDefinition, double dMinValue, Units dMinUnits,
                                                 Boolean dMaxChanged, String dMaxDefinition, double dMaxValue, Units dMaxUnits,
                                                 Boolean smdChanged, String smdDefinition, double smdValue, Units smdUnits, Boolean smdIsDifferent,
                                                 Boolean exponentChanged, double exponent)
    {
      NeoProperty args = new NeoProperty();
      // Each Boolean flag is unboxed here, so passing null for any of them throws
      // NullPointerException before anything reaches the server.
      args.put("DMinChanged", dMinChanged.booleanValue());
      args.put("DMinDefinition", dMinDefinition);
      args.put("DMinValue", dMinValue);
      args.put("DMinUnits", dMinUnits);
      args.put("DMaxChanged", dMaxChanged.booleanValue());
      args.put("DMaxDefinition", dMaxDefinition);
      args.put("DMaxValue", dMaxValue);
      args.put("DMaxUnits", dMaxUnits);
      args.put("SMDChanged", smdChanged.booleanValue());
      args.put("SMDDefinition", smdDefinition);
      args.put("SMDValue", smdValue);
      args.put("SMDUnits", smdUnits);
      args.put("SMDIsDifferent", smdIsDifferent.booleanValue());
      args.put("ExponentChanged", exponentChanged.booleanValue());
      args.put("Exponent", exponent);

        // The journal arguments follow the method's parameter order exactly, so a replayed journal
        // calls this same signature. Units objects go in as they are, since Units is itself a
        // journable argument.
        NeoJournableArgument[] argsArray = {
            new NeoBoolArg(dMinChanged),
            new NeoStringArg(dMinDefinition), new NeoDoubleArg(dMinValue), dMinUnits,
            new NeoBoolArg(dMaxChanged),
            new NeoStringArg(dMaxDefinition), new NeoDoubleArg(dMaxValue), dMaxUnits,
            new NeoBoolArg(smdChanged),
            new NeoStringArg(smdDefinition), new NeoDoubleArg(smdValue), smdUnits, new NeoBoolArg(smdIsDifferent),
            new NeoBoolArg(exponentChanged), new NeoDoubleArg(exponent)
        };

        // The server command runs before the journal entry is written. If execute throws, the call
        // is never journaled.
        execute("SetRosinRammlerReferenceDiameter", args);
        methodToJournal("setRosinRammlerReferenceDiameter", argsArray);
    }

    /** Get the origin (in the current CoordinateSystem) of the injector. */
    public Coordinate getOrigin() {
        return (Coordinate) getClientServerObject("Origin");
    }


    /**  
     * Set the origin of the injector in the current CoordinateSystem.
     * You can create a new DoubleVector as follows.
     * <br>
     * DoubleVector origin = new DoubleVector( new double[] {0.0, 0.0, 0.0} )
     *
     * @param  newOrigin DoubleVector-3 with the new injector origin.
     */
    public void setOrigin(DoubleVector newOrigin) 
    {
        NeoProperty args = new NeoProperty();
        // The vector is sent as it is; its length is not checked against three here.
        args.put("Origin", newOrigin);
        // A single journal argument makes a replay pick this one-argument overload.
        NeoJournableArgument[] argsArray = {
            new DoubleVectorArg(newOrigin)
        };
        // The journal entry is written before the command runs. A command that throws still leaves
        // its entry in the journal.
        methodToJournal("setOrigin", argsArray);
        execute("SetInjectorOrigin", args);
    }

    /**
     * Set the origin of the injector in given coordinate system and units.
     *
     * @param  coordSys The coordinate system.
     * @param  origin The 3 components in a Vector.
     * @param  comp0Units The units of the 1st component.
     * @param  comp1Units The units of the 2nd component.
     * @param  comp2Units The units of the 3rd component.
     */
    public void setOrigin(CoordinateSystem coordSys, Vector origin, Units comp0Units,
                              Units comp1Units, Units comp2Units)
    {
      NeoProperty args = new NeoProperty();
      // Key names must match what the "SetInjectorOrigin" command reads. The one-argument overload
      // sends only "Origin", with no coordinate system or units.
      args.put("CoordinateSystem", coordSys);
      args.put("Origin", origin);
      args.put("Units0", comp0Units);
      args.put("Units1", comp1Units);
      args.put("Units2", comp2Units);
        NeoJournableArgument[] argsArray = {
            new NeoJournalObjectArg(coordSys), new DoubleVectorArg(origin),
            new NeoJournalObjectArg(comp0Units), new NeoJournalObjectArg(comp1Units),
            new NeoJournalObjectArg(comp2Units)
        };
        methodToJournal("setOrigin", argsArray);
      execute("SetInjectorOrigin", args);
    }

    /** Get the direction (in the current CoordinateSystem) of the injector. */
    public Coordinate getDirection() {
        return (Coordinate) getClientServerObject("Direction");
    }


    /**  
     * Set the direction of the injector in given coordinate system and units.
     *
     * @param  coordSys The coordinate system.
     * @param  direction The 3 components in a Vector.
     * @param  comp0Units The units of the 1st component.
     * @param  comp1Units The units of the 2nd component.
     * @param  comp2Units The units of the 3rd component.
     */
    public void setDirection(CoordinateSystem coordSys, Vector direction, Units comp0Units,
                              Units comp1Units, Units comp2Units)
    {
      NeoProperty args = new NeoProperty();
      // The three units apply to the direction components in order: Units0 to the first component,
      // Units1 to the second, Units2 to the third.
      args.put("CoordinateSystem", coordSys);
      args.put("Direction", direction);
      args.put("Units0", comp0Units);
      args.put("Units1", comp1Units);
      args.put("Units2", comp2Units);
        NeoJournableArgument[] argsArray = {
            new NeoJournalObjectArg(coordSys), new DoubleVectorArg(direction),
            new NeoJournalObjectArg(comp0Units), new NeoJournalObjectArg(comp1Units),
            new NeoJournalObjectArg(comp2Units)
        };
        methodToJournal("setDirection", argsArray);
      execute("SetInjectorDirection", args);
    }

    /**
     * Get the number of nozzles in this definition
     */
    public int getNozzleCount() 
    {
        // The vector is fetched again on every call. Loops below that call getNozzleCount() in
        // their condition re-read it on each pass.
        Vector<InjectorNozzle> nozzles = getObjectVector("NozzleVector");
        return nozzles.size();
    }

    /**
     * Set the number of nozzles in this definition.
     */
    public void setNozzleCount(final int nozzleCount) 
    {
      NeoProperty args = new NeoProperty();
      args.put("NozzleCount", nozzleCount);
        NeoJournableArgument[] argsArray = {
            new NeoIntArg(nozzleCount)
        };
        methodToJournal("setNozzleCount", argsArray);
      // This is the only setter in this class that uses executeAndWait rather than execute.
      executeAndWait("SetInjectorNozzleCount", args);
    }

    /**
     * Get the name of the main panel for the UI
     */
    public String getPanelName()
    {
        return INJECTOR;
    }

    //
    // QuickPartSpecific Methods
    //

    /** 
     * Return the QuickPart specific actions.
     */
    public Vector<QuickPartAction> getQuickPartSpecificActions()
    {
        Vector<QuickPartAction> actions = new Vector<QuickPartAction>();
        // SystemAction.get hands back the shared instance of the action class. The cast requires
        // AddInjectorNozzleAction to be a QuickPartAction.
        actions.add((QuickPartAction)SystemAction.get(AddInjectorNozzleAction.class));
        return actions;
    }

    /**
     * Check if this type of object can be edited 
     */
    public boolean canEditQuickPart(QuickPartWithDefinition qpwd)
    {
        // The result of has() is used without a null test.
        StarIceEngine engine = (StarIceEngine)qpwd.getSimulation().has(StarIceEngine.class);

        // check for the default gas continuum with a multi-phase Lagrangian model
        PhysicsContinuum gasesCont = engine.getQuickPhysicsManager().hasDefaultGasContinuum();
        // Returns false when there is no default gas continuum, or when that continuum lacks the
        // Lagrangian multiphase model.
        boolean hasFuelModel=false;
        if(gasesCont!=null){
          if ( gasesCont.getModelManager().hasModel(LagrangianMultiphaseModel.class) != null ) hasFuelModel=true;
        }
        return hasFuelModel;
    }

    /**
     * Get a new edit panel for this quickpart
     */
    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition qpwd, boolean fromTreeAction)
    {
        return new InjectorPanel(qpwd, fromTreeAction);
    }

    /**
     * Intentionally empty, so the node's icon is left as it is.
     */
    public void setIcon(QuickObjectNode derivedNode)
    {
    }

    /**
     * Return the children in this quick object that are NOT contained in the QuickObject's part
     * vector
     */
    public Collection<Object> getSpecialChildren(QuickPartWithDefinition qpwd)
    {
        Collection<Object> objects = new Vector<Object>();

        // The nozzles are returned in index order. An injector with zero nozzles yields an empty
        // collection.
        for(int i=0;i<getNozzleCount(); i++) {
            objects.add(getNozzle(i));
        }

        return objects;
    }

    /**
     * Get the nozzle with the given index, or null if there is no such nozzle
     */
    public InjectorNozzle getNozzle(int number) 
    {
        Vector<InjectorNozzle> nozzles = getObjectVector("NozzleVector");
        // Only the upper bound is tested. A negative index passes this check, and elementAt then
        // throws ArrayIndexOutOfBoundsException.
        if (number < nozzles.size()){
            return nozzles.elementAt(number);
        }else{
            return null;
        }
    }

    /**
     * Sweep the nozzle origins in the given coordinate system and units
     */
    public void sweepNozzleOrigins(CoordinateSystem coordSys, Vector origin, Units comp0Units,
                              Units comp1Units, Units comp2Units)
    {
      NeoProperty args = new NeoProperty();
      args.put("CoordinateSystem", coordSys);
      args.put("Origin", origin);
      args.put("Units0", comp0Units);
      args.put("Units1", comp1Units);
      args.put("Units2", comp2Units);
        NeoJournableArgument[] argsArray = {
            new NeoJournalObjectArg(coordSys), new DoubleVectorArg(origin),
            new NeoJournalObjectArg(comp0Units), new NeoJournalObjectArg(comp1Units),
            new NeoJournalObjectArg(comp2Units)
        };
      methodToJournal("sweepNozzleOrigins", argsArray);
      execute("SweepNozzleOrigins", args);

    }

    /** 
     * Sweep the nozzle targets in the given coordinate system and units
     */
    public void sweepNozzleTargets(CoordinateSystem coordSys, Vector target, Units comp0Units,
                              Units comp1Units, Units comp2Units)
    {
      NeoProperty args = new NeoProperty();
      args.put("CoordinateSystem", coordSys);
      args.put("Target", target);
      args.put("Units0", comp0Units);
      args.put("Units1", comp1Units);
      args.put("Units2", comp2Units);
        NeoJournableArgument[] argsArray = {
            new NeoJournalObjectArg(coordSys), new DoubleVectorArg(target),
            new NeoJournalObjectArg(comp0Units), new NeoJournalObjectArg(comp1Units),
            new NeoJournalObjectArg(comp2Units)
        };
      methodToJournal("sweepNozzleTargets", argsArray);
        execute("SweepNozzleTargets", args);
    }

    /**
      * Get all the hollow cone discharge coefficients for this injector
      * @return a collection containing the specified SPQ
      */
    public Collection<ScalarPhysicalQuantity> getHollowConeDischargeCoefficients() {
       Collection<ScalarPhysicalQuantity> vSPQ = new Vector<ScalarPhysicalQuantity>();
       // Null nozzles are skipped, so the result can be shorter than getNozzleCount().
       for(int i=0; i < getNozzleCount(); i++) {
           InjectorNozzle nozzle = getNozzle(i);
           if (nozzle != null) {
               vSPQ.add(nozzle.getHollowConeDischargeCoefficient());
           }
       }
       return vSPQ;
    } 

    /**
      * Get all the hollow cone nozzle diameters for this injector
      * @return a collection containing the specified SPQ
      */
    public Collection<ScalarPhysicalQuantity> getHollowConeDiameters() {
       Collection<ScalarPhysicalQuantity> vSPQ = new Vector<ScalarPhysicalQuantity>();
       // Null nozzles are skipped, in the same way as for the discharge coefficients.
       for(int i=0; i < getNozzleCount(); i++) {
           InjectorNozzle nozzle = getNozzle(i);
           if (nozzle != null) {
               vSPQ.add(nozzle.getHollowConeDiameter());
           }
       }
       return vSPQ;
    } 

    /**
     * Retrieves the ScalarPhysicalQuantity objects of the given class for this injector.
     * @param  spqClass The ScalarPhysicalQuantity that you want to retrieve
     * @return a collection containing the specified SPQs
     */
    public <T extends ScalarPhysicalQuantity> Collection<T> get(Class spqClass)
    {
        NeoProperty args = new NeoProperty();
        // Only the class name is sent, and the server resolves the class from that name.
        args.put("Class", spqClass.getName());
        NeoProperty response = (NeoProperty)execute("GetInjectorDefinitionSPQs", args);
        // The cast to Collection<T> is unchecked. If T does not match spqClass, the
        // ClassCastException surfaces in the caller when an element is used, not here.
        return (Collection<T>)response.getObjectVector("InjectorDefinitionSPQs",getObjectRegistry());
    }


    /**
     * Sets the ScalarPhysicalQuantity of the given class to the given input.
     * @param spqClass The ScalarPhysicalQuantity that you want to set
     * @param input A ScalarPhysicalQuantityInput giving either an expression (string)
     *              or a constant value plus units for the ScalarPhysicalQuantity
     */    
    public <T extends ScalarPhysicalQuantity> void set(Class spqClass, ScalarPhysicalQuantityInput input)
    {
        // An expression input goes to the String overload. A constant input goes to the
        // value-plus-units overload, so the journal records whichever of the two was called.
        if (input.getIsExpression()) {
            set(spqClass, input.getDefinition());
        } else {
            set(spqClass, input.isConstantValue().doubleValue(), input.getUnits());
        }
    }

    /**
     * Sets the ScalarPhysicalQuantity of the given class to the given definition.
     * @param spqClass The ScalarPhysicalQuantity that you want to set
     * @param definition Expression giving the ScalarPhysicalQuantity
     */
    public <T extends ScalarPhysicalQuantity> void set(Class spqClass, final String definition)
    {
        NeoProperty args = new NeoProperty();
        args.put("Class", spqClass.getName());
        args.put("InjectorSPQDefinition", definition);
        // The journal records the String form, so a replay calls set(Class, String) directly, not
        // the ScalarPhysicalQuantityInput overload.
        NeoJournableArgument[] argsArray = {
            new NeoClassArgument(spqClass),
            new NeoStringArg(definition)
        };
        methodToJournal("set", argsArray);
        execute("SetInjectorDefinitionSPQs", args);
    }


    /**
     * Sets the ScalarPhysicalQuantity of the given class to the given value.
     * @param spqClass The ScalarPhysicalQuantity that you want to set
     * @param value Value of the ScalarPhysicalQuantity
     */
    public <T extends ScalarPhysicalQuantity> void set(Class spqClass, double value)   
    {
        set(spqClass, value,(Units) null);
    }


    /**
     * Sets the ScalarPhysicalQuantity of the given class to the given value.
     * @param spqClass The ScalarPhysicalQuantity that you want to set
     * @param value Value of the ScalarPhysicalQuantity
     * @param units The ScalarPhysicalQuantity units
     */
    public <T extends ScalarPhysicalQuantity> void set(Class spqClass, double value, final Units units)   
    {
        NeoProperty args = new NeoProperty();
        args.put("Class", spqClass.getName());
        args.put("InjectorSPQValue", value);
        // This is null when reached through set(Class, double), and the null is both sent to the
        // server and journaled as it is.
        args.put("InjectorSPQUnits", units);
        NeoJournableArgument[] argsArray = {
            new NeoClassArgument(spqClass),
            new NeoDoubleArg(value), units
        };
        methodToJournal("set", argsArray);
        execute("SetInjectorDefinitionSPQs", args);
    }


  /**
   * Delegates to the hollow-cone method. Only the delegate journals, so a replay calls
   * setHollowConeNozzlesDischargeCoefficient, not this name.
   */
  @Deprecated
    public void setNozzlesDischargeCoefficient(double value)
    {
        setHollowConeNozzlesDischargeCoefficient(value);
    }

  /**
   * Sets the discharge coefficient for all hollow cone nozzle faces of this injector definition
   */
    public void setHollowConeNozzlesDischargeCoefficient(double value)
    {
      // This uses the same server command as the String overload. Only the key differs, and that
      // key is what separates a numeric value from a definition.
      NeoProperty args = new NeoProperty();
      args.put("HollowConeDischargeCoefficient", value);
        NeoJournableArgument[] argsArray = {
            new NeoDoubleArg(value)
        };
        methodToJournal("setHollowConeNozzlesDischargeCoefficient", argsArray);
      execute("SetHollowConeInjectorNozzlesDischargeCoefficient", args);
    }

  @Deprecated
    public void setNozzlesDischargeCoefficient(String definition)
    {
        setHollowConeNozzlesDischargeCoefficient(definition);
    }

  /**
   * Sets the discharge coefficient for all hollow cone nozzle faces of this injector definition
   */
    public void setHollowConeNozzlesDischargeCoefficient(String definition)
    {
      // The definition string is sent without parsing here; any error in it is left to the server
      // command.
      NeoProperty args = new NeoProperty();
      args.put("HollowConeDischargeCoefficientDefinition", definition);
        NeoJournableArgument[] argsArray = {
            new NeoStringArg(definition)
        };
        methodToJournal("setHollowConeNozzlesDischargeCoefficient", argsArray);
      execute("SetHollowConeInjectorNozzlesDischargeCoefficient", args);
    }

  /**
   * Delegates to setHollowConeNozzlesDiameter, and the journal records that new name.
   */
  @Deprecated
    public void setNozzlesDiameter(double value, Units unit)
    {
        setHollowConeNozzlesDiameter(value,unit);
    }
  /**
   * Sets the diameter in given units for all injection spray cone faces for all the hollow cone nozzle types of this injector definition.
   */
    public void setHollowConeNozzlesDiameter(double value, Units unit)
    {
      // Value and unit travel under separate keys. The String overload uses a third key on the
      // same command.
      NeoProperty args = new NeoProperty();
      args.put("HollowConeNozzleDiameterValue", value);
      args.put("HollowConeNozzleDiameterUnit", unit);
        NeoJournableArgument[] argsArray = {
            new NeoDoubleArg(value), unit
        };
        methodToJournal("setHollowConeNozzlesDiameter", argsArray);
      execute("SetHollowConeInjectorNozzlesDiameter", args);
    }
  @Deprecated
    public void setNozzlesDiameter(String definition)
    {
        setHollowConeNozzlesDiameter(definition);
    }

  /**
   * Sets the diameter definition for all injection spray cone faces for all the hollow cone nozzle types of this injector definition.
   */
    public void setHollowConeNozzlesDiameter(String definition)
    {
      NeoProperty args = new NeoProperty();
      args.put("HollowConeNozzleDiameterDefinition", definition);
        NeoJournableArgument[] argsArray = {
            new NeoStringArg(definition)
        };
        methodToJournal("setHollowConeNozzlesDiameter", argsArray);
      execute("SetHollowConeInjectorNozzlesDiameter", args);
    }

  /**
   * The four deprecated cone-angle setters route through the generic set. Their journal entries
   * appear as set(InnerConeAngle.class, ...) or set(OuterConeAngle.class, ...).
   */
  @Deprecated
    public void setNozzlesInnerConeAngle(String definition)
    {
        set(InnerConeAngle.class,definition);
    }


  @Deprecated
    public void setNozzlesInnerConeAngle(double value, Units unit)
    {
        set(InnerConeAngle.class,value,unit);
    }

  @Deprecated
    public void setNozzlesOuterConeAngle(String definition)
    {
        set(OuterConeAngle.class,definition);
    }


  @Deprecated
    public void setNozzlesOuterConeAngle(double value, Units unit)
    {
        set(OuterConeAngle.class,value,unit);
    }

    /**
     * Sweep the mass flow rate profile for all injectorDefinition.
    */
    public void sweepMassFlowRateProfile()
    {
        // Journaled with no arguments, because the command takes none.
        methodToJournal("sweepMassFlowRateProfile");
      execute("SweepMassFlowRateProfile");
    }

    /**
     * Sweep the particle temperature profile for all injectorDefinition.
    */
    public void sweepParticleTemperatureProfile()
    {
        methodToJournal("sweepParticleTemperatureProfile");
      execute("SweepParticleTemperatureProfile");
    }

   /**
     * Sweep the particle size diameter profile for all injectorDefinition.
    */
    public void sweepParticleDiameterProfile()
    {
        methodToJournal("sweepParticleDiameterProfile");
      execute("SweepParticleDiameterProfile");
    }

    /**
     * Get mass flow rate profile for the injectorDefinition.
     * <br>
      * @param index of the profile for the injectorDefinition
      *        <br>
      *        InjectorMassFlowRate prof = getInjectorMassFlowRate(0)
     */
    public InjectorMassFlowRate getInjectorMassFlowRate(int index)
    {
      NeoProperty args = new NeoProperty();
      // Index is meant as a nozzle index: the "getAll" methods call this for 0 up to
      // getNozzleCount() - 1.
      args.put("Index", index);
      NeoProperty response = (NeoProperty)execute("GetInjectorMassFlowRate", args);
      // The returned key is resolved through the local object registry to reach the client-side
      // object.
      InjectorMassFlowRate injectorMassFlowRate = (InjectorMassFlowRate)response.getObjectKey("InjectorMassFlowRate",getObjectRegistry()).getObject();
        return injectorMassFlowRate;
    }
    
    @Deprecated 
    public Table createSteppedConstantTable()
    {
      // Delegates to setAndCreateSteppedConstantTable, so the journal records the new name, not
      // this one.
      return setAndCreateSteppedConstantTable();   
    }

    /**
    *  Create a Stepped-constant table with mass flow rates.
    */
    public Table setAndCreateSteppedConstantTable()
    {
       // Journaled before the table is created. The table itself is read back through the "Table"
       // key of the response.
       methodToJournal("setAndCreateSteppedConstantTable");
      NeoProperty response = (NeoProperty)execute("CreateInjectorSteppedConstantTable");
      Table table = (Table)response.getObjectKey("Table",getObjectRegistry()).getObject();
      return table;
    }

    /**
    *  Set the Interpolation Method for the SPQ Table.
    */
     public void setSpqTableMethodInterpolation( InterpolationOption.Type interp ) 
     {
         NeoProperty args = new NeoProperty();
         args.put("Interpolation", interp);
         
         // The call is written out as source text, since the enum argument is not passed through
         // methodToJournal. For LINEAR the line becomes
         // "<symbol>.setSpqTableMethodInterpolation(InterpolationOption.Type.LINEAR);".
         String journalString = asJournalSymbol() + ".setSpqTableMethodInterpolation(";
         
         if( interp == InterpolationOption.Type.SPLINE)
            journalString = journalString + "InterpolationOption.Type.SPLINE);";
         else if( interp == InterpolationOption.Type.STEP)
            journalString = journalString + "InterpolationOption.Type.STEP);";
         else if( interp == InterpolationOption.Type.LINEAR)
            journalString = journalString + "InterpolationOption.Type.LINEAR);";
         else if(  interp == InterpolationOption.Type.CUBIC_AKIMA)
            journalString = journalString + "InterpolationOption.Type.CUBIC_AKIMA);";
            
         // The journal line is added before the command runs.
         NeoJournal.getJournal(this).add(journalString);
         
         execute("SetInjectorSpqTableMethodInterpolation", args);
         
     }

    /**
    *  Get the stepped constant mass flow table 
    */
    public Table getSteppedConstantTable()
    {
        return (Table)getClientServerObject("SteppedConstantMassFlowTable");
    }

    /**
     * Get all mass flow rate profiles for current injectorDefinition.
     * @return a collection containing all mass flow rate profile
     */
    public Collection<InjectorMassFlowRate> getAllInjectorMassFlowRateProfile()
    {
        InjectorMassFlowRate prof; 
        Collection<InjectorMassFlowRate> col = new Vector<InjectorMassFlowRate>();
        // One profile is requested per nozzle index, and null results are left out. With zero
        // nozzles the collection is empty and no server call is made.
        for(int i=0; i < this.getNozzleCount(); i++) {
            prof = getInjectorMassFlowRate( i );
            if ( prof != null ) {
                col.add( prof );
            }
        }
        return col;
    }

    /**
     * Get particle temperature profile for injectorDefinition.
     * <br>
      * @param index of the profile for the injectorDefinition
     */
    public InjectorParticleTemperature getInjectorParticleTemperature(int index)
    {
      NeoProperty args = new NeoProperty();
      args.put("Index", index);
      NeoProperty response = (NeoProperty)execute("GetInjectorParticleTemperature", args);
      InjectorParticleTemperature injectorParticleTemperature = (InjectorParticleTemperature)response.getObjectKey("InjectorParticleTemperature",getObjectRegistry()).getObject();
        return injectorParticleTemperature;
    }
    /**
     * Get all particle temperature profiles for current injectorDefinition.
     * @return all particle temperature profile
     */
    public Vector<InjectorParticleTemperature> getAllInjectorParticleTemperatureProfile()
    {
        InjectorParticleTemperature prof;
        Vector<InjectorParticleTemperature> col = new Vector<InjectorParticleTemperature>();
        // The same per-nozzle loop as for mass flow rate, but this one returns a Vector rather
        // than a Collection.
        for(int i=0; i < this.getNozzleCount(); i++) {
            prof = getInjectorParticleTemperature( i );
            if ( prof != null ) {
                col.add( prof );
            }
        }
        return col;
    }

    /**
     * Get particle size diameter profile for injectorDefinition.
     * <br>
      * @param index of the profile for the injectorDefinition
     */
    public InjectorParticleDiameter getInjectorParticleDiameter(int index)
    {
      NeoProperty args = new NeoProperty();
      args.put("Index", index);
      NeoProperty response = (NeoProperty)execute("GetInjectorParticleDiameter", args);
      InjectorParticleDiameter injectorParticleDiameter = (InjectorParticleDiameter)response.getObjectKey("InjectorParticleDiameter",getObjectRegistry()).getObject();
        return injectorParticleDiameter;
    }

    /**
     * Get all particle size diameter profile for current injectorDefinition.
     * @return a collection containing all particle size profile
     */
    public Collection<InjectorParticleDiameter> getAllInjectorParticleDiameterProfile()
    {
        InjectorParticleDiameter prof;
        Collection<InjectorParticleDiameter> col = new Vector<InjectorParticleDiameter>();
        // The same per-nozzle loop; any null profile is skipped.
        for(int i=0; i < this.getNozzleCount(); i++) {
            prof = getInjectorParticleDiameter( i );
            if ( prof != null ) {
                col.add( prof );
            }
        }
        return col;
    }

    /*
    * Calculate the nozzle velocity magnitude for this injector definition
    */
    public void calculateNozzleVelocityMagnitude()
    {
      NeoProperty args = new NeoProperty();
        // The definition sends itself as an argument. The journal records a no-argument call
        // because the receiver already identifies it.
        args.put("InjectorDefinition", this);
        methodToJournal("calculateNozzleVelocityMagnitude");
        execute("CalculateNozzleVelocityMagnitude", args);
    }


    public void addNozzle(QuickPartWithDefinition qpwd)
    {
        NeoProperty args = new NeoProperty();
        // The quick part, not a nozzle, is the argument here; the server command creates the
        // nozzle.
        args.put("QuickPartWithDefinition", qpwd);
        NeoJournableArgument[] argsArray = {
            new NeoJournalObjectArg(qpwd)
        };
        methodToJournal("addNozzle", argsArray);
        execute("AddInjectorNozzle", args);
    }

    public void removeNozzle(InjectorNozzle nozzle)        
    {
        NeoProperty args = new NeoProperty();
        // The nozzle is passed as an object reference. The journal records it through its own
        // journal symbol.
        args.put("InjectorNozzle", nozzle);
        NeoJournableArgument[] argsArray = {
            new NeoJournalObjectArg(nozzle)
        };
        methodToJournal("removeNozzle", argsArray);
        execute("RemoveInjectorNozzle", args);
    }

  /**
    * Create the Journal String from a given Child
    */
   @Override
   public String journalChild(ClientServerObject child)
   {
	    // Children are matched by reference, in this order, and the first match wins. Each test
	    // calls a getter, so a child that matches none falls through to the superclass. An origin
	    // child journals as "<symbol>.getOrigin()".
	    String j = asJournalSymbol()+".";
	    if ( child == getFeature() ) {
	      j+= "getFeature()";
	    }
	    else if (child == getCoordinateSystem()) {
	      j+= "getCoordinateSystem()";
	     } 
	    else if (child == getRotation()) {
	      j+= "getRotation()";
      } 
	    else if (child == getSMD()) {
	      j+= "getSMD()";
	    } 
	    else if (child == getOrigin()) {
	    	j+= "getOrigin()";
        } 
        else if (child == getDirection()) {
            j+= "getDirection()";
	    } 
        else {
	      // The superclass result replaces the prefix built above; it is not appended to it.
	      j = super.journalChild(child);
	    }
	
	    return j;      
  }

    public ClientServerObject hasPasteCSO(Transferable transferable)
    {
        try{
            // Returns null when the clipboard holds no nozzle flavor, which signals that there is
            // nothing to paste.
            if(!transferable.isDataFlavorSupported(InjectorNozzleNode.NEWNOZZLE_FLAVOR)) {
                return null;
            }
            // The transfer data is cast directly. A wrong type raises ClassCastException, which is
            // caught below.
            InjectorNozzle nozzle = (InjectorNozzle) transferable.getTransferData(InjectorNozzleNode.NEWNOZZLE_FLAVOR);
            return nozzle;
        }catch(Exception e){
            // Every failure, including an unsupported flavor, an I/O error or a bad cast, is
            // rethrown wrapped in NeoException.
            throw new NeoException(e);
        }
    }

    public void paste(QuickPartWithDefinition qpwd, ClientServerObject cso)
    {
        // Objects other than InjectorNozzle are silently ignored: nothing is sent and nothing is
        // journaled.
        if ( cso instanceof InjectorNozzle ) {
            InjectorNozzle nozzle = (InjectorNozzle) cso;
            NeoProperty args = new NeoProperty();
            args.put("InjectorDefinition", this);
            args.put("QuickPartWithDefinition", qpwd);
            args.put("InjectorNozzle", nozzle);
        // qpwd and cso go into the array directly, which needs both types to be journable
        // arguments.
        NeoJournableArgument[] argsArray = {
            qpwd, cso
        };
            methodToJournal("paste", argsArray);
            execute("PasteInjectorNozzle", args);
        }
    }
}
