/*
 * Reports whether a set of profiles uses different tables in their tabular profile methods, so a
 * combo box can flag a mixed selection. hasDifferentValues treats a null or single-profile
 * collection as uniform. It returns true on the first method that is not tabular, or on a table
 * that is not the same object as the first one, and false otherwise.
 */
package star.starice.ui;

import java.util.Collection;

import star.common.Profile;
import star.common.ProfileMethod;
import star.common.Table;
import star.common.TabularProfileMethod;
import star.quickobjects.ui.DifferentValuesNeoComboBox;

public class InCylinderDifferentValuesTableComboBox extends
    DifferentValuesNeoComboBox {
  private Collection<? extends Profile> _vProfile;

  public InCylinderDifferentValuesTableComboBox(
      Collection<? extends Profile> vProfile) {
    super();
    _vProfile = vProfile;
  }

  public boolean hasDifferentValues() {
    boolean checked = false;
    Table firstTable = null;
    boolean hasDifferentValues = false;
    if (_vProfile != null) {
      if (_vProfile.size() == 1)
        return false;
      for (Profile p : _vProfile) {
        ProfileMethod pm = p.getMethod();
        if (pm instanceof TabularProfileMethod) {
          TabularProfileMethod tabularMethod = (TabularProfileMethod) pm;
          Table table = tabularMethod.getTable();
          if (!checked) {
            checked = true;
            firstTable = table;
          } else {
            // This is an identity comparison: two distinct Table objects count as different even
            // when their contents match.
            if (firstTable != table) {
              return true;
            }
          }
        } else {
          return true;
        }
      }
    }
    return false;
  }
}
