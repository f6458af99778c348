package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's definition of a construction object made from an imported CAD sheet
 * body.
 */
public abstract class ImportedCadSheetBodyDefinition extends ConstructionObjectDefinition {

  public ImportedCadSheetBodyDefinition(ClientServerObjectKey key) {
    super(key);
  }
}
