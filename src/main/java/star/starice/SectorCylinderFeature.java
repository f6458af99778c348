/*
 * Geometry feature type adding nothing; the constructor only passes its key to
 * StarIceGeometryFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class SectorCylinderFeature extends star.starice.StarIceGeometryFeature {
    public SectorCylinderFeature(final ClientServerObjectKey key) {
        super(key);
    }
}
