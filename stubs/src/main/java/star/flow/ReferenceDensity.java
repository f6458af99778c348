package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's reference density of a continuum: a plain quantity, which the plug-in
 * looks up by its class.
 */
public class ReferenceDensity extends ScalarPhysicalQuantity {

  public ReferenceDensity(ClientServerObjectKey key) {
    super(key);
  }
}
