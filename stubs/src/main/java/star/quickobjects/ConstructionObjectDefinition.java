package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's definition of a construction object (what it was made from), held as a
 * child of the object. A subclass tells whether the user may edit or position the object.
 */
public abstract class ConstructionObjectDefinition extends QuickObject {

  public ConstructionObjectDefinition(ClientServerObjectKey key) {
    super(key);
  }

  public abstract boolean canEdit();

  public abstract boolean canPosition();
}
