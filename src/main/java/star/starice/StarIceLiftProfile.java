/*
 * A client view of a lift profile object that sits under a valve definition. It looks up the
 * server-side lift table, units and scalar quantities (lash, cycle and profile anchors, lift and
 * duration multipliers) by property name. Plot, interpolation and tolerance requests are sent to
 * the server as named commands. Each scalar input setter writes to the child quantity and then
 * fires a change for the matching property on this object. journalChild maps every owned child
 * back to its getter so recorded journals can reach it again.
 */
package star.starice;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Table;
import star.common.Units;

public class StarIceLiftProfile extends ClientServerObject
{

    public StarIceLiftProfile(ClientServerObjectKey key) {
        super(key);
    }

    /**
     * The parent must be a ValveDefinition; the cast is unchecked here, so any other parent throws
     * ClassCastException.
     */
    public ValveDefinition getValveDef(){
        return (ValveDefinition) getParent();
    }



    public Table getLiftTable(){
        return (Table)getClientServerObject("LiftTable");
    }

    /**
     * Stores the table by property name; unlike the scalar input setters below, it fires no
     * explicit property change.
     */
    public void setLiftTable(Table v){
        set("LiftTable",v);
    }



    public Units getCrankAngleUnits(){
        return (Units)getClientServerObject("CrankAngleUnits");
    }

    public void setCrankAngleUnits(Units v){
        set("CrankAngleUnits",v);
    }



    public Units getLiftUnits(){
        return (Units)getClientServerObject("LiftUnits");
    }

    public void setLiftUnits(Units v){
        set("LiftUnits",v);
    }



    public ScalarPhysicalQuantity getLash(){
        return (ScalarPhysicalQuantity)getClientServerObject("Lash");
    }

    public ScalarPhysicalQuantityInput getLashInput(){
        return getLash().getInput();
    }

    /**
     * The new input is applied to the child quantity, not to a property of this object. That is
     * why "Lash" is fired here, so listeners on this profile see the edit.
     */
    public void setLashInput(ScalarPhysicalQuantityInput v){
        getLash().setInput(v);
        firePropertyChange("Lash");
    }



    public ScalarPhysicalQuantity getCycleAnchor(){
        return (ScalarPhysicalQuantity)getClientServerObject("CycleAnchor");
    }

    public ScalarPhysicalQuantityInput getCycleAnchorInput(){
        return getCycleAnchor().getInput();
    }

    public void setCycleAnchorInput(ScalarPhysicalQuantityInput v){
        getCycleAnchor().setInput(v);
        firePropertyChange("CycleAnchor");
    }



    public ScalarPhysicalQuantity getProfileAnchor(){
        return (ScalarPhysicalQuantity)getClientServerObject("ProfileAnchor");
    }

    public ScalarPhysicalQuantityInput getProfileAnchorInput(){
        return getProfileAnchor().getInput();
    }

    public void setProfileAnchorInput(ScalarPhysicalQuantityInput v){
        getProfileAnchor().setInput(v);
        firePropertyChange("ProfileAnchor");
    }



    public ScalarPhysicalQuantity getLiftMultiplier(){
        return (ScalarPhysicalQuantity)getClientServerObject("LiftMultiplier");
    }

    public ScalarPhysicalQuantityInput getLiftMultiplierInput(){
        return getLiftMultiplier().getInput();
    }

    public void setLiftMultiplierInput(ScalarPhysicalQuantityInput v){
        getLiftMultiplier().setInput(v);
        firePropertyChange("LiftMultiplier");
    }



    public ScalarPhysicalQuantity getDurationMultiplier(){
        return (ScalarPhysicalQuantity)getClientServerObject("DurationMultiplier");
    }

    public ScalarPhysicalQuantityInput getDurationMultiplierInput(){
        return getDurationMultiplier().getInput();
    }

    public void setDurationMultiplierInput(ScalarPhysicalQuantityInput v){
        getDurationMultiplier().setInput(v);
        firePropertyChange("DurationMultiplier");
    }



    public int getInterpolationMethod(){
        return getInt("InterpolationMethod");
    }

    /**
     * The call is journaled with the integer before the server command runs. The same value also
     * travels in the property set as "InterpolationMethod", and the change event is fired last.
     */
    public void setInterpolationMethod(int interpolationMethod){
        NeoProperty args = new NeoProperty();
        args.put("InterpolationMethod", interpolationMethod);
        NeoJournableArgument[] argsArray = {new NeoIntArg(interpolationMethod)};
        methodToJournal("setInterpolationMethod", argsArray);
        this.execute("SetInterpolationMethod", args);
        firePropertyChange("InterpolationMethod");
    }

    /**
     * The caller's property set is passed to the server unchanged; nothing here checks its
     * contents.
     */
    @Internal
    public void updateValveLiftPlot(NeoProperty args){
        this.execute("UpdateValveLiftPlot", args);
    }

    @Internal
    public void resetPlotOptions(){
        this.execute("ResetPlotOptions");
    }

    @Internal
    public void resetValveLiftPlot(){
        this.execute("ResetValveLiftPlot");
    }


    /**
     * Each call is a fresh server round trip; the tolerance is not cached on the client.
     */
    @Internal
    public double getLiftClosureTolerance(){
        NeoProperty response = this.execute("GetValveLiftClosureTolerance");

        return response.getDouble("LiftClosureTolerance");
    }



    @Override
    public String journalChild(ClientServerObject child)
    {
      // Each child is matched by reference identity against a freshly fetched getter result. For
      // the lash quantity, the result is this object's journal symbol followed by ".getLash()". An
      // unmatched child takes the base class mapping, which replaces the prefix built here.
      String j = asJournalSymbol() + ".";

      if (child == getLiftTable())
      {
        j += "getLiftTable()";
      }
      else if (child == getCrankAngleUnits())
      {
        j += "getCrankAngleUnits()";
      }
      else if (child == getLiftUnits())
      {
        j += "getLiftUnits()";
      }
      else if (child == getLash())
      {

        j += "getLash()";
      }
      else if (child == getCycleAnchor())
      {
        j += "getCycleAnchor()";
      }
      else if (child == getProfileAnchor())
      {
        j += "getProfileAnchor()";
      }
      else if (child == getLiftMultiplier())
      {
        j += "getLiftMultiplier()";
      }
      else if (child == getDurationMultiplier())
      {
        j += "getDurationMultiplier()";
      }
      else
        j = super.journalChild(child);

      return j;
    }
}
