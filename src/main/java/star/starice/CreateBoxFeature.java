package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

/**
 * Composite feature with no members of its own beyond the key constructor.
 */
public class CreateBoxFeature extends QuickCompositeFeature {
/** 
* Constructs a new Create Box Feature with the specified client-server 
* object key.
* 
* @param key the ClientServerObjectKey for this Create Box Feature.
*/

  public CreateBoxFeature(ClientServerObjectKey key) {
    super(key);
  }
}
