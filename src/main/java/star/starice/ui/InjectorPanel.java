/*
 * Edits an engine injector quick part in a two-tab Swing dialog and writes the edits back to its
 * InjectorDefinition. The constructor only records the definition, the label localizer and whether
 * any leaf quick part is a sector cylinder. The lazily built geometry panel sets the shared _sim,
 * creates the coordinate, nozzle-count and per-nozzle editors, and embeds the tab of the lazily
 * built physics panel, which holds the injection parameters and the mass-flow, fuel-temperature
 * and, for hollow-cone injectors, droplet-diameter profile panels. Observers on these widgets only
 * enable Apply; onUpdate, called directly or through onApply, writes every changed value while the
 * tabs are locked.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.TitledSeparator;
import star.common.CartesianCoordinateSystem;
import star.common.Coordinate;
import star.common.CoordinateSystem;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.InterpolationOption;
import star.common.Profile;
import star.common.ProfileMethod;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.SpqTabularScalarProfileMethod;
import star.common.TimeStepAverageSpqTabularScalarProfileMethod;
import star.common.Units;
import star.common.UnitsManager;
import star.common.ui.ScalarPhysicalQuantityField;
import star.coremodule.ui.CoordinateEditorPanel;
import star.coremodule.ui.CoordinateSystemComboBox;
import star.lagrangian.FilmStrippingInjector;
import star.lagrangian.HollowConeInjector;
import star.lagrangian.Injector;
import star.lagrangian.InjectorManager;
import star.lagrangian.InjectorMassFlowRate;
import star.lagrangian.InjectorParticleDiameter;
import star.lagrangian.InjectorParticleTemperature;
import star.lagrangian.InjectorType;
import star.lagrangian.InnerConeAngle;
import star.lagrangian.NozzleDiameter;
import star.lagrangian.NozzleInjector;
import star.lagrangian.NozzleLength;
import star.lagrangian.OuterConeAngle;
import star.lagrangian.RosinRammlerParticleSizeDistribution;
import star.lagrangian.spray.NozzleDischargeCoefficient;
import star.lagrangian.spray.NozzleDissipationRateCoefficient;
import star.lagrangian.spray.NozzleFormLossCoefficient;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesSPQField;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.quickobjects.ui.QuickSPQField;
import star.starice.InCylinderHuhAtomizationModel;
import star.starice.InCylinderLiquidFilmModel;
import star.starice.InCylinderParameterLabelLocalizer;
import star.starice.InjectorDefinition;
import star.starice.InjectorNozzle;
import star.starice.SectorCylinderDefinition;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsContinuum;
import star.starice.StarIceQuickPartManager;

/**
 * The Injector Panel. This handles getting and setting injector properties for
 * the gui.
 *
 */
public class InjectorPanel extends QuickPartEditPanel {

    
    /**
     * Each label text is looked up through Localizer by its field name, and the annotation's
     * string is the English wording of the same label; the public constants can be read from other
     * classes, the private ones only feed this panel's labels, tab titles and plot captions.
     */
    @StarField("Injector") private static final String INJECTOR_LABEL = Localizer.getField("INJECTOR_LABEL");
    @StarField("Number of Nozzles") private static final String NUMNOZZLES_LABEL = Localizer.getField("NUMNOZZLES_LABEL");
    @StarField("Per Nozzle") private static final String PER_NOZZLE = Localizer.getField("PER_NOZZLE");
    @StarField("Nozzle") private static final String NOZZLE = Localizer.getField("NOZZLE");
    @StarField("Discharge Coefficient") public static final String DISCHARGE_COEFF_LABEL = Localizer.getField("DISCHARGE_COEFF_LABEL");
    @StarField("Area Ratio") public static final String AREA_RATIO_LABEL = Localizer.getField("AREA_RATIO_LABEL");
    @StarField("Hydraulic Diameter") public static final String HYDRAULIC_DIAMETER_LABEL = Localizer.getField("HYDRAULIC_DIAMETER_LABEL");
    @StarField("Diameter") public static final String DIAMETER_LABEL = Localizer.getField("DIAMETER_LABEL");
    @StarField("Length") public static final String LENGTH_LABEL = Localizer.getField("LENGTH_LABEL");
    @StarField("Form Loss Coefficient") public static final String FORM_LOSS_COEFF_LABEL = Localizer.getField("FORM_LOSS_COEFF_LABEL");
    @StarField("Dissipation Rate Coefficient") public static final String DISSIPATION_RATE_COEFF_LABEL = Localizer.getField("DISSIPATION_RATE_COEFF_LABEL");
    @StarField("Mean Injection Velocity") public static final String MEAN_INJECTION_VELOCITY_LABEL = Localizer.getField("MEAN_INJECTION_VELOCITY_LABEL");
    @StarField("Inner Cone Angle") public static final String INNER_CONE_ANGLE_LABEL = Localizer.getField("INNER_CONE_ANGLE_LABEL");
    @StarField("Outer Cone Angle") public static final String OUTER_CONE_ANGLE_LABEL = Localizer.getField("OUTER_CONE_ANGLE_LABEL");
    @StarField("Injector Origin") private static final String ORIGIN = Localizer.getField("ORIGIN");
    @StarField("Injector Direction") private static final String DIRECTION = Localizer.getField("DIRECTION");
    @StarField("Nozzle Origin Reference") private static final String NOZZLE_ORIGIN = Localizer.getField("NOZZLE_ORIGIN");
    @StarField("Nozzle Target Reference") private static final String NOZZLE_TARGET = Localizer.getField("NOZZLE_TARGET");
    @StarField("Crank Angle") private static final String CRANKANGLE = Localizer.getField("CRANKANGLE");
    @StarField("Time") private static final String TIME = Localizer.getField("TIME");
    @StarField("Time / Crank Angle") private static final String TIME_CRANKANGLE = Localizer.getField("TIME_CRANKANGLE");
    @StarField("Time / Crank Angle Units") private static final String TIME_CRANKANGLE_UNITS = Localizer.getField("TIME_CRANKANGLE_UNITS");
    @StarField("Mass Flow Rate") private static final String MASS_FLOW_RATE = Localizer.getField("MASS_FLOW_RATE");
    @StarField("Mass Flow Rate Column") private static final String MASS_FLOW_RATE_COLUMN = Localizer.getField("MASS_FLOW_RATE_COLUMN");
    @StarField("Mass Flow Rate Units") private static final String MASS_FLOW_RATE_UNITS = Localizer.getField("MASS_FLOW_RATE_UNITS");
    @StarField("Fuel Temperature") private static final String FUEL_TEMPERATURE = Localizer.getField("FUEL_TEMPERATURE");
    @StarField("Fuel Temperature Column") private static final String FUEL_TEMPERATURE_COLUMN = Localizer.getField("FUEL_TEMPERATURE_COLUMN");
    @StarField("Fuel Temperature Units") private static final String FUEL_TEMPERATURE_UNITS = Localizer.getField("FUEL_TEMPERATURE_UNITS");
    @StarField("Data") private static final String DATA_LABEL = Localizer.getField("DATA_LABEL");
    @StarField("Droplet Diameter") private static final String PARTICLE_DROPLET_DIAMETER = Localizer.getField("PARTICLE_DROPLET_DIAMETER");
    @StarField("Size (m)") private static final String SIZE_LABEL = Localizer.getField("SIZE_LABEL");
    @StarField("Nozzle Rotation Offset") private static final String ROTATION_LABEL = Localizer.getField("ROTATION_LABEL");
    @StarField("Geometry") private static final String GEOMETRY = Localizer.getField("GEOMETRY");
    @StarField("Physics") private static final String PHYSICS = Localizer.getField("PHYSICS");
    @StarField("Start of Injection") private static final String SOI_LABEL = Localizer.getField("SOI_LABEL");
    @StarField("End of Injection") private static final String EOI_LABEL = Localizer.getField("EOI_LABEL");
    /**
     * Shared simulation reference; it stays null until the geometry panel's constructor sets it,
     * and the physics panel constructor, isAllInjectorType and onUpdate all read it, so the
     * geometry panel has to be built first.
     */
    private Simulation _sim;
    /**
     * Definition of the edited part, taken once in the constructor; the panels and onUpdate read
     * and write injector settings through it.
     */
    private InjectorDefinition _injectorDef;
    /**
     * Geometry and physics panels are created on first request by their getters and then reused,
     * so makePanel gets the same physics panel, and the same Physics tab, on every rebuild.
     */
    private InjectorGeometryPanel _injectorGeometryPanel = null;
    private InjectorPhysicsPanel _injectorPhysicsPanel = null;
    /**
     * Profile editors built in the physics panel constructor; the particle diameter panel is
     * created only when every injector passes the hollow-cone test, and onUpdate and onClose
     * repeat that test before touching it.
     */
    private StarIceProfilePanel _injectorMassFlowPanel = null;
    private StarIceProfilePanel _injectorFuelTemperaturePanel = null;
    private ParticleDiameterProfilePanel _injectorParticleDiameterPanel = null;
    /**
     * Start and end of injection fields; their values are written only in the stepped-constant
     * branch of onUpdate, never through _injectionFields.
     */
    private QuickSPQField _soiField = null;
    private QuickSPQField _eoiField = null;
    /**
     * Profile panels that ProfileObserver keeps in step; it receives only the mass-flow and
     * fuel-temperature panels.
     */
    private List<StarIceProfilePanel> _profilePanels = new ArrayList<StarIceProfilePanel>();
    /**
     * Maps each injection quantity to the field editing it, in insertion order: crank-angle
     * anchor, time anchor, crank-angle target, then the mass-flow stepped-constant field. onUpdate
     * applies every changed field to its key.
     */
    private LinkedHashMap<ScalarPhysicalQuantity, QuickSPQField> _injectionFields = new LinkedHashMap<ScalarPhysicalQuantity, QuickSPQField>();
    /**
     * Wraps the tabbed pane built by makePanel; onUpdate locks it while writing and unlocks it at
     * the end, and each rebuild replaces it with a new wrapper.
     */
    private LockableComponent _lockableComp;
    private InCylinderParameterLabelLocalizer _paramLblLocalizer;
    /**
     * True when any leaf quick part has a SectorCylinderDefinition; then the nozzle-count and
     * rotation fields are never built and stay null, and entry 1 of the injector origin and nozzle
     * origin editors is disabled.
     */
    private boolean _isCylinderSector = false;
    /**
     * Null in the sector case; validateInputFields checks for null, while onUpdate guards every
     * use with _isCylinderSector.
     */
    QuickIntegerField _numNozzlesField;
    /**
     * Per-nozzle editors: the discharge coefficient, diameter and cone-angle fields exist only
     * when all injectors are hollow-cone, the _nozzleInjector fields only when all are nozzle
     * injectors; onUpdate picks the set to read with the same isAllInjectorType tests in the same
     * order.
     */
    private DifferentValuesSPQField _dischargeCoeffField;
    private DifferentValuesSPQField _nozzleInjectorDischargeCoeffField;
    private DifferentValuesSPQField _nozzleDiameterField;
    private DifferentValuesSPQField _nozzleInjectorDiameterField;
    private DifferentValuesSPQField _nozzleInjectorLengthField;
    private DifferentValuesSPQField _nozzleInjectorFormLossCoeffField;
    private DifferentValuesSPQField _nozzleInjectorDissipationRateCoeffField;
    private DifferentValuesSPQField _innerConeAngleField;
    private DifferentValuesSPQField _outerConeAngleField;
    /**
     * Rotation offset field, absent in a sector; onUpdate writes it only under the nozzle-count
     * parity rule and then always reloads it from the definition.
     */
    protected QuickSPQField _rotationField;

