package star.common.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's register of the root nodes of the open processes, by root object.
 */
public class RootProcessNodeManager {

  private static final RootProcessNodeManager SINGLETON = new RootProcessNodeManager();

  final Map<Object, RootProcessNode> _nodes = new HashMap<>();

  public static RootProcessNodeManager getSingleton() {
    return SINGLETON;
  }

  /** The root node of the process with this root object, else null. */
  public RootProcessNode getRootProcessNode(Object rootObject) {
    return _nodes.get(rootObject);
  }
}
