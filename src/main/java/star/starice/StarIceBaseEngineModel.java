/*
 * Declares the base engine model, labelled through its bean annotation as the required in-cylinder
 * engine models.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(
        display = "Base Engine",
        hint = "Basic required in-cylinder engine models")
public class StarIceBaseEngineModel extends StarIceProxyModel {
    public StarIceBaseEngineModel(ClientServerObjectKey key) {
        super(key);
    }
}
