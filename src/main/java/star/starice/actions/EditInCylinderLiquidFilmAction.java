/*
 * Reuses EditStarIceProxyModelAction for editing and supplies InCylinderLiquidFilmModel as its
 * proxy class.
 */
package star.starice.actions;

import star.locale.annotation.StarAction;
import star.starice.InCylinderLiquidFilmModel;

@StarAction(display = "Edit")
public class EditInCylinderLiquidFilmAction extends EditStarIceProxyModelAction
{

    @Override
    protected Class getProxyClass()
    {
        return InCylinderLiquidFilmModel.class;
    }
    
}
