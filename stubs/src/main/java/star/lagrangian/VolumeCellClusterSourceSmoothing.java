package star.lagrangian;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's cell-cluster smoothing of the Lagrangian sources in volume regions: its
 * cluster length method manager is the child "ClusterLengthSpecificationMethod".
 */
public class VolumeCellClusterSourceSmoothing extends ClientServerObject {

  public VolumeCellClusterSourceSmoothing(ClientServerObjectKey key) {
    super(key);
  }

  public ClusterLengthSpecificationMethodManager getClusterLengthSpecificationMethod() {
    return (ClusterLengthSpecificationMethodManager)
      getClientServerObject("ClusterLengthSpecificationMethod");
  }
}
