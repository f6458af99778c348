package star.lagrangian;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's manager of the method that specifies the cell cluster length: the chosen
 * method is its child "Method"; choosing another class replaces it with a new object of that class,
 * which the server makes with its children.
 */
public class ClusterLengthSpecificationMethodManager extends ClientServerObject {

  public ClusterLengthSpecificationMethodManager(ClientServerObjectKey key) {
    super(key);
  }

  public ClientServerObject getMethod() {
    return getClientServerObject("Method");
  }

  public void setMethod(Class<? extends ClientServerObject> cls) {
    getSimulation().getServer().create(cls, "Method", this);
  }
}
