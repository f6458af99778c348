/*
 * Construction-object geometry feature for importing a 2D curve, exposing three integer mode codes
 * 0, 1 and 2 alongside a constructor that forwards its key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.ConstructionObjectGeometryFeature;

public class Import2DCurveIntoConstructionFeature extends ConstructionObjectGeometryFeature
{
  public static int FULL_2D_AT_TDC = 0;
  public static int PISTON_BOWL_ONLY_AT_BDC = 1;
  public static int HEAD_AND_PISTON_BOWL_AT_BDC = 2;

  public Import2DCurveIntoConstructionFeature(ClientServerObjectKey key)
  {
    super(key);
  }
}
