package star.vis;

import java.util.Collection;

import org.openide.nodes.Node;

/**
 * Stand-in for the host's interface of what highlights the objects of selected tree nodes in a
 * scene.
 */
public interface NodeHighlightItemHandler {

  /** An object to highlight with what displays it. */
  class ObjectDisplayerTuple {
  }

  boolean handleHighlight(Node[] selectedNodes);

  void createHighlightItems(Node[] selectedNodes, Collection<ObjectDisplayerTuple> objectsAndDisplayers,
                            boolean overrideHighlightSetting);
}
