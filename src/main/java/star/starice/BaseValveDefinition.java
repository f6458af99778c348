package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * An object which encapsulates and manages geometry aspects of Base Valves
 *
 */
@StarBean(display="Base Valve Definition", hint="An object which encapsulates and manages geometry aspects of Base Valves")
public abstract class BaseValveDefinition extends StarIceQuickPartDefinition 
{
  /**
   * Abstract, so only concrete valve definitions are built; each passes its client key unchanged
   * to StarIceQuickPartDefinition.
   */
  public BaseValveDefinition(ClientServerObjectKey clientKey)
  {
    super(clientKey);
  }
}
