/*
 * Proxy model with no members of its own, shown as Auto Time-Step Control; the constructor only
 * passes its key to StarIceProxyModel.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Auto Time-Step Control", hint = "Automatic time-step control")
public class StarIceAutoTimestepSettingsModel extends StarIceProxyModel {
    public StarIceAutoTimestepSettingsModel(final ClientServerObjectKey key) {
        super(key);
    }
}
