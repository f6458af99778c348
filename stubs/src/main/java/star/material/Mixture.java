package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's mixture: its components are the child "Components".
 */
public class Mixture extends ClientServerObject {

  public Mixture(ClientServerObjectKey key) {
    super(key);
  }

  public MixtureComponentGroup getComponents() {
    return (MixtureComponentGroup) getClientServerObject("Components");
  }
}
