package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's construction object holding a solid body; a plain construction object
 * here.
 */
public class SolidBodyConstructionObject extends ConstructionObject {

  public SolidBodyConstructionObject(ClientServerObjectKey key) {
    super(key);
  }
}
