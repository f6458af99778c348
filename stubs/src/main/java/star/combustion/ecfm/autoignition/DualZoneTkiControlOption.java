package star.combustion.ecfm.autoignition;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's dual-zone option of the TKI auto-ignition model: the ordinal of the
 * selected type is its Selected property.
 */
public class DualZoneTkiControlOption extends EnumeratedOption {

  public DualZoneTkiControlOption(ClientServerObjectKey key) {
    super(key);
  }

  public enum Type {
    OFF, ON
  }

  public Type getSelectedElement() {
    return Type.values()[getSelected()];
  }

  public void setSelected(Type type) {
    setSelected(type.ordinal());
  }
}
