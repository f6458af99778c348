/*
 * Proxy model shown as "Spark Ignition", built from a server key, with all its behavior inherited
 * from StarIceProxyModel.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Spark Ignition", hint = "Spark Ignition")
public class StarIceSparkIgnitionModel extends StarIceProxyModel
{

    public StarIceSparkIgnitionModel(ClientServerObjectKey key)
    {
        super(key);
    }

}
