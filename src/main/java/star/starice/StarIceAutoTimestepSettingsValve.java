/*
 * Holds the valve-lift auto time-step settings: a fixed set of lift ranges, each backed by child
 * objects named by the range prefix plus "Lift", "Dt" or "Units" and looked up by name through
 * getClientServerObject. Generic accessors build those names from the range prefix, and the
 * deprecated per-range getters and setters only delegate to them. createPanel builds a grid with
 * one row per range (label, lift offset, time-step, units) and registers each widget in the
 * inherited _fields and _units maps before updateFields runs. getMaxAutoTimestep converts
 * angle-based steps using the rpm argument and returns the largest step. journalChild maps each
 * child object back to the accessor call text that reaches it.
 */
package star.starice;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.TitledSeparator;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.ScalarPhysicalQuantityField;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartDefinition;

public class StarIceAutoTimestepSettingsValve extends StarIceAutoTimestepSettingsBase {

    /**
     * Localized labels for the panel's column headers, row names and section title.
     */
    @StarField("Lift Offset")
    private static final String LIFT_OFFSET = Localizer.getField("LIFT_OFFSET");
    @StarField("Time-Step")
    private static final String TIME_STEP = Localizer.getField("TIME_STEP");
    @StarField("Units")
    private static final String UNITS = Localizer.getField("UNITS");
    @StarField("Closed")
    private static final String CLOSED = Localizer.getField("CLOSED");
    @StarField("Very Low")
    private static final String VERY_LOW = Localizer.getField("VERY_LOW");
    @StarField("LCT")
    private static final String LCT = Localizer.getField("LCT");
    @StarField("Low")
    private static final String LOW = Localizer.getField("LOW");
    @StarField("Medium")
    private static final String MEDIUM = Localizer.getField("MEDIUM");
    @StarField("High")
    private static final String HIGH = Localizer.getField("HIGH");
    @StarField("Valves")
    private static final String TITLE = Localizer.getField("TITLE");

    @StarField("Per Valve")
    private static final String PER_VALVE = Localizer.getField("PER_VALVE");
    @StarField("First Opening Event")
    private static final String FIRST_EVENT = Localizer.getField("FIRST_EVENT");
    @StarField("Before")
    private static final String FIRST_BEFORE = Localizer.getField("FIRST_BEFORE");
    @StarField("After")
    private static final String FIRST_AFTER = Localizer.getField("FIRST_AFTER");

    /**
     * Tooltips for the lift-offset column; each describes the band of valve lift offset that its
     * row covers.
     */
    @StarField("0 <= Valve Lift Offset <= Very Low Lift")
    private static final String CLOSED_LIFT_TOOL_TIP = Localizer.getField("CLOSED_LIFT_TOOL_TIP");
    @StarField("Very Low Lift < Valve Lift Offset <= LCT Lift")
    private static final String VERY_LOW_LIFT_TOOL_TIP = Localizer.getField("VERY_LOW_LIFT_TOOL_TIP");
    @StarField("LCT Lift < Valve Lift Offset <= Low Lift")
    private static final String LCT_LIFT_TOOL_TIP = Localizer.getField("LCT_LIFT_TOOL_TIP");
    @StarField("Low Lift < Valve Lift Offset <= Medium Lift")
    private static final String LOW_LIFT_TOOL_TIP = Localizer.getField("LOW_LIFT_TOOL_TIP");
    @StarField("Medium Lift < Valve Lift Offset <= High Lift")
    private static final String MEDIUM_LIFT_TOOL_TIP = Localizer.getField("MEDIUM_LIFT_TOOL_TIP");
    @StarField("Valve Lift Offset > High Lift")
    private static final String HIGH_LIFT_TOOL_TIP = Localizer.getField("HIGH_LIFT_TOOL_TIP");

    /**
     * Range prefixes that are joined with "Lift", "Dt" or "Units" to form child object names, so
     * "VeryLow" gives "VeryLowLift", "VeryLowDt" and "VeryLowUnits"; changing one breaks lookup of
     * that child.
     */
    public static final String CLOSED_ARG = "Closed";
    public static final String VERYLOW_ARG = "VeryLow";
    public static final String LCT_ARG = "LCT";
    public static final String LOW_ARG = "Low";
    public static final String MEDIUM_ARG = "Medium";
    public static final String MAX_ARG = "Max";
    public static final String FIRSTBEFORE_ARG = "FirstBefore";
    public static final String FIRSTAFTER_ARG = "FirstAfter";
  
