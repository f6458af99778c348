/*
 * Proxy for the ECFM-3Z variant. It supplies the lookup required by StarIceECFMModelBase by going
 * from the engine to its default gas continuum and asking that continuum's model manager for
 * Ecfm3zModel. The lookup returns null when there is no default gas continuum, and every inherited
 * time setter then sends no command.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.combustion.ecfm.common.EcfmBaseModel;
import star.combustion.ecfm.ecfm3z.Ecfm3zModel;
import star.common.PhysicsContinuum;
import star.locale.annotation.StarBean;

@StarBean(display="ECFM-3Z",hint="ECFM-3Z")
public class StarIceECFM3ZModel extends StarIceECFMModelBase 
{
  public StarIceECFM3ZModel(ClientServerObjectKey key) {
    super(key);
  }

  public EcfmBaseModel hasEcfmBaseModel() {
    StarIceEngine engine = (StarIceEngine)getContinuum().getSimulation().get(StarIceEngine.class);
    PhysicsContinuum gasCont = engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
    if (gasCont != null)
      return (EcfmBaseModel)gasCont.getModelManager().hasModel(Ecfm3zModel.class);
    return null;
  }
}
