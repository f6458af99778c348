/*
 * Builds the Swing controls that edit one valve's lift profile and pushes their values back to it.
 * The controls are a lift-table selector, unit combos, quantity fields, an interpolation choice
 * and plot-option check boxes. The table panel fills the selector from the simulation's file
 * tables, and the selector's listener creates the remaining fields the first time it fires. After
 * that, value-change observers, unit changes and focus loss send the fields' current values to the
 * preview plot through updateValveLiftPlot. The controls are fields of the editor, not of the
 * panels, so later rebuilds reuse them. validateInputFields checks the parsed values, update
 * writes changed ones to the profile and the closure-tolerance parameter, and closePanel discards
 * the preview plot unless update was the last step.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import star.annotation.Internal;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoProperty;
import star.common.FileTable;
import star.common.InterpolationOption;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Simulation;
import star.common.Table;
import star.common.TableManager;
import star.common.Units;
import star.common.UnitsManager;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickSPQField;
import star.starice.StarIceEngine;
import star.starice.StarIceLiftProfile;
import star.starice.ValveDefinition;

/**
 * <p>
 * LiftProfileEditor is not a UI itself. It holds the input fields of a valve's
 * StarIceLiftProfile and builds the panels used to edit them.
 * </p>
 */
@Internal
public class LiftProfileEditor {
    /**
     * Label for field's "validation"
     */
    @StarField("Not a valid value or expression or dimensions")
    static final String NOT_VALID_VALUE_EXPRESSION = Localizer.getField("NOT_VALID_VALUE_EXPRESSION");
    /**
     * Localized captions for the rows, buttons, combo items and messages below. LINEAR and
     * CUBIC_AKIMA are also the interpolation combo's items and are matched by reference, so the
     * combo must hold these exact String objects.
     */
    @StarField("Valve Lift File")
    public static final String VALVE_LIFT_FILE = Localizer.getField("VALVE_LIFT_FILE");

    @StarField("Lift Profile")
    public static final String LIFT_PROFILE = Localizer.getField("LIFT_PROFILE");

    @StarField("Import")
    public static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");

    @StarField("Import Valve Lift Table")
    public static final String IMPORT_VALVE_LIFT_TABLE = Localizer.getField("IMPORT_VALVE_LIFT_TABLE");

    @StarField("(none selected)")
    public static final String NONE_SELECTED = Localizer.getField("NONE_SELECTED");

    @StarField("Crank Angle Units")
    public static final String CRANKANGLE_UNITS = Localizer.getField("CRANKANGLE_UNITS");

    @StarField("Lift Units")
    public static final String LIFT_UNITS = Localizer.getField("LIFT_UNITS");

    @StarField("Lash")
    public static final String LASH_LABEL = Localizer.getField("LASH_LABEL");

    @StarField("Cycle Anchor")
    public static final String CYCLE_ANCHOR_LABEL = Localizer.getField("CYCLE_ANCHOR_LABEL");

    @StarField("Profile Anchor")
    public static final String PROFILE_ANCHOR_LABEL = Localizer.getField("PROFILE_ANCHOR_LABEL");

    @StarField("Lift Multiplier")
    public static final String LIFT_MULTIPLIER_LABEL = Localizer.getField("LIFT_MULTIPLIER_LABEL");

    @StarField("Duration Multiplier")
    public static final String DURATION_MULTIPLIER_LABEL = Localizer.getField("DURATION_MULTIPLIER_LABEL");

    @StarField("Closure Tolerance")
    public static final String CLOSURE_TOLERANCE_LABEL = Localizer.getField("CLOSURE_TOLERANCE_LABEL");

    @StarField("Interpolation Method")
    public static final String INTERPOLATION_METHOD_LABEL = Localizer.getField("INTERPOLATION_METHOD_LABEL");

    @StarField("Linear")
    public static final String LINEAR = Localizer.getField("LINEAR");

    @StarField("Cubic (Akima)")
    public static final String CUBIC_AKIMA = Localizer.getField("CUBIC_AKIMA");

    @StarField("Show Table")
    public static final String SHOW_TABLE_LABEL = Localizer.getField("SHOW_TABLE_LABEL");

    @StarField("Show Lift")
    public static final String SHOW_LIFT_LABEL = Localizer.getField("SHOW_LIFT_LABEL");

    @StarField("Show Velocity")
    public static final String SHOW_VELOCITY_LABEL = Localizer.getField("SHOW_VELOCITY_LABEL");

    @StarField("Show This Valve Only")
    public static final String SHOW_VALVE_LABEL = Localizer.getField("SHOW_VALVE_LABEL");