    /**
     * Constructor.
     *
     * @param injector the quick part associated with this panel.
     * @param isCreating true when this panel is being used when creating a new
     * injector.
     */
    public InjectorPanel(QuickPartWithDefinition injector, final boolean isCreating) {
        super(injector, isCreating);

        // The part definition is expected to be an InjectorDefinition; any other definition type
        // makes this cast throw ClassCastException.
        _injectorDef = (InjectorDefinition) injector.getPartDef();

        _paramLblLocalizer = InCylinderParameterLabelLocalizer.getInstance();

        // Scans the leaf quick parts once, skipping those without a definition, and stops at the
        // first sector cylinder; nothing else in the class sets the flag, so it holds for the
        // panel's lifetime.
        _isCylinderSector = false;
        StarIceEngine engine = getSimulation().get(StarIceEngine.class);
        StarIceQuickPartManager qpm = engine.getQuickPartManager();
        for (final QuickPart lqp : qpm.getLeafQuickParts()) {

            if (!(lqp instanceof QuickPartWithDefinition)) {
                continue;
            }

            final QuickPartWithDefinition qpwd = (QuickPartWithDefinition) lqp;
            if (qpwd.getPartDef() instanceof SectorCylinderDefinition) {
                _isCylinderSector = true;
                break;
            }
        }

    }

    /**
     * Method to get the injector definition associated with this panel.
     *
     * @return the injector definition associated with this panel.
     */
    public InjectorDefinition getInjectorDefinition() {
        return _injectorDef;
    }

    /**
     * Method to get the geometry panel for this simulation object.
     *
     * @return the geometry panel.
     */
    @Override
    public QuickPartGeometryPanel getGeometryPanel() {
        // Constructing it sets _sim and runs makePanel, which in turn creates the physics panel.
        if (_injectorGeometryPanel == null) {
            _injectorGeometryPanel = new InjectorGeometryPanel(this);
        }
        return _injectorGeometryPanel;
    }

    /**
     * Method to determine whether this panel has a physics pane.
     *
     * @return false, the physics inputs are shown as a tab of the geometry
     * panel.
     */
    public boolean hasPhysicsPane() {
        return false;
    }

    /**
     * Method to determine whether this panel has a placement pane.
     *
     * @return false, since this panel has no placement pane.
     */
    public boolean hasPlacementPane() {
        return false;
    }

    /**
     * Method to get the physics panel for the quick part that is referenced by
     * this panel.
     *
     * @return the physics panel.
     */
    @Override
    public InjectorPhysicsPanel getPhysicsPanel() {
        // Its constructor reads _sim, which the geometry panel constructor sets before makePanel
        // calls this getter.
        if (_injectorPhysicsPanel == null) {
            _injectorPhysicsPanel = new InjectorPhysicsPanel(this);
        }
        return _injectorPhysicsPanel;
    }

    /**
     * Method to get the name of this panel that would appear as a tab name in
     * the widget panel.
     *
     * @return the name of this panel as a string.
     */
    public String getPanelName() {
        return INJECTOR_LABEL;
    }

    /**
     * Method to determine whether to update the geometry.
     *
     * @return true if the geometry needs to be updated; false otherwise.
     */
    public boolean updateGeometry() {
        return false;
    }

    /**
     * Origin and direction editors, both expressed in the system picked in _coordSysComboBox;
     * makePanel creates them only when the definition has a coordinate system.
     */
    protected CoordinateEditorPanel _injectorOriginPanel = null;
    protected CoordinateEditorPanel _injectorDirectionPanel = null;

    /**
     * One combo box is shared by origin and direction, and one each serves the nozzle-0 origin and
     * target; onUpdate, onClose and onCancel dereference all three.
     */
    protected CoordinateSystemComboBox _coordSysComboBox = null;
    protected CoordinateEditorPanel _nozzleOriginPanel = null;
    protected CoordinateSystemComboBox _nozzleOriginCoordSysComboBox = null;
    protected CoordinateEditorPanel _nozzleTargetPanel = null;
    protected CoordinateSystemComboBox _nozzleTargetCoordSysComboBox = null;

    /**
     * Enables Apply on any notification, whatever the subject or argument; it is attached to the
     * per-nozzle fields, the injection parameter fields and the SOI and EOI fields.
     */
    private class PanelChangedObserver extends NeoObserver {

        public void update(NeoSubject subject, Object object) {
            enableApplyButton(true);
        }

    }
    private PanelChangedObserver _panelChangedObserver = new PanelChangedObserver();

    /**
     * When one profile panel imports a table, every other registered panel refreshes its table
     * combo box; the panel that raised the event is skipped.
     */
    private class ProfileObserver extends NeoObserver {

        public void update(NeoSubject o, Object arg) {
            for (StarIceProfilePanel p : _profilePanels) {
                // The sender is identified by comparing the subject with each panel's own import
                // observable by identity.
                if (o != p.getImportTableObservable()) {
                    p.updateTableComboBox();
                }
            }
        }

    }
    private ProfileObserver _profileObserver = new ProfileObserver();

