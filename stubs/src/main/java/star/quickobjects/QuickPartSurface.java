package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.common.Boundary;
import star.common.PartSurface;

/**
 * Stand-in for the host's surface of a quick part: a child of its part. The boundaries and part
 * surfaces it stands for are held in its server properties.
 */
public class QuickPartSurface extends QuickObject {

  public QuickPartSurface(ClientServerObjectKey key) {
    super(key);
  }

  public QuickPart getPart() {
    return (QuickPart) getParent();
  }

  public Collection<Boundary> getBoundaries() {
    return getProperty().getObjectVector("Boundaries", getObjectRegistry());
  }

  public Collection<PartSurface> getPartSurfaces() {
    return getProperty().getObjectVector("PartSurfaces", getObjectRegistry());
  }
}
