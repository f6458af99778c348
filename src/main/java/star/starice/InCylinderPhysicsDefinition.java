/*
 * Physics definition for a leaf quick part that only passes the part to its superclass.
 */
package star.starice;

import star.quickobjects.LeafQuickPart;
import star.quickobjects.QuickPartPhysicsDefinition;

public class InCylinderPhysicsDefinition extends QuickPartPhysicsDefinition {

  public InCylinderPhysicsDefinition(LeafQuickPart qp) {
    super(qp);
  }

}
