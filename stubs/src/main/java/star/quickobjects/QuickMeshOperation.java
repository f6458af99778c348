package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.common.ScalarPhysicalQuantityInput;

/**
 * Stand-in for the host's mesh operation of a quick manager, held by its mesh operation manager.
 */
public class QuickMeshOperation extends QuickObject {

  public QuickMeshOperation(ClientServerObjectKey key) {
    super(key);
  }

  public QuickMeshOperationManager getManager() {
    return (QuickMeshOperationManager) getParent();
  }

  /**
   * Sets the base size from the input; the server then updates the sizes relative to it. The call
   * is journaled.
   */
  public void updateBaseSize(ScalarPhysicalQuantityInput input) {
    input.applyTo(input.getQuantity());
    methodToJournal("updateBaseSize", new NeoJournableArgument[] {input});
    NeoProperty args = new NeoProperty();
    args.put("BaseSize", input.getQuantity());
    execute("UpdateBaseSize", args);
  }
}
