package star.coremodule.objectselector;

import java.util.EventListener;

/**
 * Stand-in for the host's listener to the user's choice in an object selector field.
 */
public interface SelectionListener extends EventListener {

  void selectionChanged(SelectionEvent e);
}
