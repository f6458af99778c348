package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

/**
 * Composite feature; everything except the key-taking constructor comes from
 * QuickCompositeFeature.
 */
public class CreatePortBBoxFeature extends QuickCompositeFeature {
/** 
* Constructs a new Create Port BBox Feature with the specified 
* client-server object key.
* 
* @param key the ClientServerObjectKey for this Create Port BBox Feature.
*/
  public CreatePortBBoxFeature(ClientServerObjectKey key) {
    super(key);
  }
}
