package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.common.GeometryPart;

/**
 * Stand-in for the host's quick part built from a part definition, which it holds as a child; the
 * geometry parts made for it are its server property "GeometryParts".
 */
public class QuickPartWithDefinition extends LeafQuickPart {

  public QuickPartWithDefinition(ClientServerObjectKey key) {
    super(key);
  }

  public QuickPartDefinition getPartDef() {
    return has(QuickPartDefinition.class);
  }

  public Collection<GeometryPart> getGeometryParts() {
    return getObjectVector("GeometryParts");
  }
}
