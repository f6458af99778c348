/*
 * Maps raw English labels of in-cylinder engine parameters to localized labels. Each label is a
 * pair: a private compile-time constant holding the English text, and a public label field
 * annotated with that text and filled from Localizer.getField using the field's own name. A lazily
 * created instance copies every pair into a HashMap keyed by the English text. localizeLabel looks
 * a raw label up there and returns it unchanged when nothing matches. Adding a label needs both
 * the field pair and a put in the constructor; a pair without a put is never found by
 * localizeLabel.
 */
package star.starice;

import java.util.HashMap;

import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Callers get the object only through getInstance, since the constructor is private. The label
 * fields are static, so they can also be read directly without the map.
 */
public class InCylinderParameterLabelLocalizer {

	/**
	 * The English text sits in a constant because annotation values must be constant expressions.
	 * The same constant later serves as the map key, so the annotation text and the lookup key
	 * cannot drift apart.
	 */
	private static final String ENGINE_GEOMETRY = "Engine Geometry";
	/**
	 * The string passed to getField repeats this field's own name, the convention every pair in
	 * the class follows.
	 */
	@StarField(value = ENGINE_GEOMETRY)
	public static final String ENGINE_GEOMETRY_LABEL = Localizer.getField("ENGINE_GEOMETRY_LABEL");

	private static final String BORE = "Bore";
	@StarField(value = BORE)
	public static final String BORE_LABEL = Localizer.getField("BORE_LABEL");

	private static final String STROKE = "Stroke";
	@StarField(value = STROKE)
	public static final String STROKE_LABEL = Localizer.getField("STROKE_LABEL");

	private static final String CONNECTING_ROD_LENGTH = "Connecting Rod Length";
	@StarField(value = CONNECTING_ROD_LENGTH)
	public static final String CONNECTING_ROD_LENGTH_LABEL = Localizer.getField("CONNECTING_ROD_LENGTH_LABEL");

	private static final String PIN_OFFSET = "Pin Offset";
	@StarField(value = PIN_OFFSET)
	public static final String PIN_OFFSET_LABEL = Localizer.getField("PIN_OFFSET_LABEL");

	private static final String ADJUST_PISTON_POS = "Adjust Piston Position";
	@StarField(value = ADJUST_PISTON_POS)
	public static final String ADJUST_PISTON_POS_LABEL = Localizer.getField("ADJUST_PISTON_POS_LABEL");

	private static final String PISTON_POS_OFFSET = "Piston Position Offset";
	@StarField(value = PISTON_POS_OFFSET)
	public static final String PISTON_POS_OFFSET_LABEL = Localizer.getField("PISTON_POS_OFFSET_LABEL");

	private static final String INJECTION = "Injection";
	@StarField(value = INJECTION)
	public static final String INJECTION_LABEL = Localizer.getField("INJECTION_LABEL");

	private static final String INJECTION_CA_ANCHOR = "Injection Crank Angle Anchor";
	@StarField(value = INJECTION_CA_ANCHOR)
	public static final String INJECTION_CA_ANCHOR_LABEL = Localizer.getField("INJECTION_CA_ANCHOR_LABEL");

	private static final String INJECTION_CA_TARGET = "Injection Crank Angle Target";
	@StarField(value = INJECTION_CA_TARGET)
	public static final String INJECTION_CA_TARGET_LABEL = Localizer.getField("INJECTION_CA_TARGET_LABEL");

	private static final String INJECTION_TIME_ANCHOR = "Injection Time Anchor";
	@StarField(value = INJECTION_TIME_ANCHOR)
	public static final String INJECTION_TIME_ANCHOR_LABEL = Localizer.getField("INJECTION_TIME_ANCHOR_LABEL");

	private static final String INJECTION_PROFILE_SOI = "Injection Profile SOI";
	@StarField(value = INJECTION_PROFILE_SOI)
	public static final String INJECTION_PROFILE_SOI_LABEL = Localizer.getField("INJECTION_PROFILE_SOI_LABEL");

	private static final String INJECTION_PROFILE_EOI = "Injection Profile EOI";
	@StarField(value = INJECTION_PROFILE_EOI)
	public static final String INJECTION_PROFILE_EOI_LABEL = Localizer.getField("INJECTION_PROFILE_EOI_LABEL");

	private static final String OPERATING_COND = "Operating Conditions";
	@StarField(value = OPERATING_COND)
	public static final String OPERATING_COND_LABEL = Localizer.getField("OPERATING_COND_LABEL");

	private static final String RPM = "RPM";
	@StarField(value = RPM)
	public static final String RPM_LABEL = Localizer.getField("RPM_LABEL");

