package star.starice.ui;

import star.quickobjects.QuickPartWithDefinition;

/**
 * The Sector Cylinder Definition editor
 */
public class SectorCylinderPanel extends CylinderPanel {

    /**
     * Constructor
     * 
     * @param cylinder The cylinder to edit
     * @param isCreating Flag whether created by Quick Components
     */
    public SectorCylinderPanel(final QuickPartWithDefinition cylinder,
            final boolean isCreating) {

        // All editing behaviour comes from CylinderPanel; this class only gives the sector
        // cylinder its own editor type.
        super(cylinder, isCreating);
    }
}