    public StarIceAutoTimestepSettingsValve(ClientServerObjectKey key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return TITLE;
    }

    /**
     * Looks a child up by its full name and casts it, so the name must refer to a
     * ScalarPhysicalQuantity or a ClassCastException follows.
     */
    private ScalarPhysicalQuantity getSPQ(String name) {
          return (ScalarPhysicalQuantity) getClientServerObject(name);
    }

    /**
     * Wrapper around a lift child that stores lift values relative to the valve's closure
     * tolerance instead of writing them directly.
     */
    public class OffsetSPQ {
      String _propName;
      OffsetSPQ(String name) {_propName = name;}
      /**
       * Stores v minus the lift profile's closure tolerance; for example v = 2.0 with a tolerance
       * of 0.1 stores 1.9. When the part definition is not a ValveDefinition the call does
       * nothing.
       */
      public void setValue(double v) {
        ValveDefinition valveDef = getValveDefinition();
        if (valveDef != null) {
            StarIceLiftProfile liftProfile = valveDef.getLiftProfile();
            getSPQ(_propName).setValue(v - liftProfile.getLiftClosureTolerance());
        }
      }
      /**
       * Units are passed through unchanged; unlike setValue, this does not depend on a valve
       * definition.
       */
      public void setUnits(Units u) {
          getSPQ(_propName).setUnits(u);
      }
    }


    /**
     * The deprecated per-range accessors from here down are fixed-range forms of the generic
     * methods below and keep no state of their own.
     */
    @Deprecated
    public ScalarPhysicalQuantity getClosedDt() {
        return getDt(CLOSED_ARG);
    }

    @Deprecated
    public Units getClosedUnits() {
        return getUnits(CLOSED_ARG);
    }

    @Deprecated
    public void setClosedUnits(Units u) {
      setUnits(CLOSED_ARG, u);
    }
    @Deprecated
    public ScalarPhysicalQuantityInput getClosedDtInput() {
        return getDtInput(CLOSED_ARG);
    }

    @Deprecated                    
    public void setClosedDtInput(ScalarPhysicalQuantityInput v) {
         setDtInput(CLOSED_ARG,v);
    }

    @Deprecated
    public ScalarPhysicalQuantity getVeryLowLiftOffset() {
        return getLiftOffset(VERYLOW_ARG);
    }

    @Deprecated
    public OffsetSPQ getVeryLowLift() {
        return getLift(VERYLOW_ARG);
    }

    @Deprecated
    public ScalarPhysicalQuantityInput getVeryLowLiftInput() {
      return getLiftInput(VERYLOW_ARG);
    }

    @Deprecated                    
    public void setVeryLowLiftInput(ScalarPhysicalQuantityInput v) {
        setLiftInput(VERYLOW_ARG,v);
    }

    @Deprecated
    public ScalarPhysicalQuantity getVeryLowDt() {
        return getDt(VERYLOW_ARG);
    }
  
    @Deprecated
    public Units getVeryLowUnits() {
        return getUnits(VERYLOW_ARG);
    }

    @Deprecated
    public void setVeryLowUnits(Units u) {
      setUnits(VERYLOW_ARG, u);
    }

    @Deprecated
    public ScalarPhysicalQuantityInput getVeryLowDtInput() {
      return getDtInput(VERYLOW_ARG);
    }

    @Deprecated                    
    public void setVeryLowDtInput(ScalarPhysicalQuantityInput v) {
           setDtInput(VERYLOW_ARG,v);
    }

    @Deprecated
    public ScalarPhysicalQuantity getLowLiftOffset() {
        return getLiftOffset(LOW_ARG);
    }

    @Deprecated
    public OffsetSPQ getLowLift() {
        return getLift(LOW_ARG);
    }
    @Deprecated
    public ScalarPhysicalQuantityInput getLowLiftInput() {
      return getLiftInput(LOW_ARG);
    }