    @StarField("Default Crank Angle Units")
    public static final String DEFAULT_CRANKANGLE_UNITS = Localizer.getField("DEFAULT_CRANKANGLE_UNITS");

    @StarField("Default Lift Units")
    public static final String DEFAULT_LIFT_UNITS = Localizer.getField("DEFAULT_LIFT_UNITS");

    /**
     * With the default text, the first template takes only a field label, for example giving
     * ERROR: Lift Multiplier must be > 0.0. The second also takes a double printed with %f, so
     * MIN_LCT appears as 0.000001.
     */
    @StarField("ERROR: %s must be > 0.0")
    public static final String LESS_THAN_OR_EQUAL_TO_ZERO_ERROR = Localizer.getField("LESS_THAN_OR_EQUAL_TO_ZERO_ERROR");

    @StarField("ERROR: %s must be > %f")
    public static final String LESS_THAN_OR_EQUAL_TO_ERROR = Localizer.getField("LESS_THAN_OR_EQUAL_TO_ERROR");

    /**
     * Exclusive lower bound on the closure tolerance in validateInputFields: 1.0E-6 itself is
     * rejected and 1.1E-6 passes. It is an instance field, so it is read through an editor.
     */
    public final double MIN_LCT = 1.0E-6;

    /**
     * Context captured once in the constructor. The lift profile is both the source of the fields'
     * initial values and the target of update().
     */
    private ValvePanel _valvePanel;
    private Simulation _sim;
    private ValveDefinition _valveDef;
    private StarIceLiftProfile _liftProfile;

    /**
     * Editing controls, all null until first built. Each is created at most once per editor, so
     * the null checks in the panel builders also stop its row from being added twice.
     */
    private NeoComboBox<String> _liftTableCombo = null;
    private NeoComboBox<Units> _crankAngleUnitsCombo = null;
    private NeoComboBox<Units> _liftUnitsCombo = null;
    private QuickSPQField _lash = null;
    private QuickSPQField _cycleAnchor = null;
    private QuickSPQField _profileAnchor = null;
    private QuickSPQField _liftMultiplier = null;
    private QuickSPQField _durationMultiplier = null;
    private QuickSPQField _closureTolerance = null;
    private Table _originalValveLiftFile = null;
    /**
     * True only between update() and the next plot redraw; closePanel reads it to decide whether
     * to discard the preview plot.
     */
    private boolean _updatedProfile = false;
    /**
     * Live quantity of the valve's closure-tolerance global parameter, kept so update() can write
     * a new definition straight to it.
     */
    private ScalarPhysicalQuantity _closureToleranceQuantity = null;

    private NeoComboBox<String> _interpolationMethodCombo = null;
    private JCheckBox _showTableCheckBox = null;
    private JCheckBox _showLiftCheckBox = null;
    private JCheckBox _showVelocityCheckBox = null;
    private JCheckBox _showValveCheckBox = null;
    
    /**
     * Built on the first buildFileTablePanel call and shown as the last row of the table panel.
     */
    ValveLiftPlotOptionsPanel _plotOptionsPanel = null;

    /**
     * Create a new editor for modifying/defining a StarIceLiftProfile
     *
     * @param vp The top level Valve Panel
     */
    LiftProfileEditor(ValvePanel vp) {
        // Only reads the model and builds no Swing components, so every control stays null until a
        // panel is created.
        _valvePanel = vp;
        _sim = vp.getSimulation();
        _valveDef = vp.getDefinition();
        _liftProfile = _valveDef.getLiftProfile();
        _originalValveLiftFile = _liftProfile.getLiftTable();
    }

    /**
     * Shared refresh path for value-change observers, the unit combos and focus loss. It acts only
     * when given a ValvePanel that has a geometry panel: it revalidates that panel's inputs and
     * then redraws the plot. Without a geometry panel it returns before the redraw, unlike the
     * selector and interpolation listeners, which redraw either way.
     */
    SPQFModifiedHandler _spqfmodifiedHandler = (Object o) -> {
        if (o instanceof ValvePanel) {
            ValvePanel panel = (ValvePanel) o;
            if (Objects.isNull(panel.hasGeometryPanel())) {
                return;
            }

            panel.hasGeometryPanel().validateInputFields(true);
            updateValveLiftPlot();
        }
    };

