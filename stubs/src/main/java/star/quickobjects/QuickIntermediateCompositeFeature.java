package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's intermediate composite construction feature.
 */
public class QuickIntermediateCompositeFeature extends QuickCompositeFeature {

  public QuickIntermediateCompositeFeature(ClientServerObjectKey key) {
    super(key);
  }
}
