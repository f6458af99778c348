package star.emissions;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's PAH species component of the sectional soot model: a named object.
 */
public class PahSpeciesComponent extends NamedObject {

  public PahSpeciesComponent(ClientServerObjectKey key) {
    super(key);
  }
}
