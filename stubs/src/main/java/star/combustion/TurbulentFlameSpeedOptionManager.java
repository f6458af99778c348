package star.combustion;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's choice of turbulent flame speed method: the chosen method is a child of
 * its class (created the first time), named by the Method property.
 */
public class TurbulentFlameSpeedOptionManager extends ClientServerObject {

  public TurbulentFlameSpeedOptionManager(ClientServerObjectKey key) {
    super(key);
  }

  public TurbulentFlameSpeedOption getMethod() {
    return (TurbulentFlameSpeedOption) get("Method");
  }

  public void setMethod(Class<? extends TurbulentFlameSpeedOption> cls) {
    TurbulentFlameSpeedOption m = has(cls);
    set("Method", m != null ? m : getObjectRegistry().create(cls, cls.getSimpleName(), this));
  }
}
