/*
 * Holds region data settings for the engine and reaches the physics manager that owns it.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickRegionDataManager;

public class StarIceRegionDataManager extends QuickRegionDataManager
{

    public StarIceRegionDataManager(ClientServerObjectKey key) 
    {
        super(key);
    }  
    
    
    public void setGravityOn(boolean gravityOn)
    {
        // Writes the property through setSilently, the same call used for the gas model below.
        setSilently("GravityOn", gravityOn);
    }
    
    public void setGasModel(String gasModel)
    {
        setSilently("GasModel", gasModel);
    }
    
    StarIcePhysicsManager getPhysicsManager()
    {
        // The parent must be a StarIcePhysicsManager, otherwise the cast throws
        // ClassCastException.
        return ((StarIcePhysicsManager) getParent());
    }
    
}
