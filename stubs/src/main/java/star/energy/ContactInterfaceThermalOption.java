package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's thermal option of a contact interface; the plug-in uses it as a class
 * token.
 */
public class ContactInterfaceThermalOption extends EnumeratedOption {

  public ContactInterfaceThermalOption(ClientServerObjectKey key) {
    super(key);
  }
}
