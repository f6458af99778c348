/*
 * Combo box that reports whether a set of profiles mixes method types, by comparing the runtime
 * class of each profile's method.
 */
package star.starice.ui;

import java.util.Collection;

import star.common.Profile;
import star.quickobjects.ui.DifferentValuesNeoComboBox;

public class InCylinderDifferentValuesProfileMethodComboBox extends DifferentValuesNeoComboBox
{
  private Collection<? extends Profile> _vProfile = null;

  public InCylinderDifferentValuesProfileMethodComboBox(Collection<? extends Profile> vProfile)
  {
    _vProfile = vProfile;
  }

  /**
   * Compares each method class with the first one by identity and stops at the first mismatch; a
   * null, empty or one-element collection gives false. Example: methods of classes A, A, B return
   * true at the third profile.
   */
  public boolean hasDifferentValues()
  {
      boolean checked = false;
      Class firstClass = null;
      boolean hasDifferentValues = false;
      if(_vProfile != null)
      {
        if(_vProfile.size() == 1)
          return false;
        for(Profile p : _vProfile)
        {
          Class clazz = p.getMethod().getClass();
          if(!checked)
          {
            checked = true;
            firstClass = clazz;
          }
          else
          {
            if(firstClass != clazz)
              return true;
          }
        }
      }
      return false;
  }
}