	private static final String START_ANGLE = "Start Angle";
	@StarField(value = START_ANGLE)
	public static final String START_ANGLE_LABEL = Localizer.getField("START_ANGLE_LABEL");

	private static final String DURATION = "Duration";
	@StarField(value = DURATION)
	public static final String DURATION_LABEL = Localizer.getField("DURATION_LABEL");

	private static final String REF_PRESSURE = "Reference Pressure";
	@StarField(value = REF_PRESSURE)
	public static final String REF_PRESSURE_LABEL = Localizer.getField("REF_PRESSURE_LABEL");

	private static final String DEFAULT_WALL_TEMP = "Default Wall Temperature";
	@StarField(value = DEFAULT_WALL_TEMP)
	public static final String DEFAULT_WALL_TEMP_LABEL = Localizer.getField("DEFAULT_WALL_TEMP_LABEL");

	private static final String VALVE_MOTION = "Valve Motion";
	@StarField(value = VALVE_MOTION)
	public static final String VALVE_MOTION_LABEL = Localizer.getField("VALVE_MOTION_LABEL");

	/**
	 * The key keeps its hyphen, so a raw label written Remesh Criteria would not match and would
	 * come back unchanged.
	 */
	private static final String REMESH_CRITERIA = "Re-mesh Criteria";
	@StarField(value = REMESH_CRITERIA)
	public static final String REMESH_CRITERIA_LABEL = Localizer.getField("REMESH_CRITERIA_LABEL");

	/**
	 * This remesh entry uses the bare text Min Cell Quality, while the bad-morphed-cell group uses
	 * Min Cell Quality 2, so the two stay distinct keys in the map.
	 */
	private static final String MIN_CELL_QUALITY = "Min Cell Quality";
	@StarField(value = MIN_CELL_QUALITY)
	public static final String MIN_CELL_QUALITY_LABEL = Localizer.getField("MIN_CELL_QUALITY_LABEL");

	private static final String MAX_PISTON_STRETCHING = "Max Piston Stretching";
	@StarField(value = MAX_PISTON_STRETCHING)
	public static final String MAX_PISTON_STRETCHING_LABEL = Localizer.getField("MAX_PISTON_STRETCHING_LABEL");

	private static final String MAX_VALVE_STRETCHING = "Max Valve Stretching";
	@StarField(value = MAX_VALVE_STRETCHING)
	public static final String MAX_VALVE_STRETCHING_LABEL = Localizer.getField("MAX_VALVE_STRETCHING_LABEL");

	private static final String MAX_VALVE_DISPLACEMENT = "Max Valve Displacement";
	@StarField(value = MAX_VALVE_DISPLACEMENT)
	public static final String MAX_VALVE_DISPLACEMENT_LABEL = Localizer.getField("MAX_VALVE_DISPLACEMENT_LABEL");

	private static final String PISTON_TOL = "Piston Tolerance";
	@StarField(value = PISTON_TOL)
	public static final String PISTON_TOL_LABEL = Localizer.getField("PISTON_TOL_LABEL");

	/**
	 * The three criteria groups reuse quantity names such as Max Cell Skewness Angle, so their
	 * English text carries a trailing 1, 2 or 3. Without it, the later put for a shared name would
	 * replace the earlier one, and every group's lookup would return the last label.
	 */
	private static final String CRITERIA1 = "Cell Skewness Criteria";
	@StarField(value = CRITERIA1)
	public static final String CRITERIA1_LABEL = Localizer.getField("CRITERIA1_LABEL");

	private static final String SKEWNESS_ANGLE_CRIT1 = "Max Cell Skewness Angle 1";
	@StarField(value = SKEWNESS_ANGLE_CRIT1)
	public static final String SKEWNESS_ANGLE_CRIT1_LABEL = Localizer.getField("SKEWNESS_ANGLE_CRIT1_LABEL");

	private static final String ASPECT_RATIO_CRIT1 = "Min Cell Aspect Ratio 1";
	@StarField(value = ASPECT_RATIO_CRIT1)
	public static final String ASPECT_RATIO_CRIT1_LABEL = Localizer.getField("ASPECT_RATIO_CRIT1_LABEL");

	private static final String CRITERIA2 = "Bad Morphed Cell Criteria";
	@StarField(value = CRITERIA2)
	public static final String CRITERIA2_LABEL = Localizer.getField("CRITERIA2_LABEL");

	private static final String SKEWNESS_ANGLE_CRIT2 = "Max Cell Skewness Angle 2";
	@StarField(value = SKEWNESS_ANGLE_CRIT2)
	public static final String SKEWNESS_ANGLE_CRIT2_LABEL = Localizer.getField("SKEWNESS_ANGLE_CRIT2_LABEL");

