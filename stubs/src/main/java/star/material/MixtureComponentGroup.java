package star.material;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's group of the components of a mixture: the components are its children.
 */
public class MixtureComponentGroup extends ClientServerObjectManager<MixtureComponent> {

  public MixtureComponentGroup(ClientServerObjectKey key) {
    super(key);
  }

  public int getNumberOfComponents() {
    return getObjects().size();
  }
}
