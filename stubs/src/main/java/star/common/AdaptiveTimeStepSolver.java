package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's adaptive time-step solver: its InitialTimeStepOption,
 * ChangeFactorBoundsOption and CheckpointSPQs (text, an empty list at first) properties, its
 * minimum time-step (child "MinimumTimeStep") and its change factor bounds (child
 * "ChangeFactorBounds").
 */
public class AdaptiveTimeStepSolver extends Solver {

  public AdaptiveTimeStepSolver(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(ScalarPhysicalQuantity.class, "MinimumTimeStep", this);
    getObjectRegistry().create(ChangeFactorBounds.class, "ChangeFactorBounds", this);
    setSilently("CheckpointSPQs", "[]");
  }

  public AdaptiveTimeStepInitializationOption getInitialTimeStepOption() {
    return (AdaptiveTimeStepInitializationOption) get("InitialTimeStepOption");
  }

  public void setInitialTimeStepOption(AdaptiveTimeStepInitializationOption option) {
    set("InitialTimeStepOption", option);
  }

  public ScalarPhysicalQuantity getMinimumTimeStep() {
    return getClientServerObject("MinimumTimeStep");
  }

  public boolean getChangeFactorBoundsOption() {
    return getBoolean("ChangeFactorBoundsOption");
  }

  public void setChangeFactorBoundsOption(boolean on) {
    set("ChangeFactorBoundsOption", on);
  }

  public ChangeFactorBounds getChangeFactorBounds() {
    return getClientServerObject("ChangeFactorBounds");
  }

  public String getCheckpointSPQs() {
    return getString("CheckpointSPQs");
  }

  public void setCheckpointSPQs(String checkpoints) {
    set("CheckpointSPQs", checkpoints);
  }

  /** The bounds of the time-step's change from one step to the next: MaximumChangeFactor. */
  public static class ChangeFactorBounds extends ClientServerObject {

    public ChangeFactorBounds(ClientServerObjectKey key) {
      super(key);
    }

    public double getMaximumChangeFactor() {
      return getDouble("MaximumChangeFactor");
    }

    public void setMaximumChangeFactor(double factor) {
      set("MaximumChangeFactor", factor);
    }
  }
}
