package star.quickobjects;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the quick parts: a child of its quick manager; holds the
 * parts as its children, at any depth (a part may hold parts).
 */
public class QuickPartManager extends ClientServerObjectManager<QuickPart> {

  public QuickPartManager(ClientServerObjectKey key) {
    super(key);
  }

  public QuickManager getQuickManager() {
    return (QuickManager) getParent();
  }

  /** The parts held directly by the manager. */
  public Collection<QuickPart> getQuickParts() {
    return QuickObject.childrenOf(this, QuickPart.class);
  }

  /** The leaf parts under the manager, at any depth, in order. */
  public Collection<QuickPart> getLeafQuickParts() {
    Collection<QuickPart> leaves = new ArrayList<>();
    addLeaves(this, leaves);
    return leaves;
  }

  private static void addLeaves(ClientServerObject parent, Collection<QuickPart> leaves) {
    for (ClientServerObject o : parent.getClientServerObjects()) {
      if (o instanceof LeafQuickPart) {
        leaves.add((QuickPart) o);
      } else if (o instanceof QuickPart) {
        addLeaves(o, leaves);
      }
    }
  }
}
