package star.mapping;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.StringVector;

/**
 * Stand-in for the host's alternate values of a mapper target: the scalar field names and their
 * values, as the server properties "ScalarFields" and "ScalarAlternateValues" hold them.
 */
public class AlternateValueSpecification extends ClientServerObject {

  public AlternateValueSpecification(ClientServerObjectKey key) {
    super(key);
  }

  public StringVector getScalarFields() {
    return getProperty().getStringVector("ScalarFields");
  }

  public DoubleVector getScalarAlternateValues() {
    return getDoubleVector("ScalarAlternateValues");
  }
}