	private static final String ASPECT_RATIO_CRIT2 = "Min Cell Aspect Ratio 2";
	@StarField(value = ASPECT_RATIO_CRIT2)
	public static final String ASPECT_RATIO_CRIT2_LABEL = Localizer.getField("ASPECT_RATIO_CRIT2_LABEL");

	private static final String CELL_QUALITY_CRIT2 = "Min Cell Quality 2";
	@StarField(value = CELL_QUALITY_CRIT2)
	public static final String CELL_QUALITY_CRIT2_LABEL = Localizer.getField("CELL_QUALITY_CRIT2_LABEL");

	/**
	 * Min Volume Change and Min Least Square Quality occur only in this group, so their text
	 * carries no trailing 2 even though the constant names end in CRIT2.
	 */
	private static final String VOL_CHANGE_CRIT2 = "Min Volume Change";
	@StarField(value = VOL_CHANGE_CRIT2)
	public static final String VOL_CHANGE_CRIT2_LABEL = Localizer.getField("VOL_CHANGE_CRIT2_LABEL");

	private static final String LEAST_SQ_QUALITY_CRIT2 = "Min Least Square Quality";
	@StarField(value = LEAST_SQ_QUALITY_CRIT2)
	public static final String LEAST_SQ_QUALITY_CRIT2_LABEL = Localizer.getField("LEAST_SQ_QUALITY_CRIT2_LABEL");

	private static final String CRITERIA3 = "Valid Face Criteria";
	@StarField(value = CRITERIA3)
	public static final String CRITERIA3_LABEL = Localizer.getField("CRITERIA3_LABEL");

	private static final String SKEWNESS_ANGLE_CRIT3 = "Max Cell Skewness Angle 3";
	@StarField(value = SKEWNESS_ANGLE_CRIT3)
	public static final String SKEWNESS_ANGLE_CRIT3_LABEL = Localizer.getField("SKEWNESS_ANGLE_CRIT3_LABEL");

	private static final String FACE_VALIDITY_CRIT3 = "Min Face Validity";
	@StarField(value = FACE_VALIDITY_CRIT3)
	public static final String FACE_VALIDITY_CRIT3_LABEL = Localizer.getField("FACE_VALIDITY_CRIT3_LABEL");

	private static final String STOIC_AF_RATIO = "Stoichiometric A/F Ratio";
	@StarField(value = STOIC_AF_RATIO)
	public static final String STOIC_AF_RATIO_LABEL = Localizer.getField("STOIC_AF_RATIO_LABEL");

	private static final String MATERIAL_PARAM = "Material Parameters";
	@StarField(value = MATERIAL_PARAM)
	public static final String MATERIAL_PARAM_LABEL = Localizer.getField("MATERIAL_PARAM_LABEL");

	private static final String LIFT_CLOSURE_TOL = "Lift Closure Tolerance";
	@StarField(value = LIFT_CLOSURE_TOL)
	public static final String LIFT_CLOSURE_TOL_LABEL = Localizer.getField("LIFT_CLOSURE_TOL_LABEL");

	/**
	 * Cached instance returned by getInstance; null until its first call.
	 */
	static InCylinderParameterLabelLocalizer _instance = null;
	/**
	 * Keyed by the English text constants, with the label fields as values; filled in the
	 * constructor and read by localizeLabel.
	 */
	HashMap<String,String> _localizeMap = new HashMap<>();

	/**
	 * Creates the instance on the first call and returns that same object on later calls. Calling
	 * this static method first completes class initialization, so every static label field is
	 * assigned before the constructor copies the values into the map.
	 */
	public static InCylinderParameterLabelLocalizer getInstance() {
		if (_instance == null) _instance = new InCylinderParameterLabelLocalizer();
		return _instance;
	}

