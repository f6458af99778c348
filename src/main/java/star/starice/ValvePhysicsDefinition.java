/*
 * Physics definition for a valve part that is built from a leaf part and adds nothing to its base
 * class.
 */
package star.starice;

import star.quickobjects.LeafQuickPart;
import star.quickobjects.QuickPartPhysicsDefinition;

public class ValvePhysicsDefinition extends QuickPartPhysicsDefinition
{

    public ValvePhysicsDefinition(LeafQuickPart qp)
    {
        super(qp);
    }

}