    /**
     * Updates the valve lift plot from the current field values.
     */
    private void updateValveLiftPlot() {
        // Packs the current field values, not yet applied, into a property bag, so the preview
        // reflects edits before update() writes them. The parameter fields and combos are
        // dereferenced without null checks, so buildFileTablePanel must have run; only the check
        // boxes fall back to defaults.
        NeoProperty args = new NeoProperty();

        String selectedTableName = (String) _liftTableCombo.getSelectedItem();
        TableManager tm = _sim.getTableManager();
        // The table is looked up by the selector's presentation name, and the lookup result goes
        // into the arguments unchanged.
        FileTable selectedFileTable = (FileTable) tm.hasObject(selectedTableName);
        args.put("ValveDefinition", _valveDef);
        args.put("LiftTable", selectedFileTable);

        // Each dimensional field sends its number, passed through its own input units'
        // convertOutput, together with those units, so the plot receives the value and its units
        // as a pair.
        Units lashUnits = ((ScalarPhysicalQuantityInput) _lash.getValue()).getUnits();
        double lashValue = lashUnits.convertOutput(_lash.getDoubleValue());
        args.put("LashValue", lashValue);
        args.put("LashUnits", lashUnits);
        
        Units cycleAnchorUnits = ((ScalarPhysicalQuantityInput) _cycleAnchor.getValue()).getUnits();
        double cycleAnchorValue = cycleAnchorUnits.convertOutput(_cycleAnchor.getDoubleValue());
        args.put("CycleAnchorValue", cycleAnchorValue);
        args.put("CycleAnchorUnits", cycleAnchorUnits);
        
        Units profileAnchorUnits = ((ScalarPhysicalQuantityInput) _profileAnchor.getValue()).getUnits();
        double profileAnchorValue = profileAnchorUnits.convertOutput(_profileAnchor.getDoubleValue());
        args.put("ProfileAnchorValue", profileAnchorValue);
        args.put("ProfileAnchorUnits", profileAnchorUnits);
        
        // The multipliers and the tolerance are sent as raw doubles with no units.
        args.put("LiftMultiplier", _liftMultiplier.getDoubleValue());
        args.put("DurationMultiplier", _durationMultiplier.getDoubleValue());
        args.put("LiftClosureTolerance", _closureTolerance.getDoubleValue());
        // Identity comparison works because the combo holds the very CUBIC_AKIMA string object.
        // Any other selection, including none, maps to linear.
        if (_interpolationMethodCombo.getSelectedItem() == CUBIC_AKIMA) {
            args.put("InterpolationMethod", InterpolationOption.Type.CUBIC_AKIMA.getValue());
        } else {            
            args.put("InterpolationMethod", InterpolationOption.Type.LINEAR.getValue());
        }
        // If the options panel is not built yet, these defaults match the check boxes' initial
        // states: table off, lift on, velocity off.
        args.put("ShowTable", _showTableCheckBox != null ? _showTableCheckBox.isSelected() : false);
        args.put("ShowLift", _showLiftCheckBox != null ? _showLiftCheckBox.isSelected() : true);
        args.put("ShowVelocity", _showVelocityCheckBox != null ? _showVelocityCheckBox.isSelected() : false);
        // Passing the valve definition limits the plot to this valve; null means all valves.
        args.put("ShowOnlyThisValve", (_showValveCheckBox != null && _showValveCheckBox.isSelected()) ? _valveDef : null);

        _liftProfile.updateValveLiftPlot(args);
        // The flag is cleared after every redraw, so closePanel will discard a plot that shows
        // unapplied edits. update() sets the flag back after its own redraw.
        _updatedProfile = false;
    }

    /**
     * Creates a content panel for defining or editing a lift profile
     *
     * @return a panel
     */
    public ValveLiftTablePanel createPanel() {
        // Only the lift-file row is built here. The other fields appear once the selector's action
        // listener runs buildFileTablePanel.
        return new ValveLiftTablePanel();
    }
    
    /**
     * Creates a content panel for defining or editing lift profile plot options
     *
     * @return a panel
     */
    public ValveLiftPlotOptionsPanel createValveLiftPlotOptionsPanel() {
        // The check boxes are created only while still null, so the first options panel made is
        // the one that creates them.
        return new ValveLiftPlotOptionsPanel();
    }
    
    /**
     * ValveLiftPlotOptionsPanel is a Panel for defining or editing Plot Options associated to the Lift Profile
     */
    private class ValveLiftPlotOptionsPanel extends JPanel {
        private List<List<? extends Component>> components = new ArrayList<>();
        
        public ValveLiftPlotOptionsPanel() {
            makePanel();
        }
        
