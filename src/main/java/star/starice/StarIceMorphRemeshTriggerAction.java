/*
 * A trigger action type shown as the In-Cylinder morph remesh trigger; it only passes its server
 * key to the quick trigger action base.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickTriggerAction;

@StarBean(display = "${Branding.STAR_CCM_PRODUCT_NAME} In-Cylinder Morph Remesh Trigger")
public class StarIceMorphRemeshTriggerAction  extends QuickTriggerAction {

    public StarIceMorphRemeshTriggerAction(ClientServerObjectKey key) {
        super(key);
    }
}