    @Deprecated                    
    public void setLowLiftInput(ScalarPhysicalQuantityInput v) {
       setLiftInput(LOW_ARG,v);
    }

    @Deprecated
    public ScalarPhysicalQuantity getLowDt() {
        return getDt(LOW_ARG);
    }        
  
    @Deprecated
    public Units getLowUnits() {
      return getUnits(LOW_ARG);
    }

    @Deprecated
    public void setLowUnits(Units u) {
       setUnits(LOW_ARG, u);
    }

    @Deprecated
    public ScalarPhysicalQuantityInput getLowDtInput() {
        return getDtInput(LOW_ARG);
    }

    @Deprecated                    
    public void setLowDtInput(ScalarPhysicalQuantityInput v) {
           setDtInput(LOW_ARG,v);
    }


    @Deprecated
    public ScalarPhysicalQuantity getMediumLiftOffset() {
        return getLiftOffset(MEDIUM_ARG);
    }

    @Deprecated
    public OffsetSPQ getMediumLift() {
        return getLift(MEDIUM_ARG);
    }

    @Deprecated
    public ScalarPhysicalQuantityInput getMediumLiftInput() {
        return getLiftInput(MEDIUM_ARG);
    }

    @Deprecated                    
    public void setMediumLiftInput(ScalarPhysicalQuantityInput v) {
            setLiftInput(MEDIUM_ARG,v);
    }

    @Deprecated
    public ScalarPhysicalQuantity getMediumDt() {
          return getDt(MEDIUM_ARG);
    }
                 
    @Deprecated
    public Units getMediumUnits() {
        return getUnits(MEDIUM_ARG);
    }

    @Deprecated
    public void setMediumUnits(Units u) {
        setUnits(MEDIUM_ARG, u);
    }


    @Deprecated
    public ScalarPhysicalQuantityInput getMediumDtInput() {
        return getDtInput(MEDIUM_ARG);
    }

    @Deprecated                    
    public void setMediumDtInput(ScalarPhysicalQuantityInput v) {
         setDtInput(MEDIUM_ARG,v);
    }

    @Deprecated
    public ScalarPhysicalQuantity getMaxLiftOffset() {
        return getLiftOffset(MAX_ARG);
    }

    @Deprecated
    public OffsetSPQ getMaxLift() {
        return getLift(MAX_ARG);
    }

    @Deprecated
    public ScalarPhysicalQuantityInput getMaxLiftInput() {
        return getLiftInput(MAX_ARG);
    }

    @Deprecated                    
    public void setMaxLiftInput(ScalarPhysicalQuantityInput v) {
           setLiftInput(MAX_ARG,v);
    }

    @Deprecated
    public ScalarPhysicalQuantity getMaxDt() {
          return getDt(MAX_ARG);
    }

    @Deprecated
    public Units getMaxUnits() {
        return getUnits(MAX_ARG);
    }

    @Deprecated
    public void setMaxUnits(Units u) {
        setUnits(MAX_ARG, u);
    }
  
    /**
     * Reads the input straight from the Max time-step object, which gives the same result as
     * getDtInput(MAX_ARG).
     */
    @Deprecated
    public ScalarPhysicalQuantityInput getMaxDtInput() {
        return  getDt(MAX_ARG).getInput();
    }

    @Deprecated                    
    public void setMaxDtInput(ScalarPhysicalQuantityInput v) {
        setDtInput(MAX_ARG,v);
    }

    /**
     * For the first-event ranges only the units setters have fixed-range forms; other access goes
     * through the generic methods.
     */
    @Deprecated
    public void setFirstBeforeUnits(Units u) {
        setUnits(FIRSTBEFORE_ARG, u);
    }

    @Deprecated
    public void setFirstAfterUnits(Units u) {
        setUnits(FIRSTAFTER_ARG, u);
    }

    /**
     * Returns the lift child itself, for example the object named "LowLift" when range is "Low";
     * with an unknown range the lookup result is cast as is.
     */
    public ScalarPhysicalQuantity getLiftOffset(String range) {
        return (ScalarPhysicalQuantity) getClientServerObject(range+"Lift");
    }

