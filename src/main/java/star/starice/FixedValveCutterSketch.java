package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

/**
 * Intermediate composite feature that adds no members; behaviour comes from
 * QuickIntermediateCompositeFeature.
 */
public class FixedValveCutterSketch extends QuickIntermediateCompositeFeature {
/** 
* Constructs a new Fixed Valve Cutter Sketch with the 
* specified client-server object key.
* 
* @param key the ClientServerObjectKey for this Fixed Valve Cutter Sketch.
*/
  public FixedValveCutterSketch(ClientServerObjectKey key) {
    super(key);
  }
}