	/**
	 * Registers each English-text constant against its label field, grouped by heading. The
	 * heading texts themselves, such as Engine Geometry, are keys too, so section titles are
	 * localized like any other label.
	 */
	private InCylinderParameterLabelLocalizer() {
		// Engine Geometry
		_localizeMap.put(ENGINE_GEOMETRY, ENGINE_GEOMETRY_LABEL);
		_localizeMap.put(BORE, BORE_LABEL);
		_localizeMap.put(STROKE, STROKE_LABEL);
		_localizeMap.put(CONNECTING_ROD_LENGTH, CONNECTING_ROD_LENGTH_LABEL);
		_localizeMap.put(PIN_OFFSET, PIN_OFFSET_LABEL);
		_localizeMap.put(ADJUST_PISTON_POS, ADJUST_PISTON_POS_LABEL);
		_localizeMap.put(PISTON_POS_OFFSET, PISTON_POS_OFFSET_LABEL);

		// Injection
		_localizeMap.put(INJECTION, INJECTION_LABEL);
		_localizeMap.put(INJECTION_CA_ANCHOR, INJECTION_CA_ANCHOR_LABEL);
		_localizeMap.put(INJECTION_CA_TARGET, INJECTION_CA_TARGET_LABEL);
		_localizeMap.put(INJECTION_TIME_ANCHOR, INJECTION_TIME_ANCHOR_LABEL);
		_localizeMap.put(INJECTION_PROFILE_SOI, INJECTION_PROFILE_SOI_LABEL);
		_localizeMap.put(INJECTION_PROFILE_EOI, INJECTION_PROFILE_EOI_LABEL);

		// Operating Conditions
		_localizeMap.put(OPERATING_COND, OPERATING_COND_LABEL);
		_localizeMap.put(RPM, RPM_LABEL);
		_localizeMap.put(START_ANGLE, START_ANGLE_LABEL);
		_localizeMap.put(DURATION, DURATION_LABEL);
		_localizeMap.put(REF_PRESSURE, REF_PRESSURE_LABEL);
		_localizeMap.put(DEFAULT_WALL_TEMP, DEFAULT_WALL_TEMP_LABEL);

		// Valve Motion
		_localizeMap.put(VALVE_MOTION, VALVE_MOTION_LABEL);

		// Re-mesh Criteria
		_localizeMap.put(REMESH_CRITERIA, REMESH_CRITERIA_LABEL);
		_localizeMap.put(MIN_CELL_QUALITY, MIN_CELL_QUALITY_LABEL);
		_localizeMap.put(MAX_PISTON_STRETCHING, MAX_PISTON_STRETCHING_LABEL);
		_localizeMap.put(MAX_VALVE_STRETCHING, MAX_VALVE_STRETCHING_LABEL);
		_localizeMap.put(MAX_VALVE_DISPLACEMENT, MAX_VALVE_DISPLACEMENT_LABEL);
		_localizeMap.put(PISTON_TOL, PISTON_TOL_LABEL);

		// Cell Skewness Criteria
		_localizeMap.put(CRITERIA1, CRITERIA1_LABEL);
		_localizeMap.put(SKEWNESS_ANGLE_CRIT1, SKEWNESS_ANGLE_CRIT1_LABEL);
		_localizeMap.put(ASPECT_RATIO_CRIT1, ASPECT_RATIO_CRIT1_LABEL);

		// Bad Morphed Cell Criteria
		_localizeMap.put(CRITERIA2, CRITERIA2_LABEL);
		_localizeMap.put(SKEWNESS_ANGLE_CRIT2, SKEWNESS_ANGLE_CRIT2_LABEL);
		_localizeMap.put(ASPECT_RATIO_CRIT2, ASPECT_RATIO_CRIT2_LABEL);
		_localizeMap.put(CELL_QUALITY_CRIT2, CELL_QUALITY_CRIT2_LABEL);
		_localizeMap.put(VOL_CHANGE_CRIT2, VOL_CHANGE_CRIT2_LABEL);
		_localizeMap.put(LEAST_SQ_QUALITY_CRIT2, LEAST_SQ_QUALITY_CRIT2_LABEL);

		// Valid Face Criteria
		_localizeMap.put(CRITERIA3, CRITERIA3_LABEL);
		_localizeMap.put(SKEWNESS_ANGLE_CRIT3, SKEWNESS_ANGLE_CRIT3_LABEL);
		_localizeMap.put(FACE_VALIDITY_CRIT3, FACE_VALIDITY_CRIT3_LABEL);

		// These last three entries belong to no heading group. Like every key, their text must
		// differ from all others, because a repeated key would replace the label stored earlier.
		_localizeMap.put(STOIC_AF_RATIO, STOIC_AF_RATIO_LABEL);

		_localizeMap.put(MATERIAL_PARAM, MATERIAL_PARAM_LABEL);

		_localizeMap.put(LIFT_CLOSURE_TOL, LIFT_CLOSURE_TOL_LABEL);
	}

	/**
	 * Returns the localized label for an exact, case-sensitive match of rawLabel against the
	 * English keys, and otherwise rawLabel itself. For example, Bore returns BORE_LABEL, while
	 * bore, or Bore with a trailing space, matches nothing and comes back as given.
	 */
	public String localizeLabel(String rawLabel) {
		//
		// Check if label is defined in the internal map,
		// otherwise fall back to the raw label
		//
		String localizedLabel = _localizeMap.get(rawLabel);
		// A null here covers both an unknown key and a key whose label field holds null; either
		// way the raw text is returned. A null rawLabel finds no entry and comes back as null.
		if(localizedLabel == null)
			return rawLabel;
		else
			return localizedLabel;
	}

}
