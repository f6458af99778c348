/*
 * Adds nothing to SpqTracker; it only gives this tracker type its own class, built from a server
 * key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.SpqTracker;

public class StarIceExpressionTracker extends SpqTracker
{
  public StarIceExpressionTracker(ClientServerObjectKey key) {
    super(key);
  }
}
