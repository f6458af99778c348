package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's option that tells what triggers an update: every some time-steps, every
 * some time, or an update event; the ordinal of the selected type is its Selected property.
 */
public class StarUpdateModeOption extends EnumeratedOption {

  public StarUpdateModeOption(ClientServerObjectKey key) {
    super(key);
  }

  public enum Type {
    TIMESTEP, DELTATIME, EVENT
  }

  public Type getSelectedElement() {
    return Type.values()[getSelected()];
  }

  public void setSelected(Type type) {
    setSelected(type.ordinal());
  }
}
