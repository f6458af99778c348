/*
 * Wraps one leaf quick part in a physics definition, handing it unchanged to
 * QuickPartPhysicsDefinition.
 */
package star.starice;

import star.quickobjects.LeafQuickPart;
import star.quickobjects.QuickPartPhysicsDefinition;

public class CylinderPhysicsDefinition extends QuickPartPhysicsDefinition
{
  public CylinderPhysicsDefinition(LeafQuickPart qp)
  {
    super(qp);
  }
}
