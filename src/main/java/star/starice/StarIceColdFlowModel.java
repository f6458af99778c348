/*
 * Declares the cold flow model, a proxy model labelled through its bean annotation for display.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Cold Flow", hint = "models for Cold Flow")
public class StarIceColdFlowModel extends StarIceProxyModel {

    public StarIceColdFlowModel(ClientServerObjectKey key) {
        super(key);
    }
}
