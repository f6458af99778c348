package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's component of a solid material; the plug-in uses it as a class token.
 */
public class SolidComponent extends ClientServerObject {

  public SolidComponent(ClientServerObjectKey key) {
    super(key);
  }
}
