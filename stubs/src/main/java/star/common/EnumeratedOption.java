package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's option chosen from an enumeration: the Selected property holds the
 * number of the chosen element (the first when unset).
 */
public class EnumeratedOption extends ClientServerObject {

  public EnumeratedOption(ClientServerObjectKey key) {
    super(key);
  }

  public int getSelected() {
    return getInt("Selected");
  }

  public void setSelected(int value) {
    set("Selected", value);
  }
}
