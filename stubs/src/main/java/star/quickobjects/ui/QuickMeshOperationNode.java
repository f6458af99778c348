package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.quickobjects.QuickMeshOperation;

/**
 * Stand-in for the host's tree node of a quick mesh operation: a quick object node of it.
 */
public class QuickMeshOperationNode extends QuickObjectNode {

  public QuickMeshOperationNode(QuickMeshOperation operation) throws IntrospectionException {
    super(operation);
  }
}
