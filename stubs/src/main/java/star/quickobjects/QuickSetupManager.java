package star.quickobjects;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's setup entry of a quick manager's tree: a child of the manager whose
 * tree children are its own children, unless the subclass says otherwise.
 */
public class QuickSetupManager extends ClientServerObject {

  public QuickSetupManager(ClientServerObjectKey key) {
    super(key);
  }

  public Collection<Object> getChildren() {
    return new ArrayList<Object>(getClientServerObjects());
  }
}
