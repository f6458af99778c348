/*
 * Proxy model shown as "RANS", built from a server key, with all its behavior inherited from
 * StarIceProxyModel.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "RANS", hint = "RANS turbulence")
public class StarIceTurbulenceRANSModel extends StarIceProxyModel
{

    public StarIceTurbulenceRANSModel(ClientServerObjectKey key)
    {
        super(key);
    }

}
