/*
 * Reports whether a set of profiles disagrees on one column of their tabular scalar methods, so a
 * combo box can mark a mixed selection. The constructor fixes which column is compared.
 * hasDifferentValues then walks the profiles, reading the X column name or the data name, and
 * stops at the first mismatch or at the first method that is not tabular.
 */
package star.starice.ui;

import java.util.Collection;

import star.common.Profile;
import star.common.ProfileMethod;
import star.common.SpqTabularScalarProfileMethod;
import star.common.TabularScalarProfileMethod;
import star.quickobjects.ui.DifferentValuesNeoComboBox;

public class InCylinderDifferentValuesTableColumnComboBox extends DifferentValuesNeoComboBox
{
  public static enum Column{X, Y};
  private Collection<? extends Profile> _vProfile;
  Column columnToCheck=Column.X;

  public InCylinderDifferentValuesTableColumnComboBox(Collection<? extends Profile> vProfile, Column column) {
    super();
    _vProfile = vProfile;
    this.columnToCheck = column;
  }

 
  /**
   * A null collection or a single profile counts as uniform. For X, a tabular method that is not
   * the Spq kind compares as an empty name, so it differs from any Spq profile whose X column name
   * is not empty.
   */
  public boolean hasDifferentValues() {
    boolean checked = false;
    String firstColumn = null;
    boolean hasDifferentValues = false;
    if (_vProfile != null) {
      if (_vProfile.size() == 1) return false;
      for (Profile p : _vProfile) {
        ProfileMethod pm = p.getMethod();
        if (pm instanceof TabularScalarProfileMethod) { 
          TabularScalarProfileMethod tabularMethod = (TabularScalarProfileMethod)pm;
          String columnName = "";
          if (columnToCheck == Column.X) {
            if (pm instanceof SpqTabularScalarProfileMethod) {
                columnName = ((SpqTabularScalarProfileMethod)pm).getXColumnName();
            }
          } else if (columnToCheck == Column.Y) {
            columnName = ((TabularScalarProfileMethod)pm).getData();
          }
          if (!checked) {
            checked = true;
            firstColumn = columnName;
          } else {
            // Names are compared by value, so equal strings from different profiles match. Any
            // profile whose method is not tabular returns true at once.
            if (!firstColumn.equals(columnName)) {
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
