package star.combustion.wiebe;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's option of the burn rate method: the value of the selected type is its
 * Selected property.
 */
public class ProgressVariableMethodOption extends EnumeratedOption {

  public ProgressVariableMethodOption(ClientServerObjectKey key) {
    super(key);
  }

  public enum Type {
    WIEBEFUNCTION, TABLE;

    public int getValue() {
      return ordinal();
    }
  }

  /** The selection as its type. */
  public interface Selection {
    Type getSelected();
  }

  public Selection getOption() {
    return () -> Type.values()[getSelected()];
  }
}
