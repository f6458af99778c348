/*
 * Model shown as "In-Cylinder Time-Step Control", built from a server object key, with every
 * behavior inherited from Model.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.locale.annotation.StarBean;

@StarBean(display = "In-Cylinder Time-Step Control", hint = "In-Cylinder time-step control")
public class StarIceTimeStepControlModel extends Model
{

    public StarIceTimeStepControlModel(ClientServerObjectKey key)
    {
        super(key);
    }
}
