package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.coremodule.StarBeanNode;
import star.quickobjects.QuickParameters;

/**
 * Stand-in for the host's tree node of a quick manager's parameters: a bean node of them.
 */
public class QuickParametersNode extends StarBeanNode {

  public QuickParametersNode(QuickParameters parameters) throws IntrospectionException {
    super(parameters);
  }
}
