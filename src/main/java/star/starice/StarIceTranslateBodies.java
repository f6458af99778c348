/*
 * Client-side composite feature that is built from a server key and adds nothing to
 * QuickCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class StarIceTranslateBodies extends QuickCompositeFeature
{
    public StarIceTranslateBodies(ClientServerObjectKey key)
    {
        super(key);
    }
}
