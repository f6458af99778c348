/*
 * Composite feature type with no members; its constructor only passes the key to
 * QuickCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class SectorCylinderSketch extends QuickCompositeFeature {
    public SectorCylinderSketch(final ClientServerObjectKey key) {
        super(key);
    }
}
