/*
 * Abstract QuickPartEditPanel subclass that passes the part and create flag straight to its
 * superclass constructor.
 */
package star.starice.ui;

import star.annotation.Internal;
import star.quickobjects.QuickPart;
import star.quickobjects.ui.QuickPartEditPanel;

@Internal
public abstract class BaseCylinderPanel extends QuickPartEditPanel 
{
  public BaseCylinderPanel(QuickPart part, boolean isCreateChecked) 
  {
    super(part, isCreateChecked);
  }

  /**
   * Each concrete subclass must supply this callback, which takes one boolean flag.
   */
  public abstract void notifyPhysicsChanged(boolean isChanged);
}
