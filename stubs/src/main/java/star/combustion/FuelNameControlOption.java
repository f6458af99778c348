package star.combustion;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's fuel option of a laminar flame speed method: the value of the selected
 * type is its Selected property.
 */
public class FuelNameControlOption extends EnumeratedOption {

  public FuelNameControlOption(ClientServerObjectKey key) {
    super(key);
  }

  public enum Type {
    METHANE, PROPANE, METHANOL, ETHANOL, ISOOCTANE;

    public int getValue() {
      return ordinal();
    }

    public String getPresentationName() {
      return name().charAt(0) + name().substring(1).toLowerCase();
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
