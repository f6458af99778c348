package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.coremodule.StarBeanNode;
import star.quickobjects.QuickSolverSettings;

/**
 * Stand-in for the host's tree node of a quick manager's solver settings: a bean node of them.
 */
public class QuickSolverSettingsNode extends StarBeanNode {

  public QuickSolverSettingsNode(QuickSolverSettings settings) throws IntrospectionException {
    super(settings);
  }
}
