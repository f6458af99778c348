/*
 * A server-backed part geometry feature that adds nothing beyond its quick part geometry feature
 * base.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickPartGeometryFeature;

public class StarIceGeometryFeature extends QuickPartGeometryFeature
{
  public StarIceGeometryFeature(ClientServerObjectKey key)
  {
    super(key);

  }
}
