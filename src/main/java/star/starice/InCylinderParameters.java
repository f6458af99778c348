/*
 * Parameters node tied to a StarIceEngine; it keeps a typed engine reference so getStarIceEngine
 * needs no cast.
 */
package star.starice;

import star.locale.annotation.StarBean;
import star.quickobjects.QuickParameters;

@StarBean(display = "Parameters", hint = "Right-click to Setup Parameters")
public class InCylinderParameters extends QuickParameters {

  StarIceEngine _quickManager;
  
  public InCylinderParameters(StarIceEngine manager) {
    super(manager);
    _quickManager = manager;
  }
  
  public StarIceEngine getStarIceEngine() {
    return _quickManager;
  }

}
