package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.SimulationObject;
import star.locale.annotation.StarBean;

/**
 * This filter node adds nothing beyond its constructor.
 */
@StarBean(display="Filters",hint="StarIce Filters")
public class StarIceFilterManager extends SimulationObject 
{
  public StarIceFilterManager(ClientServerObjectKey key) {
    super(key);
  }
}
