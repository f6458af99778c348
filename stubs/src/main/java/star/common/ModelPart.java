package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's part of the model: a plain object of that type.
 */
public class ModelPart extends NamedObject {

  public ModelPart(ClientServerObjectKey key) {
    super(key);
  }
}
