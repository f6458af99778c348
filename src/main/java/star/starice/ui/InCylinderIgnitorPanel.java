/*
 * Edit panel for an in-cylinder ignitor quick part that shows the part's position, its spark
 * physics settings and, for an IssimSpark, electrode and secondary-circuit fields, then writes
 * edited values back to the InCylinderIgnitorDefinition. Editors report changes through observers,
 * and each observer only enables the Apply button. onApply calls onUpdate, which reads the
 * position editor and combo box (created by IgnitorGeometryPanel), the physics panel, and the five
 * IssimSpark fields (created in onInitPanel), and writes only values that changed. The geometry
 * panel can set _cacheApplyButtonState while it is built, and onInitPanel then uses and clears
 * that flag.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;

import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.combustion.SparkIgnitor;
import star.combustion.sparkignition.FiSpark;
import star.combustion.sparkignition.IssimSpark;
import star.common.CartesianCoordinateSystem;
import star.common.Coordinate;
import star.common.CoordinateSystem;
import star.common.LocalCoordinateSystem;
import star.common.Simulation;
import star.coremodule.ui.CoordinateEditorPanel;
import star.coremodule.ui.CoordinateSystemComboBox;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.quickobjects.ui.QuickSPQField;
import star.starice.InCylinderIgnitorDefinition;
import star.starice.PositionIgnitor;

@SuppressWarnings("serial")
public class InCylinderIgnitorPanel extends QuickPartEditPanel {

    @StarField("Ignitor")
    private static final String      IGNITOR_LABEL                                        = Localizer
                                                                                                  .getField("IGNITOR_LABEL");

    @StarField("Position")
    private static final String      POSITION_LABEL                                       = Localizer
                                                                                                  .getField("POSITION_LABEL");

    @StarField("Spark Start Time")
    private static final String      SPARK_START_TIME                                     = Localizer
                                                                                                  .getField("SPARK_START_TIME");

    @StarField("Factor for Laminar Flame Kernel Radius")
    private static final String      FACTOR_FOR_LAMINAR_FLAME_KERNEL_RADIUS               = Localizer
                                                                                                  .getField("FACTOR_FOR_LAMINAR_FLAME_KERNEL_RADIUS");

    @StarField("Flame Initial Distribution Parameter")
    private static final String      FLAME_INITIAL_DISTRIBUTION_PARAMETER                 = Localizer
                                                                                                  .getField("FLAME_INITIAL_DISTRIBUTION_PARAMETER");

    @StarField("Ignitor Coordinate System Inconsistent")
    private static final String      IGNITOR_CSYS_INCONSISTENT_TITLE                      = Localizer
                                                                                                  .getField("IGNITOR_CSYS_INCONSISTENT_TITLE");

    /**
     * Takes three %s values: the ignitor object's coordinate system name, then the quick part's
     * system name twice, as supplied in makeCoordinateSystemComboBox.
     */
    @StarField("Ignitor simulation object coordinate system (%s) is inconsistent\n" +
        "with expected Ignitor quick part coordinate system (%s).\n" +
        "Any changes made in the panel will reset Ignitor simulation object coordinate system to the\n" +
        "Ignitor Quick Part coordinate system (%s).")
    private static final String      IGNITOR_CSYS_INCONSISTENT_MESSAGE                    = Localizer
                                                                                                  .getField("IGNITOR_CSYS_INCONSISTENT_MESSAGE");

    @StarField("Inter Electrodes Distance")
    private static final String      INTER_ELECTRODES_DISTANCE                            = Localizer
                                                                                                  .getField("INTER_ELECTRODES_DISTANCE");

    @StarField("Electrodes Diameter")
    private static final String      ELECTRODES_DIAMETER                                  = Localizer
                                                                                                  .getField("ELECTRODES_DIAMETER");

    @StarField("Secondary Circuit Initial Energy")
    private static final String      SECONDARY_CIRCUIT_INITIAL_ENERGY                     = Localizer
                                                                                                  .getField("SECONDARY_CIRCUIT_INITIAL_ENERGY");

    @StarField("Secondary Circuit Resistance")
    private static final String      SECONDARY_CIRCUIT_RESISTANCE                         = Localizer
                                                                                                  .getField("SECONDARY_CIRCUIT_RESISTANCE");

    @StarField("Secondary Circuit Inductance")
    private static final String      SECONDARY_CIRCUIT_INDUCTANCE                         = Localizer
                                                                                                  .getField("SECONDARY_CIRCUIT_INDUCTANCE");

    @StarField("Geometry / Physical Parameters")
    private static final String      GEOMETRY_PHYSICAL                                    = Localizer
                                                                                                  .getField("GEOMETRY_PHYSICAL");

    /**
     * Set true only when the ignitor object's coordinate system differs from the quick part's
     * system. onInitPanel then uses it to open with Apply enabled and clears it.
     */
    private boolean                  _cacheApplyButtonState                               = false;

    private Simulation               _sim;
    private InCylinderIgnitorDefinition   _ignitorDef;
    private IgnitorGeometryPanel     _geometryPanel                                       = null;
    private IgnitorPhysicsPanel      _physicsPanel                                        = null;
    /**
     * Created by IgnitorGeometryPanel. It stays null if the definition has no coordinate system,
     * and onUpdate reads it without a null check.
     */
    protected CoordinateEditorPanel  _ignitorPosPnl                                       = null;
    protected CoordinateSystemComboBox _coordSysComboBox                                      = null;

    /**
     * These five fields exist only after onInitPanel has built the IssimSpark pane. onUpdate uses
     * them under the same IssimSpark condition.
     */
    private InCylinderScalarPhysicalQuantityField _interElectrodesDistance;
    private InCylinderScalarPhysicalQuantityField _electrodesDiameter;
    private InCylinderScalarPhysicalQuantityField _secCircuitInitialEnergy;
    private InCylinderScalarPhysicalQuantityField _secCircuitResistance;
    private InCylinderScalarPhysicalQuantityField _secCircuitInductance;

    public InCylinderIgnitorPanel(QuickPartWithDefinition ignitor,
            boolean isCreating) {
        super(ignitor, isCreating);
        // The part definition is cast once here, so the part must carry an
        // InCylinderIgnitorDefinition or construction throws ClassCastException.
        _ignitorDef = (InCylinderIgnitorDefinition) ignitor.getPartDef();

    }

    public String getPanelName() {
        return IGNITOR_LABEL;
    }

    /**
     * Matches getPhysicsPanel, which builds a physics panel only when a spark ignitor exists.
     */
    public boolean hasPhysicsPane() {
        return _ignitorDef.getSparkIgnitor() != null;
    }

    public boolean hasPlacementPane() {
        return false;
    }

    public boolean updateGeometry() {
        return false;
    }

    @Override
    public void onApply() {
        // Every edit is committed first, and only then is accept disabled. A later edit re-enables
        // it through the observers.
        onUpdate();
        getScene().setWidgetPanelAcceptEnabled(false);
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    /**
     * Pushes every changed editor value into the definition: the name, the position, the physics
     * panel values and, for an IssimSpark, the five electrode and circuit inputs. A value that has
     * not changed is not written.
     */
    public void onUpdate() {
        QuickPartWithDefinition quickPart = getQuickPartWithDefinition();
        showNamePanel();

        // The flag is cleared after the rename so that a second update does not set the same name
        // again.
        if (_nameChanged) {
            quickPart.setPresentationName(_nameField.getText());
            _nameChanged = false;
        }

        SparkIgnitor sparkIgnitor = _ignitorDef.getSparkIgnitor();
        PositionIgnitor positionIgnitor = _ignitorDef.getPositionIgnitor();

        // The current position is taken from the spark ignitor, else from the position ignitor,
        // else from the quick part's system. For either ignitor, only a LocalCoordinateSystem is
        // checked. If that ignitor's system is of another kind, no position is written.
        if (sparkIgnitor != null) {
            if (sparkIgnitor.getCoordinateSystem() instanceof LocalCoordinateSystem) {

                LocalCoordinateSystem ignitorCsys = (LocalCoordinateSystem) sparkIgnitor
                        .getCoordinateSystem();
                changeCoordinates(ignitorCsys.getOrigin());

            }
        } else if (positionIgnitor != null) {
            if (positionIgnitor.getCoordinateSystem() instanceof LocalCoordinateSystem) {

                LocalCoordinateSystem ignitorCsys = (LocalCoordinateSystem) positionIgnitor
                        .getCoordinateSystem();
                changeCoordinates(ignitorCsys.getOrigin());
            }

        } else {
            changeCoordinates(_ignitorDef.getCoordinateSystem().getOrigin());
        }

        if (_physicsPanel != null) {
            _physicsPanel.onUpdate();
        }

        // The five fields are non-null here only because onInitPanel created them under this same
        // IssimSpark test.
        if (sparkIgnitor != null && sparkIgnitor instanceof IssimSpark) {

            if (_interElectrodesDistance.valueChanged()) {
                _ignitorDef.setDinterElecInput(_interElectrodesDistance.getInput());
            }

            if (_electrodesDiameter.valueChanged()) {
                _ignitorDef.setDiaElecInput(_electrodesDiameter.getInput());
            }

            if (_secCircuitInitialEnergy.valueChanged()) {
                _ignitorDef.setSecInitialEnergyInput(_secCircuitInitialEnergy.getInput());
            }

            if (_secCircuitResistance.valueChanged()) {
                _ignitorDef.setSecResistanceInput(_secCircuitResistance.getInput());
            }

            if (_secCircuitInductance.valueChanged()) {
                _ignitorDef.setSecInductanceInput(_secCircuitInductance.getInput());
            }
        }

        if (isCreating()) {
            setUpdateButtonEnabled(false);
        }
    }

    /**
     * Writes the position only when hasChanged reports a difference. The new position uses the
     * selected combo box system, the editor's vector and the editor's units for each of the three
     * axes.
     */
    private void changeCoordinates(Coordinate currentIgnitorPos) {

        if (hasChanged(currentIgnitorPos, _ignitorPosPnl, _coordSysComboBox)) {
            _ignitorDef.setPosition((CoordinateSystem) _coordSysComboBox.getSelectedItem(),
                    _ignitorPosPnl.getVector(), _ignitorPosPnl.getUnits(0),
                    _ignitorPosPnl.getUnits(1), _ignitorPosPnl.getUnits(2));
        }

    }

    /**
     * Returns true when the selected coordinate system is a different object from the stored
     * coordinate's system. Otherwise it compares the stored Coordinate's toString with text built
     * as "vector u0, u1, u2" from the editor, and any difference in the text counts as a change.
     */
    private boolean hasChanged(Coordinate oldValue, CoordinateEditorPanel newValue,
            CoordinateSystemComboBox csysComboBox) {

        if (oldValue.getCoordinateSystem() != ((CoordinateSystem) csysComboBox.getSelectedItem())) {
            return true;
        }

        String newValueString = newValue.getVector() + " " + newValue.getUnits(0) + ", " +
            newValue.getUnits(1) + ", " + newValue.getUnits(2);

        if (!oldValue.toString().equals(newValueString)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a task pane with one label and field row for each of the five IssimSpark inputs. Each
     * field is bounded from 0 to Double.MAX_VALUE. The last constructor flag is false for the two
     * electrode sizes and true for the three circuit values.
     */
    private void makeIssimPhysicalPane() {

        JXTaskPane pane = new JXTaskPane();
        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

        pane.setTitle(GEOMETRY_PHYSICAL);
        SparkIgnitor sparkIgnitor = _ignitorDef.getSparkIgnitor();

        IssimSpark issimSpark = (IssimSpark) sparkIgnitor;
        _interElectrodesDistance =
                new InCylinderScalarPhysicalQuantityField(issimSpark.getDinterElec(), 0, Double.MAX_VALUE,
                        false);
        // Each field gets its own observer, so editing any of the five enables Apply.
        _interElectrodesDistance.getValueChangedObservable().addObserver(new ValueChangedObserver());

        _electrodesDiameter =
                new InCylinderScalarPhysicalQuantityField(issimSpark.getDiaElec(), 0, Double.MAX_VALUE,
                        false);
        _electrodesDiameter.getValueChangedObservable().addObserver(new ValueChangedObserver());

        _secCircuitInitialEnergy =
                new InCylinderScalarPhysicalQuantityField(issimSpark.getSecInitialEnergy(), 0,
                        Double.MAX_VALUE, true);
        _secCircuitInitialEnergy.getValueChangedObservable().addObserver(new ValueChangedObserver());

        _secCircuitResistance =
                new InCylinderScalarPhysicalQuantityField(issimSpark.getSecResistance(), 0,
                        Double.MAX_VALUE, true);
        _secCircuitResistance.getValueChangedObservable().addObserver(new ValueChangedObserver());

        _secCircuitInductance =
                new InCylinderScalarPhysicalQuantityField(issimSpark.getSecInductance(), 0,
                        Double.MAX_VALUE, true);
        _secCircuitInductance.getValueChangedObservable().addObserver(new ValueChangedObserver());

        components.add(Arrays.asList(new JComponent[] { new JLabel(INTER_ELECTRODES_DISTANCE),
                _interElectrodesDistance }));

        components.add(Arrays.asList(new JComponent[] { new JLabel(ELECTRODES_DIAMETER),
                _electrodesDiameter }));

        components.add(Arrays.asList(new JComponent[] { new JLabel(SECONDARY_CIRCUIT_INITIAL_ENERGY),
                _secCircuitInitialEnergy }));

        components.add(Arrays.asList(new JComponent[] { new JLabel(SECONDARY_CIRCUIT_RESISTANCE),
                _secCircuitResistance }));

        components.add(Arrays.asList(new JComponent[] { new JLabel(SECONDARY_CIRCUIT_INDUCTANCE),
                _secCircuitInductance }));

        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 12, 6);
        pane.add(verticalPanel);
        add(pane);

    }

    /**
     * Created lazily and cached, so the combo box and position editor are built only once for each
     * panel.
     */
    @Override
    public QuickPartGeometryPanel getGeometryPanel() {
        if (_geometryPanel == null) {
            _geometryPanel = new IgnitorGeometryPanel(this);
        }
        return _geometryPanel;
    }

    @Override
    public QuickPartPhysicsPanel getPhysicsPanel() {
        // Returns null when there is no spark ignitor, which is consistent with hasPhysicsPane.
        if (_physicsPanel == null && _ignitorDef.getSparkIgnitor() != null) {
            _physicsPanel = new IgnitorPhysicsPanel(this);
        }
        return _physicsPanel;
    }

    @SuppressWarnings("rawtypes")
    private class ValidateObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            enableApplyButton(true);

        }
    }

    private Observer _validateObserver = new ValidateObserver();

    /**
     * Listens to value-changed subjects of the quick fields. The scene check skips any change that
     * arrives while the panel is not attached to a scene.
     */
    private class ValueChangedObserver extends NeoObserver {

        public void update(NeoSubject subj, Object arg) {
            if (getScene() != null) {
                enableApplyButton(true);
            }

        }

    }

    /**
     * Builds the position editor and coordinate system combo box and stores both in the outer
     * panel's fields. If the definition has no coordinate system, nothing is built or added.
     */
    private class IgnitorGeometryPanel extends QuickPartGeometryPanel {

        public IgnitorGeometryPanel(InCylinderIgnitorPanel pnl) {
            super(pnl, "");
            // A final copy is kept so the anonymous listener below can enable Apply on the outer
            // panel.
            final InCylinderIgnitorPanel _ignitorPnl = pnl;

            final CartesianCoordinateSystem coordinateSystem =
                    _ignitorDef.getCoordinateSystem();
            if (coordinateSystem != null) {

                CoordinateSystem parentCoordinateSystem =
                        coordinateSystem.getReferenceSystem();

                // The combo box starts with the quick part system's reference system selected. The
                // listener is attached only afterwards, so this first selection does not reach the
                // listener while _ignitorPosPnl is still null.
                _coordSysComboBox = makeCoordinateSystemComboBox(parentCoordinateSystem);

                // Add action handler to switch between coord. systems.
                _coordSysComboBox.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent evt) {

                        Object src = evt.getSource();

                        // The editor is re-based on the chosen system. Apply is enabled only when
                        // the selection leaves the quick part's own system, so the move can be
                        // committed.
                        if (src == _coordSysComboBox) {

                            _ignitorPosPnl
                                    .resetCoordinateSystem((CoordinateSystem) _coordSysComboBox.
                                            getSelectedItem());

                            if ((_ignitorDef.getCoordinateSystem()) != ((CoordinateSystem) _coordSysComboBox
                                    .getSelectedItem()))
                                _ignitorPnl.enableApplyButton(true);
                        }

                    }
                });

                LocalCoordinateSystem ignitorCsys = null;

                // As in onUpdate, the spark ignitor takes priority over the position ignitor, and
                // only a LocalCoordinateSystem is used.
                if (_ignitorDef.getSparkIgnitor() != null) {
                    if (_ignitorDef.getSparkIgnitor().getCoordinateSystem() instanceof LocalCoordinateSystem) {
                        ignitorCsys =
                                (LocalCoordinateSystem) _ignitorDef.getSparkIgnitor().getCoordinateSystem();
                    }

                } else {
                    if (_ignitorDef.getPositionIgnitor() != null) {
                        if (_ignitorDef.getPositionIgnitor().getCoordinateSystem() instanceof LocalCoordinateSystem) {
                            ignitorCsys =
                                    (LocalCoordinateSystem) _ignitorDef.getPositionIgnitor().
                                            getCoordinateSystem();
                        }

                    }
                }
                if (ignitorCsys != null) {
                    Coordinate ignitorPos = ignitorCsys.getOrigin();
                    CoordinateSystem referenceSystem = ignitorCsys.getReferenceSystem();

                    // When the ignitor has its own system apart from the quick part's, the editor
                    // shows (0, 0, 0) with that system as reference, which is the origin of the
                    // ignitor's system. Otherwise the editor shows the origin in its usual
                    // reference system.
                    if (ignitorCsys != _ignitorDef.getCoordinateSystem()) {
                        ignitorPos.setValue(new DoubleVector(0, 0, 0));
                        referenceSystem = ignitorCsys;
                    }
                    setCoordSystemPanel(referenceSystem, ignitorPos);
                } else {
                    // With no ignitor system available, the editor falls back to the quick part
                    // system's origin and reference system.
                    setCoordSystemPanel(coordinateSystem.getReferenceSystem(), coordinateSystem
                            .getOrigin());
                }

                JPanel positionPnl = new JPanel(new GridLayout(1, 2, 12, 0));
                positionPnl.add(_ignitorPosPnl);
                add(positionPnl);
                add(Box.createVerticalStrut(2));
                add(_coordSysComboBox);

            }

        }

        /**
         * The editor is assigned before the combo selection changes, because the combo box's
         * action listener dereferences _ignitorPosPnl.
         */
        private void setCoordSystemPanel(CoordinateSystem refCoordSys, Coordinate position) {
            _ignitorPosPnl = new CoordinateEditorPanel(POSITION_LABEL, position, getSimulation(),
                    true, false);

            _ignitorPosPnl.getEditedObservable().addObserver(_validateObserver);
            _coordSysComboBox.setSelectedCoordinateSystem(refCoordSys);
        }

        /**
         * Offers every local system in the lab system's tree except the quick part's own system
         * and every system nested under it. The selection starts at csys.
         */
        private CoordinateSystemComboBox makeCoordinateSystemComboBox(CoordinateSystem csys) {
            ArrayList<CoordinateSystem> allCoordSys = new ArrayList<CoordinateSystem>();
            allCoordSys.addAll(getSimulation().getCoordinateSystemManager()
                    .getLabCoordinateSystem().
                    getLocalCoordinateSystemManager().getObjectsTree());

            CoordinateSystemComboBox coordSysComboBox =
                    new CoordinateSystemComboBox(getSimulation());

            if (_ignitorDef.getCoordinateSystem() instanceof LocalCoordinateSystem) {

                LocalCoordinateSystem localIgnitorQPCSys =
                        _ignitorDef.getCoordinateSystem();

                // These removals keep the ignitor from being positioned relative to its own system
                // or any system nested inside it.
                allCoordSys.remove(localIgnitorQPCSys);

                Collection<CoordinateSystem> managedCSys =
                        localIgnitorQPCSys.getLocalCoordinateSystemManager()
                                .getObjectsTree();

                for (CoordinateSystem cs : managedCSys) {
                    allCoordSys.remove(cs);
                }

                final CoordinateSystem ignitorCSys;
                if (_ignitorDef.getSparkIgnitor() != null) {
                    ignitorCSys = _ignitorDef.getSparkIgnitor().getCoordinateSystem();
                } else if (_ignitorDef.getPositionIgnitor() != null) {
                    ignitorCSys = _ignitorDef.getPositionIgnitor().getCoordinateSystem();
                } else {
                    ignitorCSys = _ignitorDef.getCoordinateSystem();
                }

                // Compared by identity. On a mismatch, a dialog is shown while the panel is being
                // built, and the cached flag makes Apply start enabled so the user can commit the
                // reset described in the message.
                if (ignitorCSys != localIgnitorQPCSys) {
                    NeoGui.showMessageDialog(IGNITOR_CSYS_INCONSISTENT_TITLE,
                            String.format(IGNITOR_CSYS_INCONSISTENT_MESSAGE,
                                    ignitorCSys.getPresentationName(),
                                    localIgnitorQPCSys.getPresentationName(),
                                    localIgnitorQPCSys.getPresentationName()),
                            null);
                    _cacheApplyButtonState = true;
                }
            }
            // Enable and populate local coord. systems combo box.
            coordSysComboBox.setEnabled(true);
            coordSysComboBox.setCoordinateSystems(allCoordSys);
            coordSysComboBox.setSelectedCoordinateSystem(csys);

            return coordSysComboBox;

        }

        /**
         * Every validation request simply enables Apply, and no field values are checked here.
         */
        @Override
        public void validateInputFields(boolean applyUpdateOkButtonState) {

            enableApplyButton(true);

        }
    }

    /**
     * Builds the IssimSpark pane first. If the geometry panel flagged an inconsistent coordinate
     * system, Apply is enabled and super.onInitPanel is skipped. Otherwise the parent's
     * initialisation runs.
     */
    @Override
    public void onInitPanel() {
        SparkIgnitor sparkIgnitor = _ignitorDef.getSparkIgnitor();
        if (sparkIgnitor != null && sparkIgnitor instanceof IssimSpark) {
            makeIssimPhysicalPane();
        }
        if (_cacheApplyButtonState) {
            enableApplyButton(_cacheApplyButtonState);
            _cacheApplyButtonState = false;
        } else
            super.onInitPanel();
    }

    /**
     * Always shows spark start time. The two FiSpark factors are added only for an FiSpark, so for
     * any other spark type those fields stay null.
     */
    private class IgnitorPhysicsPanel extends QuickPartPhysicsPanel {

        private QuickSPQField _sparkStartTime;
        private QuickDoubleField _laminarFlameKernelRadius;
        private QuickDoubleField _flameInitDistribParam;

        public IgnitorPhysicsPanel(InCylinderIgnitorPanel pnl) {
            super(pnl);

            List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

            SparkIgnitor sparkIgnitor = _ignitorDef.getSparkIgnitor();

            // The start time comes from the spark ignitor when one exists, and otherwise from the
            // definition's own spark start time.
            if (sparkIgnitor != null) {
                _sparkStartTime =
                        new QuickSPQField(sparkIgnitor.getSparkTime(), getSimulation());
            } else {
                _sparkStartTime =
                        new QuickSPQField(_ignitorDef.getSparkStartTime(), getSimulation());
            }

            _sparkStartTime.getValueChangedObservable().addObserver(new ValueChangedObserver());
            components.add(Arrays.asList(new JComponent[] { new JLabel(SPARK_START_TIME),
                    _sparkStartTime }));

            // instanceof is also false for null, so a missing spark ignitor adds no FiSpark rows.
            if (sparkIgnitor instanceof FiSpark) {
                FiSpark fiSpark = (FiSpark) sparkIgnitor;

                _laminarFlameKernelRadius =
                        new QuickDoubleField(fiSpark.getFactKer());
                _laminarFlameKernelRadius.getEditedObservable().addObserver(new EditedObserver());

                components.add(Arrays
                        .asList(new JComponent[] {
                                new JLabel(FACTOR_FOR_LAMINAR_FLAME_KERNEL_RADIUS),
                                _laminarFlameKernelRadius }));

                _flameInitDistribParam =
                        new QuickDoubleField(fiSpark.getShapeParam());
                _flameInitDistribParam.getEditedObservable().addObserver(new EditedObserver());

                components.add(Arrays.asList(new JComponent[] {
                    new JLabel(FLAME_INITIAL_DISTRIBUTION_PARAMETER),
                    _flameInitDistribParam }));

            }

            JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
            add(verticalPanel);

        }

        /**
         * Used for the plain double fields, which report edits through a java.util Observable
         * rather than a NeoSubject. It follows the same scene check as ValueChangedObserver.
         */
        private class EditedObserver implements Observer {
            @Override
            public void update(Observable obs, Object obj) {

                if (getScene() != null) {
                    enableApplyButton(true);
                }

            }
        }

        /**
         * A start time that is a simulation parameter is stored as that parameter's definition.
         * Any other start time is stored as its current value with the input's units. A change in
         * units alone also triggers the write.
         */
        public void onUpdate() {

            if (_sparkStartTime.valueChanged() || _sparkStartTime.unitsChanged()) {
                if (_sparkStartTime.isSimulationParameter()) {
                    _ignitorDef.setSparkStartTime(_sparkStartTime.getInput().getDefinition());
                } else {
                    _ignitorDef.setSparkStartTime(_sparkStartTime.getCurrentValue(),
                            _sparkStartTime.getInput().getUnits());
                }

            }

            // A null check is needed because these two fields exist only for an FiSpark.
            if (_laminarFlameKernelRadius != null) {
                if (_laminarFlameKernelRadius.valueChanged()) {
                    _ignitorDef.setFactKer(_laminarFlameKernelRadius.getDoubleValue());
                    // The change flag is reset after writing, so a later update does not write the
                    // same value again.
                    _laminarFlameKernelRadius.resetValueChanged();
                }

            }

            if (_flameInitDistribParam != null) {
                if (_flameInitDistribParam.valueChanged()) {
                    _ignitorDef.setShapeParam(_flameInitDistribParam.getDoubleValue());
                    _flameInitDistribParam.resetValueChanged();
                }

            }

            // Runs after every update, whether or not anything changed.
            setUpdateButtonEnabled(false);
        }

    }

}
