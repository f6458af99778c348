/*
 * A cylinder composite feature that differs from InCylinderBaseFeature only by a fixed answer to
 * hasAmbiguousClassName.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Feature used to edit Cylinder specific features/properties
 * 
 */
@StarBean(
    display = "Cylinder",
    hint = "Cylinder composite feature"
)

public class MorphMapCylinderFeature extends InCylinderBaseFeature
{
  /**
   * Constructor. 
   *
   */
  public MorphMapCylinderFeature(
    ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Always returns true whatever the object's state, the same answer MorphMapCylinderDefinition
   * gives.
   */
  public boolean hasAmbiguousClassName()
  {
    return true;
  }
}
