/*
 * Explorer-tree node for the StarIce physics manager. The manager is passed to the base node
 * twice, and every icon type shows the generic folder image.
 */
package star.starice.ui;

import java.awt.Image;
import java.beans.IntrospectionException;

import org.openide.util.ImageUtilities;

import star.quickobjects.ui.QuickPhysicsManagerNode;
import star.starice.StarIcePhysicsManager;

/**
 * StarIcePhysicsManagerNode
 */
public class StarIcePhysicsManagerNode extends QuickPhysicsManagerNode
{
    private StarIcePhysicsManager _physicsManager = null;

    public StarIcePhysicsManagerNode(StarIcePhysicsManager physicsManager)
        throws IntrospectionException
    {
        super(physicsManager, physicsManager);

        _physicsManager = physicsManager;
    }

    @Override
    protected Image getUndecoratedIcon(int type) 
    {
        // The requested icon type is ignored, so every size and variant gets the same folder
        // image.
        return ImageUtilities.loadImage("star/coremodule/icons/defaultFolder.png");
    }
}
