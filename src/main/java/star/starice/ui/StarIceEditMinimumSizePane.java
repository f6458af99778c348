package star.starice.ui;

import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickEditMinimumSizePane;
import star.starice.StarIceMeshOperation;

/**
 * StarIceEditMinimumSizePane
 */
public class StarIceEditMinimumSizePane extends QuickEditMinimumSizePane
{
    /**
     * State is persisted under this key. Changing it means state stored under the old key is no
     * longer found.
     */
    private static final String DND_KEY = "StarIceEditMinimumSizePane";
    
    @StarField("Relative to Base")
    public static final String RELATIVE = Localizer.getField("RELATIVE");
    @StarField("Absolute")
    public static final String ABSOLUTE = Localizer.getField("ABSOLUTE");
    
    /**
     * Constructor
     * 
     * @param operation The mesh operation to edit
     * @param panel Parent panel that manages this
     */
    public StarIceEditMinimumSizePane(StarIceMeshOperation operation, 
            StarIceMeshOperationEditPanel panel) {
        super(operation, panel);
        
        // Only the radio button labels are localized here; all other behaviour comes from
        // QuickEditMinimumSizePane.
        setAbsoluteRadioButtonLabel(ABSOLUTE);
        setRelativeRadioButtonLabel(RELATIVE);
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
