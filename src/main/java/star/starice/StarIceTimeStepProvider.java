/*
 * Adaptive time-step provider shown as "In-Cylinder Time-Step Control".
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.AdaptiveTimeStepProvider;
import star.locale.annotation.StarBean;

@StarBean(display = "In-Cylinder Time-Step Control", hint = "In-Cylinder time-step control.")
public class StarIceTimeStepProvider extends AdaptiveTimeStepProvider
{

    public StarIceTimeStepProvider(ClientServerObjectKey key)
    {
        super(key);

    }

    /**
     * Always returns false, so this provider refuses renaming wherever callers check canRename.
     */
    public boolean canRename()
    {
        return false;
    }

}
