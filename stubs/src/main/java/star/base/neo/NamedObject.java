package star.base.neo;

/**
 * Stand-in for the host's client-server object with a name (its Name property).
 */
public class NamedObject extends ClientServerObject {

  public NamedObject(ClientServerObjectKey key) {
    super(key);
  }

  /** Renames the object; its parent then holds it under the new name. */
  public void setPresentationName(String name) {
    if (getParent() != null) {
      getParent().renameChild(this, name);
    }
    set("Name", name);
  }

  @Override
  public String toString() {
    return getPresentationName();
  }
}
