package star.emissions;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's constant steric factor of the sectional soot model: its value is a
 * property.
 */
public class ConstantStericFactor extends ClientServerObject {

  public ConstantStericFactor(ClientServerObjectKey key) {
    super(key);
  }

  public double getStericFactor() {
    return getDouble("StericFactor");
  }

  public void setStericFactor(double value) {
    set("StericFactor", value);
  }
}
