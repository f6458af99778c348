/*
 * Client-side intermediate composite feature that is built from a server key and adds nothing to
 * its base class.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

public class StarIceSubtractBodies extends QuickIntermediateCompositeFeature
{
    public StarIceSubtractBodies(ClientServerObjectKey key)
    {
        super(key);
    }
}
