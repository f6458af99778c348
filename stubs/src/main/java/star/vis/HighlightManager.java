package star.vis;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's highlight manager: holds the registered node highlight handlers.
 */
public class HighlightManager {

  private final List<NodeHighlightItemHandler> _handlers = new ArrayList<>();

  public void registerNodeHighlightItemHandler(NodeHighlightItemHandler handler) {
    _handlers.add(handler);
  }
}
