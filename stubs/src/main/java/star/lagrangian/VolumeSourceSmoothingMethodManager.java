package star.lagrangian;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's manager of the smoothing method of the Lagrangian sources in volume
 * regions: the chosen method is its child "Method"; choosing another class replaces it with a new
 * object of that class, which the server makes with its children.
 */
public class VolumeSourceSmoothingMethodManager extends ClientServerObject {

  public VolumeSourceSmoothingMethodManager(ClientServerObjectKey key) {
    super(key);
  }

  public ClientServerObject getMethod() {
    return getClientServerObject("Method");
  }

  public void setMethod(Class<? extends ClientServerObject> cls) {
    getSimulation().getServer().create(cls, "Method", this);
  }
}
