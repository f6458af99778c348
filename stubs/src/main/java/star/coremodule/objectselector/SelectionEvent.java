package star.coremodule.objectselector;

import java.util.EventObject;

/**
 * Stand-in for the host's event of a new choice in an object selector field (its source).
 */
public class SelectionEvent extends EventObject {

  public SelectionEvent(Object source) {
    super(source);
  }
}
