package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

/**
 * Intermediate composite feature; all state and behaviour are inherited, and the class adds only
 * its own type.
 */
public class AverageValveCSysFeature extends QuickIntermediateCompositeFeature {
/** 
* Constructs a new Average Valve Coord System Feature with the 
* specified client-server object key.
* 
* @param key the ClientServerObjectKey for this Average Valve Coord  
*            System Feature.
*/
  public AverageValveCSysFeature(ClientServerObjectKey key) {
    super(key);
  }
}
