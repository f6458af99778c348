package star.quickobjects.actions;

/**
 * Stand-in for the host's action that edits a quick manager's parameters; the subclass opens the
 * parameters panel. The constants name the dimension types a parameter may have.
 */
public abstract class SetupParametersAction extends QuickManagerAction {

  public static final String ENERGY_DIMENSION = "Energy";
  public static final String TEMP_DIFF_DIMENSION = "Temperature Difference";
  public static final String ANGLE_DIMENSION = "Angle";
  public static final String DENSITY_DIMENSION = "Density";
  public static final String VOLUME_DIMENSION = "Volume";
  public static final String VOL_FLOW_RATE_DIMENSION = "Volumetric Flow Rate";
  public static final String VELOCITY_DIMENSION = "Velocity";
  public static final String GRAVITY_DIMENSION = "Gravity";
  public static final String PRESSURE_DIMENSION = "Pressure";
  public static final String TEMP_DIMENSION = "Temperature";
  public static final String LENGTH_DIMENSION = "Length";
  public static final String MASS_DIMENSION = "Mass";
  public static final String MASS_FLOW_RATE_DIMENSION = "Mass Flow Rate";
  public static final String FORCE_DIMENSION = "Force";
  public static final String ANG_VELOCITY_DIMENSION = "Angular Velocity";
  public static final String HEAT_TRANSFER_DIMENSION = "Heat Transfer";
  public static final String TIME_DIMENSION = "Time";
  public static final String PER_TIME_DIMENSION = "Per Time";
  public static final String AREA_DIMENSION = "Area";
  public static final String POWER_DIMENSION = "Power";
  public static final String HEAT_FLUX_DIMENSION = "Heat Flux";
  public static final String HEAT_TRANSFER_COEFF_DIMENSION = "Heat Transfer Coefficient";
  public static final String NO_DIMENSION = "Dimensionless";
  public static final String CONTACT_RESISTANCE = "Contact Resistance";
}
