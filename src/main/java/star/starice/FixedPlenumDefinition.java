/*
 * Client-side definition for a plenum quick part that turns each getter and setter into a named
 * command sent through execute with a NeoProperty of arguments, then reads results back from the
 * response by key. Each setter that calls execute first records itself with methodToJournal, under
 * its own Java method name and with the same arguments, so the journal replays the call through
 * this class. Turbulence, fuel mixing state, initial conditions and surface lists are all fetched
 * through execute; the only field this class assigns is the inherited _editPanel. The geometry
 * comes from FixedPlenumFeature, whose body construction object is the plenum volume.
 */
package star.starice;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.ConstantScalarProfileMethod;
import star.common.ProxyProfile;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickSPQField;
import star.starice.ui.FixedPlenumPanel;

@StarBean(display = "Plenum Definition", hint = "An object which encapsulates and manages geometry aspects of Plenums", visualId = "PlenumIcon")
public class FixedPlenumDefinition extends InCylinderBaseDefinition
{
   /**
    * Localized label looked up once when the class loads; getPanelName returns it as the panel
    * name.
    */
   @StarField("Plenum") private static final String PLENUM = Localizer.getField("PLENUM");

   public FixedPlenumDefinition(ClientServerObjectKey key)
   {
      super(key);
   }

   @Override
   public String getPanelName()
   {
      return PLENUM;
   }

   /**
    * Leaves the node's icon as it is; no plenum-specific icon is applied here.
    */
   @Override
   public void setIcon(QuickObjectNode qon)
   {
      // Do Nothing
   }

   /**
    * Returns a fresh empty vector on each call, so plenums offer no part-specific actions and a
    * caller that modifies the result does not affect later calls.
    */
   @Override
   public Vector<QuickPartAction> getQuickPartSpecificActions(){
     return new Vector<QuickPartAction>();
   }


   /**
    * Returns the inherited geometry feature as a FixedPlenumFeature; getPlenumVolumeCO reads its
    * body construction object.
    */
   public FixedPlenumFeature getFeature()
   {
      return getGeometryFeature();
   }

   public SolidBodyConstructionObject getPlenumVolumeCO()
   {
      return getFeature().getBodyCO();
   }

   @Override
   public boolean isCopyable(){
     return false;
   }

   @Override
   public boolean canEdit(QuickPartSurface qps){
     return true;
   }

   /**
    * The object is passed twice: as a property under ConstructionObject for execute, and as a
    * journal object argument so a replay refers to the same object. Journaling happens before
    * execute.
    */
   public void setPlenumVolumeCO(ConstructionObject newConstructionObject)
   {
      NeoProperty args = new NeoProperty();
      args.put("ConstructionObject", newConstructionObject);

      NeoJournableArgument[] argsArray = {
        new NeoJournalObjectArg(newConstructionObject)
      };
      methodToJournal("setPlenumVolumeCO", argsArray);
      this.execute("SetPlenumVolumeCO", args);
   }

   /**
    * Creates a new FixedPlenumPanel on every call and stores it in the inherited _editPanel before
    * returning it, replacing any panel kept from an earlier call.
    */
   @Override
   public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
   {
      _editPanel = new FixedPlenumPanel(part, isCreating);
      return (QuickPartEditPanel) _editPanel;
   }

