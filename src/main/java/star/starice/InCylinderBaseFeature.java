package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.CartesianCoordinateSystem;
import star.quickobjects.QuickPartGeometryFeature;
import star.quickobjects.SolidBodyConstructionObject;

/**
 * An abstract geometry feature that gives access to the server-side body and moving coordinate
 * system of an in-cylinder model.
 */
public abstract class InCylinderBaseFeature extends QuickPartGeometryFeature
{
  public InCylinderBaseFeature(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Get the solid body feature corresponding to this model.
   *
   * @return the body
   */
  public SolidBodyConstructionObject getBodyCO()
  {
    return (SolidBodyConstructionObject) getClientServerObject("BodyCO");
  }

  /**
   * Accesses this model's animating coordinate system.
   *
   * @return the moving coordinate system
   */
  public CartesianCoordinateSystem getMovingCoordinateSystem()
  {
    return (CartesianCoordinateSystem) getClientServerObject("MovingCoordinateSystem");
  }
}
