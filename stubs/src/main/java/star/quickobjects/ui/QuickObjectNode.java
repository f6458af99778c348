package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickObject;

/**
 * Stand-in for the host's tree node of a quick object, whose icon the object's definition may set.
 */
public class QuickObjectNode extends ClientServerObjectNode {

  public QuickObjectNode(QuickObject object) throws IntrospectionException {
    super(object);
  }
}
