/*
 * Base for objects that hold time-step settings and edit them through a Swing panel. A subclass's
 * createPanel fills _fields with quantity editors and _units with unit combos made by
 * createUnitsCombo. onApply then validates each editor's input, copies changed inputs into the
 * stored quantities, rewrites the field texts and stores any changed unit selection under its
 * property key. createUnitsCombo must run before onApply meets an expression input, since it is
 * what sets the simulation used for parsing. Subclasses supply getMaxAutoTimestep, which reduces
 * their stored steps to one largest step for a given rpm.
 */
package star.starice;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoComboBox;
import star.common.PhysicalQuantityParser;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.common.ui.ScalarPhysicalQuantityField;
import star.coremodule.ui.ErrorDialog;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartDefinition;

public abstract class StarIceAutoTimestepSettingsBase extends ClientServerObject {
    /**
     * Default title; a subclass can declare its own TITLE and override getTitle to return it
     * instead.
     */
    @StarField("Base Time-Step Settings")
    public static final String TITLE = Localizer.getField("TITLE");

    /**
     * Format with one %s, filled in onApply with the rejected definition text.
     */
    @StarField("Bad Time Step Setting: %s. Value ignored.")
    private static final String BAD_DEFINITION = Localizer.getField("BAD_DEFINITION");

    /**
     * Set only by createUnitsCombo; onApply reads its units manager when an input is an
     * expression, so it stays null until a panel has built a combo.
     */
    private Simulation _sim;
    /**
     * Stored quantity to the editor showing it; onApply and updateFields walk this map, so a
     * quantity not added here is never written back or refreshed.
     */
    protected HashMap<ScalarPhysicalQuantity, JTextField> _fields = 
            new HashMap<ScalarPhysicalQuantity, JTextField>();
    /**
     * Property key to its units combo; onApply reads and sets the property by this same key, so
     * keys must equal the stored property names, e.g. "BeforeUnits".
     */
    protected HashMap<String, NeoComboBox<Units>> _units = 
            new HashMap<String, NeoComboBox<Units>>();

    public StarIceAutoTimestepSettingsBase(final ClientServerObjectKey key) {
        super(key);
    }

    public String getTitle() {
        return TITLE;
    }

    /**
     * Child held under the key QuickPartDefinition; journalChild compares against this object by
     * identity.
     */
    public QuickPartDefinition getQuickPartDefinition() {
        return (QuickPartDefinition) getClientServerObject("QuickPartDefinition");
    }

    /**
     * The default panel is null; subclasses that offer editing override it and fill _fields and
     * _units.
     */
    public JPanel createPanel(Simulation sim) {
        return null;
    }

    /**
     * Each call builds a new combo offering the units named "s" and "deg" from the simulation's
     * units manager, and records sim for the expression parsing in onApply.
     */
    protected NeoComboBox<Units> createUnitsCombo(Simulation sim) {
        _sim = sim;
        NeoComboBox<Units> unitsCombo = new NeoComboBox<Units>();
        UnitsManager um = sim.getUnitsManager();
        unitsCombo.addItem(um.hasUnits("s"));
        unitsCombo.addItem(um.hasUnits("deg"));
        return unitsCombo;
    }

