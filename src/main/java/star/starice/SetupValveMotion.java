/*
 * Composite feature type adding no members; the constructor only forwards the key to
 * QuickIntermediateCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

public class SetupValveMotion extends QuickIntermediateCompositeFeature {
    public SetupValveMotion(final ClientServerObjectKey key) {
        super(key);
    }
}
