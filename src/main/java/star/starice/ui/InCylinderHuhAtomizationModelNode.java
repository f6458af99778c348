/*
 * Presents a Huh atomization model as a client-server tree node. Its only context-menu action and
 * its preferred action both use EditHuhAtomizationAction. The constructor passes the model to the
 * base node and also keeps it in _huham.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderHuhAtomizationModel;
import star.starice.actions.EditHuhAtomizationAction;

@Internal
public class InCylinderHuhAtomizationModelNode extends ClientServerObjectNode
{
  private InCylinderHuhAtomizationModel _huham = null;

  public InCylinderHuhAtomizationModelNode(
      InCylinderHuhAtomizationModel huham)throws IntrospectionException
  {
    super(huham); 
    _huham = huham;
  }

  public Action[] getActions(boolean context)
  { 
    // The menu has exactly one entry: the shared system action instance, looked up by its class.
    return new CallableSystemAction[] {
        (CallableSystemAction)CallableSystemAction.get(EditHuhAtomizationAction.class)};
  }

  public Action getPreferredAction() {
    return QuickPreferredSystemAction.get(EditHuhAtomizationAction.class);
  }
  
  
}