        /**
         * Define and add the plot option check boxes to a grid layout
         */
        private void makePanel() {
            // Zero rows with two columns lets the grid grow by rows, so the four boxes form a
            // two-by-two grid.
            setLayout(new GridLayout(0, 2));
            
            // Each box starts in the state updateValveLiftPlot assumes when the box is missing.
            // Each toggle redraws the plot at once without touching the profile.
            if (_showTableCheckBox == null) {
                _showTableCheckBox = new JCheckBox(SHOW_TABLE_LABEL);
                _showTableCheckBox.setSelected(false);
                _showTableCheckBox.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        updateValveLiftPlot();
                    }
                });
                add(_showTableCheckBox);
            }
            
            if (_showLiftCheckBox == null) {
                _showLiftCheckBox = new JCheckBox(SHOW_LIFT_LABEL);
                _showLiftCheckBox.setSelected(true);
                _showLiftCheckBox.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        updateValveLiftPlot();
                    }
                });
                add(_showLiftCheckBox);
            }
            
            if (_showVelocityCheckBox == null) {
                _showVelocityCheckBox = new JCheckBox(SHOW_VELOCITY_LABEL);
                _showVelocityCheckBox.setSelected(false);
                _showVelocityCheckBox.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        updateValveLiftPlot();
                    }
                });
                add(_showVelocityCheckBox);
            }
            
            if (_showValveCheckBox == null) {
                _showValveCheckBox = new JCheckBox(SHOW_VALVE_LABEL);
                _showValveCheckBox.setSelected(false);
                _showValveCheckBox.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        updateValveLiftPlot();
                    }
                });
                add(_showValveCheckBox);
            }
        }
    }

    /**
     * ValveLiftTablePanel is a Panel for defining or editing the values associated to the Lift Profile
     */
    private class ValveLiftTablePanel extends JPanel
            implements ActionListener, FocusListener {

        private List<List<? extends Component>> components = new ArrayList<>();

        public ValveLiftTablePanel() {
            makePanel();
        }

        /**
         * Define and add components to the group layout
         */
        private void makePanel() {
            // The lift-file row is created and registered once. On every selection change the
            // combo's listener builds or reuses the remaining fields, revalidates the geometry
            // panel if there is one, and redraws.
            if (_liftTableCombo == null) {
                _liftTableCombo = new NeoComboBox();
                _liftTableCombo.setPreferredSize(new Dimension(150, 20));
                _liftTableCombo.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        buildFileTablePanel();
                        if (_valvePanel.hasGeometryPanel() != null) {
                            _valvePanel.hasGeometryPanel().validateInputFields(true);
                        }
                        updateValveLiftPlot();
                    }
                });
                JButton importTableFileButton = new JButton(IMPORT_FILE);
                importTableFileButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        importTableFile();
                    }
                });
                components.add(Arrays.asList(new JComponent[]{new JLabel(VALVE_LIFT_FILE),
                    _liftTableCombo, importTableFileButton}));
            }
            // The list is refilled on each call: a (none selected) entry first, then the
            // presentation name of each FileTable in the table manager. Other table types are left
            // out.
            _liftTableCombo.removeAllItems();

            TableManager tm = _sim.getTableManager();
            _liftTableCombo.addItem(NONE_SELECTED);
            for (Table t : tm.getObjects()) {
                if (t instanceof FileTable) {
                    _liftTableCombo.addItem(t.getPresentationName());
                }
            }

            // Lays out the rows known so far; buildFileTablePanel lays the panel out again after
            // appending its own rows.
            NeoGui.applyGroupLayoutTo(this, components, 6);

            // Preselects the profile's current table, or the none entry when the profile has no
            // table.
            Table liftTable = _liftProfile.getLiftTable();
            _liftTableCombo.setSelectedItem(liftTable != null ? liftTable.getPresentationName() : NONE_SELECTED);
        }

        /**
         * Adds the unit, parameter and plot option fields for the selected {@link Table}
         */
        private void buildFileTablePanel() {
            // Runs on each selection change. The null guards make only the first call create
            // fields and append rows; later calls just redo the layout and refresh the panel.
            UnitsManager um = _sim.getUnitsManager();

            // The unit choices are fixed lists looked up by name in the units manager. Both combos
            // start from the profile's units and are disabled, so only importTableFile changes
            // them. Their listener is this panel, which routes to the shared handler.
            if (_crankAngleUnitsCombo == null) {
                _crankAngleUnitsCombo = new NeoComboBox();
                _crankAngleUnitsCombo.addActionListener(this);
                _crankAngleUnitsCombo.removeAllItems();
                _crankAngleUnitsCombo.addItem(um.hasUnits("deg"));
                _crankAngleUnitsCombo.addItem(um.hasUnits("radian"));
                components.add(Arrays.asList(new JComponent[]{new JLabel(CRANKANGLE_UNITS),
                    _crankAngleUnitsCombo}));
                _crankAngleUnitsCombo.setSelectedItem(_liftProfile.getCrankAngleUnits());
                _crankAngleUnitsCombo.setEnabled(false);
            }

            if (_liftUnitsCombo == null) {
                _liftUnitsCombo = new NeoComboBox();
                _liftUnitsCombo.addActionListener(this);
                _liftUnitsCombo.removeAllItems();
                _liftUnitsCombo.addItem(um.hasUnits("mm"));
                _liftUnitsCombo.addItem(um.hasUnits("cm"));
                _liftUnitsCombo.addItem(um.hasUnits("m"));
                _liftUnitsCombo.addItem(um.hasUnits("in"));
                components.add(Arrays.asList(new JComponent[]{new JLabel(LIFT_UNITS),
                    _liftUnitsCombo}));
                _liftUnitsCombo.setSelectedItem(_liftProfile.getLiftUnits());
                _liftUnitsCombo.setEnabled(false);
            }

            // Each quantity field edits the profile's own quantity and notifies the shared handler
            // through an observer. The focus listener clears the text selection on entry and runs
            // a refresh on exit.
            if (_lash == null) {
                _lash = new QuickSPQField(_liftProfile.getLash(), _sim);
                _lash.addFocusListener(this);
                _lash.getValueChangedObservable().addObserver(new SPQFModifiedObserver(_valvePanel, _spqfmodifiedHandler));
                components.add(Arrays.asList(new JComponent[]{new JLabel(LASH_LABEL),
                    _lash}));
            }

            if (_cycleAnchor == null) {
                _cycleAnchor = new QuickSPQField(_liftProfile.getCycleAnchor(), _sim);
                _cycleAnchor.addFocusListener(this);
                _cycleAnchor.getValueChangedObservable().addObserver(new SPQFModifiedObserver(_valvePanel, _spqfmodifiedHandler));
                components.add(Arrays.asList(new JComponent[]{new JLabel(CYCLE_ANCHOR_LABEL),
                    _cycleAnchor}));
            }

            if (_profileAnchor == null) {
                _profileAnchor = new QuickSPQField(_liftProfile.getProfileAnchor(), _sim);
                _profileAnchor.addFocusListener(this);
                _profileAnchor.getValueChangedObservable().addObserver(new SPQFModifiedObserver(_valvePanel, _spqfmodifiedHandler));
                components.add(Arrays.asList(new JComponent[]{new JLabel(PROFILE_ANCHOR_LABEL),
                    _profileAnchor}));
            }

            if (_liftMultiplier == null) {
                _liftMultiplier = new QuickSPQField(_liftProfile.getLiftMultiplier(), _sim);
                _liftMultiplier.addFocusListener(this);
                _liftMultiplier.getValueChangedObservable().addObserver(new SPQFModifiedObserver(_valvePanel, _spqfmodifiedHandler));
                components.add(Arrays.asList(new JComponent[]{new JLabel(LIFT_MULTIPLIER_LABEL),
                    _liftMultiplier}));
            }

            if (_durationMultiplier == null) {
                _durationMultiplier = new QuickSPQField(_liftProfile.getDurationMultiplier(), _sim);
                _durationMultiplier.addFocusListener(this);
                _durationMultiplier.getValueChangedObservable().addObserver(new SPQFModifiedObserver(_valvePanel, _spqfmodifiedHandler));
                components.add(Arrays.asList(new JComponent[]{new JLabel(DURATION_MULTIPLIER_LABEL),
                    _durationMultiplier}));
            }

            if (_closureTolerance == null) {
                // The closure tolerance is not a profile property. It is a global parameter of the
                // engine's valve motion parameters, named after the valve: a valve named Intake 1
                // uses Intake 1 Lift Closure Tolerance.
                StarIceEngine engine = (StarIceEngine) _sim.get(StarIceEngine.class);
                String valveName = _valveDef.getValveCO().getPresentationName();
                ScalarGlobalParameter valveLCT = engine.getEngineValveMotionParameters().getGlobalParameter(valveName + " Lift Closure Tolerance");
                _closureToleranceQuantity = valveLCT.getQuantity();

                _closureTolerance = new QuickSPQField(_closureToleranceQuantity, _sim);
                _closureTolerance.addFocusListener(this);
                _closureTolerance.getValueChangedObservable().addObserver(new SPQFModifiedObserver(_valvePanel, _spqfmodifiedHandler));
                components.add(Arrays.asList(new JComponent[]{new JLabel(CLOSURE_TOLERANCE_LABEL),
                    _closureTolerance}));
            }

            // The stored interpolation method is an int. Only the CUBIC_AKIMA value selects the
            // cubic entry; any other value shows Linear. The listener is attached before the
            // initial selection is set. A redraw fired by that selection runs before the options
            // check boxes exist, so updateValveLiftPlot uses its defaults for them.
            if (_interpolationMethodCombo == null) {
                _interpolationMethodCombo = new NeoComboBox();
                _interpolationMethodCombo.removeAllItems();
                _interpolationMethodCombo.addItem(LINEAR);
                _interpolationMethodCombo.addItem(CUBIC_AKIMA);
                components.add(Arrays.asList(new JComponent[]{new JLabel(INTERPOLATION_METHOD_LABEL),
                    _interpolationMethodCombo}));
                _interpolationMethodCombo.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (_valvePanel.hasGeometryPanel() != null) {
                            _valvePanel.hasGeometryPanel().validateInputFields(true);
                        }
                        updateValveLiftPlot();
                    }
                });
                if(_liftProfile.getInterpolationMethod() == InterpolationOption.Type.CUBIC_AKIMA.getValue()) {
                    _interpolationMethodCombo.setSelectedItem(CUBIC_AKIMA);
                } else {
                    _interpolationMethodCombo.setSelectedItem(LINEAR);
                }                
            }

            // A separator and the options panel are appended once, as the final rows.
            if (_plotOptionsPanel == null) {
                components.add(Arrays.asList(new JSeparator[]{new JSeparator(SwingConstants.HORIZONTAL)}));
                
                _plotOptionsPanel = createValveLiftPlotOptionsPanel();
                components.add(Arrays.asList(new ValveLiftPlotOptionsPanel[]{_plotOptionsPanel}));
            }

            // Redoing the layout picks up the rows appended above; updateUI then refreshes the
            // panel's look.
            NeoGui.applyGroupLayoutTo(this, components, 6);

            updateUI();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Fired by the two unit combos, which go through the same geometry validation and
            // redraw as field edits.
            _spqfmodifiedHandler.handleUpdate(_valvePanel);
        }

        @Override
        public void focusGained(FocusEvent e) {
            // select(0, 0) leaves no text selected when a quantity field gains focus.
            if (e.getComponent() instanceof QuickSPQField) {
                ((QuickSPQField) e.getComponent()).select(0, 0);
            }
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Focus loss from any field triggers validation and a redraw through the shared
            // handler.
            _spqfmodifiedHandler.handleUpdate(_valvePanel);
        }

        /**
         * Lets the user import a table file.
         */
        private void importTableFile() {
            // Nothing happens unless the user approves a file whose path differs from the file of
            // the currently selected table, so picking that same file again creates no second
            // table.
            ImportLiftTableFileChooser nfc = new ImportLiftTableFileChooser();
            nfc.setExtensionValidated(false);
            nfc.setMultiSelectionEnabled(false);
            if (nfc.showOpenDialog(this) == StarFileOpenChooser.APPROVE_OPTION) {

                String path = nfc.getSelectedFile().getPath();
                String selectedTableName = (String) _liftTableCombo.getSelectedItem();
                TableManager tm = _sim.getTableManager();
                FileTable selectedFileTable = (FileTable) tm.hasObject(selectedTableName);

                if (selectedFileTable == null
                        || !path.equals(selectedFileTable.getFile().getPath())) {

                    // A new table is created from the path; a null result leaves the selector
                    // untouched. Selecting the table's name fires the selector's listener, so the
                    // fields are built and the plot redrawn before the units are set.
                    FileTable table = (FileTable) _sim.getTableManager().createFromFile(path);
                    if (table != null) {
                        if (!_liftTableCombo.hasItem(table.getPresentationName())) {
                            _liftTableCombo.addItem(table.getPresentationName());
                        }
                        _liftTableCombo.setSelectedItem(table.getPresentationName());
                        // The unit combos take the chooser's values, which are its disabled
                        // defaults, deg and mm.
                        _crankAngleUnitsCombo.setSelectedItem(nfc.getCrankAngleUnits());
                        _liftUnitsCombo.setSelectedItem(nfc.getLiftUnits());
                    }

                }
            }
        }

        /**
         * File chooser that shows the default Crank Angle and Lift units for the imported file.
         */
        private class ImportLiftTableFileChooser extends StarFileOpenChooser {

            private NeoComboBox<Units> _defaultCrankAngleUnits;
            private NeoComboBox<Units> _defaultLiftUnits;

            public ImportLiftTableFileChooser() {
                // Starts from the engine's table extensions and hands the chooser to the engine's
                // getTableExtensions before setting the title and the unit accessory.
                super(StarIceEngine.TABLE_EXTENSIONS, null, null, _sim);
                StarIceEngine engine = (StarIceEngine) _sim.get(StarIceEngine.class);
                StarIceEngine starIceEngine = (StarIceEngine) _sim.get(StarIceEngine.class);
                starIceEngine.getTableExtensions(this);
                
                this.setDialogTitle(IMPORT_VALVE_LIFT_TABLE);
                this.setAccessory(makeAccessoryPanel());
            }

            /**
             * Create the accessory panel of the file chooser.
             *
             * @return panel with selection for unit choices.
             */
            public JPanel makeAccessoryPanel() {
                // Both combos are preset to deg and mm and disabled, so the accessory shows the
                // units a file is taken to use rather than offering a choice.
                JPanel accessoryPanel = new JPanel();
                List<List<? extends Component>> components = new ArrayList<>();
                _defaultCrankAngleUnits = new NeoComboBox();
                UnitsManager um = _sim.getUnitsManager();
                _defaultCrankAngleUnits.removeAllItems();
                _defaultCrankAngleUnits.addItem(um.hasUnits("deg"));
                _defaultCrankAngleUnits.addItem(um.hasUnits("radian"));
                _defaultCrankAngleUnits.setSelectedItem(um.hasUnits("deg"));
                _defaultCrankAngleUnits.setEnabled(false);
                components.add(Arrays.asList(new JComponent[]{new JLabel(DEFAULT_CRANKANGLE_UNITS),
                    _defaultCrankAngleUnits}));

                _defaultLiftUnits = new NeoComboBox();
                _defaultLiftUnits.removeAllItems();
                _defaultLiftUnits.addItem(um.hasUnits("mm"));
                _defaultLiftUnits.addItem(um.hasUnits("cm"));
                _defaultLiftUnits.addItem(um.hasUnits("m"));
                _defaultLiftUnits.addItem(um.hasUnits("in"));
                _defaultLiftUnits.setSelectedItem(um.hasUnits("mm"));
                _defaultLiftUnits.setEnabled(false);
                components.add(Arrays.asList(new JComponent[]{new JLabel(DEFAULT_LIFT_UNITS),
                    _defaultLiftUnits}));

                NeoGui.applyGroupLayoutTo(accessoryPanel, components, 6);
                return accessoryPanel;
            }

            /**
             * Retrieve the selection of Crank Angle Units from the file chooser
             *
             * @return Crank Angle Units
             */
            public Units getCrankAngleUnits() {
                // Always the preselected deg entry, since the disabled combo cannot change.
                return (Units) _defaultCrankAngleUnits.getSelectedItem();
            }

            /**
             * Retrieve the selection of Lift Units from the file chooser
             *
             * @return Lift Units
             */
            public Units getLiftUnits() {
                return (Units) _defaultLiftUnits.getSelectedItem();
            }

        }
    }

    /**
     * Checks the input fields and shows an error on each invalid one.
     *
     * @return true if all fields are valid
     */
    public boolean validateInputFields() {
        // Checks every field that exists, with no early exit, so each invalid field shows its own
        // error in one pass. showError(null) clears an earlier error, and fields not yet built
        // count as valid.
        UIManager.getBorder("FormattedTextField.border");
        boolean valid = true;
        if (_lash != null) {
            // Parsing must succeed first; the range checks below run only on a parsed value.
            if (_lash.parseField()) {
                _lash.showError(null);
            } else {
                _lash.showError(LiftProfileEditor.NOT_VALID_VALUE_EXPRESSION);
                valid = false;
            }
        }

        if (_cycleAnchor != null) {
            if (_cycleAnchor.parseField()) {
                _cycleAnchor.showError(null);
            } else {
                _cycleAnchor.showError(LiftProfileEditor.NOT_VALID_VALUE_EXPRESSION);
                valid = false;
            }
        }

        if (_profileAnchor != null) {
            if (_profileAnchor.parseField()) {
                _profileAnchor.showError(null);
            } else {
                _profileAnchor.showError(LiftProfileEditor.NOT_VALID_VALUE_EXPRESSION);
                valid = false;
            }
        }

        if (_liftMultiplier != null) {
            if (_liftMultiplier.parseField()) {
                // The multipliers must be strictly positive: 0.0 shows ERROR: Lift Multiplier must
                // be > 0.0, while 0.5 clears the error.
                if (_liftMultiplier.getDoubleValue() <= 0.0) {
                    _liftMultiplier.showError(String.format(LESS_THAN_OR_EQUAL_TO_ZERO_ERROR, LIFT_MULTIPLIER_LABEL));
                    valid = false;
                } else {
                    _liftMultiplier.showError(null);
                }
            } else {
                _liftMultiplier.showError(LiftProfileEditor.NOT_VALID_VALUE_EXPRESSION);
                valid = false;
            }
        }

        if (_durationMultiplier != null) {
            if (_durationMultiplier.parseField()) {
                if (_durationMultiplier.getDoubleValue() <= 0.0) {
                    _durationMultiplier.showError(String.format(LESS_THAN_OR_EQUAL_TO_ZERO_ERROR, DURATION_MULTIPLIER_LABEL));
                    valid = false;
                } else {
                    _durationMultiplier.showError(null);
                }
            } else {
                _durationMultiplier.showError(LiftProfileEditor.NOT_VALID_VALUE_EXPRESSION);
                valid = false;
            }
        }

        if (_closureTolerance != null) {
            if (_closureTolerance.parseField()) {
                // The tolerance must exceed MIN_LCT: 5.0E-7 fails with a message ending must be >
                // 0.000001, and 2.0E-6 passes.
                if (_closureTolerance.getDoubleValue() <= MIN_LCT) {
                    _closureTolerance.showError(String.format(LESS_THAN_OR_EQUAL_TO_ERROR, CLOSURE_TOLERANCE_LABEL, MIN_LCT));
                    valid = false;
                } else {
                    _closureTolerance.showError(null);
                }
            } else {
                _closureTolerance.showError(LiftProfileEditor.NOT_VALID_VALUE_EXPRESSION);
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Writes the changed field values to the lift profile and updates the plot.
     */
    public void update() {
        // Writes back only values that differ by reference, then redraws. Every control must
        // already exist. A null table lookup leaves the profile's current table in place.
        TableManager tm = _sim.getTableManager();
        Table newTable = (Table) tm.hasObject((String) _liftTableCombo.getSelectedItem());
        if (newTable != null
                && newTable != _liftProfile.getLiftTable()) {
            _liftProfile.setLiftTable(newTable);
        }

        Units caUnits = (Units) _crankAngleUnitsCombo.getSelectedItem();
        if (caUnits != _liftProfile.getCrankAngleUnits()) {
            _liftProfile.setCrankAngleUnits(caUnits);
        }

        Units liftUnits = (Units) _liftUnitsCombo.getSelectedItem();
        if (liftUnits != _liftProfile.getLiftUnits()) {
            _liftProfile.setLiftUnits(liftUnits);
        }

        ScalarPhysicalQuantityInput lash = _lash.getInput();
        if (lash != _liftProfile.getLashInput()) {
            _liftProfile.setLashInput(lash);
        }

        ScalarPhysicalQuantityInput cycleAnchor = _cycleAnchor.getInput();
        if (cycleAnchor != _liftProfile.getCycleAnchorInput()) {
            _liftProfile.setCycleAnchorInput(cycleAnchor);
        }

        ScalarPhysicalQuantityInput profileAnchor = _profileAnchor.getInput();
        if (profileAnchor != _liftProfile.getProfileAnchorInput()) {
            _liftProfile.setProfileAnchorInput(profileAnchor);
        }

        ScalarPhysicalQuantityInput liftMultiplier = _liftMultiplier.getInput();
        if (liftMultiplier != _liftProfile.getLiftMultiplierInput()) {
            _liftProfile.setLiftMultiplierInput(liftMultiplier);
        }

        ScalarPhysicalQuantityInput durationMultiplier = _durationMultiplier.getInput();
        if (durationMultiplier != _liftProfile.getDurationMultiplierInput()) {
            _liftProfile.setDurationMultiplierInput(durationMultiplier);
        }

        // The closure tolerance goes to the global parameter's quantity, not to the lift profile,
        // by copying the field input's definition.
        ScalarPhysicalQuantityInput closureTolerance = _closureTolerance.getInput();
        if (closureTolerance != _closureToleranceQuantity.getInput()) {
            _closureToleranceQuantity.setDefinition(closureTolerance.getDefinition());
        }

        // The combo choice is mapped back to the int method value, and the setter runs only if the
        // value changed.
        int currentInterpolationMethod = _liftProfile.getInterpolationMethod();
        int newInterpolationMethod = currentInterpolationMethod;
        if (_interpolationMethodCombo.getSelectedItem() == CUBIC_AKIMA) {
            newInterpolationMethod = InterpolationOption.Type.CUBIC_AKIMA.getValue();
        } else {
            newInterpolationMethod = InterpolationOption.Type.LINEAR.getValue();
        }
        if(currentInterpolationMethod != newInterpolationMethod) {
            _liftProfile.setInterpolationMethod(newInterpolationMethod);
        }
        // updateValveLiftPlot clears the flag, so it must be set true after the redraw for
        // closePanel to keep this plot.
        updateValveLiftPlot();
        _updatedProfile = true;
    }

    /**
     * Resets the plot options, and the plot too if the profile was not updated.
     */
    public void closePanel() {
        // Plot options are always reset. The plot itself is reset when update() never ran or when
        // an edit redrew it after the last update().
        _liftProfile.resetPlotOptions();
        if (!_updatedProfile) {
            _liftProfile.resetValveLiftPlot();
        }
    }
}
