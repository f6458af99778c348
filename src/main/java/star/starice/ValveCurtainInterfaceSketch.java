/*
 * Client-side composite feature that is built from a server key and adds nothing to
 * QuickCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class ValveCurtainInterfaceSketch extends QuickCompositeFeature
{
    public ValveCurtainInterfaceSketch(ClientServerObjectKey key)
    {
        super(key);
    }
}
