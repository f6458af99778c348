package star.combustion.sparkignition;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's ISSIM option of how the initial burnt mass is deposited: the value of
 * the selected type is its Selected property.
 */
public class IssimInitialIgnitionBurntMassDepositOption extends EnumeratedOption {

  public IssimInitialIgnitionBurntMassDepositOption(ClientServerObjectKey key) {
    super(key);
  }

  public enum Type {
    MIN_CRITICAL_BURNING_MASS, SPARK_ENERGY_RELEASED, FIXED_PLASMA_TEMPERATURE;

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
