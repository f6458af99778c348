/*
 * Holds the QuickManager passed to the constructor and returns it from getManager; the field is
 * set once and no method replaces it.
 */
package star.starice;

import star.locale.annotation.StarBean;
import star.quickobjects.QuickManager;

@StarBean(display = "Operating Conditions", hint = "In-cylinder operating conditions")
public class InCylinderOperatingConditions {

  private QuickManager _quickManager;

  public InCylinderOperatingConditions(QuickManager manager) {
    _quickManager = manager;
  }
  
  public QuickManager getManager() {
    return _quickManager;
  }
}
