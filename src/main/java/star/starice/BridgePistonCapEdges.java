package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

/**
 * Intermediate composite feature whose behaviour is entirely inherited; the class adds only a
 * distinct type.
 */
public class BridgePistonCapEdges extends QuickIntermediateCompositeFeature {
/** 
* Constructs a new Bridge Piston Cap Edges Feature with the 
* specified client-server object key.
* 
* @param key the ClientServerObjectKey for this Bridge Piston Cap Edges
*            Feature.
*/
  public BridgePistonCapEdges(ClientServerObjectKey key) {
    super(key);
  }
}
