/*
 * Client-side composite feature that is built from a server key and adds nothing to
 * QuickCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class ValveCoordinateSystemFeature extends QuickCompositeFeature
{
    public ValveCoordinateSystemFeature(ClientServerObjectKey key)
    {
        super(key);
    }
}