   /**
    * Returns a new InCylinderPhysicsDefinition for the given part on each call rather than a kept
    * instance.
    */
   @Override
   public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition qp)
   {
     return new InCylinderPhysicsDefinition(qp);
   }

   /**
    * Returns TurbulenceOption from the response, or 0 when the response has no such key, so
    * callers cannot tell a missing option from option 0.
    */
   public int getTurbulenceOption(QuickPartWithDefinition qpwd)
   {
      NeoProperty args = new NeoProperty();
      args.put("QuickPart", qpwd);
      NeoProperty response = this.execute("GetTurbulenceOption", args);
      if (response.containsKey("TurbulenceOption"))
   {
         return response.getInt("TurbulenceOption");
      }
      return 0;
   }

   /**
    * Journal arguments follow the parameter order (part, then option) so replaying
    * setTurbulenceOption reproduces this call.
    */
   public void setTurbulenceOption(QuickPartWithDefinition qp,
                                   int option)
   {
      NeoProperty args = new NeoProperty();
      args.put("QuickPart", qp);
      args.put("TurbulenceOption", option);
      NeoJournableArgument[] argsArray = {
        new NeoJournalObjectArg(qp),
        new NeoIntArg(option)
      };
      methodToJournal("setTurbulenceOption", argsArray);
      this.execute("SetTurbulenceOption", args);
   }

   /**
    * Returns the Method object from the response, resolved through the object registry, or null
    * when the key is missing; callers must handle null.
    */
   public ConstantScalarProfileMethod getTurbulenceProperty(QuickPartWithDefinition qp,
                                                            String property,
                                                            String part)
   {
      NeoProperty args = new NeoProperty();
      args.put("QuickPart", qp);
      args.put("Property", property);
      args.put("Part", part);
      NeoProperty response = this.execute("GetTurbulenceProperty", args);
      if (response.containsKey("Method"))
   {
         return (ConstantScalarProfileMethod) response.getObject("Method", getObjectRegistry());
      }
      return null;
   }

   /**
    * @deprecated Without units.
    */
   @Deprecated
   public void setTurbulenceProperty(QuickPartWithDefinition qp,
                                     double siValue,
                                     String part,
                                     String property)
   {
      // Passes null as the units, so the five-argument overload sends the value with a null Units
      // entry.
      setTurbulenceProperty(qp, siValue, null, part, property);
   }

   /**
    * Numeric form: value and units are sent and journaled together, with part before property in
    * both the map and the journal, matching this signature.
    */
   public void setTurbulenceProperty(QuickPartWithDefinition qpwd,
                                     double value,
                                     Units units,
                                     String part,
                                     String property)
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
      this.execute("SetTurbulenceProperty", args);
   }

   /**
    * Expression form: only the keys differ from the numeric overload, with Definition in place of
    * Value and Units, under the same command name SetTurbulenceProperty.
    */
   public void setTurbulenceProperty(QuickPartWithDefinition qpwd,
                                     String definition,
                                     String part,
                                     String property)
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
      this.execute("SetTurbulenceProperty", args);
   }

   /**
    * Chooses the overload from the field: if its input is marked as an expression, the raw text
    * goes through the String overload; otherwise the parsed double and the field's selected units
    * go through the numeric one, so a plain 300 with its chosen units is sent as a value.
    */
   public void setTurbulenceProperty(QuickPartWithDefinition qpwd,
                                     QuickSPQField field,
                                     String part,
                                     String property)
   {
      if (field.getInput().getIsExpression())
   {
         this.setTurbulenceProperty(qpwd, field.getText(), part, property);
      }
      else
   {
         this.setTurbulenceProperty(qpwd, field.getDoubleValue(), field.getUnits(), part, property);
      }
   }

   /**
    * Sends the initial-condition class by its fully qualified name from getName rather than the
    * Class object, and reads ProxyProfile from the response through the object registry.
    */
   @Override
   public ProxyProfile getInitialConditionProxyProfile(QuickPartWithDefinition quickPart,
                                                       Class initialCondition,
                                                       int part)
   {
      NeoProperty args = new NeoProperty();
      args.put("QuickPart", quickPart);
      args.put("InitialCondition", initialCondition.getName());
      args.put("Part", part);
      NeoProperty response = this.execute("GetInitialConditionProxyProfile", args);
      return (ProxyProfile) response.getObject("ProxyProfile", getObjectRegistry());
   }

   @Override
   public boolean hasAmbiguousClassName(){
     return true;
   }

  /**
   * Shows every surface except those that report isHidden.
   */
  @Override
  public boolean showQuickPartSurface(QuickPartSurface qps){
    if (qps.isHidden())
          return false;
      else
          return true;
  }

  /**
   * Passes this definition as well as the part and index, and returns the vector resolved through
   * the object registry under QuickPartSurfaces.
   */
  @Override
  public Vector<QuickPartSurface>getQuickPartSurfaces(QuickPartWithDefinition qpwd, int index){
    NeoProperty args = new NeoProperty();
    args.put("FixedPlenumDefinition", this);
    args.put("QuickPartWithDefinition", qpwd);
    args.put("QPSIndex", index);
    NeoProperty response = execute("GetQuickPartSurfaces", args);
    Vector<QuickPartSurface> surfaceList = response.getObjectVector("QuickPartSurfaces", getObjectRegistry());
    return surfaceList;
  }



   /**
    * Same pattern as getTurbulenceOption: 0 when the response lacks FuelMixingStateOption. Here
    * the part string comes first, before the quick part.
    */
   public int getFuelMixingStateOption(String part, QuickPartWithDefinition qpwd)
   {
      NeoProperty args = new NeoProperty();
      args.put("Part", part);
      args.put("QuickPart", qpwd);
      NeoProperty response = this.execute("GetFuelMixingStateOption", args);
      if (response.containsKey("FuelMixingStateOption"))
   {
         return response.getInt("FuelMixingStateOption");
      }
      return 0;
   }

   /**
    * Journal arguments are in parameter order (part string, quick part, option), matching this
    * signature for replay.
    */
   public void setFuelMixingStateOption(String part,
                                        QuickPartWithDefinition qpwd,
                                        int option)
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
      this.execute("SetFuelMixingStateOption", args);
   }

   /**
    * Adds nothing to the inherited child journaling; the base result is returned unchanged.
    */
   @Override
   public String journalChild(ClientServerObject child)
{
      String j = super.journalChild(child);

      return j;
   }

}
