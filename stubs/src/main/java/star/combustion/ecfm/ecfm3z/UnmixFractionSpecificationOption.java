package star.combustion.ecfm.ecfm3z;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's option that tells whether the fuel is unmixed or premixed; the plug-in
 * uses its class and the ordinals of its types.
 */
public class UnmixFractionSpecificationOption extends EnumeratedOption {

  public UnmixFractionSpecificationOption(ClientServerObjectKey key) {
    super(key);
  }

  public enum Type {
    UNMIX, PREMIX
  }
}
