/*
 * Client proxy for one mixture entry that reads its material, mapped material, mass fraction and
 * index from server properties, while setComponent replaces the two materials and the fraction
 * together by journaling the call and then executing SetInCylinderMixtureComponent.
 */
package star.starice;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.material.DataBaseMaterial;
import star.material.MixtureComponent;

/**
 * Defines the object to define the mixture composition and mapping of the
 * StarIce In-Cylinder mixtures
 */
public class InCylinderMixtureComponent extends ClientServerObject {

  public InCylinderMixtureComponent(ClientServerObjectKey key) {
    super(key);
  }

  public MixtureComponent hasMixtureComponent() {
    return (MixtureComponent)getClientServerObject("MixtureComponent");
  }

  public MixtureComponent hasMappedMixtureComponent() {
    return (MixtureComponent)getClientServerObject("MappedMixtureComponent");
  }

  public double getMassFraction() {
    return getDouble("MassFraction");
  }

  /**
   * Index is the key that getMixtureComponent searches on and that the group writes into journal
   * paths.
   */
  public int getIndex() {
    return getInt("Index");
  }

  /**
   * Uses the same three argument keys as addComponent on the mixture; the journal wraps both
   * materials as object references and the fraction as a double.
   */
  public void setComponent(DataBaseMaterial mixtureComponent, DataBaseMaterial mappedMixtureComponent, double massFraction){
    NeoProperty args = new NeoProperty();
    args.put("MixtureComponent", mixtureComponent);
    args.put("MappedMixtureComponent", mappedMixtureComponent);
    args.put("MassFraction", massFraction);
    NeoJournableArgument argsArray[] = new NeoJournableArgument[] {
      new NeoJournalObjectArg(mixtureComponent),
      new NeoJournalObjectArg(mappedMixtureComponent),
      new NeoDoubleArg(massFraction)
    };
    methodToJournal("setComponent", argsArray);
    
    execute("SetInCylinderMixtureComponent", args);
  }
}
