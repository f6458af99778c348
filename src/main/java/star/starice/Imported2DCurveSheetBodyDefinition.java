/*
 * Imported CAD sheet body definition for 2D curves that refuses both editing and repositioning,
 * since canEdit and canPosition return false.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.ImportedCadSheetBodyDefinition;

public class Imported2DCurveSheetBodyDefinition extends ImportedCadSheetBodyDefinition
{
  public Imported2DCurveSheetBodyDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  @Override
  public boolean canEdit()
  {
    return false;
  }

  @Override
  public boolean canPosition()
  {
    return false;
  }
}
