package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's boundary type of the same name: a plain object of that type.
 */
public class ContactBoundary extends BoundaryType {

  public ContactBoundary(ClientServerObjectKey key) {
    super(key);
  }
}
