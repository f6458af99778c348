package star.lagrangian;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's cell-cluster smoothing of the Lagrangian sources in shell regions: its
 * cluster length method manager is the child "ClusterLengthSpecificationMethod".
 */
public class ShellCellClusterSourceSmoothing extends ClientServerObject {

  public ShellCellClusterSourceSmoothing(ClientServerObjectKey key) {
    super(key);
  }

  public ClusterLengthSpecificationMethodManager getClusterLengthSpecificationMethod() {
    return (ClusterLengthSpecificationMethodManager)
      getClientServerObject("ClusterLengthSpecificationMethod");
  }
}
