package star.quickobjects;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the mesh operations of a quick manager: a child of the
 * manager, holding the operations as its children; they are its tree children.
 */
public class QuickMeshOperationManager extends ClientServerObjectManager<QuickMeshOperation> {

  public QuickMeshOperationManager(ClientServerObjectKey key) {
    super(key);
  }

  public QuickManager getManager() {
    return (QuickManager) getParent();
  }

  public Collection<Object> getChildren() {
    return new ArrayList<Object>(getObjects());
  }
}
