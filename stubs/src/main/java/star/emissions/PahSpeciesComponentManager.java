package star.emissions;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the PAH species components: they are its children.
 */
public class PahSpeciesComponentManager extends ClientServerObjectManager<PahSpeciesComponent> {

  public PahSpeciesComponentManager(ClientServerObjectKey key) {
    super(key);
  }

  public Collection<PahSpeciesComponent> getPahSpeciesComponents() {
    return getObjects();
  }
}
