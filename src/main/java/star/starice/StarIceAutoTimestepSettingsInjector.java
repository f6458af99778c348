/*
 * Time-step settings split into three injection phases, Before, During and After, each with a
 * stored step quantity and a units property, plus a period quantity for Before and After only.
 * createPanel lays them out as a four-column grid and registers every editor and combo in the base
 * class maps, so the inherited onApply writes edits back to these same children.
 * getMaxAutoTimestep reduces the three steps to one, dividing angular steps by a scaled rpm.
 * journalChild maps each child to the getter that returns it.
 */
package star.starice;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.ScalarPhysicalQuantityField;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class StarIceAutoTimestepSettingsInjector extends StarIceAutoTimestepSettingsBase {
    @StarField("Period")
    private static final String PERIOD = Localizer.getField("PERIOD");

    @StarField("Time-Step")
    private static final String TIME_STEP = Localizer.getField("TIME_STEP");

    @StarField("Units")
    private static final String UNITS = Localizer.getField("UNITS");

    @StarField("Before Injection")
    private static final String BEFORE = Localizer.getField("BEFORE");

    @StarField("During Injection")
    private static final String DURING = Localizer.getField("DURING");

    @StarField("After Injection")
    private static final String AFTER = Localizer.getField("AFTER");

    /**
     * Shadows the base TITLE; the getTitle override below returns this one.
     */
    @StarField("Injectors")
    private static final String TITLE = Localizer.getField("TITLE");

    public StarIceAutoTimestepSettingsInjector(final ClientServerObjectKey key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return TITLE;
    }

    /**
     * Child quantity stored under BeforePeriod; its input setter fires a property change with that
     * same name, and the other phase getters follow this pattern with their own keys.
     */
    public ScalarPhysicalQuantity getBeforePeriod() {
        return (ScalarPhysicalQuantity) getClientServerObject("BeforePeriod");
    }

    public ScalarPhysicalQuantityInput getBeforePeriodInput() {
        return getBeforePeriod().getInput();
    }

    /**
     * Replaces the input on the stored quantity rather than the quantity itself, then notifies
     * listeners.
     */
    public void setBeforePeriodInput(ScalarPhysicalQuantityInput v) {
        getBeforePeriod().setInput(v);
        firePropertyChange("BeforePeriod");
    }

    public ScalarPhysicalQuantity getBeforeDt() {
        return (ScalarPhysicalQuantity) getClientServerObject("BeforeDt");
    }

    public ScalarPhysicalQuantityInput getBeforeDtInput() {
        return getBeforeDt().getInput();
    }

    public void setBeforeDtInput(ScalarPhysicalQuantityInput v) {
        getBeforeDt().setInput(v);
        firePropertyChange("BeforeDt");
    }

    public Units getBeforeUnits() {
        return (Units) getClientServerObject("BeforeUnits");
    }

    /**
     * The property name BeforeUnits is also the key createPanel uses in _units, which is how
     * onApply writes the combo selection back.
     */
    public void setBeforeUnits(Units u) {
        set("BeforeUnits", u);
    }

    /**
     * The During phase has a step and units but no period child.
     */
    public ScalarPhysicalQuantity getDuringDt() {
        return (ScalarPhysicalQuantity) getClientServerObject("DuringDt");
    }

    public ScalarPhysicalQuantityInput getDuringDtInput() {
        return getDuringDt().getInput();
    }

    public void setDuringDtInput(ScalarPhysicalQuantityInput v) {
        getDuringDt().setInput(v);
        firePropertyChange("DuringDt");
    }

    public Units getDuringUnits() {
        return (Units) getClientServerObject("DuringUnits");
    }

    public void setDuringUnits(Units u) {
        set("DuringUnits", u);
    }

    public ScalarPhysicalQuantity getAfterPeriod() {
        return (ScalarPhysicalQuantity) getClientServerObject("AfterPeriod");
    }

    public ScalarPhysicalQuantityInput getAfterPeriodInput() {
        return getAfterPeriod().getInput();
    }

    public void setAfterPeriodInput(ScalarPhysicalQuantityInput v) {
        getAfterPeriod().setInput(v);
        firePropertyChange("AfterPeriod");
    }

    public ScalarPhysicalQuantity getAfterDt() {
        return (ScalarPhysicalQuantity) getClientServerObject("AfterDt");
    }

    public ScalarPhysicalQuantityInput getAfterDtInput() {
        return getAfterDt().getInput();
    }

    public void setAfterDtInput(ScalarPhysicalQuantityInput v) {
        getAfterDt().setInput(v);
        firePropertyChange("AfterDt");
    }

    public Units getAfterUnits() {
        return (Units) getClientServerObject("AfterUnits");
    }

    public void setAfterUnits(Units u) {
        set("AfterUnits", u);
    }

    /**
     * Rebuilds the editors on every call: _fields is cleared first, while the three _units keys
     * are simply overwritten. Each row holds four components so the columns line up under the
     * header.
     */
    @Override
    public JPanel createPanel(Simulation sim) {
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        sim.getUnitsManager();
        _fields.clear();

        // Header row; the first column is left empty above the phase names.
        _components.add(Arrays.asList(new JLabel(""),
                                      new JLabel(PERIOD),
                                      new JLabel(TIME_STEP),
                                      new JLabel(UNITS)));

        ScalarPhysicalQuantityField durationField = new ScalarPhysicalQuantityField(getBeforePeriod());
        ScalarPhysicalQuantityField dtField = new ScalarPhysicalQuantityField(getBeforeDt());
        // Each combo comes from createUnitsCombo, which also records sim for onApply; the stored
        // units are selected afterwards.
        NeoComboBox<Units> unitsCombo = createUnitsCombo(sim);
        unitsCombo.setSelectedItem(getBeforeUnits());
        _components.add(Arrays.asList(
                new JLabel(BEFORE), durationField, dtField, unitsCombo));
        _fields.put(getBeforePeriod(), durationField);
        _fields.put(getBeforeDt(), dtField);
        _units.put("BeforeUnits", unitsCombo);

        // The During row reuses the variables; its period column is an empty label, and only its
        // step is registered.
        dtField = new ScalarPhysicalQuantityField(getDuringDt());
        unitsCombo = createUnitsCombo(sim);
        unitsCombo.setSelectedItem(getDuringUnits());
        _components.add(Arrays.asList(
                new JLabel(DURING), new JLabel(""), dtField, unitsCombo));
        _fields.put(getDuringDt(), dtField);
        _units.put("DuringUnits", unitsCombo);

        durationField = new ScalarPhysicalQuantityField(getAfterPeriod());
        dtField = new ScalarPhysicalQuantityField(getAfterDt());
        unitsCombo = createUnitsCombo(sim);
        unitsCombo.setSelectedItem(getAfterUnits());
        _components.add(Arrays.asList(
                new JLabel(AFTER), durationField, dtField, unitsCombo));
        _fields.put(getAfterPeriod(), durationField);
        _fields.put(getAfterDt(), dtField);
        _units.put("AfterUnits", unitsCombo);

        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 6, 6);

        return verticalPanel;
    }

    /**
     * Returns the largest of the Before, During and After steps. A step whose units are angular is
     * first converted using rpm.
     */
    @Override
    public double getMaxAutoTimestep(double rpm) {
        // Internal values are used, and only the selected units' angle dimension decides whether a
        // step is converted, not the quantity's own units.
        double dt = getBeforeDt().getInternalValue();
        Units units = getBeforeUnits();
        // rpm is scaled once by 360/(2π), about 57.2958, before any phase is checked, so all three
        // phases share the factor; e.g. rpm 1000 becomes about 57295.78, and an angular step with
        // internal value 0.5 becomes about 8.73e-6.
        rpm *= 360.0/(2.0*Math.PI);
        if (units.getDimensions().getAngle() > 0) dt /= rpm;
        double maxDt = dt;

        dt = getDuringDt().getInternalValue();
        units = getDuringUnits();
        if (units.getDimensions().getAngle() > 0) dt /= rpm;
        // A step whose units have no angle dimension is compared as it stands.
        maxDt = Math.max(maxDt, dt);

        dt = getAfterDt().getInternalValue();
        units = getAfterUnits();
        if (units.getDimensions().getAngle() > 0) dt /= rpm;

        maxDt = Math.max(maxDt, dt);

        return maxDt;
    }

    /**
     * Checks each child by identity in a fixed order and returns the first matching getter call;
     * if two phases hold the same Units object, the earlier phase's getter names it.
     */
    @Override
    public String journalChild(ClientServerObject child) {
        final String superCall =
            asJournalSymbol() + ".";

        if (child == this.getBeforePeriod()) {
            return superCall + "getBeforePeriod()";
        } 
        else if (child == this.getBeforeDt()) {
            return superCall + "getBeforeDt()";
        } 
        else if (child == this.getBeforeUnits()) {
            return superCall + "getBeforeUnits()";
        } 
        else if (child == this.getDuringDt()) {
            return superCall + "getDuringDt()";
        } 
        else if (child == this.getDuringUnits()) {
            return superCall + "getDuringUnits()";
        } 
        else if (child == this.getAfterPeriod()) {
            return superCall + "getAfterPeriod()";
        } 
        else if (child == this.getAfterDt()) {
            return superCall + "getAfterDt()";
        } 
        else if (child == this.getAfterUnits()) {
            return superCall + "getAfterUnits()";
        }

        return super.journalChild(child);
    }
}
