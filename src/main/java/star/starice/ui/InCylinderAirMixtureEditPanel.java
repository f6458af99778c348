/*
 * Specializes the in-cylinder mixture editor for air: a gas-phase table with two columns,
 * component and mass weighting, and no column for mapped mixture components.
 */
package star.starice.ui;

import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterialPhase;
import star.starice.InCylinderMixture;

/*
* Customized mixture panel - Air mixture requires only two columns.
* No mapping is needed for the air components.
*/

@SuppressWarnings("serial")
public class InCylinderAirMixtureEditPanel extends InCylinderMixtureEditPanel {
  @StarField("Air Properties")
  public static final String AIR_PROPERTIES = Localizer.getField("AIR_PROPERTIES");

  @StarField("Air Component")
  public static final String AIR_COMPONENT = Localizer.getField("AIR_COMPONENT");

  @StarField("Mass Weighting")
  public static final String AIR_MASS_FRACTION = Localizer.getField("AIR_MASS_FRACTION");

  private final String[] columnNames = {AIR_COMPONENT, AIR_MASS_FRACTION};

  public InCylinderAirMixtureEditPanel(InCylinderMixture mixture) {
    super(mixture);

    // makePanel runs here, after super returns, because Java sets columnNames only after the
    // superclass constructor finishes; by this point getColumnNames no longer returns null.
    makePanel(true);
  }

  
@Override
  protected String[] getColumnNames() {
    return columnNames;
  }

  @Override
  protected int getMassFractionColumnIndex() {
    return 1;
  }

  @Override
  protected int getMappedMixtureComponentColumnIndex() {
    // -1 marks that no column holds mapped mixture components.
    return -1;
  }

  @Override
  protected String getPaneTitle() {
    return AIR_PROPERTIES;
  }
  
  @Override
  protected DataBaseMaterialPhase.Type getPhaseType() {
    return DataBaseMaterialPhase.Type.GAS;
  }

  @Override
  protected double getColumnWidth(int col) {
    // Widths are fractions: component 0.72 plus mass weighting 0.28 make 1.0; any other index gets
    // the full 1.0.
    if (col == 0) {
      return 0.72;
    } else if (col == 1) {
      return 0.28;
    } else {
      return 1.0;
    }    
  }

}
