package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's geometry feature of a quick part, held by the part's definition; a
 * plain composite feature here.
 */
public class QuickPartGeometryFeature extends QuickCompositeFeature {

  public QuickPartGeometryFeature(ClientServerObjectKey key) {
    super(key);
  }

  /** Whether the class name alone does not tell the feature type; a subclass says so. */
  public boolean hasAmbiguousClassName() {
    return false;
  }
}
