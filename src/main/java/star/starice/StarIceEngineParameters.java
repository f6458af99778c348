/*
 * Proxy that asks the server, in one GetInCylinderEngineParameter call, for the engine's parameter
 * list. It returns the list as StarIceParameterManager objects resolved through this object's
 * registry. Each call asks the server again; nothing is cached.
 */
package star.starice;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;
import star.common.SimulationObject;
import star.locale.annotation.StarBean;

@StarBean(display="Parameters",hint="StarIce Parameters")
public class StarIceEngineParameters extends SimulationObject 
{
  public StarIceEngineParameters(ClientServerObjectKey key) {
    super(key);
  }
    
  public Vector<StarIceParameterManager> getParameters() {
    NeoProperty args = new NeoProperty();
    args.put("StarIceEngineParameters",this);
    NeoProperty response = execute("GetInCylinderEngineParameter",args);
    Vector<StarIceParameterManager> params = response.getObjectVector("ScalarGlobalParameterList",this.getObjectRegistry());
    return (params);
  }
}
