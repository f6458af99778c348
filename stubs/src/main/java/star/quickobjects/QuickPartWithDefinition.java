package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's quick part built from a part definition, which it holds as a child.
 */
public class QuickPartWithDefinition extends LeafQuickPart {

  public QuickPartWithDefinition(ClientServerObjectKey key) {
    super(key);
  }

  public QuickPartDefinition getPartDef() {
    return has(QuickPartDefinition.class);
  }
}