    private class CoordSysComboBoxActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            Object src = evt.getSource();
            // The origin and direction editors are both re-expressed in the chosen system. Apply is
            // enabled only for a selection that differs from the definition's coordinate system.
            if (src == _coordSysComboBox) {

                _injectorOriginPanel.resetCoordinateSystem((CoordinateSystem) _coordSysComboBox.getSelectedItem());
                _injectorDirectionPanel.resetCoordinateSystem((CoordinateSystem) _coordSysComboBox.getSelectedItem());

                if (_injectorDef.getCoordinateSystem() != (CoordinateSystem) _coordSysComboBox.getSelectedItem())
                    enableApplyButton(true);
            }
        }
    }

    /**
     * Like the injector listener, but re-expresses only the nozzle origin editor and compares
     * against nozzle 0's origin system, since only nozzle 0 is shown.
     */
    private class NozzleOriginCoordSysComboBoxActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            Object src = evt.getSource();
            if (src == _nozzleOriginCoordSysComboBox) {

                _nozzleOriginPanel
                        .resetCoordinateSystem((CoordinateSystem) _nozzleOriginCoordSysComboBox.getSelectedItem());
                if ((_injectorDef.getNozzle(0).getOrigin().getCoordinateSystem()) != _nozzleOriginCoordSysComboBox.getSelectedItem())
                    enableApplyButton(true);
            }
        }
    }

    /**
     * Counterpart for the nozzle target editor, compared against nozzle 0's target coordinate
     * system.
     */
    private class NozzleTargetCoordSysComboBoxActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            Object src = evt.getSource();
            if (src == _nozzleTargetCoordSysComboBox) {

                _nozzleTargetPanel
                        .resetCoordinateSystem((CoordinateSystem) _nozzleTargetCoordSysComboBox.getSelectedItem());
                if (_injectorDef.getNozzle(0).getTarget().getCoordinateSystem() != (CoordinateSystem) _nozzleTargetCoordSysComboBox.getSelectedItem())
                    enableApplyButton(true);
            }
        }
    }

    /**
     * The listener instances are kept in fields because removeActionListener in onClose and
     * onCancel needs the same objects that makePanel added.
     */
    private CoordSysComboBoxActionListener _coordSysComboBoxActionListener = new CoordSysComboBoxActionListener();
    private NozzleOriginCoordSysComboBoxActionListener _nozzleOriginCoordSysComboBoxActionListener = new NozzleOriginCoordSysComboBoxActionListener();
    private NozzleTargetCoordSysComboBoxActionListener _nozzleTargetCoordSysComboBoxActionListener = new NozzleTargetCoordSysComboBoxActionListener();

    /**
     * The geometry panel for the quick part which references this panel.
     */
    private class InjectorGeometryPanel extends QuickPartGeometryPanel {

        private InjectorPanel _injectorPanel = null;

        /**
         * Constructor for creating a geometry panel.
         *
         * @param panel the parent panel.
         */
        public InjectorGeometryPanel(InjectorPanel panel) {
            super(panel, "");

            _injectorPanel = panel;

            // Sets the outer panel's shared _sim here, before makePanel, because makePanel and the
            // physics panel it creates both use it.
            _sim = InjectorPanel.this.getSimulation();

            makePanel();
        }

        /**
         * Method to make the geometry panel.
         */
        public void makePanel() {
            // Clears previous contents so onUpdate can call makePanel again after a nozzle-count
            // change and get a new tabbed pane with editors built from the updated definition.
            removeAll();

            JTabbedPane tabbedPane = new JTabbedPane();
            tabbedPane.setVisible(true);
            // A new lock wrapper is created with each pane; onUpdate locks whichever wrapper is
            // current when it starts.
            _lockableComp = new LockableComponent(tabbedPane);
            add(_lockableComp.getLockableComponent());

            JPanel geometryTab = new JPanel();
            NeoGui.setVerticalLayout(geometryTab, 0);
            geometryTab.setBorder(new EmptyBorder(8, 8, 8, 8));

            List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

            CartesianCoordinateSystem coordinateSystem = _injectorDef.getCoordinateSystem();

            // Without a coordinate system no coordinate, nozzle or per-nozzle editor is created
            // and the Geometry tab stays empty; only the two tabs are added.
            if (coordinateSystem != null) {

                CoordinateSystem parentCoordinateSystem = coordinateSystem.getReferenceSystem();
                // The combo box starts on the reference system of the definition's own system and
                // is moved to the origin's system a few steps below.
                _coordSysComboBox = makeCoordinateSystemComboBox(parentCoordinateSystem);

                Coordinate injectorOrigin = _injectorDef.getOrigin();
                _injectorOriginPanel = new CoordinateEditorPanel(ORIGIN, injectorOrigin, _sim, true, false);
                // Coordinate edits reach the plain Observer, which only enables Apply.
                _injectorOriginPanel.getEditedObservable().addObserver(_validateObserver);
                if (_isCylinderSector) {
                    _injectorOriginPanel.enablePoint(1, false);
                }

                Coordinate injectorDirection = _injectorDef.getDirection();
                _injectorDirectionPanel = new CoordinateEditorPanel(DIRECTION, injectorDirection, _sim, true, false);
                _injectorDirectionPanel.getEditedObservable().addObserver(_validateObserver);

                // The listener is attached only after the initial selection is set, so that
                // selection never reaches it.
                _coordSysComboBox.setSelectedCoordinateSystem(injectorOrigin.getCoordinateSystem());
                _coordSysComboBox.addActionListener(_coordSysComboBoxActionListener);

                JPanel positionPanel = new JPanel(new GridLayout(1, 2, 12, 0));
                positionPanel.add(_injectorOriginPanel);
                positionPanel.add(_injectorDirectionPanel);

                geometryTab.add(positionPanel);
                geometryTab.add(Box.createVerticalStrut(2));
                geometryTab.add(_coordSysComboBox);
                geometryTab.add(Box.createVerticalStrut(4));

                if (!_isCylinderSector) {
                    // Built with 1, 20 and the current nozzle count; an action or an edit enables
                    // Apply, and validateInputFields disables it for a value not above zero.
                    _numNozzlesField = new QuickIntegerField(1, 20, _injectorDef.getNozzleCount());
                    _numNozzlesField.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            _injectorPanel.enableApplyButton(true);
                        }
                    });
                    _numNozzlesField.getEditedObservable().addObserver(_validateObserver);
                    // Rows are collected as label and field pairs and laid out together by
                    // createGroupLayoutPanel.
                    components.add(Arrays.asList(new JLabel(NUMNOZZLES_LABEL), _numNozzlesField));

                    // A rotation field for the StarIce nozzle direction offset.
                    _rotationField = new QuickSPQField(_injectorDef.getRotation(), InjectorPanel.this.getSimulation());
                    // Rotation changes arrive through a NeoObserver rather than the plain Observer
                    // used by the coordinate editors.
                    _rotationField.getValueChangedObservable().addObserver(_validateNeoObserver);
                    components.add(Arrays.asList(new JLabel(ROTATION_LABEL), _rotationField));

                    JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
                    geometryTab.add(verticalPanel);
                    geometryTab.add(Box.createVerticalStrut(2));
                }

                // The list is reused for the per-nozzle group, so the nozzle-count and rotation
                // rows must be cleared or they would be laid out again here.
                components.clear();
                components.add(Arrays.asList(new TitledSeparator(PER_NOZZLE, 0)));
                // Hollow-cone is tested first, so with no injectors at all, where
                // isAllInjectorType is true for any class, this branch is taken; if neither test
                // passes only the Per Nozzle separator row appears and none of these fields exist.
                if (isAllInjectorType(HollowConeInjector.class)) {
                    _dischargeCoeffField = new DifferentValuesSPQField(_injectorDef.getHollowConeDischargeCoefficients(), _sim);
                    _nozzleDiameterField = new DifferentValuesSPQField(_injectorDef.getHollowConeDiameters(), _sim);
                    _innerConeAngleField = new DifferentValuesSPQField(_injectorDef.get(InnerConeAngle.class), _sim);
                    _outerConeAngleField = new DifferentValuesSPQField(_injectorDef.get(OuterConeAngle.class), _sim);

                    _dischargeCoeffField.getEditedObservable().addObserver(_panelChangedObserver);
                    _nozzleDiameterField.getEditedObservable().addObserver(_panelChangedObserver);
                    _innerConeAngleField.getEditedObservable().addObserver(_panelChangedObserver);
                    _outerConeAngleField.getEditedObservable().addObserver(_panelChangedObserver);

                    // The hollow-cone discharge coefficient and diameter fields are shown under
                    // the Area Ratio and Hydraulic Diameter labels.
                    components.add(Arrays.asList(new JLabel(AREA_RATIO_LABEL), _dischargeCoeffField));
                    components.add(Arrays.asList(new JLabel(HYDRAULIC_DIAMETER_LABEL), _nozzleDiameterField));
                    components.add(Arrays.asList(new JLabel(INNER_CONE_ANGLE_LABEL), _innerConeAngleField));
                    components.add(Arrays.asList(new JLabel(OUTER_CONE_ANGLE_LABEL), _outerConeAngleField));
                } else if (isAllInjectorType(NozzleInjector.class)) {
                    // Nozzle-injector values are read through the definition's get by class, and
                    // onUpdate writes them back with set on the same classes.
                    _nozzleInjectorDischargeCoeffField = new DifferentValuesSPQField(_injectorDef.get(NozzleDischargeCoefficient.class), _sim);
                    _nozzleInjectorDiameterField = new DifferentValuesSPQField(_injectorDef.get(NozzleDiameter.class), _sim);
                    _nozzleInjectorLengthField = new DifferentValuesSPQField(_injectorDef.get(NozzleLength.class), _sim);
                    _nozzleInjectorFormLossCoeffField = new DifferentValuesSPQField(_injectorDef.get(NozzleFormLossCoefficient.class), _sim);
                    _nozzleInjectorDissipationRateCoeffField = new DifferentValuesSPQField(_injectorDef.get(NozzleDissipationRateCoefficient.class), _sim);

                    _nozzleInjectorDischargeCoeffField.getEditedObservable().addObserver(_panelChangedObserver);
                    _nozzleInjectorDiameterField.getEditedObservable().addObserver(_panelChangedObserver);
                    _nozzleInjectorLengthField.getEditedObservable().addObserver(_panelChangedObserver);
                    _nozzleInjectorFormLossCoeffField.getEditedObservable().addObserver(_panelChangedObserver);
                    _nozzleInjectorDissipationRateCoeffField.getEditedObservable().addObserver(_panelChangedObserver);

                    components.add(Arrays.asList(new JLabel(DISCHARGE_COEFF_LABEL), _nozzleInjectorDischargeCoeffField));
                    components.add(Arrays.asList(new JLabel(DIAMETER_LABEL), _nozzleInjectorDiameterField));
                    components.add(Arrays.asList(new JLabel(LENGTH_LABEL), _nozzleInjectorLengthField));
                    components.add(Arrays.asList(new JLabel(FORM_LOSS_COEFF_LABEL), _nozzleInjectorFormLossCoeffField));
                    components.add(Arrays.asList(new JLabel(DISSIPATION_RATE_COEFF_LABEL), _nozzleInjectorDissipationRateCoeffField));
                }
                // Lays out whichever rows were collected: the separator with four hollow-cone
                // rows, with five nozzle-injector rows, or alone.
                JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
                geometryTab.add(verticalPanel);
                geometryTab.add(Box.createVerticalStrut(8));
                geometryTab.add(new JSeparator(SwingConstants.HORIZONTAL));
                geometryTab.add(Box.createVerticalStrut(5));

                // Only nozzle 0 is shown; its origin and target seed the editors, and onUpdate
                // passes the edited values to the definition's sweep methods.
                InjectorNozzle nozzle0 = _injectorDef.getNozzle(0);
                _nozzleOriginPanel = new CoordinateEditorPanel(NOZZLE_ORIGIN, nozzle0.getOrigin(), _sim, true, false);
                if (_isCylinderSector) {
                    _nozzleOriginPanel.enablePoint(1, false);
                }
                _nozzleOriginPanel.getEditedObservable().addObserver(_validateObserver);
                geometryTab.add(_nozzleOriginPanel);

                // Each nozzle combo box starts on the system nozzle 0 already uses, so its
                // listener enables Apply only after a different choice.
                _nozzleOriginCoordSysComboBox = makeCoordinateSystemComboBox(nozzle0.getOrigin()
                        .getCoordinateSystem());
                _nozzleOriginCoordSysComboBox.addActionListener(_nozzleOriginCoordSysComboBoxActionListener);
                geometryTab.add(Box.createVerticalStrut(4));
                geometryTab.add(_nozzleOriginCoordSysComboBox);
                geometryTab.add(Box.createVerticalStrut(8));
                geometryTab.add(new JSeparator(SwingConstants.HORIZONTAL));
                geometryTab.add(Box.createVerticalStrut(5));

                _nozzleTargetPanel = new CoordinateEditorPanel(NOZZLE_TARGET, nozzle0.getTarget(), _sim, true, false);
                _nozzleTargetPanel.getEditedObservable().addObserver(_validateObserver);
                geometryTab.add(_nozzleTargetPanel);

                _nozzleTargetCoordSysComboBox = makeCoordinateSystemComboBox(nozzle0.getTarget()
                        .getCoordinateSystem());
                _nozzleTargetCoordSysComboBox.addActionListener(_nozzleTargetCoordSysComboBoxActionListener);
                geometryTab.add(Box.createVerticalStrut(4));
                geometryTab.add(_nozzleTargetCoordSysComboBox);

            }
            // The Physics tab is the physics panel's own JPanel; after a rebuild the same instance
            // goes into the new pane.
            tabbedPane.addTab(GEOMETRY, geometryTab);
            tabbedPane.addTab(PHYSICS, InjectorPanel.this.getPhysicsPanel().getTab());
        }

        /**
         * Method to make the coordinate system combo box for this geometry
         * panel.
         *
         * @param csys the default coordinate system of the combo box.
         * @return the coordinate system combo box that was created.
         */
        private CoordinateSystemComboBox makeCoordinateSystemComboBox(CoordinateSystem csys) {

            // Lists every coordinate system in the lab system's local manager tree and preselects
            // csys; callers add their listeners afterwards.
            CoordinateSystemComboBox coordSysComboBox = new CoordinateSystemComboBox(_sim);
            coordSysComboBox.setEnabled(true);

            ArrayList<CoordinateSystem> allCoordSys = new ArrayList<CoordinateSystem>();
            allCoordSys.addAll(_sim.getCoordinateSystemManager().getLabCoordinateSystem()
                    .getLocalCoordinateSystemManager().getObjectsTree());
            coordSysComboBox.setCoordinateSystems(allCoordSys);
            coordSysComboBox.setSelectedCoordinateSystem(csys);

            return coordSysComboBox;
        }

        /**
         * Method to validate the geometry inputs of this panel.
         *
         * @param applyUpdateOkButtonState flag indicating whether the state of
         * the Apply/Update/Ok button should be set.
         */
        @Override
        public void validateInputFields(boolean applyUpdateOkButtonState) {

            // Three cases: no nozzle-count field (a sector or no coordinate system) and a count
            // above zero both pass the requested state; any other count, such as 0, disables both
            // flags whatever the argument.
            if ((_numNozzlesField != null) && (_numNozzlesField.getIntegerValue() > 0)) {
                InjectorPanel.this.enableApplyButton(applyUpdateOkButtonState, true);
            } else if (_numNozzlesField == null) {
                InjectorPanel.this.enableApplyButton(applyUpdateOkButtonState, true);
            } else {
                InjectorPanel.this.enableApplyButton(false, false);
            }
        }
    }

    /**
     * The injector physics panel.
     */
    public class InjectorPhysicsPanel extends QuickPartPhysicsPanel implements StarIceValuesEditor {

        private InjectorPanel _injectorPanel = null;
        private JPanel _physicsTab = null;

        /**
         * Returns a physics tab to be used by the geometry panel.
         *
         * @return the tab.
         */
        public JPanel getTab() {
            return _physicsTab;
        }

        /**
         * Builds the whole Physics tab at once; it reads _sim and _nameField, so it has to run
         * after the geometry panel has set _sim.
         */
        public InjectorPhysicsPanel(InjectorPanel panel) {
            super(panel);

            _injectorPanel = panel;

            _physicsTab = new JPanel();
            NeoGui.setVerticalLayout(_physicsTab, 0);
            _physicsTab.setBorder(new EmptyBorder(8, 8, 8, 8));

            // Each unit lookup may come back null, and the profile panels below are offered only
            // the non-null units.
            UnitsManager um = _sim.getUnitsManager();
            Units degUnits = um.hasUnits("deg");
            Units radianUnits = um.hasUnits("radian");
            Units sUnits = um.hasUnits("s");
            Units minUnits = um.hasUnits("min");
            Units gsUnits = um.hasUnits("g/s");
            Units kgsUnits = um.hasUnits("kg/s");
            Units lbsUnits = um.hasUnits("lb/s");
            Units cUnits = um.hasUnits("C");
            Units fUnits = um.hasUnits("F");
            Units kUnits = um.hasUnits("K");
            Units rUnits = um.hasUnits("R");

            StarIceEngine engine = (StarIceEngine) getSimulation().get(StarIceEngine.class);

            List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

            // A local list despite its field-style name; it only fixes the order of the three
            // parameters turned into fields.
            List<ScalarGlobalParameter> _injectionParameters
                    = new ArrayList<ScalarGlobalParameter>();
            // Clearing first keeps the shared map holding only the fields built here.
            _injectionFields.clear();

            // The order of these calls sets both the row order on screen and the map's iteration
            // order in onUpdate.
            _injectionParameters.add(_injectorDef.getCrankAngleAnchorParameter());
            _injectionParameters.add(_injectorDef.getTimeAnchorParameter());
            _injectionParameters.add(_injectorDef.getCrankAngleTargetParameter());

            // Each parameter gets a labelled field whose changes enable Apply; keying by the
            // parameter's quantity lets onUpdate apply it without knowing which parameter it came
            // from.
            for (ScalarGlobalParameter sgp : _injectionParameters) {
                QuickSPQField field = new QuickSPQField(sgp.getQuantity(), getSimulation());
                // Label text is the parameter's presentation name passed through the parameter
                // label localizer.
                String localizedLabel = _paramLblLocalizer.localizeLabel(sgp.getPresentationName());
                components.add(Arrays.asList(new JLabel(localizedLabel), field));
                field.getValueChangedObservable().addObserver(_panelChangedObserver);
                _injectionFields.put(sgp.getQuantity(), field);
            }

            JPanel parameterPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);

            _physicsTab.add(parameterPanel);
            _physicsTab.add(Box.createVerticalStrut(4));
            _physicsTab.add(new JSeparator(SwingConstants.HORIZONTAL));
            _physicsTab.add(Box.createVerticalStrut(4));

            // The mass-flow panel edits the profile of nozzle 0 only; onUpdate later calls
            // sweepMassFlowRateProfile on the definition.
            InjectorMassFlowRate massFlowRate = _injectorDef.getInjectorMassFlowRate(0);
            _injectorMassFlowPanel
                    = new StarIceProfilePanel(this, _sim, massFlowRate);

            // Only the mass-flow panel is given a tabular method class; the fuel-temperature panel
            // below is not.
            _injectorMassFlowPanel.setTableProfileMethodClass(TimeStepAverageSpqTabularScalarProfileMethod.class);

            // Set the mass flow rate profile table variables.
            _injectorMassFlowPanel.setProfileFileLabel(MASS_FLOW_RATE);
            _injectorMassFlowPanel.setPlotKey(MASS_FLOW_RATE);
            // The plot name takes the name field's text at construction time, as a fixed string.
            _injectorMassFlowPanel.setPlotName(_nameField.getText() + " : " + MASS_FLOW_RATE);
            _injectorMassFlowPanel.setLegendName(MASS_FLOW_RATE);

            _injectorMassFlowPanel.setXLabel(CRANKANGLE);
            _injectorMassFlowPanel.setYLabel(MASS_FLOW_RATE);
            _injectorMassFlowPanel.setXColumnLabel(TIME_CRANKANGLE);
            _injectorMassFlowPanel.setYColumnLabel(MASS_FLOW_RATE_COLUMN);

            _injectorMassFlowPanel.setXUnitsLabel(TIME_CRANKANGLE_UNITS);
            _injectorMassFlowPanel.setYUnitsLabel(MASS_FLOW_RATE_UNITS);

            // Crank-angle units (deg, radian) are paired with the Crank Angle label and time units
            // (s, min) with Time; onUpdate later picks the independent variable from the chosen
            // unit's dimensions.
            if (degUnits != null) {
                _injectorMassFlowPanel.addXUnits(degUnits, CRANKANGLE);
            }
            if (radianUnits != null) {
                _injectorMassFlowPanel.addXUnits(radianUnits, CRANKANGLE);
            }
            if (sUnits != null) {
                _injectorMassFlowPanel.addXUnits(sUnits, TIME);
            }
            if (minUnits != null) {
                _injectorMassFlowPanel.addXUnits(minUnits, TIME);
            }
            if (gsUnits != null) {
                _injectorMassFlowPanel.addYUnits(gsUnits);
            }
            if (kgsUnits != null) {
                _injectorMassFlowPanel.addYUnits(kgsUnits);
            }
            if (lbsUnits != null) {
                _injectorMassFlowPanel.addYUnits(lbsUnits);
            }

            // Locks the table and turns on stepped-constant mode, whose inputs are the SOI and EOI
            // fields and the mass-flow parameter set a few steps below.
            _injectorMassFlowPanel.lockTable();
            _injectorMassFlowPanel.enableSteppedConstantTable();
            _injectorMassFlowPanel.getImportTableObservable().addObserver(_profileObserver);

            // SOI and EOI edit the definition's injection-profile SOI and EOI parameters; losing
            // focus after a change marks the mass-flow panel dirty, which is what makes onUpdate
            // rebuild the stepped table.
            _soiField = new QuickSPQField(_injectorDef.getInjectionProfileSOIParameter().getQuantity(), getSimulation());
            _soiField.getValueChangedObservable().addObserver(_panelChangedObserver);
            _soiField.addFocusListener(new FocusListener() {
                // Selecting the empty range at position 0 leaves no text selected when the field
                // gains focus.
                public void focusGained(FocusEvent e) {
                    ((ScalarPhysicalQuantityField) e.getComponent()).select(0, 0);
                }

                public void focusLost(FocusEvent e) {
                    if (_soiField.hasChanged()) {
                        _injectorMassFlowPanel.setStarIceGuiDirty();
                    }
                }
            });

            _eoiField = new QuickSPQField(_injectorDef.getInjectionProfileEOIParameter().getQuantity(), getSimulation());
            _eoiField.getValueChangedObservable().addObserver(_panelChangedObserver);
            _eoiField.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent e) {
                    ((ScalarPhysicalQuantityField) e.getComponent()).select(0, 0);
                }

                public void focusLost(FocusEvent e) {
                    if (_eoiField.hasChanged()) {
                        _injectorMassFlowPanel.setStarIceGuiDirty();
                    }
                }
            });

            // Reuses the list for the SOI and EOI subpanel, which is handed to createPanel rather
            // than added to the tab directly.
            components.clear();
            components.add(Arrays.asList(new JLabel(SOI_LABEL), _soiField));
            components.add(Arrays.asList(new JLabel(EOI_LABEL), _eoiField));
            JPanel subPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);

            // The mdot parameter's quantity is set as the constant override before createPanel
            // builds the panel around the SOI and EOI rows.
            _injectorMassFlowPanel.setConstantSPQOverride(_injectorDef.getInjectionMdotParameter().getQuantity());
            _injectorMassFlowPanel.createPanel(subPanel);
            // The stepped-constant field joins _injectionFields under the mdot quantity, so
            // onUpdate applies it like the three parameter fields.
            _injectionFields.put(_injectorDef.getInjectionMdotParameter().getQuantity(),
                    _injectorMassFlowPanel.getSteppedConstantField());

            // Registered so that ProfileObserver refreshes this panel when another panel imports a
            // table.
            _profilePanels.add(_injectorMassFlowPanel);

            _physicsTab.add(_injectorMassFlowPanel);
            _physicsTab.add(Box.createVerticalStrut(4));
            _physicsTab.add(new JSeparator(SwingConstants.HORIZONTAL));
            _physicsTab.add(Box.createVerticalStrut(4));

            Vector<InjectorParticleTemperature> fuelTemperatureCollection
                    = _injectorDef.getAllInjectorParticleTemperatureProfile();
            // The panel shows the first temperature profile but receives the whole collection;
            // firstElement throws NoSuchElementException if the vector is empty.
            _injectorFuelTemperaturePanel
                    = new StarIceProfilePanel(this, _sim,
                            (Profile) fuelTemperatureCollection.firstElement(), fuelTemperatureCollection);

            // Set the fuel temperature profile table variables.
            _injectorFuelTemperaturePanel.setProfileFileLabel(FUEL_TEMPERATURE);
            _injectorFuelTemperaturePanel.setPlotKey(FUEL_TEMPERATURE);
            _injectorFuelTemperaturePanel.setPlotName(_nameField.getText() + " : " + FUEL_TEMPERATURE);
            _injectorFuelTemperaturePanel.setLegendName(FUEL_TEMPERATURE);

            _injectorFuelTemperaturePanel.setXLabel(CRANKANGLE);
            _injectorFuelTemperaturePanel.setYLabel(FUEL_TEMPERATURE);
            _injectorFuelTemperaturePanel.setXColumnLabel(TIME_CRANKANGLE);
            _injectorFuelTemperaturePanel.setYColumnLabel(FUEL_TEMPERATURE_COLUMN);

            _injectorFuelTemperaturePanel.setXUnitsLabel(TIME_CRANKANGLE_UNITS);
            _injectorFuelTemperaturePanel.setYUnitsLabel(FUEL_TEMPERATURE_UNITS);

            if (degUnits != null) {
                _injectorFuelTemperaturePanel.addXUnits(degUnits, CRANKANGLE);
            }
            if (radianUnits != null) {
                _injectorFuelTemperaturePanel.addXUnits(radianUnits, CRANKANGLE);
            }
            if (sUnits != null) {
                _injectorFuelTemperaturePanel.addXUnits(sUnits, TIME);
            }
            if (minUnits != null) {
                _injectorFuelTemperaturePanel.addXUnits(minUnits, TIME);
            }
            if (cUnits != null) {
                _injectorFuelTemperaturePanel.addYUnits(cUnits);
            }
            if (fUnits != null) {
                _injectorFuelTemperaturePanel.addYUnits(fUnits);
            }
            // Kelvin is the one temperature unit added with the extra true argument.
            if (kUnits != null) {
                _injectorFuelTemperaturePanel.addYUnits(kUnits, true);
            }
            if (rUnits != null) {
                _injectorFuelTemperaturePanel.addYUnits(rUnits);
            }

            // Observed and listed in _profilePanels like the mass-flow panel; the
            // particle-diameter panel below is neither.
            _injectorFuelTemperaturePanel.getImportTableObservable().addObserver(_profileObserver);
            _injectorFuelTemperaturePanel.createPanel();
            _profilePanels.add(_injectorFuelTemperaturePanel);

            _physicsTab.add(_injectorFuelTemperaturePanel);

            // Particle diameter requires the use of a different method of 
            // creating the panel because more than 1 profile may be defined.
            if (isAllInjectorType(HollowConeInjector.class)) {

                _physicsTab.add(Box.createVerticalStrut(4));
                _physicsTab.add(new JSeparator(SwingConstants.HORIZONTAL));
                _physicsTab.add(Box.createVerticalStrut(4));

                // All particle-diameter profiles go to one panel, which is given only X labels;
                // onUpdate skips the diameter sweep when the chosen method is a Rosin-Rammler
                // distribution.
                Collection<InjectorParticleDiameter> particleDiameterCollection
                        = _injectorDef.getAllInjectorParticleDiameterProfile();
                _injectorParticleDiameterPanel
                        = new ParticleDiameterProfilePanel(this, _sim,
                                particleDiameterCollection);

                // Set the particle diameter table variables.
                _injectorParticleDiameterPanel.setProfileFileLabel(PARTICLE_DROPLET_DIAMETER);
                _injectorParticleDiameterPanel.setPlotKey(PARTICLE_DROPLET_DIAMETER);
                _injectorParticleDiameterPanel.setPlotName(_nameField.getText() + " : " + PARTICLE_DROPLET_DIAMETER);
                _injectorParticleDiameterPanel.setLegendName(PARTICLE_DROPLET_DIAMETER);

                _injectorParticleDiameterPanel.setXLabel(SIZE_LABEL);
                _injectorParticleDiameterPanel.setXColumnLabel(DATA_LABEL);
                _injectorParticleDiameterPanel.createPanel();
                _physicsTab.add(_injectorParticleDiameterPanel);
            }

        }

        /**
         * Obtain the injector being edited.
         *
         * @return the current injector being edited
         */
        @Override
        public ClientServerObject getParentCSO() {
            // Returns null while the outer panel is cancelling, so callers get no injector to act
            // on; otherwise returns the edited quick part.
            if (InjectorPanel.this.isCanceling()) {
                return null;
            }
            return _injectorPanel.getQuickPartWithDefinition();
        }

        /**
         * Method to enable the Apply/Update/Ok buttons.
         *
         * @param state true indicates that the button should be enabled;
         * otherwise false.
         */
        @Override
        public void enableParentApplyButton(boolean state) {
            // The requested state is ignored: validation always runs with true.
            validateInputFields(true);
        }

        /**
         * Method to validate the inputs of this panel.
         *
         * @param ApplyUpdateOkButtonState flag indicating whether the state of
         * update button is to be set or not.
         */
        public void validateInputFields(boolean ApplyUpdateOkButtonState) {
            // Enables Apply unconditionally; no physics input is range-checked here.
            InjectorPanel.this.enableApplyButton(true);
        }

        /**
         * Returns the injector definition associated with this panel.
         *
         * @return the injector definition.
         */
        public InjectorDefinition getInjectorDefinition() {
            return _injectorPanel.getInjectorDefinition();
        }

    }

    /**
     * An observer which is attached to user input fields that need validation.
     */
    private Observer _validateObserver = new ValidateObserver();

    private class ValidateObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            enableApplyButton(true);
        }
    }
    /**
     * NeoObserver counterpart of the above, attached to the rotation field's value-changed
     * observable.
     */
    private NeoObserver _validateNeoObserver = new ValidateNeoObserver();

    private class ValidateNeoObserver extends NeoObserver {

        public void update(NeoSubject subj, Object obj) {
            enableApplyButton(true);
        }
    }

    /**
     * Method to handle the Accept button click. An accept propagates the
     * information on the GUI controls to the simulation object and then
     * indicates that there are no new changes to the GUI.
     */
    @Override
    public void onApply() {
        // Runs the full update, then disables the scene's widget-panel Accept.
        onUpdate();
        getScene().setWidgetPanelAcceptEnabled(false);
    }

    /**
     * Method to handle the Update button click. An update propagates the
     * information on the GUI controls to the simulation object.
     */
    public void onUpdate() {

        // Writes changed inputs in a fixed order: name, nozzle count, per-nozzle values, injection
        // parameters, profiles, injector origin, rotation, direction, nozzle origin and target,
        // nozzle velocity, then button state and a possible rebuild. It relies on makePanel having
        // created the combo boxes and on the physics panel having created the profile panels.
        QuickPartWithDefinition quickPart = getQuickPartWithDefinition();

        showNamePanel();
        // The name is written only when flagged as changed, and the flag is then cleared.
        if (_nameChanged) {
            quickPart.setPresentationName(_nameField.getText());
            _nameChanged = false;
        }

        // Locks the tabs for the whole write; the matching unlock is the last step.
        _lockableComp.lock(true);

        boolean numNozzlesChanged = false;
        // Read before any write; used by the nozzle-0 origin and target checks and sweeps near the
        // end.
        final CoordinateSystem nozzleOriginCsys
                = (CoordinateSystem) _nozzleOriginCoordSysComboBox.getSelectedItem();
        final CoordinateSystem nozzleTargetCsys
                = (CoordinateSystem) _nozzleTargetCoordSysComboBox.getSelectedItem();

        // The count is written only outside a sector and only when it differs; numNozzlesChanged
        // then forces the mass-flow update, gates the rotation write and triggers the rebuild.
        if (!_isCylinderSector
                && (_injectorDef.getNozzleCount() != _numNozzlesField.getIntegerValue())) {
            _injectorDef.setNozzleCount(_numNozzlesField.getIntegerValue());
            numNozzlesChanged = true;
        }

        if (isAllInjectorType(HollowConeInjector.class)) {

            // Each per-nozzle field is written only when changed and is reset right after writing.
            if (_dischargeCoeffField.hasChanged()) {
                // A field bound to a simulation parameter passes its input's definition; otherwise
                // the discharge coefficient goes in as a bare double, while the diameter below
                // keeps its raw value together with its units.
                if (_dischargeCoeffField.isSimulationParameter()) {
                    _injectorDef.setHollowConeNozzlesDischargeCoefficient(
                            _dischargeCoeffField.getInput().getDefinition());
                } else {
                    _injectorDef.setHollowConeNozzlesDischargeCoefficient(
                            _dischargeCoeffField.getDoubleValue());
                }
                _dischargeCoeffField.reset();
            }

            if (_nozzleDiameterField.hasChanged()) {
                if (_nozzleDiameterField.isSimulationParameter()) {
                    _injectorDef.setHollowConeNozzlesDiameter(_nozzleDiameterField.getInput().getDefinition());
                } else {
                    _injectorDef.setHollowConeNozzlesDiameter(_nozzleDiameterField.getRawValue(),
                            _nozzleDiameterField.getInput().getUnits());
                }
                _nozzleDiameterField.reset();
            }

            if (_innerConeAngleField.hasChanged()) {
                _injectorDef.set(InnerConeAngle.class, _innerConeAngleField.getInput());
                _innerConeAngleField.reset();
            }

            if (_outerConeAngleField.hasChanged()) {
                _injectorDef.set(OuterConeAngle.class, _outerConeAngleField.getInput());
                _outerConeAngleField.reset();
            }

        } else if (isAllInjectorType(NozzleInjector.class)) {

            // Nozzle-injector fields hand their input objects straight to set on the matching
            // class.
            if (_nozzleInjectorDischargeCoeffField.hasChanged()) {
                _injectorDef.set(NozzleDischargeCoefficient.class, _nozzleInjectorDischargeCoeffField.getInput());
                _nozzleInjectorDischargeCoeffField.reset();
            }

            if (_nozzleInjectorDiameterField.hasChanged()) {
                _injectorDef.set(NozzleDiameter.class, _nozzleInjectorDiameterField.getInput());
                _nozzleInjectorDiameterField.reset();
            }

            if (_nozzleInjectorLengthField.hasChanged()) {
                _injectorDef.set(NozzleLength.class, _nozzleInjectorLengthField.getInput());
                _nozzleInjectorLengthField.reset();
            }

            if (_nozzleInjectorFormLossCoeffField.hasChanged()) {
                _injectorDef.set(NozzleFormLossCoefficient.class, _nozzleInjectorFormLossCoeffField.getInput());
                _nozzleInjectorFormLossCoeffField.reset();
            }

            if (_nozzleInjectorDissipationRateCoeffField.hasChanged()) {
                _injectorDef.set(NozzleDissipationRateCoefficient.class, _nozzleInjectorDissipationRateCoeffField.getInput());
                _nozzleInjectorDissipationRateCoeffField.reset();
            }
        }

        // Applies changed fields in map order; the last entry is the mass-flow panel's
        // stepped-constant field.
        for (Map.Entry<ScalarPhysicalQuantity, QuickSPQField> entry : _injectionFields.entrySet()) {
            ScalarPhysicalQuantity spq = entry.getKey();
            QuickSPQField field = entry.getValue();
            if (field.hasChanged()) {
                field.getInput().applyTo(spq);
            }
        }

        // A nozzle-count change re-runs the mass-flow update even when the profile itself was not
        // edited.
        if (numNozzlesChanged || _injectorMassFlowPanel.somethingHasChangedFromStarIceGui()) {
            final Units imfProfileXUnits = _injectorMassFlowPanel.getXColumnUnits();
            final Dimensions imfXDimensions = imfProfileXUnits.getDimensions();

            // The independent variable follows the X units' dimensions: a time exponent of 1, as
            // for s or min, selects Time, an angle exponent of 1, as for deg or radian, selects
            // Angle, and any other unit leaves it as it was.
            if (imfXDimensions.getTime() == 1) {
                _injectorMassFlowPanel.setIndependentVariable("Time");
            } else if (imfXDimensions.getAngle() == 1) {
                _injectorMassFlowPanel.setIndependentVariable("Angle");
            }

            final ProfileMethod profileMethod = _injectorMassFlowPanel.getMethod();

            // Interpolation is set only for tabular SPQ methods: stepped-constant mode gets STEP
            // after the stepped table is created, plain tables get LINEAR.
            if (profileMethod instanceof SpqTabularScalarProfileMethod) {
                ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();

                if (_injectorMassFlowPanel.useSteppedConstant()) {
                    // SOI and EOI are applied ahead of creating the stepped table, and only in
                    // this branch; outside stepped mode an SOI or EOI edit is not written.
                    if (_soiField.hasChanged()) {
                        final ScalarPhysicalQuantity spq = _injectorDef.getInjectionProfileSOIParameter().getQuantity();
                        _soiField.getInput().applyTo(spq);
                    }
                    if (_eoiField.hasChanged()) {
                        final ScalarPhysicalQuantity spq = _injectorDef.getInjectionProfileEOIParameter().getQuantity();
                        _eoiField.getInput().applyTo(spq);
                    }

                    _injectorDef.setAndCreateSteppedConstantTable();
                    _injectorDef.setSpqTableMethodInterpolation(InterpolationOption.Type.STEP);
                    _injectorMassFlowPanel.updateStarIceProfilePlot(false);

                } else {
                    _injectorDef.setSpqTableMethodInterpolation(InterpolationOption.Type.LINEAR);
                }
            }
            // Runs in both branches and also for non-tabular methods: the panel updates its
            // profile, the definition sweeps the mass-flow profile and the plot is reset.
            _injectorMassFlowPanel.updateProfile();
            _injectorDef.sweepMassFlowRateProfile();
            _injectorMassFlowPanel.resetStarIceProfilePlot(false, "Mass Flow Rate", true);
        }

        // Fuel temperature follows the same independent-variable rule as mass flow but has no
        // stepped mode and is not triggered by a nozzle-count change.
        if (_injectorFuelTemperaturePanel.somethingHasChangedFromStarIceGui()) {
            final Units iptProfileXUnits = _injectorFuelTemperaturePanel.getXColumnUnits();
            final Dimensions iptXDimensions = iptProfileXUnits.getDimensions();
            if (iptXDimensions.getTime() == 1) {
                _injectorFuelTemperaturePanel.setIndependentVariable("Time");
            } else if (iptXDimensions.getAngle() == 1) {
                _injectorFuelTemperaturePanel.setIndependentVariable("Angle");
            }
            _injectorFuelTemperaturePanel.updateProfile();
            _injectorDef.sweepParticleTemperatureProfile();
            _injectorFuelTemperaturePanel.resetStarIceProfilePlot(false, "Fuel Temperature", true);
        }

        if (isAllInjectorType(HollowConeInjector.class)) {
            if (_injectorParticleDiameterPanel.somethingHasChangedFromStarIceGui()) {
                _injectorParticleDiameterPanel.updateProfile();
                // The diameter profile is swept on the definition unless the chosen method is a
                // Rosin-Rammler distribution.
                if (!(_injectorParticleDiameterPanel.getMethod() instanceof RosinRammlerParticleSizeDistribution)) {
                    _injectorDef.sweepParticleDiameterProfile();
                }
                _injectorParticleDiameterPanel.resetStarIceProfilePlot(false);
            }
        }

        final Coordinate currentInjectorOrigin = _injectorDef.getOrigin();

        // The origin is rewritten when its coordinate system or its text form differs; the chosen
        // system and the three per-component units go with the vector.
        if (hasChanged(currentInjectorOrigin,
                _injectorOriginPanel, (CoordinateSystem) _coordSysComboBox.getSelectedItem())) {
            _injectorDef.setOrigin((CoordinateSystem) _coordSysComboBox.getSelectedItem(),
                    _injectorOriginPanel.getVector(),
                    _injectorOriginPanel.getUnits(0),
                    _injectorOriginPanel.getUnits(1),
                    _injectorOriginPanel.getUnits(2));
        }

        // Outside a sector, rotation is written when the count is unchanged or the new count is
        // odd: going from 2 to 3 nozzles writes it, 2 to 4 does not, and then the field is
        // reloaded from the definition a few steps later so the edit is dropped.
        if (!_isCylinderSector && (!numNozzlesChanged || (_numNozzlesField.getIntegerValue() & 0x1) != 0)) {
            if (_rotationField.valueChanged()) {
                _injectorDef.getRotation().setInput(_rotationField.getInput());
            }
        }

        // Direction uses the same combo box system and change test as the origin.
        final Coordinate currentInjectorDirection = _injectorDef.getDirection();

        if (hasChanged(currentInjectorDirection,
                _injectorDirectionPanel, (CoordinateSystem) _coordSysComboBox.getSelectedItem())) {
            _injectorDef.setDirection((CoordinateSystem) _coordSysComboBox.getSelectedItem(),
                    _injectorDirectionPanel.getVector(),
                    _injectorDirectionPanel.getUnits(0),
                    _injectorDirectionPanel.getUnits(1),
                    _injectorDirectionPanel.getUnits(2));
        }
        // Reloads the rotation field from the definition so it shows the value actually stored.
        if (!_isCylinderSector) {
            _rotationField.setValue(_injectorDef.getRotation().getInput());
        }
        // Fetched after the nozzle count was set, so it is nozzle 0 of the updated definition.
        final InjectorNozzle nozzle0 = _injectorDef.getNozzle(0);

        // The nozzle-0 editor values go to sweepNozzleOrigins only when they or the chosen system
        // differ from nozzle 0's current origin; targets follow the same rule.
        if (hasChanged(nozzle0.getOrigin(), _nozzleOriginPanel, nozzleOriginCsys)) {
            _injectorDef.sweepNozzleOrigins(nozzleOriginCsys,
                    _nozzleOriginPanel.getVector(),
                    _nozzleOriginPanel.getUnits(0),
                    _nozzleOriginPanel.getUnits(1),
                    _nozzleOriginPanel.getUnits(2));
        }

        if (hasChanged(nozzle0.getTarget(), _nozzleTargetPanel, nozzleTargetCsys)) {
            _injectorDef.sweepNozzleTargets(nozzleTargetCsys,
                    _nozzleTargetPanel.getVector(),
                    _nozzleTargetPanel.getUnits(0),
                    _nozzleTargetPanel.getUnits(1),
                    _nozzleTargetPanel.getUnits(2));
        }

        // The nozzle velocity magnitude is recalculated whenever the mass-flow panel reports a GUI
        // change at this point.
        if (_injectorMassFlowPanel.somethingHasChangedFromStarIceGui()) {
            _injectorDef.calculateNozzleVelocityMagnitude();
        }

        // Creation dialogs disable Update and edit dialogs disable Accept once the values are
        // written.
        if (isCreating()) {
            setUpdateButtonEnabled(false);
        } else {
            setAcceptEnabled(false);
        }
        // A new nozzle count rebuilds the geometry tab from the updated definition before the lock
        // is released.
        if (numNozzlesChanged) {
            _injectorGeometryPanel.makePanel();
        }
        _lockableComp.lock(false);

    }

    /**
     * Treats the coordinate as changed if its system differs by identity from csys, or if its
     * toString differs from the editor's vector and three units joined as vector, space, unit,
     * comma, unit, comma, unit; any formatting difference between the two texts also counts as a
     * change.
     */
    private boolean hasChanged(Coordinate oldValue, CoordinateEditorPanel newValue, CoordinateSystem csys) {

        if (oldValue.getCoordinateSystem() != csys) {
            return true;
        }

        String newValueString = newValue.getVector() + " "
                + newValue.getUnits(0) + ", "
                + newValue.getUnits(1) + ", "
                + newValue.getUnits(2);
        if (!oldValue.toString().equals(newValueString)) {
            return true;
        }

        return false;
    }

    private boolean hasChanged(ScalarPhysicalQuantity oldValue, DoubleWithUnits newValue) {
        // Unchanged only when the raw values are equal and the units are the same object;
        // different unit objects count as a change even if equivalent.
        if (((oldValue.getRawValue() == newValue.getRawValue()) && (oldValue.getUnits() == newValue.getUnits()))) {
            return false;
        } else {
            return true;
        }
    }

    private boolean hasChanged(double oldValue, double newValue) {

        // Exact comparison: 0.0 against -0.0 gives false, and NaN against anything, NaN included,
        // gives true.
        if (oldValue != newValue) {
            return true;
        }

        return false;
    }

    /**
     * Method to identify whether all injectors in the simulation are of a
     * requested type.
     *
     * @param <T> generic type.
     * @param aClass class of the injector type.
     * @return true if all injectors are of type T, and false if at least one
     * injector is not.
     */
    public <T extends InjectorType> boolean isAllInjectorType(Class<T> aClass) {

        // Returns true only if every injector passes isInjectorType, except that a film-stripping
        // injector is let through when the liquid film model is present. With no injectors the
        // loop never runs and any class gives true. Example: a hollow-cone and a film-stripping
        // injector give true for HollowConeInjector with the film model, false without it.
        StarIceEngine engine = (StarIceEngine) _sim.get(StarIceEngine.class);
        StarIcePhysicsContinuum physCon = engine.getStarIcePhysicsContinuum();

        for (Injector inj
                : getSimulation().get(InjectorManager.class).getObjects()) {

            if (!isInjectorType(inj, aClass)) {
                if (physCon.getModelManager().hasModel(InCylinderLiquidFilmModel.class) == null
                        || !(inj.getInjectorType() instanceof FilmStrippingInjector)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Method used to identify whether an injector is of a certain type.
     *
     * @param <T> generic type.
     * @param inj the injector.
     * @param aClass the type of object to check against.
     * @return true if the object is of type T, and false if not.
     */
    public static <T extends InjectorType> boolean isInjectorType(Injector inj, Class<T> aClass) {
        // With no Lagrangian phase and the Huh atomization model present, the injector counts as a
        // nozzle injector whatever its own type, so only NozzleInjector.class gives true; in every
        // other case the test is an instance check on the injector's type, so subclasses of aClass
        // also match.
        if (inj.getLagrangianPhase() == null) {
            StarIceEngine engine = (StarIceEngine) inj.getSimulation().get(StarIceEngine.class);
            StarIcePhysicsContinuum physCon = engine.getStarIcePhysicsContinuum();
            if (physCon.getModelManager().hasModel(InCylinderHuhAtomizationModel.class) != null) {
                return aClass.equals(NozzleInjector.class);
            }
        }
        return (aClass.isInstance(inj.getInjectorType()));
    }

    /**
     * Method to close the parent dialog. Closes the profile panels, resets
     * their plots and detaches the coordinate system combo boxes.
     */
    @Override
    public void onClose() {
        // Closes both profile panels and resets their plots with true as first argument, where
        // onUpdate passes false; the diameter panel is closed only under the same hollow-cone test
        // used to create it.
        _injectorMassFlowPanel.closePanel();
        _injectorMassFlowPanel.resetStarIceProfilePlot(true, "Mass Flow Rate", true);
        _injectorFuelTemperaturePanel.closePanel();
        _injectorFuelTemperaturePanel.resetStarIceProfilePlot(true, "Fuel Temperature", true);
        if (isAllInjectorType(HollowConeInjector.class)) {
            _injectorParticleDiameterPanel.closePanel();
        }

        // Removes the listeners makePanel added, then gives each combo box an empty list before
        // the base close runs.
        _coordSysComboBox.removeActionListener(_coordSysComboBoxActionListener);
        _nozzleOriginCoordSysComboBox.removeActionListener(_nozzleOriginCoordSysComboBoxActionListener);
        _nozzleTargetCoordSysComboBox.removeActionListener(_nozzleTargetCoordSysComboBoxActionListener);
        _coordSysComboBox.setCoordinateSystems(new Vector<CoordinateSystem>());
        _nozzleOriginCoordSysComboBox.setCoordinateSystems(new Vector<CoordinateSystem>());
        _nozzleTargetCoordSysComboBox.setCoordinateSystems(new Vector<CoordinateSystem>());

        super.onClose();

    }

    /**
     * Method to handle the Cancel button click. Detaches the coordinate system
     * combo box listeners.
     */
    @Override
    public void onCancel() {
        // Only detaches the combo box listeners; unlike onClose it neither closes the profile
        // panels nor empties the combo boxes before the base cancel.
        _coordSysComboBox.removeActionListener(_coordSysComboBoxActionListener);
        _nozzleOriginCoordSysComboBox.removeActionListener(_nozzleOriginCoordSysComboBoxActionListener);
        _nozzleTargetCoordSysComboBox.removeActionListener(_nozzleTargetCoordSysComboBoxActionListener);
        super.onCancel();

    }
}
