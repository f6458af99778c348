/*
 * A mesh operation whose settings are stored as server properties, with server commands for the
 * sector layer count and the normalized prism thickness. The deprecated valve cut location
 * accessors walk the engine's leaf quick parts to find valve definitions. updateBaseSize checks
 * whether the engine's physics continuum holds the fuel count single model and picks a different
 * update path for it. journalChild maps the extrusion thickness and sharp edge angle children back
 * to their getters.
 */
package star.starice;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Units;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickMeshOperation;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;

@StarBean(display="Mesh", hint="Engine Mesh Operation")
public class StarIceMeshOperation extends QuickMeshOperation
{

    public StarIceMeshOperation(ClientServerObjectKey key) {
        super(key);
    }

    /**
     * Returns the raw cut location of the first leaf part, in traversal order, whose definition is
     * a ValveDefinition; any later valves are ignored.
     */
    @Deprecated
    public double getValveCutLocation(){
        StarIceEngine engine = (StarIceEngine)this.getSimulation().get(StarIceEngine.class);
        for (QuickPart qp : engine.getQuickPartManager().getLeafQuickParts()){
            if (qp instanceof QuickPartWithDefinition){
                QuickPartWithDefinition qpwd = (QuickPartWithDefinition) qp;
                if(qpwd.getPartDef() instanceof ValveDefinition){
                    ValveDefinition valveDef = (ValveDefinition) qpwd.getPartDef();
                    return valveDef.getCutLocation().getRawValue();
                }
            }
        }
        // Fallback when no valve part is found
        return 75.0;

    }

    /**
     * Unlike the getter, this writes the location to every valve definition found, not only the
     * first. With no valve parts it does nothing.
     */
    @Deprecated
    public void setValveCutLocation(double loc){
        StarIceEngine engine = (StarIceEngine)this.getSimulation().get(StarIceEngine.class);
        for (QuickPart qp : engine.getQuickPartManager().getLeafQuickParts()){
            if (qp instanceof QuickPartWithDefinition){
                QuickPartWithDefinition qpwd = (QuickPartWithDefinition) qp;
                if(qpwd.getPartDef() instanceof ValveDefinition) {
                    ValveDefinition valveDef = (ValveDefinition) qpwd.getPartDef();
                    valveDef.getCutLocation().setValue(loc);
                }
            }
        }

    }



    public boolean useExtrusionLayer() {
        return this.getBoolean("UseExtrusionLayer");
    }

    public void setUseExtrusionLayer(boolean useExtrusionLayer) {
        this.set("UseExtrusionLayer", useExtrusionLayer);
    }

    public ScalarPhysicalQuantity getExtrusionThickness() {
        return (ScalarPhysicalQuantity) this.getClientServerObject("ExtrusionThickness");
    }

    public ScalarPhysicalQuantity getSharpEdgeAngle() {
        return (ScalarPhysicalQuantity) this.getClientServerObject("KeepFeatureEdges");
    }

    public int getNumExtrusionMeshLayers() {
        return this.getInt("NumExtrusionMeshLayers");
    }

    public void setNumExtrusionMeshLayers(int numExtrusionMeshLayers) {
        this.set("NumExtrusionMeshLayers", numExtrusionMeshLayers);
    }


    /**
     * Retrieves the global Sector Number of Layers parameter.
     * @return The Sector Number of Layers parameter
     */
    public int getSectorNumberOfLayers()
    {
        NeoProperty args = new NeoProperty();

        // this param is needed even though unused to distinguish different HAL methods with same name
        args.put("StarIceMeshOperation", this);
        // The count comes back under the "SectorNumberOfLayers" key of the server response.
        NeoProperty response = this.execute("GetSectorNumberOfLayers",
                                            args);
        return response.getInt("SectorNumberOfLayers");
    }


    /**
     * Sets the global number of layers, if they use them.
     * @param numLayers - number of layers
     */
    public void setSectorNumberOfLayers(int numLayers)
    {
        NeoProperty args = new NeoProperty();

        args.put("StarIceMeshOperation", this);
        args.put("SectorNumberOfLayers", numLayers);
        // The call is journaled before the server command runs. The operation itself is also
        // passed, as in the getter, alongside the new count.
        NeoJournableArgument[] argsArray = {new NeoIntArg(numLayers)};
        methodToJournal("setSectorNumberOfLayers", argsArray);
        this.execute("SetSectorNumberOfLayers", args);
    }



    public boolean getInterfacePrismLayers() {
        return this.getBoolean("InterfacePrismLayers");
    }

    public void setInterfacePrismLayers(boolean use) {
        this.set("InterfacePrismLayers", use);
    }

    /**
     * Asks the server for the normalized prism thickness, given units.
     * @param unit - Simulation units
     * @return the normalized prism thickness
     */
    public double getNormalizedPrismThickness(Units unit)
    {
        // Each call asks the server again. The fuel count single model uses this both to validate
        // and to rewrite its cluster length definition, so those checks follow the current mesh.
        NeoProperty args = new NeoProperty();

        // this param is needed even though unused to distinguish different HAL methods with same name
        args.put("StarIceMeshOperation", this);
        args.put("Units", unit);
        NeoProperty response = this.execute("GetNormalizedPrismThickness", args);

        return response.getDouble("NormalizedPrismThickness");
    }

    @Override
    public void updateBaseSize( ScalarPhysicalQuantityInput input)
    {
      // hasModel yields null when the continuum lacks the fuel count single model. In that case
      // the base update runs. When the model is present, the input is applied directly to its own
      // quantity and the base update is skipped.
      StarIceFuelCountSingleModel injectionMdl = (StarIceFuelCountSingleModel)((StarIceEngine)getSimulation().get(StarIceEngine.class))
                                                                .getStarIcePhysicsContinuum()
                                                                .getModelManager()
                                                                .hasModel(StarIceFuelCountSingleModel.class);
      if( injectionMdl!=null )
        input.applyTo(input.getQuantity());
      else
        super.updateBaseSize(input);
    }

    @Override
    public String journalChild(ClientServerObject child)
    {
        // Children are compared by identity with the current getter results; any other child falls
        // back to the base mapping, which replaces this prefix.
        String j = asJournalSymbol() + ".";
  
        // Use instances to compare getters
  
        if (child == getExtrusionThickness())
        {
            j += "getExtrusionThickness()";
        } else if (child == getSharpEdgeAngle()) {
            j += "getSharpEdgeAngle()";
        } else
          j = super.journalChild(child);
  
        return j;
    }
}
