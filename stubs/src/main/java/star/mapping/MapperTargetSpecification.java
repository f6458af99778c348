package star.mapping;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's target specification of a data mapper: holds its alternate values as
 * the child "AlternateValueSpecification".
 */
public class MapperTargetSpecification extends ClientServerObject {

  public MapperTargetSpecification(ClientServerObjectKey key) {
    super(key);
  }

  public AlternateValueSpecification getAlternateValueSpecification() {
    return getClientServerObject("AlternateValueSpecification");
  }
}
