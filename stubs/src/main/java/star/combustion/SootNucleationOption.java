package star.combustion;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's soot nucleation option: the value of the selected type is its Selected
 * property.
 */
public class SootNucleationOption extends EnumeratedOption {

  public SootNucleationOption(ClientServerObjectKey key) {
    super(key);
  }

  public enum Type {
    SINGLE_PAH, C2H2, MULTI_PAH;

    public int getValue() {
      return ordinal();
    }
  }

  public Type getSelectedElement() {
    return Type.values()[getSelected()];
  }
}
