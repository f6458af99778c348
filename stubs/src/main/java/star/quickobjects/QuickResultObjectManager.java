package star.quickobjects;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.common.ManagerWithFilterModel;

/**
 * Stand-in for the host's manager of result objects (plots, ...) of a quick manager: holds them
 * as its children, which are its tree children. Removing one is a server command.
 */
public abstract class QuickResultObjectManager extends ManagerWithFilterModel<ClientServerObject> {

  public QuickResultObjectManager(ClientServerObjectKey key) {
    super(key);
  }

  public abstract Class<? extends ClientServerObject> getManagedType();

  public Collection<Object> getChildren() {
    return new ArrayList<Object>(getObjects());
  }

  /** The name a copy of the object gets: "Copy of" its name and, if that is taken, the first free number after it. */
  public String formatDisplayNameForCopy(ClientServerObject cso) {
    String name = "Copy of " + cso.getPresentationName();
    for (int i = 2; has(name); i++) {
      name = "Copy of " + cso.getPresentationName() + " " + i;
    }
    return name;
  }

  /** Asks the server to delete the object; the call is journaled. */
  public void remove(ClientServerObject cso) {
    NeoProperty args = new NeoProperty();
    args.put("Object", cso);
    methodToJournal("remove", new NeoJournableArgument[] {cso});
    execute("RemoveObject", args);
  }
}