    /**
     * Returns true only when at least one quantity input was replaced; changed unit selections are
     * stored too but never make the result true.
     */
    public boolean onApply() {
        boolean changed = false;

        for (ScalarPhysicalQuantity spq : _fields.keySet()) {
            JTextField field = _fields.get(spq);

            // Entries whose editor is not a ScalarPhysicalQuantityField are skipped entirely.
            if (field instanceof ScalarPhysicalQuantityField) {
                ScalarPhysicalQuantityField spqField = (ScalarPhysicalQuantityField) field;

                // If an expression does not compile to a scalar, an error is shown and the stored
                // value is kept. Parse exceptions are handled the same way, so that input is not
                // compared below.
                if (spqField.getInput().getIsExpression()) {
                    UnitsManager unitsMgr = _sim.getUnitsManager();
                    try {
                        // A parse that succeeds but is not scalar-compilable is rejected the same
                        // way as one that throws.
                        PhysicalQuantityParser.ParseResult pr = PhysicalQuantityParser.parse(spqField.getInput().getDefinition(), unitsMgr);
                        if (!pr.isScalarCompilable()) {
                            new ErrorDialog(String.format(BAD_DEFINITION, pr.definition)).show();
                            continue;
                        }
                    } 
                    catch (Exception e) {
                        new ErrorDialog(String.format(BAD_DEFINITION, spqField.getInput().getDefinition())).show();
                        continue;
                    }
                }

                // Compares the edited input with the stored one: a constant value present on one
                // side only counts as a change.
                boolean spqChanged = false;
                Double fieldDblValue = spqField.getInput().isConstantValue();
                Double spqDblValue = spq.getInput().isConstantValue();

                if ((fieldDblValue == null && spqDblValue != null) || 
                    (fieldDblValue != null && spqDblValue == null))
                    spqChanged = true;
                else if (fieldDblValue == null) {
                    if (spqField.getInput().getIsExpression() != spq.getIsExpression())
                        spqChanged = true;
                }
                else {
                    // Constants differ if they are more than 1e-12 apart or their units are not
                    // the same object; e.g. 0.002 against 0.0020000000000001 differ by about
                    // 1e-16, so they count as unchanged unless the units differ.
                    double diff = Math.abs(fieldDblValue.doubleValue()-spqDblValue.doubleValue());
                    if (diff > 1e-12 || spqField.getInput().getUnits() != spq.getUnits())
                        spqChanged = true;
                }

                if (spqChanged) {
                    // The editor's whole input replaces the stored one, so value, units and
                    // expression flag change together.
                    spq.setInput(spqField.getInput());
                    changed = true;
                }
            }
        }

        // refresh the field texts from the stored values
        updateFields();

        // Field texts are rewritten before this loop whether or not anything changed; here each
        // combo's selection is compared with the stored units by equals, and the property is set
        // only when they differ.
        for (String key : _units.keySet()) {
            NeoComboBox<Units> unitsCombo = _units.get(key);
            Units u = (Units) unitsCombo.getSelectedItem();
            Units oldu = (Units) getClientServerObject(key);

            if (!u.equals(oldu))
                set(key, u);
        }

        return changed;
    }

    /**
     * Rewrites each editor's text from the stored raw value rounded to eight decimals, followed by
     * the editor's own units; e.g. a raw value of 0.000123456789 formats as 0.00012346, parses
     * back and prints as 1.2346E-4, giving "1.2346E-4 s" when the editor's units are s.
     */
    protected void updateFields() {
        for (ScalarPhysicalQuantity spq : _fields.keySet()) {
            JTextField field = _fields.get(spq);

            if (field instanceof ScalarPhysicalQuantityField) {
                ScalarPhysicalQuantityField spqField = (ScalarPhysicalQuantityField) field;

                double v = spq.getRawValue();

                NumberFormat nf = new DecimalFormat("#.00000000");
                // If the formatted text cannot be parsed back, the catch leaves that editor's text
                // as it was.
                try {
                    Number number = nf.parse(String.format("%.8f", v));
                    spqField.setText(Double.toString(number.doubleValue())+" "+spqField.getInput().getUnits().toString());
                }
                catch (ParseException e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Returns the single step a subclass derives from its stored settings, with rpm available to
     * convert steps given per angle.
     */
    public abstract double getMaxAutoTimestep(double rpm);

    /**
     * Names the part definition child as a getter call on this object's journal symbol; any other
     * child goes to the inherited naming.
     */
    @Override
    public String journalChild(ClientServerObject child) {
        final String superCall =
            asJournalSymbol() + ".";

        if (child == this.getQuickPartDefinition()) {
            return superCall + "getQuickPartDefinition()";
        }

        return super.journalChild(child);
    }
}
