package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

/**
 * Stand-in for the host's two-way coupling solver of the Lagrangian phases: its smoothing method
 * managers are its children by name.
 */
public class TwoWayCouplingSolver extends Solver {

  public TwoWayCouplingSolver(ClientServerObjectKey key) {
    super(key);
  }

  public ShellSourceSmoothingMethodManager getShellSourceSmoothingMethodManager() {
    return (ShellSourceSmoothingMethodManager)
      getClientServerObject("ShellSourceSmoothingMethodManager");
  }

  public VolumeSourceSmoothingMethodManager getVolumeSourceSmoothingMethodManager() {
    return (VolumeSourceSmoothingMethodManager)
      getClientServerObject("VolumeSourceSmoothingMethodManager");
  }
}
