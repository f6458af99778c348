package star.starice.ui;

import star.common.ScalarPhysicalQuantity;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickEditBaseSizePane;
import star.starice.StarIceEngine;
import star.starice.StarIceFuelCountSingleModel;
import star.starice.StarIceMeshOperation;

/**
 * StarIceEditBaseSizePane
 */
public class StarIceEditBaseSizePane extends QuickEditBaseSizePane
{
    
    /**
     * State is persisted under this key, which is not the class name. Changing it means state
     * stored under the old key is no longer found.
     */
    private static final String DND_KEY = "StarIceEditTargetSizePane";
    
    @StarField("Base Size")
    public static final String BASE_SIZE = Localizer.getField("BASE_SIZE");
    
    /**
     * Constructor
     * 
     * @param operation The mesh operation to edit
     * @param panel Parent panel that manages this
     */
    public StarIceEditBaseSizePane(StarIceMeshOperation operation,
            StarIceMeshOperationEditPanel panel) {
        super(operation, panel);
        
        this.setTitle(BASE_SIZE);
    }

    /**
     * Get the engine base size to present as default value
     * 
     * @return Engine base size used for initializing the field
     */
    @Override
    protected ScalarPhysicalQuantity getBaseSize()
    {
        // hasModel gives the model, or null when it is absent. A StarIceEngine must exist in the
        // simulation, or the chain fails.
        final StarIceFuelCountSingleModel injectionMdl = (StarIceFuelCountSingleModel) 
                ((StarIceEngine)_operation.getSimulation().get(StarIceEngine.class))
                .getStarIcePhysicsContinuum().getModelManager().
                hasModel(StarIceFuelCountSingleModel.class);
        
        // Without the fuel count model, the default base size from QuickEditBaseSizePane is used.
        if (injectionMdl != null)
        {
            return injectionMdl.getMeshBaseSize().getQuantity();
        }
        else
        {
            return super.getBaseSize();
        }
    }
    
    /**
     * Returns the key used to persist various object states.
     * @return String of the persistence key
     */
    @Override
    public String getPersistenceKey()
    {
        return DND_KEY;
    }
}
