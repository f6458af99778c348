/*
 * Holds the component entries of one mixture; lookups by index are passed to the parent mixture,
 * and journaling writes each component as a getMixtureComponent(index) call on this group.
 */
package star.starice;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ManagerWithFilterModel;

public class InCylinderMixtureComponentGroup
  extends ManagerWithFilterModel<InCylinderMixtureComponent> {

  public InCylinderMixtureComponentGroup(ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public Class<? extends ClientServerObject> getManagedType() {
    return InCylinderMixtureComponent.class;
  }

  /**
   * Relies on the parent being an InCylinderMixture; any other parent makes the cast throw
   * ClassCastException.
   */
  public InCylinderMixtureComponent getMixtureComponent(int index) {
    // Looked up through the parent mixture
    return getInCylinderMixture().getMixtureComponent(index);
  }

  private InCylinderMixture getInCylinderMixture() {
    return (InCylinderMixture)getParent();
  }

  @Override
  public String journalChild(ClientServerObject child) {
    String j = asJournalSymbol() + ".";
    // The index goes into the script path, so replay finds the component by index through the
    // parent mixture.
    if (child instanceof InCylinderMixtureComponent) {
      InCylinderMixtureComponent icmc = (InCylinderMixtureComponent)child;
      return child.getTypeCast(asJournalSymbol() + ".getMixtureComponent("
        + icmc.getIndex() + ")");
    } else {
      j = super.journalChild(child);
    }
    return j;
  }
}