    /**
     * Builds a new wrapper on every call, so the returned object holds only the child's name and
     * applies the tolerance offset on each setValue.
     */
    public OffsetSPQ getLift(String range) {
        return new OffsetSPQ(range+"Lift");
    }

    public ScalarPhysicalQuantityInput getLiftInput(String range) {
      return getLiftOffset(range).getInput();
    }

    /**
     * Sets the input first and then fires the change under the child's name, so listeners see the
     * new input.
     */
    public void setLiftInput(String range, ScalarPhysicalQuantityInput v) {
      getLiftOffset(range).setInput(v);
      firePropertyChange(range+"Lift");
    }

    /**
     * Time-step child for a range, named range + "Dt".
     */
    public ScalarPhysicalQuantity getDt(String range) {
        return (ScalarPhysicalQuantity) getClientServerObject(range+"Dt");
    }

    public Units getUnits(String range) {
        return (Units) getClientServerObject(range+"Units");
    }

    /**
     * Stores the units under range + "Units", the same name getUnits reads.
     */
    public void setUnits(String range, Units u) {
        set(range+"Units", u);
    }

    public ScalarPhysicalQuantityInput getDtInput(String range) {
        return getDt(range).getInput();
    }

    /**
     * Same order as setLiftInput: the input is set before the change event for range + "Dt" fires.
     */
    public void setDtInput(String range,ScalarPhysicalQuantityInput v) {
        getDt(range).setInput(v);
        firePropertyChange(range+"Dt");
    }

    /**
     * Returns null when the quick part definition is not a ValveDefinition, and also when it is
     * null, because instanceof is false for null; callers such as OffsetSPQ.setValue check for
     * null.
     */
    public ValveDefinition getValveDefinition() {
        QuickPartDefinition qpd = getQuickPartDefinition();
        if (qpd instanceof ValveDefinition) {
            return (ValveDefinition) qpd;
        } else { 
            return null;
        }
    }

    /**
     * Rows for the group-layout panel; each inner list is one row, in the column order label,
     * lift, time-step, units.
     */
    private List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
    @Override
    public JPanel createPanel(Simulation sim) {

        sim.getUnitsManager();
        // The row list and field map are cleared so that building the panel again does not add a
        // second set of rows.
        _fields.clear();
        _components.clear();

        // Header row; the empty first label keeps the headers over the lift, time-step and units
        // columns.
        _components.add(Arrays.asList(new JLabel(""), new JLabel(LIFT_OFFSET), new JLabel(TIME_STEP), new JLabel(UNITS)));

        StarIceEngine engine = StarIceEngine.getManager(sim);
        engine.getEngineValveMotionParameters();

        // Closed
        {
          // The Closed row has no lift offset of its own: its lift cell is a disabled plain text
          // field showing the per-valve label and is not added to _fields, so only the time-step
          // and units are bound.
          ScalarPhysicalQuantityField dtField = new ScalarPhysicalQuantityField(getDt(CLOSED_ARG));
          JTextField liftField = new JTextField(PER_VALVE);
          liftField.setEnabled(false);
          NeoComboBox<Units> unitsCombo = createUnitsCombo(sim);
          unitsCombo.setSelectedItem(getUnits(CLOSED_ARG));
          _components.add(Arrays.asList(new JLabel(CLOSED), liftField, dtField, unitsCombo));
          liftField.setToolTipText(CLOSED_LIFT_TOOL_TIP);
          _fields.put(getDt(CLOSED_ARG), dtField);
          _units.put(CLOSED_ARG + "Units", unitsCombo);
        }
      
        // The boolean sets whether the lift cell can be edited; LCT is the only one of these rows
        // whose lift offset is shown read-only.
        createFields(sim, VERYLOW_ARG, VERY_LOW, VERY_LOW_LIFT_TOOL_TIP, true);
        createFields(sim, LCT_ARG, LCT, LCT_LIFT_TOOL_TIP, false);
        createFields(sim, LOW_ARG, LOW, LOW_LIFT_TOOL_TIP, true);
        createFields(sim, MEDIUM_ARG, MEDIUM, MEDIUM_LIFT_TOOL_TIP, true);
        createFields(sim, MAX_ARG, HIGH, HIGH_LIFT_TOOL_TIP, true);

        // Separator row between the lift ranges and the first-opening-event ranges, which are
        // built without tooltips.
        _components.add(Arrays.asList(new TitledSeparator(FIRST_EVENT)));
        createFields(sim, FIRSTBEFORE_ARG, FIRST_BEFORE, true);
        createFields(sim, FIRSTAFTER_ARG, FIRST_AFTER, true);

        // The panel is laid out from the row list once every row has been added.
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 6, 6);

