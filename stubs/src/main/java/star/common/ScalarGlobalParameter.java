package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's global parameter: a named scalar quantity (its child "Quantity"),
 * held in a parameter manager or group.
 */
public class ScalarGlobalParameter extends GlobalParameterBase {

  public ScalarGlobalParameter(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(ScalarPhysicalQuantity.class, "Quantity", this);
  }

  public ScalarPhysicalQuantity getQuantity() {
    return (ScalarPhysicalQuantity) getClientServerObject("Quantity");
  }

  /** The parameter as a definition refers to it. */
  public String getReferenceString() {
    return "${" + getInternalName() + "}";
  }

  public String getInternalName() {
    return getPresentationName();
  }
}
