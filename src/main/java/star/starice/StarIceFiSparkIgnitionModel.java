/*
 * Proxy for the spark ignition model shown as FI Spark-Ignition; it adds nothing to
 * StarIceProxyModel.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="FI Spark-Ignition",hint="Simple Flame Spark Ignition Model")
public class StarIceFiSparkIgnitionModel extends StarIceProxyModel
{
  public StarIceFiSparkIgnitionModel(ClientServerObjectKey key) {
    super(key);
  }
}