        // Runs only after every row is registered in _fields and _units, so the refresh covers all
        // the widgets built above.
        updateFields();
        return verticalPanel;
    }

    /**
     * Overload without a tooltip; it passes an empty string, which the full version skips.
     */
    private void createFields(Simulation sim, String range, String label, boolean isLiftEditable)
    {
        createFields(sim, range, label, "", isLiftEditable);
    }

    /**
     * Builds one range row and registers its time-step and lift fields in _fields under their
     * quantity objects and its units combo in _units under range + "Units".
     */
    private void createFields(Simulation sim, String range, String label, String toolTip, boolean isLiftEditable)
    {
        ScalarPhysicalQuantityField dtField = new ScalarPhysicalQuantityField(getDt(range));
        JTextField liftField = new ScalarPhysicalQuantityField(getLiftOffset(range));
        if(!toolTip.isEmpty()) liftField.setToolTipText(toolTip);
        // Non-editable lift fields still display and register the value but do not accept typing.
        liftField.setEditable(isLiftEditable);
        NeoComboBox<Units> unitsCombo = createUnitsCombo(sim);
        unitsCombo.setSelectedItem(getUnits(range));
        _components.add(Arrays.asList(new JLabel(label), liftField, dtField, unitsCombo));
        _fields.put(getDt(range), dtField);
        _fields.put(getLiftOffset(range), liftField);
        _units.put(range + "Units", unitsCombo);
    }

    /**
     * Only the Closed, VeryLow, LCT, Low, Medium and Max time-steps are compared; the FirstBefore
     * and FirstAfter settings do not affect the result.
     */
    @Override
    public double getMaxAutoTimestep(double rpm) {
        
        double dt = getClosedDt().getInternalValue();
        Units units = getClosedUnits();
        // rpm is scaled once by 180/π and reused for every range; for rpm = 1 it becomes about
        // 57.2958.
        rpm *= 180.0d / Math.PI;
        // Only steps whose units have an angle dimension are divided by the scaled rpm; time-based
        // steps are used as stored. For example, an internal value of 0.5 with rpm = 1 gives 0.5 /
        // 57.2958 ≈ 0.00873.
        if (units.getDimensions().getAngle() > 0) {
            dt /= rpm;
        }
        // The Closed step seeds the running maximum, and each later range replaces it only if
        // larger.
        double maxDt = dt;
      
        dt = getVeryLowDt().getInternalValue();
        units = getVeryLowUnits();
        if (units.getDimensions().getAngle() > 0) {
            dt /= rpm;
        }
        maxDt = Math.max(maxDt, dt);
       
        dt = getDt(LCT_ARG).getInternalValue();
        units = getUnits(LCT_ARG);
        if (units.getDimensions().getAngle() > 0) {
            dt /= rpm;
        }
        maxDt = Math.max(maxDt, dt);

        dt = getLowDt().getInternalValue();
        units = getLowUnits();
        if (units.getDimensions().getAngle() > 0) {
            dt /= rpm;
        }
        maxDt = Math.max(maxDt, dt);
 
        dt = getMediumDt().getInternalValue();
        units = getMediumUnits();
        if (units.getDimensions().getAngle() > 0) {
            dt /= rpm;
        }
        maxDt = Math.max(maxDt, dt);

        dt = getMaxDt().getInternalValue();
        units = getMaxUnits();
        if (units.getDimensions().getAngle() > 0) {
            dt /= rpm;
        }
        maxDt = Math.max(maxDt, dt);
        return maxDt;
    }

    /**
     * Matches the child by identity against each range's objects and appends the accessor call
     * text that reaches it.
     */
    @Override
    public String journalChild(ClientServerObject child) {

        String j = asJournalSymbol() + ".";
        // Closed has time-step and units entries only, matching the absence of a Closed lift field
        // in the panel.
        if (child == getDt(CLOSED_ARG)) {
          j += "getDt(StarIceAutoTimestepSettingsValve.CLOSED_ARG)";
        } else if (child == getUnits(CLOSED_ARG)) {
          j += "getUnits(StarIceAutoTimestepSettingsValve.CLOSED_ARG)";
        } else if (child == getLiftOffset(VERYLOW_ARG)) {
          j += "getLiftOffset(StarIceAutoTimestepSettingsValve.VERYLOW_ARG)";
        } else if (child == getDt(VERYLOW_ARG)) {
          j += "getDt(StarIceAutoTimestepSettingsValve.VERYLOW_ARG)";
        } else if (child == getUnits(VERYLOW_ARG)) {
          j += "getUnits(StarIceAutoTimestepSettingsValve.VERYLOW_ARG)";
        } else if (child == getLiftOffset(LCT_ARG)) {
          j += "getLiftOffset(StarIceAutoTimestepSettingsValve.LCT_ARG)";
        } else if (child == getDt(LCT_ARG)) {
          j += "getDt(StarIceAutoTimestepSettingsValve.LCT_ARG)";
        } else if (child == getUnits(LCT_ARG)) {
          j += "getUnits(StarIceAutoTimestepSettingsValve.LCT_ARG)";

        } else if (child == getLiftOffset(LOW_ARG)) {
          j += "getLiftOffset(StarIceAutoTimestepSettingsValve.LOW_ARG)";
        } else if (child == getDt(LOW_ARG)) {
          j += "getDt(StarIceAutoTimestepSettingsValve.LOW_ARG)";
        } else if (child == getUnits(LOW_ARG)) {
          j += "getUnits(StarIceAutoTimestepSettingsValve.LOW_ARG)";

        } else if (child == getLiftOffset(MEDIUM_ARG)) {
          j += "getLiftOffset(StarIceAutoTimestepSettingsValve.MEDIUM_ARG)";
        } else if (child == getDt(MEDIUM_ARG)) {
          j += "getDt(StarIceAutoTimestepSettingsValve.MEDIUM_ARG)";
        } else if (child == getUnits(MEDIUM_ARG)) {
          j += "getUnits(StarIceAutoTimestepSettingsValve.MEDIUM_ARG)";

        } else if (child == getLiftOffset(MAX_ARG)) {
          j += "getLiftOffset(StarIceAutoTimestepSettingsValve.MAX_ARG)";
        } else if (child == getDt(MAX_ARG)) {
          j += "getDt(StarIceAutoTimestepSettingsValve.MAX_ARG)";
        } else if (child == getUnits(MAX_ARG)) {
          j += "getUnits(StarIceAutoTimestepSettingsValve.MAX_ARG)";

        } else if (child == getLiftOffset(FIRSTBEFORE_ARG)) {
          j += "getLiftOffset(StarIceAutoTimestepSettingsValve.FIRSTBEFORE_ARG)";
        } else if (child == getDt(FIRSTBEFORE_ARG)) {
          j += "getDt(StarIceAutoTimestepSettingsValve.FIRSTBEFORE_ARG)";
        } else if (child == getUnits(FIRSTBEFORE_ARG)) {
          j += "getUnits(StarIceAutoTimestepSettingsValve.FIRSTBEFORE_ARG)";

        } else if (child == getLiftOffset(FIRSTAFTER_ARG)) {
          j += "getLiftOffset(StarIceAutoTimestepSettingsValve.FIRSTAFTER_ARG)";
        } else if (child == getDt(FIRSTAFTER_ARG)) {
          j += "getDt(StarIceAutoTimestepSettingsValve.FIRSTAFTER_ARG)";
        } else if (child == getUnits(FIRSTAFTER_ARG)) {
          j += "getUnits(StarIceAutoTimestepSettingsValve.FIRSTAFTER_ARG)";
        
        } else if (child == getValveDefinition()) {
          j += "getValveDefinition()";
        } else {
          // Children not matched here fall back to the inherited naming, which replaces the prefix
          // built above.
          j = super.journalChild(child);
        }
        return j;
    }
}
