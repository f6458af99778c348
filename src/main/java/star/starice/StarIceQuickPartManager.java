/*
 * Manager for the engine's quick parts. It only constructs itself from the server key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartManager;

@StarBean(display = "Engine", hint = "Engine parts manager")
public class StarIceQuickPartManager extends QuickPartManager
{
    public StarIceQuickPartManager(ClientServerObjectKey key)
    {
        super(key);
    }
    
  }
