/*
 * Abstract QuickPartEditPanel subclass whose constructor hands the part and create flag unchanged
 * to the superclass.
 */
package star.starice.ui;

import star.annotation.Internal;
import star.quickobjects.QuickPart;
import star.quickobjects.ui.QuickPartEditPanel;

@Internal
public abstract class BaseValvePanel extends QuickPartEditPanel 
{
  public BaseValvePanel(QuickPart part, boolean isCreateChecked) 
  {
    super(part, isCreateChecked);
  }

  /**
   * Concrete subclasses must implement this callback, which receives a single boolean flag.
   */
  public abstract void notifyPhysicsChanged(boolean isChanged);
}
