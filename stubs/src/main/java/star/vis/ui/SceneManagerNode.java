package star.vis.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectManagerNode;
import star.vis.SceneManager;

/**
 * Stand-in for the host's tree node of the session's scenes: its children are the scenes' nodes,
 * which can be copied.
 */
public class SceneManagerNode extends ClientServerObjectManagerNode {

  public SceneManagerNode(SceneManager manager) throws IntrospectionException {
    super(manager);
  }
}
