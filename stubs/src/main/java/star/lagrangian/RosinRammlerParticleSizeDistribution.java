package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.ProfileMethod;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's Rosin-Rammler particle size distribution: its diameters are its children
 * by name, its exponent a property.
 */
public class RosinRammlerParticleSizeDistribution extends ProfileMethod {

  public RosinRammlerParticleSizeDistribution(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getMinimum() {
    return (ScalarPhysicalQuantity) getClientServerObject("Minimum");
  }

  public ScalarPhysicalQuantity getMaximum() {
    return (ScalarPhysicalQuantity) getClientServerObject("Maximum");
  }

  public ScalarPhysicalQuantity getReference() {
    return (ScalarPhysicalQuantity) getClientServerObject("Reference");
  }

  public double getExponent() {
    return getDouble("Exponent");
  }
}
