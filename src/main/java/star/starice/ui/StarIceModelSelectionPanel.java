/*
 * Model-selection panel whose single override decides whether an enabled model is hidden, using
 * the hidden flag on the continuum's StarIce proxy model.
 */
package star.starice.ui;

import star.common.ui.ModelProvider;
import star.common.ui.ModelSelectionPanel;
import star.starice.StarIcePhysicsContinuum;
import star.starice.StarIceProxyModel;

/**
 * StarIceModelSelectionPanel
 */
public class StarIceModelSelectionPanel extends ModelSelectionPanel
{
    /**
     * Returns true if the specified model is present in the continuum
     * and its proxy model is marked as hidden.
     */
    @Override
    public boolean hideEnabledModel(ModelProvider aModelProvider, String fullModelName) {

        if (aModelProvider != null) {

            // The provider is cast straight to StarIcePhysicsContinuum, so any other provider type
            // throws ClassCastException instead of returning false.
            StarIcePhysicsContinuum siContinuum = (StarIcePhysicsContinuum)aModelProvider;

            if (siContinuum != null) {
                final Class modelClazz;
                try {
                    // A model name that cannot be loaded raises IllegalStateException and does not
                    // count as "not hidden".
                    modelClazz = Class.forName(fullModelName);
                } catch (ClassNotFoundException exception) {
                    throw new IllegalStateException(exception);
                }

                // When hasModel finds no model the result is null and the method falls through to
                // false. A model that is found but is not a StarIceProxyModel fails the cast.
                final StarIceProxyModel proxyModel = (StarIceProxyModel)siContinuum.getModelManager().hasModel(modelClazz);

                if (proxyModel != null) {
                    return proxyModel.isHidden();
                } 
            } 
        } 

        return false;
    }
}
