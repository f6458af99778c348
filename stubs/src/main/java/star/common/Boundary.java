package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's boundary: its BoundaryType and Shadow are properties; its physics values
 * are in its child "Values".
 */
public class Boundary extends NamedObject {

  public Boundary(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(PhysicsValueManager.class, "Values", this);
  }

  public BoundaryType getBoundaryType() {
    return (BoundaryType) get("BoundaryType");
  }

  public ClientServerObject getShadowObject() {
    return (ClientServerObject) get("Shadow");
  }

  public PhysicsValueManager getValues() {
    return (PhysicsValueManager) getClientServerObject("Values");
  }
}
