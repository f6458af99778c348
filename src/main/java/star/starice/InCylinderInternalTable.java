/*
 * Table subtype adding no behaviour; the constructor only forwards its key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.Table;

public class InCylinderInternalTable extends Table
{
  public InCylinderInternalTable(ClientServerObjectKey key)
  {
    super(key);
  }
}
