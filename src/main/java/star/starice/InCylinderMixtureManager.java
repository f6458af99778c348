/*
 * Manages the engine's mixtures and expects a StarIceEngine as its parent, as getStarIceEngine
 * casts it. Fuel mixtures are added by a server command that is journaled first. Mixtures are
 * found either locally by name through getMixture or on the server through the GetMixture command
 * in hasMixture. Journaling writes each mixture as getMixture(argument) on this manager, so
 * replayed scripts go through the local name lookup.
 */
package star.starice;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;
import star.common.ManagerWithFilterModel;
import star.locale.annotation.StarBean;

/**
 * StarIce In-Cylinder mixture group object
 */
@StarBean(display = "Materials", hint = "Setup In-Cylinder Engine Materials")
public class InCylinderMixtureManager
  extends ManagerWithFilterModel<InCylinderMixture> {

  public InCylinderMixtureManager(ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public Class<? extends ClientServerObject> getManagedType() {
    return InCylinderMixture.class;
  }

  /**
   * The manager itself is passed as a command argument.
   */
  public void addStarIceFuelMixture() {
    // The command gets the manager as its InCylinderMixtureManager argument so the server knows
    // which manager receives the new fuel mixture.
    NeoProperty args = new NeoProperty();
    args.put("InCylinderMixtureManager", this);
    methodToJournal("addStarIceFuelMixture");
    execute("AddInCylinderFuelMixture", args);
  }

  public StarIceEngine getStarIceEngine() {
    return (StarIceEngine)getParent();
  }
  
  public InCylinderMixture getMixture(String name) {
    return (InCylinderMixture) getObject(name);
  }
  
  /**
   * Unlike getMixture, this asks the server: the name goes under MixtureTypeName, and the
   * ReturnedMixture key is resolved through the object registry and cast to a mixture.
   */
  public InCylinderMixture hasMixture(String name) {
    NeoProperty args = new NeoProperty();
    args.put("InCylinderMixtureManager", this);
    args.put("MixtureTypeName", name);
    NeoProperty response = execute("GetMixture", args);
    InCylinderMixture responseIcm = 
      (InCylinderMixture)response.getObjectKey("ReturnedMixture", getObjectRegistry()).getObject();
    return responseIcm;
  }
  
  @Override
  public String journalChild(ClientServerObject child) {
    String j = asJournalSymbol() + ".";
    if (child instanceof InCylinderMixture) {
      // getAsStringArg supplies the argument text of the getMixture call that replay uses to find
      // this mixture.
      return child.getTypeCast(asJournalSymbol() + ".getMixture(" + child.getAsStringArg() + ")");
    } else {
      j = super.journalChild(child);
    }
    return j;
  }
}
