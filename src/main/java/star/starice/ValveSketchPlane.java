/*
 * Client-side composite feature that is built from a server key and adds nothing to its base.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class ValveSketchPlane extends QuickCompositeFeature
{
    public ValveSketchPlane(ClientServerObjectKey key)
    {
        super(key);
    }
}
