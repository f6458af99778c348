package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's physics continuum: its reference values are in its child
 * "ReferenceValues".
 */
public class PhysicsContinuum extends Continuum {

  public PhysicsContinuum(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(ReferenceValueManager.class, "ReferenceValues", this);
  }

  /** The continuum's child of the class, else null. */
  public <T> T get(Class<T> cls) {
    return has(cls);
  }

  public ReferenceValueManager getReferenceValues() {
    return (ReferenceValueManager) getClientServerObject("ReferenceValues");
  }
}
