/*
 * Feature type adding nothing; the constructor only passes its key to
 * MorphMapCylinderChildFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class SlicePistonFeature extends MorphMapCylinderChildFeature {
    public SlicePistonFeature(final ClientServerObjectKey key) {
        super(key);
    }
}
