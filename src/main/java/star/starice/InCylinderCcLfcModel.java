/*
 * Laminar flame concept proxy with no members beyond its constructor; all behaviour comes from
 * StarIceProxyModel through the key given to super.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="Laminar Flame Concept",
          hint="Complex Chemistry - Laminar Flame Concept")
public class InCylinderCcLfcModel extends StarIceProxyModel
{
    /**
     * Constructor
     *
     * @param key client server object key
     */
    public InCylinderCcLfcModel(ClientServerObjectKey key)
    {
        super(key);
    }
}
