package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * This class represents the Wiebe model for STAR-ICE.
 *
 */
@StarBean(display = "Wiebe", hint = "Wiebe")
public class StarIceWiebeModel extends StarIceProxyModel {

    /**
     * Constructs a Wiebe model object.
     *
     * @param key server object
     */
    public StarIceWiebeModel(final ClientServerObjectKey key) {
        // This class adds no fields, so the superclass constructor does all setup from the key.
        super(key);
    }
}
