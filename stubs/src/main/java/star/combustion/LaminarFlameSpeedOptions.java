package star.combustion;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's choice of laminar flame speed method: the chosen method is a child of
 * its class (created by the server the first time), named by the Method property.
 */
public class LaminarFlameSpeedOptions extends ClientServerObject {

  public LaminarFlameSpeedOptions(ClientServerObjectKey key) {
    super(key);
  }

  public LaminarFlameSpeedOption getMethod() {
    return (LaminarFlameSpeedOption) get("Method");
  }

  public void setMethod(Class<? extends LaminarFlameSpeedOption> cls) {
    LaminarFlameSpeedOption m = has(cls);
    set("Method", m != null ? m : getSimulation().getServer().create(cls, cls.getSimpleName(), this));
  }
}
