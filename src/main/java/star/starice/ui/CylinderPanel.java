/*
 * Builds the edit panel for an engine cylinder quick part. It has two tabs. The Initial Conditions
 * tab holds per-part pressure and temperature profiles plus turbulence, fuel mixing and mass
 * weighting inputs. The Motion tab holds the engine geometry parameters, the zero crank angle
 * convention, the displacement, and either the compression ratio or the piston position offset.
 * The outer panel lazily creates a CylinderGeometryPanel, whose constructor fills the shared
 * widget lists in the order cylinder, intake ports, exhaust ports. updateGeometry later walks the
 * same parts in the same order and writes back only values that differ from the definition. Each
 * edit routes to validateInputFields, and displacement and compression ratio are recomputed at
 * construction and after each apply, sometimes through an engine update callback.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.VerticalLayout;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.cadmodeler.CadModel;
import star.combustion.ecfm.ecfm3z.UnmixFractionSpecificationOption;
import star.common.ConstantScalarProfileMethod;
import star.common.GeometryPart;
import star.common.ProxyProfile;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.common.ui.ScalarPhysicalQuantityField;
import star.energy.StaticTemperatureProfile;
import star.flow.InitialPressureProfile;
import star.keturb.KeTurbSpecOption;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.quickobjects.ui.QuickSPQField;
import star.starice.BaseCylinderDefinition;
import star.starice.MorphMapCylinderDefinition;
import star.starice.SectorCylinderDefinition;
import star.starice.StarIceCombustionModel;
import star.starice.StarIceEngine;
import star.starice.StarIceParameterManager;
import star.starice.StarIcePhysicsContinuum;
import star.vis.Scene;

/**
 * Owns the cylinder definition, the engine and the lists of widgets that the inner geometry panel
 * builds and updateGeometry later reads, so the apply path in this outer class can reach every
 * per-part input.
 */
@Internal
public class CylinderPanel extends QuickPartEditPanel {
  @StarField("Cylinder")
  public static final String CYLINDER = Localizer.getField("CYLINDER");

  @StarField("Intake Port")
  public static final String INTAKE_PORT = Localizer.getField("INTAKE_PORT");

  @StarField("Exhaust Port")
  public static final String EXHAUST_PORT = Localizer.getField("EXHAUST_PORT");

  /**
   * Format taking a part label and a port number; with INTAKE_PORT and 2 it yields the localized
   * intake port label, a space and 2.
   */
  @StarField("%s %d")
  public static final String PORT_NUMBER = Localizer.getField("PORT_NUMBER");

  /**
   * Joins two labels with a space, used to build column headers such as the crank angle label
   * followed by the column word.
   */
  @StarField("%s %s")
  public static final String COLUMN_LABEL = Localizer.getField("COLUMN_LABEL");

  @StarField("Column")
  public static final String COLUMN = Localizer.getField("COLUMN");

  @StarField("Crank Angle")
  public static final String CRANKANGLE = Localizer.getField("CRANKANGLE");

  @StarField("Initial Conditions")
  public static final String INITIAL_CONDITIONS = Localizer.getField("INITIAL_CONDITIONS");

  @StarField("Initial")
  public static final String INITIAL = Localizer.getField("INITIAL");

  @StarField("Absolute")
  public static final String ABSOLUTE = Localizer.getField("ABSOLUTE");

  @StarField("Pressure")
  public static final String PRESSURE = Localizer.getField("PRESSURE");

  @StarField("Absolute Total Pressure")
  public static final String ABSOLUTE_TOTAL_PRESSURE = Localizer.getField("ABSOLUTE_TOTAL_PRESSURE");

  @StarField("Absolute Static Pressure")
  public static final String ABSOLUTE_STATIC_PRESSURE = Localizer.getField("ABSOLUTE_STATIC_PRESSURE");

  @StarField("Temperature")
  public static final String TEMPERATURE = Localizer.getField("TEMPERATURE");

  @StarField("Crank Angle Units")
  public static final String CRANKANGLE_UNITS = Localizer.getField("CRANKANGLE_UNITS");

  @StarField("Pressure Units")
  public static final String PRESSURE_UNITS = Localizer.getField("PRESSURE_UNITS");

  @StarField("Temperature Units")
  public static final String TEMPERATURE_UNITS = Localizer.getField("TEMPERATURE_UNITS");

  @StarField("Turbulence Specification")
  public static final String TURBULENCE_SPECIFICATION = Localizer.getField("TURBULENCE_SPECIFICATION");

  @StarField("K + Epsilon")
  public static final String K_EPSILON = Localizer.getField("K_EPSILON");

  @StarField("Intensity + Length Scale")
  public static final String INTENSITY_LENGTH_SCALE = Localizer.getField("INTENSITY_LENGTH_SCALE");

  @StarField("Intensity + Viscosity Ratio")
  public static final String INTENSITY_VISCOSITY_RATIO = Localizer.getField("INTENSITY_VISCOSITY_RATIO");

  @StarField("Turbulent Dissipation Rate")
  public static final String DISSIPATION_RATE = Localizer.getField("DISSIPATION_RATE");

  @StarField("Turbulent Kinetic Energy")
  public static final String KINETIC_ENERGY = Localizer.getField("KINETIC_ENERGY");

  @StarField("Turbulence Intensity")
  public static final String INTENSITY = Localizer.getField("INTENSITY");

  @StarField("Turbulent Length Scale")
  public static final String LENGTH_SCALE = Localizer.getField("LENGTH_SCALE");

  @StarField("Turbulent Viscosity Ratio")
  public static final String VISCOSITY_RATIO = Localizer.getField("VISCOSITY_RATIO");

  /**
   * The two convention labels below become combo items whose indexes are stored in the definition
   * as the zero crank angle convention, crank pin TDC at index 0 and piston TDC at index 1.
   */
  @StarField("Zero degCA Convention")
  private static final String ZERO_CA_CONVENTION = Localizer.getField("ZERO_CA_CONVENTION");

  @StarField("Crank Pin TDC")
  private static final String CRANK_PIN_TDC = Localizer.getField("CRANK_PIN_TDC");

  @StarField("Piston TDC")
  private static final String PISTON_TDC = Localizer.getField("PISTON_TDC");

  @StarField("Displacement")
  public static final String DISPLACEMENT = Localizer.getField("DISPLACEMENT");

  @StarField("Compression Ratio")
  public static final String COMPRESSION_RATIO = Localizer.getField("COMPRESSION_RATIO");

  @StarField("Piston Position Offset")
  public static final String PISTON_POSITION = Localizer.getField("PISTON_POSITION");

  @StarField("Motion")
  public static final String MOTION = Localizer.getField("MOTION");

  //Global parameter fields
  @StarField("Omega")
  public static final String OMEGA = Localizer.getField("OMEGA");

  @StarField("Fuel/Oxidizer Mixing State")
  public static final String FUEL_MIXING_STATE_SPECS = Localizer.getField("FUEL_MIXING_STATE_SPECS");

  @StarField("Unmixed")
  public static final String UNMIXED = Localizer.getField("UNMIXED");

  @StarField("Premixed")
  public static final String PREMIXED = Localizer.getField("PREMIXED");

  /**
   * Ordinals are the item indexes of the turbulence combo box, whose items are added in this same
   * order; they are translated to and from KeTurbSpecOption.Type ordinals when reading and writing
   * the definition.
   */
  private
  enum TurbulenceOptions {
    K_EPSILON_OPTION,
    INTENSITY_LENGTH_SCALE_OPTION,
    INTENSITY_VISCOSITY_RATIO_OPTION
  }

  /**
   * Ordinals match the item indexes of each fuel mixing combo box, unmixed first and premixed
   * second.
   */
  private
  enum FuelMixingOptions {
    UNMIXED_OPTION,
    PREMIXED_OPTION
  }

  /**
   * Cast from the quick part's definition at construction; all reads and writes of cylinder
   * settings go through it.
   */
  private final BaseCylinderDefinition _cylinderDef;

  /**
   * Both are created on first request by getGeometryPanel and getPhysicsPanel; several methods
   * dereference _geometryPanel without a check, so it must be built before apply, close, init or
   * postUpdate run.
   */
  private CylinderGeometryPanel _geometryPanel = null;
  private NewCylinderPhysicsPanel _physicsPanel = null;

  /**
   * Exhaust port count captured at construction. The loops read the live counts from the definition.
   */
  private int _numExhaustPorts;

  private boolean _isCancelled = false;

  /**
   * The part being edited, passed with each definition call that reads or writes per-part
   * turbulence, fuel mixing and profile settings.
   */
  QuickPartWithDefinition _quickPart = null;

  /**
   * Created only when the definition reports a turbulence option of zero or more; while it is
   * null, updateGeometry skips all turbulence writes and the visibility logic never runs.
   */
  private NeoComboBox<String> _turbulenceOptionBox = null;
  /**
   * Per-part turbulence widgets are appended in the order cylinder, intake ports, exhaust ports.
   * Index 0 is the cylinder, then one entry for each port that has a geometry part (partListIndex).
   * With two such intake ports, exhaust port 1 is at index 3. Each property keeps a label list, a field
   * list and a strut list of equal length, so a row can be shown or hidden as a set.
   */
  private List<QuickSPQField> _dissipationRateFields = new ArrayList<QuickSPQField>();
  private List<QuickSPQField> _kineticEnergyFields = new ArrayList<QuickSPQField>();
  private List<QuickSPQField> _intensityFields = new ArrayList<QuickSPQField>();
  private List<QuickSPQField> _lengthScaleFields = new ArrayList<QuickSPQField>();
  private List<QuickSPQField> _viscosityRatioFields = new ArrayList<QuickSPQField>();
  private List<JLabel> _dissipationRateLabels = new ArrayList<JLabel>();
  private List<JLabel> _kineticEnergyLabels = new ArrayList<JLabel>();
  private List<JLabel> _intensityLabels = new ArrayList<JLabel>();
  private List<JLabel> _lengthScaleLabels = new ArrayList<JLabel>();
  private List<JLabel> _viscosityRatioLabels = new ArrayList<JLabel>();
  private List<Component> _dissipationRateStruts = new ArrayList<Component>();
  private List<Component> _kineticEnergyStruts = new ArrayList<Component>();
  private List<Component> _intensityStruts = new ArrayList<Component>();
  private List<Component> _lengthScaleStruts = new ArrayList<Component>();
  private List<Component> _viscosityRatioStruts = new ArrayList<Component>();

  /**
   * One panel per built part, created only when the combustion model is present; updateGeometry
   * applies those that report a change.
   */
  private List<MassWeightingPanel> _massWeightingPanels = new ArrayList<MassWeightingPanel>();

  /**
   * Holds the pressure panel and then the temperature panel of each built part; used to apply
   * changed profiles, to refresh sibling table combos, and to close and reset plots on close.
   */
  private List<StarIceProfilePanel> _profilePanels = new ArrayList<StarIceProfilePanel>();

  /**
   * Six fixed entries: cylinder at 0, intake ports 1 to 3 at 1 to 3, exhaust ports 1 and 2 at 4
   * and 5, so exhaust port n is at 3 + n.
   */
  private List<ProfileInfo> _profileInfo = new ArrayList<ProfileInfo>();

  /**
   * Filled in the same cylinder, intake, exhaust order as the turbulence lists, with one box per
   * part whose fuel mixing option is zero or more; updateGeometry reads index 0 for the cylinder
   * and partListIndex positions for ports.
   */
  private List<NeoComboBox> _fuelMixingComboBoxes = new ArrayList<NeoComboBox>();

  /**
   * Registered on every profile panel's import table observable; when one panel imports a table,
   * every other panel refreshes its table combo so they all list the same tables.
   */
  private class ProfileObserver extends NeoObserver {
    public void update(NeoSubject o, Object arg) {
      //update all the combo boxes in all the profile panels except for the combo box in the panel that has changed.
      for (StarIceProfilePanel p : _profilePanels) {
        if (o != p.getImportTableObservable()) {
          p.updateTableComboBox();
        }
      }
    }
  }

  private ProfileObserver _profileObserver = new ProfileObserver();

  // CYLINDER MOTION GEOMETRY PARAMETER FIELDS
  private JTextField _dispField = new JTextField();

  // Global parameter fields
  private ScalarPhysicalQuantityField _omegaField;

  /**
   * Index 0 is crank pin TDC and index 1 piston TDC, matching the integer the definition stores.
   */
  private NeoComboBox _zeroCAConventionComboBox;

  /**
   * For non-sector cylinders these two radio buttons share a group and decide which of the
   * compression ratio and piston position offset fields is editable.
   */
  private JRadioButton _crRadioButton = new JRadioButton(COMPRESSION_RATIO);
  private NeoDoubleField _crField = new NeoDoubleField();
  /**
   * Set when the user commits a value in the compression ratio field;
   * calculateDisplacementAndCompressionRatio applies a typed ratio only while it is set, and
   * clears it before parsing.
   */
  private boolean _crChanged = false;

  private JRadioButton _posRadioButton = new JRadioButton(PISTON_POSITION);
  /**
   * Created only for non-sector cylinders, from the engine's piston motion parameter named Piston
   * Position Offset; stays null for sector cylinders.
   */
  private ScalarPhysicalQuantityField _posField;

  /**
   * Copied from the definition at construction, flipped by the radio buttons, and written back in
   * updateGeometry only when it differs; it selects which branch of
   * calculateDisplacementAndCompressionRatio runs.
   */
  private boolean _crUsedForPistonPositionOffset = false;

  /**
   * Hold the collapsible task panes of the Initial Conditions and Motion tabs; both get zero gap
   * and an empty border in the geometry panel constructor.
   */
  private final JXTaskPaneContainer _physicsPaneContainer = new JXTaskPaneContainer();
  private final JXTaskPaneContainer _taskPaneContainer = new JXTaskPaneContainer();

  private StarIceEngine _engine;

  private Simulation _sim;

  private Vector<QuickGeometryObject> _nonHiddenQGOs;

  /**
   * Added to the engine geometry parameters and to every profile panel's validate observable; it
   * is removed from the geometry parameters in onClose.
   */
  private NeoObserver _validateObserver = new ValidateObserver();

  /**
   * Re-runs validation with the apply button enabled, and does nothing when it is called before
   * the geometry panel is built.
   */
  private class ValidateObserver extends NeoObserver 
  {
     public void update(NeoSubject o, Object arg)
     {
       if (_geometryPanel != null)
       {
          _geometryPanel.validateInputFields(true);
       }
     }
  }

  /**
   * Stores the part, casts its definition to the cylinder base type, and looks up the simulation
   * and its StarIceEngine. The compression ratio mode is read once here and then kept in a field
   * until apply. No widgets are built yet; they appear when getGeometryPanel is first called.
   */
  public CylinderPanel(QuickPartWithDefinition cylinder, boolean isCreating) {
    super(cylinder, isCreating);
    _quickPart = cylinder;
    _cylinderDef = (BaseCylinderDefinition)(Object)(cylinder.getPartDef());
    _sim = this.getSimulation();
    _engine = (StarIceEngine)_sim.get(StarIceEngine.class);
    _numExhaustPorts = _cylinderDef.getNumExhaustPorts();
    _crUsedForPistonPositionOffset = _cylinderDef.isCRUsedForPistonPositionOffset();

    _engine = (StarIceEngine) getSimulation().get(StarIceEngine.class);
  }

  /**
   * Forwards to the physics panel, creating it first through getPhysicsPanel if needed.
   */
  public void notifyPhysicsChanged(boolean changed) {
    ((NewCylinderPhysicsPanel) getPhysicsPanel()).notifyPhysicsChanged(changed);
  }

  /**
   * Builds the geometry panel on the first call and returns the same instance afterwards; building
   * it fills all of the shared widget lists.
   */
  @Override
  public QuickPartGeometryPanel getGeometryPanel() {
    if (_geometryPanel == null) {
      _geometryPanel = new CylinderGeometryPanel(this);
    }
    return _geometryPanel;
  }

  /**
   * Returns the geometry panel, or null if it has not been built, without building it.
   */
  public QuickPartGeometryPanel hasGeometryPanel() {
    return _geometryPanel;
  }

  public String getPanelName() {
    return CYLINDER;
  }

  /**
   * Created lazily; its constructor runs setupPhysicsPanel with the part's physics and the
   * creating flag.
   */
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel() {
    if (_physicsPanel == null) {
      _physicsPanel = new NewCylinderPhysicsPanel(this, isCreating());
    }
    return _physicsPanel;
  }

  public boolean hasPhysicsPane() {
    return false;
  }

  public boolean hasPlacementPane() {
    return false;
  }

  public BaseCylinderDefinition getDefinition() {
    return _cylinderDef;
  }

  /**
   * Passes false to the base constructor, then sets up physics with the real creating flag taken
   * from the caller.
   */
  private class NewCylinderPhysicsPanel extends QuickPartPhysicsPanel {

    public NewCylinderPhysicsPanel(CylinderPanel panel, boolean isCreating) {
      super(panel, false);
      setupPhysicsPanel(getQuickPartPhysics(), isCreating);
    }
  }

  /**
   * Pairs the profile type used to look up a part's initial condition profiles in the definition
   * with the display label of that part.
   */
  private class ProfileInfo {
    public int _type;
    public String _label;

    ProfileInfo(int t, String l) {
      _type = t;
      _label = l;
    }

    /**
     * Picks the pressure wording for the plot title; for type 8 with the exhaust port 1 label, the
     * title is Initial, the absolute static pressure label, a slash, the temperature label and the
     * port label in parentheses.
     */
    public String getPlotName() {
      // profile types 5-7 are the intake ports, 8-9 the exhaust ports
      if ((_type == 5) || (_type == 6) || (_type == 7)) {
        return INITIAL + " " + ABSOLUTE_TOTAL_PRESSURE + "/" + TEMPERATURE + " (" + _label + ")";
      }
      else if ((_type == 8) || (_type == 9)) {
        return INITIAL + " " + ABSOLUTE_STATIC_PRESSURE + "/" + TEMPERATURE + " (" + _label + ")";
      }
      else {
        return INITIAL + " " + PRESSURE + "/" + TEMPERATURE + " (" + _label + ")";
      }
    }

    public int getType() {
      return _type;
    }
  }

  /**
   * Builds both tabs in its constructor and implements the value editor hooks; the outer panel
   * forwards apply-button validation and scene changes to it.
   */
  public class CylinderGeometryPanel extends QuickPartGeometryPanel implements StarIceValuesEditor {

    /**
     * Fetched from the simulation's QuickManager when the panel is created.
     */
    private final CadModel cadModel = ((QuickManager) _sim.get(QuickManager.class)).getCadModel();

    private CylinderPanel _panel = null;

    /**
     * Returns the owning panel's quick part as the parent object.
     */
    @Override
    public ClientServerObject getParentCSO() {
      return _panel.getQuickPartWithDefinition();
    }

    /**
     * Ignores the requested state and always re-validates with the apply button enabled.
     */
    @Override
    public void enableParentApplyButton(boolean state) {
      validateInputFields(true);
    }

    /**
     * Empty; the outer postUpdate calls it.
     */
    public void postUpdate() {
    }

    /**
     * Adds one tabbed pane, then builds the Initial Conditions tab and then the Motion tab.
     * Initial Conditions has the turbulence option, the cylinder pane, and one pane per intake and
     * exhaust port that has a geometry part. Motion has the geometry parameters, the zero crank
     * angle convention, and displacement with compression ratio or position. partListIndex assumes
     * this order of appends to the shared lists, so any new per-part widget must be added in the
     * same cylinder, intake, exhaust sequence.
     */
    public CylinderGeometryPanel(CylinderPanel panel) {
      super(panel, "");
      _panel = panel;

      JTabbedPane tabbedPane = new JTabbedPane();
      tabbedPane.setVisible(true);
      add(tabbedPane);

      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      NeoGui.createGroupLayoutPanel(components, 6, 6);

      JPanel physicsTab = new JPanel();
      NeoGui.setVerticalLayout(physicsTab, 0);

      // Check if turbulence model is active.
      int turbulenceOption = _cylinderDef.getTurbulenceOption(_quickPart);

      // If so, add the turbulence specification option. This option is the same for all ports.
      if (turbulenceOption >= 0) {
        List<List<? extends Component>> turbModelComponents = new ArrayList<List<? extends Component>>();
        // The definition stores KeTurbSpecOption.Type ordinals while the box uses
        // TurbulenceOptions ordinals; the chain below translates one into the other, and
        // updateGeometry translates back.
        _turbulenceOptionBox = new NeoComboBox<String>();
        _turbulenceOptionBox.addItem(K_EPSILON);
        _turbulenceOptionBox.addItem(INTENSITY_LENGTH_SCALE);
        _turbulenceOptionBox.addItem(INTENSITY_VISCOSITY_RATIO);
        if (turbulenceOption == KeTurbSpecOption.Type.K_EPSILON.ordinal())
          _turbulenceOptionBox.setSelectedIndex(TurbulenceOptions.K_EPSILON_OPTION.ordinal());
        else if (turbulenceOption == KeTurbSpecOption.Type.INTENSITY_LENGTH_SCALE.ordinal())
          _turbulenceOptionBox.setSelectedIndex(TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal());
        else if (turbulenceOption == KeTurbSpecOption.Type.INTENSITY_VISCOSITY_RATIO.ordinal())
          _turbulenceOptionBox.setSelectedIndex(TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal());

        // Each change of turbulence specification swaps which rows are visible and re-validates;
        // the values themselves are written only on apply.
        _turbulenceOptionBox.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            setTurbulenceVisibility();
            _geometryPanel.validateInputFields(true);
          }
        });

        // Struts above and below give the single combo row some vertical space inside its group
        // layout panel.
        turbModelComponents.add(Arrays.asList(Box.createVerticalStrut(1)));
        turbModelComponents.add(Arrays.asList(new JLabel(TURBULENCE_SPECIFICATION),
                _turbulenceOptionBox));
        turbModelComponents.add(Arrays.asList(Box.createVerticalStrut(1)));

        physicsTab.add(NeoGui.createGroupLayoutPanel(turbModelComponents, 6, 6));
      }

      // Cylinder Section
      //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

      //Add the parts in the order they should be displayed in the UI - cylinder, intake1 etc
      _profileInfo.add(new ProfileInfo(_cylinderDef.getCylinderVolumeType(), CYLINDER));
      // Types 5 to 9 are fixed, three intake entries and two exhaust entries, whatever the
      // definition's port counts; only the cylinder entry takes its type from the definition.
      _profileInfo.add(new ProfileInfo(5, String.format(PORT_NUMBER, INTAKE_PORT, 1)));
      _profileInfo.add(new ProfileInfo(6, String.format(PORT_NUMBER, INTAKE_PORT, 2)));
      _profileInfo.add(new ProfileInfo(7, String.format(PORT_NUMBER, INTAKE_PORT, 3)));
      _profileInfo.add(new ProfileInfo(8, String.format(PORT_NUMBER, EXHAUST_PORT, 1)));
      _profileInfo.add(new ProfileInfo(9, String.format(PORT_NUMBER, EXHAUST_PORT, 2)));

      ((VerticalLayout) _physicsPaneContainer.getLayout()).setGap(0);
      _physicsPaneContainer.setBorder(new EmptyBorder(0, 0, 0, 0));

      physicsTab.add(_physicsPaneContainer);
      tabbedPane.addTab(INITIAL_CONDITIONS, physicsTab);

      // The cylinder pane starts collapsed. It holds the pressure and temperature profiles,
      // followed by optional fuel mixing, turbulence and mass weighting sections, each set off by
      // a strut, a separator and another strut.
      JXTaskPane pane1 = new JXTaskPane();

      pane1.setTitle(CYLINDER);
      pane1.setCollapsed(true);
      _physicsPaneContainer.add(pane1);

      // The cylinder always uses ProfileInfo 0; each profile panel built here is also appended to
      // _profilePanels, pressure before temperature.
      ProfileInfo pi = _profileInfo.get(0);
      pane1.add(makePressureProfilePanel(pi));
      pane1.add(Box.createVerticalStrut(2));
      pane1.add(new JSeparator(SwingConstants.HORIZONTAL));
      pane1.add(Box.createVerticalStrut(4));
      pane1.add(makeTemperatureProfilePanel(pi));

      //Omega field
      List<List<? extends Component>> cylinderComponents = new ArrayList<List<? extends Component>>();
      // Omega is editable here only for sector cylinders and only when the operating parameters
      // define it. The row joins cylinderComponents and is laid out together with the cylinder
      // turbulence rows. A non-null _omegaField is what makes updateGeometry write omega.
      if (_cylinderDef instanceof SectorCylinderDefinition) {
        StarIceParameterManager pm = _engine.getEngineOperatingParameters();
        ScalarGlobalParameter omegaParam = (ScalarGlobalParameter)pm.getGlobalParameter("Omega");
        if (omegaParam != null)
        {
          _omegaField = new ScalarPhysicalQuantityField(omegaParam.getQuantity());
          cylinderComponents.add(Arrays.asList(new JLabel(OMEGA),
                  (JComponent) _omegaField));

          _omegaField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              _geometryPanel.validateInputFields(true);
            }
          });
        }
      }

      // If a fuel/oxidizer mixing state option is available, add it to the cylinder.
      //
      int fuelMixingOption = _cylinderDef.getFuelMixingStateOption("Cylinder", _quickPart);
      // Any value of zero or more counts as available, and the new box is appended to the end of
      // _fuelMixingComboBoxes.
      if (fuelMixingOption >= 0) {
        List<List<? extends Component>> cylinderMixingComponents = new ArrayList<List<? extends Component>>();

        _fuelMixingComboBoxes.add(makeFuelMixingComboBox(fuelMixingOption));

        cylinderMixingComponents.add(Arrays.asList(new JLabel(FUEL_MIXING_STATE_SPECS),
                _fuelMixingComboBoxes.get(_fuelMixingComboBoxes.size() - 1)));
        cylinderMixingComponents.add(Arrays.asList(Box.createVerticalStrut(1)));

        pane1.add(Box.createVerticalStrut(2));
        pane1.add(new JSeparator(SwingConstants.HORIZONTAL));
        pane1.add(Box.createVerticalStrut(4));
        pane1.add(NeoGui.createGroupLayoutPanel(cylinderMixingComponents, 6, 0));
      }

      // If a turbulence option is available, add turbulence specifications.
      //
      if (turbulenceOption >= 0) {

        // Add turbulence fields for cylinder.
        _kineticEnergyFields.add(makeTurbulenceField("Cylinder", "Kinetic Energy"));
        // Each property adds a label, a field and a strut at the same index of its three lists,
        // with the strut on its own row, so setTurbulenceVisibility can hide a whole row, spacing
        // included.
        _kineticEnergyLabels.add(new JLabel(KINETIC_ENERGY));
        _kineticEnergyStruts.add(NeoGui.relatedVerticalStrut());
        cylinderComponents.add(Arrays.asList((JComponent) _kineticEnergyLabels.get(_kineticEnergyLabels.size() - 1),
                (JComponent) _kineticEnergyFields.get(_kineticEnergyFields.size() - 1)));
        cylinderComponents.add(Arrays.asList(_kineticEnergyStruts.get(_kineticEnergyStruts.size() - 1)));

        _dissipationRateFields.add(makeTurbulenceField("Cylinder", "Dissipation Rate"));
        _dissipationRateLabels.add(new JLabel(DISSIPATION_RATE));
        _dissipationRateStruts.add(NeoGui.relatedVerticalStrut());
        cylinderComponents.add(Arrays.asList((JComponent)_dissipationRateLabels.get(_dissipationRateLabels.size() - 1),
                (JComponent)_dissipationRateFields.get(_dissipationRateFields.size() - 1)));
        cylinderComponents.add(Arrays.asList(_dissipationRateStruts.get(_dissipationRateStruts.size() - 1)));

        // All five properties are created for every part even though only two are shown at a time;
        // setTurbulenceVisibility decides which two.
        _intensityFields.add(makeTurbulenceField("Cylinder", "Intensity"));
        _intensityLabels.add(new JLabel(INTENSITY));
        _intensityStruts.add(NeoGui.relatedVerticalStrut());
        cylinderComponents.add(Arrays.asList((JComponent)_intensityLabels.get(_intensityLabels.size() - 1),
                (JComponent)_intensityFields.get(_intensityFields.size() - 1)));
        cylinderComponents.add(Arrays.asList(_intensityStruts.get(_intensityStruts.size() - 1)));

        _lengthScaleFields.add(makeTurbulenceField("Cylinder", "Length Scale"));
        _lengthScaleLabels.add(new JLabel(LENGTH_SCALE));
        _lengthScaleStruts.add(NeoGui.relatedVerticalStrut());
        cylinderComponents.add(Arrays.asList((JComponent)_lengthScaleLabels.get(_lengthScaleLabels.size() - 1),
                (JComponent)_lengthScaleFields.get(_lengthScaleFields.size() - 1)));
        cylinderComponents.add(Arrays.asList(_lengthScaleStruts.get(_lengthScaleStruts.size() - 1)));

        _viscosityRatioFields.add(makeTurbulenceField("Cylinder", "Viscosity Ratio"));
        _viscosityRatioLabels.add(new JLabel(VISCOSITY_RATIO));
        _viscosityRatioStruts.add(NeoGui.relatedVerticalStrut());
        cylinderComponents.add(Arrays.asList((JComponent)_viscosityRatioLabels.get(_viscosityRatioLabels.size() - 1),
                (JComponent)_viscosityRatioFields.get(_viscosityRatioFields.size() - 1)));
        cylinderComponents.add(Arrays.asList(_viscosityRatioStruts.get(_viscosityRatioStruts.size() - 1)));

        pane1.add(Box.createVerticalStrut(2));
        pane1.add(new JSeparator(SwingConstants.HORIZONTAL));
        pane1.add(Box.createVerticalStrut(4));
        pane1.add(NeoGui.createGroupLayoutPanel(cylinderComponents, 6, 0));
      }

      // Check if the combustion model is active.
      StarIcePhysicsContinuum sipc = _engine.getStarIcePhysicsContinuum();

      // A null result means the combustion model is absent, and then no mass weighting panels are
      // made.
      StarIceCombustionModel iccm = sipc.getModelManager().hasModel(StarIceCombustionModel.class);

      // If so, then add mass weighting fields for cylinder.
      if (iccm != null) {
        // The cylinder's mass weighting panel is built with the definition's volume type as the
        // part and port 0.
        MassWeightingPanel mwp = makeMassWeightingPanel(_cylinderDef.getCylinderVolumeType(), 0);

        _massWeightingPanels.add(mwp);
        pane1.add(mwp);
      }

      // For each intake port (part type 1), add initial state fields on respective initial state tab
      for (int iport = 1; iport <= _cylinderDef.getNumIntakePorts(); iport++) {

        // Ports without a geometry part are skipped whole, with no task pane, profiles or list
        // entries; partListIndex skips them the same way when mapping a port to its list position.
        GeometryPart portPart = _cylinderDef.getGeometryPart(1, iport);
        if (portPart == null) {
          continue;
        }

        // The presentation name keys the per-port fuel mixing and turbulence settings in the
        // definition, while the pane title uses the port number.
        String portName = portPart.getPresentationName();

        JXTaskPane pane2 = new JXTaskPane();

        pane2.setTitle(INTAKE_PORT + " " + Integer.toString(iport));
        pane2.setCollapsed(true);
        _physicsPaneContainer.add(pane2);

        // Intake port n uses ProfileInfo n, with types 5 to 7.
        pi = _profileInfo.get(iport);
        pane2.add(makePressureProfilePanel(pi));
        pane2.add(Box.createVerticalStrut(2));
        pane2.add(new JSeparator(SwingConstants.HORIZONTAL));
        pane2.add(Box.createVerticalStrut(4));
        pane2.add(makeTemperatureProfilePanel(pi));

        fuelMixingOption = _cylinderDef.getFuelMixingStateOption(portName, _quickPart);
        if (fuelMixingOption >= 0) {

          List<List<? extends Component>> intakeComponents = new ArrayList<List<? extends Component>>();

          _fuelMixingComboBoxes.add(makeFuelMixingComboBox(fuelMixingOption));

          intakeComponents.add(Arrays.asList(new JLabel(FUEL_MIXING_STATE_SPECS),
                  _fuelMixingComboBoxes.get(_fuelMixingComboBoxes.size() - 1)));
          intakeComponents.add(Arrays.asList(Box.createVerticalStrut(1)));

          pane2.add(Box.createVerticalStrut(2));
          pane2.add(new JSeparator(SwingConstants.HORIZONTAL));
          pane2.add(Box.createVerticalStrut(4));
          pane2.add(NeoGui.createGroupLayoutPanel(intakeComponents, 6, 0));
        }

        // Appends the five rows for this port, so its index in each turbulence list equals
        // partListIndex(1, iport).
        if (turbulenceOption >= 0) {
          List<List<? extends Component>> intakeComponents = new ArrayList<List<? extends Component>>();

          _kineticEnergyFields.add(makeTurbulenceField(portName, "Kinetic Energy"));
          _kineticEnergyLabels.add(new JLabel(KINETIC_ENERGY));
          _kineticEnergyStruts.add(NeoGui.relatedVerticalStrut());
          intakeComponents.add(Arrays.asList((JComponent)_kineticEnergyLabels.get(_kineticEnergyLabels.size() - 1), (JComponent)_kineticEnergyFields.get(_kineticEnergyFields.size() - 1)));
          intakeComponents.add(Arrays.asList(_kineticEnergyStruts.get(_kineticEnergyStruts.size() - 1)));

          _dissipationRateFields.add(makeTurbulenceField(portName, "Dissipation Rate"));
          _dissipationRateLabels.add(new JLabel(DISSIPATION_RATE));
          _dissipationRateStruts.add(NeoGui.relatedVerticalStrut());
          intakeComponents.add(Arrays.asList((JComponent)_dissipationRateLabels.get(_dissipationRateLabels.size() - 1), (JComponent)_dissipationRateFields.get(_dissipationRateFields.size() - 1)));
          intakeComponents.add(Arrays.asList(_dissipationRateStruts.get(_dissipationRateStruts.size() - 1)));

          _intensityFields.add(makeTurbulenceField(portName, "Intensity"));
          _intensityLabels.add(new JLabel(INTENSITY));
          _intensityStruts.add(NeoGui.relatedVerticalStrut());
          intakeComponents.add(Arrays.asList((JComponent)_intensityLabels.get(_intensityLabels.size() - 1), (JComponent)_intensityFields.get(_intensityFields.size() - 1)));
          intakeComponents.add(Arrays.asList(_intensityStruts.get(_intensityStruts.size() - 1)));

          _lengthScaleFields.add(makeTurbulenceField(portName, "Length Scale"));
          _lengthScaleLabels.add(new JLabel(LENGTH_SCALE));
          _lengthScaleStruts.add(NeoGui.relatedVerticalStrut());
          intakeComponents.add(Arrays.asList((JComponent)_lengthScaleLabels.get(_lengthScaleLabels.size() - 1), (JComponent)_lengthScaleFields.get(_lengthScaleFields.size() - 1)));
          intakeComponents.add(Arrays.asList(_lengthScaleStruts.get(_lengthScaleStruts.size() - 1)));

          _viscosityRatioFields.add(makeTurbulenceField(portName, "Viscosity Ratio"));
          _viscosityRatioLabels.add(new JLabel(VISCOSITY_RATIO));
          _viscosityRatioStruts.add(NeoGui.relatedVerticalStrut());
          intakeComponents.add(Arrays.asList((JComponent)_viscosityRatioLabels.get(_viscosityRatioLabels.size() - 1), (JComponent)_viscosityRatioFields.get(_viscosityRatioFields.size() - 1)));
          intakeComponents.add(Arrays.asList(_viscosityRatioStruts.get(_viscosityRatioStruts.size() - 1)));

          pane2.add(Box.createVerticalStrut(2));
          pane2.add(new JSeparator(SwingConstants.HORIZONTAL));
          pane2.add(Box.createVerticalStrut(4));
          pane2.add(NeoGui.createGroupLayoutPanel(intakeComponents, 6, 0));
        }

        // Re-reads the continuum and combustion model for each port; only whether the model is
        // null matters here.
        sipc = _engine.getStarIcePhysicsContinuum();

        iccm = sipc.getModelManager().hasModel(StarIceCombustionModel.class);

        if (iccm != null) {
          // Part type 1 with the port number selects the intake port's mass weightings.
          MassWeightingPanel mwp = makeMassWeightingPanel(1, iport);
          _massWeightingPanels.add(mwp);
          pane2.add(mwp);
        }
      }

      // For each exhaust port (part type 2), add initial state fields on respective initial state tab
      for (int eport = 1; eport <= _cylinderDef.getNumExhaustPorts(); eport++) {

        // Part type 2 is exhaust; as with intake ports, a missing geometry part leaves no entries.
        GeometryPart portPart = _cylinderDef.getGeometryPart(2, eport);
        if (portPart == null) {
          continue;
        }

        String portName = portPart.getPresentationName();

        JXTaskPane pane3 = new JXTaskPane();

        pane3.setTitle(EXHAUST_PORT + " " + Integer.toString(eport));
        pane3.setCollapsed(true);
        _physicsPaneContainer.add(pane3);

        // Exhaust port n uses ProfileInfo 3 + n, so port 1 takes entry 4 with type 8 and port 2
        // takes entry 5 with type 9.
        pi = _profileInfo.get(3 + eport);
        pane3.add(makePressureProfilePanel(pi));
        pane3.add(Box.createVerticalStrut(2));
        pane3.add(new JSeparator(SwingConstants.HORIZONTAL));
        pane3.add(Box.createVerticalStrut(4));
        pane3.add(makeTemperatureProfilePanel(pi));

        fuelMixingOption = _cylinderDef.getFuelMixingStateOption(portName, _quickPart);
        if (fuelMixingOption >= 0) {
          List<List<? extends Component>> exhaustComponents = new ArrayList<List<? extends Component>>();

          _fuelMixingComboBoxes.add(makeFuelMixingComboBox(fuelMixingOption));

          exhaustComponents.add(Arrays.asList(new JLabel(FUEL_MIXING_STATE_SPECS),
                  _fuelMixingComboBoxes.get(_fuelMixingComboBoxes.size() - 1)));
          exhaustComponents.add(Arrays.asList(Box.createVerticalStrut(1)));

          pane3.add(Box.createVerticalStrut(2));
          pane3.add(new JSeparator(SwingConstants.HORIZONTAL));
          pane3.add(Box.createVerticalStrut(4));
          pane3.add(NeoGui.createGroupLayoutPanel(exhaustComponents, 6, 0));
        }

        // These rows follow all intake rows in the lists, so exhaust port eport sits at
        // partListIndex(2, eport).
        if (turbulenceOption >= 0) {
          List<List<? extends Component>> exhaustComponents = new ArrayList<List<? extends Component>>();

          _kineticEnergyFields.add(makeTurbulenceField(portName, "Kinetic Energy"));
          _kineticEnergyLabels.add(new JLabel(KINETIC_ENERGY));
          _kineticEnergyStruts.add(NeoGui.relatedVerticalStrut());
          exhaustComponents.add(Arrays.asList((JComponent)_kineticEnergyLabels.get(_kineticEnergyLabels.size() - 1), (JComponent)_kineticEnergyFields.get(_kineticEnergyFields.size() - 1)));
          exhaustComponents.add(Arrays.asList(_kineticEnergyStruts.get(_kineticEnergyStruts.size() - 1)));

          _dissipationRateFields.add(makeTurbulenceField(portName, "Dissipation Rate"));
          _dissipationRateLabels.add(new JLabel(DISSIPATION_RATE));
          _dissipationRateStruts.add(NeoGui.relatedVerticalStrut());
          exhaustComponents.add(Arrays.asList((JComponent)_dissipationRateLabels.get(_dissipationRateLabels.size() - 1), (JComponent)_dissipationRateFields.get(_dissipationRateFields.size() - 1)));
          exhaustComponents.add(Arrays.asList(_dissipationRateStruts.get(_dissipationRateStruts.size() - 1)));

          _intensityFields.add(makeTurbulenceField(portName, "Intensity"));
          _intensityLabels.add(new JLabel(INTENSITY));
          _intensityStruts.add(NeoGui.relatedVerticalStrut());
          exhaustComponents.add(Arrays.asList((JComponent)_intensityLabels.get(_intensityLabels.size() - 1), (JComponent)_intensityFields.get(_intensityFields.size() - 1)));
          exhaustComponents.add(Arrays.asList(_intensityStruts.get(_intensityLabels.size() - 1)));

          _lengthScaleFields.add(makeTurbulenceField(portName, "Length Scale"));
          _lengthScaleLabels.add(new JLabel(LENGTH_SCALE));
          _lengthScaleStruts.add(NeoGui.relatedVerticalStrut());
          exhaustComponents.add(Arrays.asList((JComponent)_lengthScaleLabels.get(_lengthScaleLabels.size() - 1), (JComponent)_lengthScaleFields.get(_lengthScaleFields.size() - 1)));
          exhaustComponents.add(Arrays.asList(_lengthScaleStruts.get(_lengthScaleStruts.size() - 1)));

          _viscosityRatioFields.add(makeTurbulenceField(portName, "Viscosity Ratio"));
          _viscosityRatioLabels.add(new JLabel(VISCOSITY_RATIO));
          _viscosityRatioStruts.add(NeoGui.relatedVerticalStrut());
          exhaustComponents.add(Arrays.asList((JComponent)_viscosityRatioLabels.get(_viscosityRatioLabels.size() - 1), (JComponent)_viscosityRatioFields.get(_viscosityRatioFields.size() - 1)));
          exhaustComponents.add(Arrays.asList(_viscosityRatioStruts.get(_viscosityRatioStruts.size() - 1)));

          pane3.add(Box.createVerticalStrut(2));
          pane3.add(new JSeparator(SwingConstants.HORIZONTAL));
          pane3.add(Box.createVerticalStrut(4));
          pane3.add(NeoGui.createGroupLayoutPanel(exhaustComponents, 6, 0));
        }

        sipc = _engine.getStarIcePhysicsContinuum();

        iccm = sipc.getModelManager().hasModel(StarIceCombustionModel.class);

        if (iccm != null) {
          // Part type 2 with the port number selects the exhaust port's mass weightings.
          MassWeightingPanel mwp = makeMassWeightingPanel(2, eport);
          _massWeightingPanels.add(mwp);
          pane3.add(mwp);
        }
      }

      //////////////////////////////////////////////////////////////////////////////////////////
      // MOTION TAB
      //////////////////////////////////////////////////////////////////////////////////////////

      JPanel motionTab = new JPanel();
      NeoGui.setVerticalLayout(motionTab, 0);

      ((VerticalLayout) _taskPaneContainer.getLayout()).setGap(0);

      _taskPaneContainer.setBorder(new EmptyBorder(0, 0, 0, 0));

      // PARAMETER PANE
      StarIceParameterManager pm = _engine.getEngineGeometryParameters();
      // Registering here makes validate events from the geometry parameters re-validate this
      // panel; onClose removes the observer.
      pm.getValidateObservable().addObserver(_validateObserver);

      //Position parameter
      StarIceParameterManager pospm = _engine.getEnginePistonMotionParameters();
      // Read here so the piston position field shows the current offset quantity;
      // calculateDisplacementAndCompressionRatio writes the same parameter.
      ScalarGlobalParameter posParam = (ScalarGlobalParameter)pospm.getGlobalParameter("Piston Position Offset");

      JXTaskPane pane = new JXTaskPane();
      pane.setTitle(pm.getName());

      // The parameter manager builds its own widget panel, given this outer panel as its owner.
      pane.add(pm.createPanel(CylinderPanel.this));

      pane.add(Box.createVerticalStrut(2));
      pane.add(new JSeparator(SwingConstants.HORIZONTAL));
      pane.add(Box.createVerticalStrut(2));

      List<List<? extends Component>> zeroCAComponents = new ArrayList<List<? extends Component>>();

      _zeroCAConventionComboBox = new NeoComboBox<String>();
      _zeroCAConventionComboBox.addItem(CRANK_PIN_TDC);
      _zeroCAConventionComboBox.addItem(PISTON_TDC);
      // The stored convention integer is used directly as the combo index; updateGeometry writes
      // the selected index back only when it differs.
      _zeroCAConventionComboBox.setSelectedIndex(_cylinderDef.getZeroCAConvention());
      _zeroCAConventionComboBox.addItemListener(new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
          _geometryPanel.validateInputFields(true);
        }
      });

      zeroCAComponents.add(Arrays.asList(new JLabel(ZERO_CA_CONVENTION), _zeroCAConventionComboBox));

      pane.add(NeoGui.createGroupLayoutPanel(zeroCAComponents, 6, 6));

      _taskPaneContainer.add(pane);

      pane.add(Box.createVerticalStrut(2));
      pane.add(new JSeparator(SwingConstants.HORIZONTAL));
      pane.add(Box.createVerticalStrut(2));

      // Displacement & Compression Ratio Fields
      List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();

      // Displacement is computed, never typed; calculateDisplacementAndCompressionRatio fills it.
      _dispField.setEditable(false);
      _components.add(Arrays.asList(new JLabel(DISPLACEMENT),
              _dispField));

      // Sector cylinders get only a compression ratio field that is always editable, with no radio
      // buttons and no position field; other cylinders choose between ratio and position offset.
      if (_cylinderDef instanceof SectorCylinderDefinition) {
        _components.add(Arrays.asList(new JLabel(COMPRESSION_RATIO),
                _crField));
        _crField.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // Marks a typed ratio so the next calculation applies it to the engine instead of
            // recomputing it from the TDC volume.
            _crChanged = true;
            _geometryPanel.validateInputFields(true);
          }
        });
      }
      else {
        // only editable if used for piston position offset

        _crField.setEditable(_crUsedForPistonPositionOffset);
        // The radio button and the field share a row; the field is editable only in ratio mode.
        _components.add(Arrays.asList(_crRadioButton, _crField));
        _crField.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            _crChanged = true;
            _geometryPanel.validateInputFields(true);
          }
        });

        //Piston Position field
        _posField = new ScalarPhysicalQuantityField(posParam.getQuantity());
        // The position field is editable exactly when the ratio field is not.
        _posField.setEditable(!_crUsedForPistonPositionOffset);
        _components.add(Arrays.asList(_posRadioButton, _posField));

        _posField.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            _geometryPanel.validateInputFields(true);
          }
        });

        //Setup RadioButton group
        ButtonGroup buttonGroup = new ButtonGroup();
        // The button group keeps exactly one mode selected; each listener flips the mode flag and
        // both editable states together, and the flag is stored on apply.
        buttonGroup.add(_crRadioButton);
        buttonGroup.add(_posRadioButton);
        _crRadioButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            _crUsedForPistonPositionOffset = true;
            _crField.setEditable(_crUsedForPistonPositionOffset);
            _posField.setEditable(!_crUsedForPistonPositionOffset);
          }
        });

        // The initial selection mirrors the definition's mode; setSelected does not fire action
        // listeners, so the editable states set above stand.
        _crRadioButton.setSelected(_crUsedForPistonPositionOffset);

        _posRadioButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            _crUsedForPistonPositionOffset = false;
            _crField.setEditable(_crUsedForPistonPositionOffset);
            _posField.setEditable(!_crUsedForPistonPositionOffset);
          }
        });

        _posRadioButton.setSelected(!_crUsedForPistonPositionOffset);
      }

      pane.add(NeoGui.createGroupLayoutPanel(_components, 6, 6));

      _taskPaneContainer.add(pane);

      motionTab.add(_taskPaneContainer);

      tabbedPane.addTab(MOTION, motionTab);

      // Runs only after the position field exists, because the position mode branch reads it, so
      // the displacement and current ratio show as soon as the panel opens.
      calculateDisplacementAndCompressionRatio();

      if (turbulenceOption >= 0) {
        // Applied after every part's rows exist, so all of them start with the right visibility.
        setTurbulenceVisibility();
      }
    }

    /**
     * Builds an unmixed/premixed box selected from the stored UnmixFractionSpecificationOption
     * ordinal. updateGeometry stores the selected index as the option unchanged, so this item
     * order is also what gets written. Any change re-validates.
     */
    private NeoComboBox makeFuelMixingComboBox(int option) {
      NeoComboBox<String> fuelMixingOptionBox = new NeoComboBox<String>();
      fuelMixingOptionBox.addItem(UNMIXED);
      fuelMixingOptionBox.addItem(PREMIXED);
      if (option == UnmixFractionSpecificationOption.Type.UNMIX.ordinal()) {
        fuelMixingOptionBox.setSelectedIndex(FuelMixingOptions.UNMIXED_OPTION.ordinal());
      }
      else if (option == UnmixFractionSpecificationOption.Type.PREMIX.ordinal()) {
        fuelMixingOptionBox.setSelectedIndex(FuelMixingOptions.PREMIXED_OPTION.ordinal());
      }
      fuelMixingOptionBox.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          _geometryPanel.validateInputFields(true);
        }
      });
      return fuelMixingOptionBox;
    }

    /**
     * Builds one pressure-versus-crank-angle profile panel for a part. It fetches the part's
     * initial pressure proxy profile by ProfileInfo type, picks the pressure wording, and sets
     * labels and the unit choices the units manager has. It then hooks the validation and
     * table-import observers and records the panel in _profilePanels. createPanel runs after all
     * of these settings.
     */
    private JPanel makePressureProfilePanel(ProfileInfo pi) {
      UnitsManager um = _sim.getUnitsManager();

      // A null result means the manager lacks that unit, and each unit below is offered only when
      // it is found.
      Units degUnits = um.hasUnits("deg");
      Units radianUnits = um.hasUnits("radian");
      Units barUnits = um.hasUnits("bar");
      Units paUnits = um.hasUnits("Pa");
      Units psiUnits = um.hasUnits("psi");

      ProxyProfile pp = _cylinderDef.getInitialConditionProxyProfile(_quickPart, InitialPressureProfile.class, pi._type);

      StarIceProfilePanel spp = new StarIceProfilePanel(this, _sim, pp);

      // intake ports (types 5-7) use total pressure, exhaust ports (types 8-9) static pressure
      String presLabel = PRESSURE;
      if ((pi.getType() == 5) || (pi.getType() == 6) || (pi.getType() == 7)) {
        presLabel = ABSOLUTE_TOTAL_PRESSURE;
      }
      else if ((pi.getType() == 8) || (pi.getType() == 9)) {
        presLabel = ABSOLUTE_STATIC_PRESSURE;
      }
      spp.setProfileFileLabel(presLabel);

      spp.setPlotName(pi.getPlotName());
      // For the cylinder the legend is Initial, the pressure label, and the cylinder label in
      // parentheses.
      spp.setLegendName(INITIAL + " " + presLabel + " (" + pi._label + ")");

      spp.setXLabel(CRANKANGLE);
      spp.setYLabel(presLabel);
      spp.setXUnitsLabel(CRANKANGLE_UNITS);
      spp.setYUnitsLabel(PRESSURE_UNITS);
      spp.setXColumnLabel(String.format(COLUMN_LABEL, CRANKANGLE, COLUMN));
      spp.setYColumnLabel(String.format(COLUMN_LABEL, presLabel, COLUMN));

      if (degUnits != null) {
        spp.addXUnits(degUnits);
      }
      if (radianUnits != null) {
        spp.addXUnits(radianUnits);
      }

      if (barUnits != null) {
        spp.addYUnits(barUnits);
      }
      if (paUnits != null) {
        spp.addYUnits(paUnits);
      }
      if (psiUnits != null) {
        spp.addYUnits(psiUnits);
      }

      // Validate events re-run validateInputFields, and import table events make the sibling
      // panels refresh their table lists.
      spp.getValidateObservable().addObserver(_validateObserver);

      spp.getImportTableObservable().addObserver(_profileObserver);

      spp.createPanel();

      _profilePanels.add(spp);

      return (JPanel) spp;
    }

    /**
     * Follows the same steps as the pressure panel but for the static temperature profile, with
     * one temperature label for every part; the pressure panel of the same part uses the same plot
     * name, and this panel puts its curve on the right Y axis.
     */
    private JPanel makeTemperatureProfilePanel(ProfileInfo pi)
    {
      UnitsManager um = _sim.getUnitsManager();

      Units degUnits = um.hasUnits("deg");
      Units radianUnits = um.hasUnits("radian");
      Units cUnits       = um.hasUnits("C");
      Units fUnits      = um.hasUnits("F");
      Units kUnits    = um.hasUnits("K");
      Units rUnits    = um.hasUnits("R");

      ProxyProfile pp = _cylinderDef.getInitialConditionProxyProfile(_quickPart, StaticTemperatureProfile.class, pi._type);

      StarIceProfilePanel spp = new StarIceProfilePanel(this, _sim, pp);

      spp.setProfileFileLabel(TEMPERATURE);

      spp.setPlotName(pi.getPlotName());
      spp.setLegendName(INITIAL + " " + TEMPERATURE + " (" + pi._label + ")");

      spp.setYAxisPosition(StarIceProfilePanel.RIGHT_YAXIS);

      spp.setXLabel(CRANKANGLE);
      spp.setYLabel(TEMPERATURE);
      spp.setXUnitsLabel(CRANKANGLE_UNITS);
      spp.setYUnitsLabel(TEMPERATURE_UNITS);

      spp.setXColumnLabel(String.format(COLUMN_LABEL, CRANKANGLE, COLUMN));
      spp.setYColumnLabel(String.format(COLUMN_LABEL, TEMPERATURE, COLUMN));

      if (degUnits != null) {
        spp.addXUnits(degUnits);
      }
      if (radianUnits != null) {
        spp.addXUnits(radianUnits);
      }

      if (cUnits != null)
      {
         spp.addYUnits(cUnits);
      }
      if (fUnits !=null)
      {
         spp.addYUnits(fUnits);
      }
      if (kUnits != null)
      {
         // Kelvin is the only unit added with the extra true argument.
         spp.addYUnits(kUnits, true);
      }

      if (rUnits != null)
      {
         spp.addYUnits(rUnits);
      }

      spp.getValidateObservable().addObserver(_validateObserver);

      spp.getImportTableObservable().addObserver(_profileObserver);

      spp.createPanel();

      _profilePanels.add(spp);

      return (JPanel) spp;
    }

    /**
     * Builds the panel for a part type and port and passes the negation of the combustion model's
     * EGR initialization flag to createPanel; callers reach this only after finding the combustion
     * model, which is looked up again here.
     */
    private MassWeightingPanel makeMassWeightingPanel(int part, int portNumber) {
      MassWeightingPanel mwp = new MassWeightingPanel(this, _cylinderDef, part, portNumber);

      StarIcePhysicsContinuum sipc = _engine.getStarIcePhysicsContinuum();

      StarIceCombustionModel iccm = sipc.getModelManager().hasModel(StarIceCombustionModel.class);

      mwp.createPanel(!iccm.getUseEGRInit());

      return mwp;
    }

    /**
     * Closes every profile panel; onClose calls it.
     */
    public void cleanUp() {
      for (StarIceProfilePanel p : _profilePanels) {
        p.closePanel();
      }
    }

    /**
     * Checks no input: healthyCondition stays true and the apply button follows the argument. When
     * creating a part and called with false, as updateGeometry does at the end of an apply, it
     * also enables the scene's widget accept button if a scene exists.
     */
    @Override
    public void validateInputFields(boolean ApplyUpdateOkButtonState) 
    {
      boolean healthyCondition = true;
      boolean ButtonState = ApplyUpdateOkButtonState;
      CylinderPanel.this.enableApplyButton(ButtonState,healthyCondition);            
      if ((healthyCondition) && (CylinderPanel.this.isCreating()) && (!ButtonState))
      {
         Scene _scene = CylinderPanel.this.getScene();
         if (_scene != null)
            _scene.setWidgetPanelAcceptEnabled(true);  
      }
    }

    /**
     * For an existing part given a scene, notifies the physics panel's geometry changed observers
     * with this panel; it relies on the physics panel already existing.
     */
    public void setScene(Scene s) {
      if ( (s!= null) && (!CylinderPanel.this.isCreating())  ) {
        CylinderPanel.this._physicsPanel.getGeometryChangedObservable().notifyObservers(this);
      }
    }
  }


  /**
   * Applies all edits in a fixed order: changed profiles, changed mass weightings, omega,
   * turbulence specification and values, fuel mixing, then the engine geometry parameters. It then
   * recomputes displacement and ratio, stores the ratio mode and zero crank angle convention, and
   * runs validation with false. Only values that differ from the definition are written, and the
   * method always returns false.
   */
  public boolean updateGeometry() {
    boolean ret = false;

    // Profile panels push their profile only when they report an edit made through this GUI.
    for (StarIceProfilePanel p : _profilePanels) {
      if (p.somethingHasChangedFromStarIceGui()) {
        p.updateProfile();
      }
    }

    // Each mass weighting panel writes its weightings only when it reports a change.
    for (MassWeightingPanel p : _massWeightingPanels) {
      if (p.hasChanged()) {
        p.updateMassWeightings();
      }
    }

    // Only sector cylinders whose operating parameters define Omega have this field.
    if (_omegaField != null)
    {
      StarIceParameterManager pm = _engine.getEngineOperatingParameters();
      ScalarGlobalParameter omegaParam = (ScalarGlobalParameter)pm.getGlobalParameter("Omega");

      // The field value is converted with the field's own units before it is compared with the raw
      // parameter value, and a change of units alone also counts as a change; either difference
      // calls setOmega with the field's value and units.
      Units omegaFieldUnits = ((ScalarPhysicalQuantityInput) _omegaField.getValue()).getUnits();
      double omegaFieldValue = omegaFieldUnits.convertOutput(_omegaField.getDoubleValue());

      if ((omegaParam.getQuantity().getUnits() != omegaFieldUnits) || (omegaParam.getQuantity().getRawValue() != omegaFieldValue))
      {
        SectorCylinderDefinition sectorDef = (SectorCylinderDefinition)_cylinderDef;
        sectorDef.setOmega(omegaFieldValue, omegaFieldUnits);
      }
    }

    // Skipped when there is no turbulence model, since the box was never made.
    if (_turbulenceOptionBox != null) {
      int turbulenceOption = _turbulenceOptionBox.getSelectedIndex();
      // The box index is translated back to a KeTurbSpecOption.Type ordinal, and an unmatched
      // index leaves 0; the option is written only when it differs from the stored one.
      int optionArg = 0;
      if (turbulenceOption == TurbulenceOptions.K_EPSILON_OPTION.ordinal())
        optionArg = KeTurbSpecOption.Type.K_EPSILON.ordinal();
      else if (turbulenceOption == TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal())
        optionArg = KeTurbSpecOption.Type.INTENSITY_LENGTH_SCALE.ordinal();
      else if (turbulenceOption == TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal())
        optionArg = KeTurbSpecOption.Type.INTENSITY_VISCOSITY_RATIO.ordinal();
      if (_cylinderDef.getTurbulenceOption(_quickPart) != optionArg) {
        _cylinderDef.setTurbulenceOption(_quickPart, optionArg);
      }

      // The index lookups below rely on the construction order: 0 for the cylinder, then one
      // entry for each port that has a geometry part, intake ports before exhaust ports.
      if (turbulenceOption == TurbulenceOptions.K_EPSILON_OPTION.ordinal()) {

        // Set dissipation rate fields.
        if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Dissipation Rate", "Cylinder"), _dissipationRateFields.get(0))) {
          // hasChanged compares the stored definition string with the field text, and only a
          // differing value is written.
          _cylinderDef.setTurbulenceProperty(_quickPart, _dissipationRateFields.get(0), "Cylinder", "Dissipation Rate");
        }

        // kinetic energy rate fields.
        if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Kinetic Energy", "Cylinder"), _kineticEnergyFields.get(0))) {
          _cylinderDef.setTurbulenceProperty(_quickPart, _kineticEnergyFields.get(0), "Cylinder", "Kinetic Energy");
        }

        // Each port loop repeats the constructor's skip of ports without a geometry part, so
        // partListIndex maps each port to the slot it was given at construction; with intake ports
        // 1 and 2 present, intake port 2 reads index 2.
        for (int iport = 1; iport <= _cylinderDef.getNumIntakePorts(); iport++) {

          GeometryPart portPart = _cylinderDef.getGeometryPart(1, iport);
          if (portPart == null) {
            continue;
          }
          String portName = portPart.getPresentationName();

          // dissipation rate fields.
          if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Dissipation Rate", portName), _dissipationRateFields.get(partListIndex(1, iport)))) {
            _cylinderDef.setTurbulenceProperty(_quickPart, _dissipationRateFields.get(partListIndex(1, iport)), portName, "Dissipation Rate");
          }

          // kinetic energy rate fields.
          if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Kinetic Energy", portName), _kineticEnergyFields.get(partListIndex(1, iport)))) {
            _cylinderDef.setTurbulenceProperty(_quickPart, _kineticEnergyFields.get(partListIndex(1, iport)), portName, "Kinetic Energy");
          }
        }

        // Only dissipation rate and kinetic energy are applied in this mode; the intensity, length
        // scale and viscosity ratio fields stay unwritten.
        for (int eport = 1; eport <= _cylinderDef.getNumExhaustPorts(); eport++) {

          GeometryPart portPart = _cylinderDef.getGeometryPart(2, eport);
          if (portPart == null) {
            continue;
          }
          String portName = portPart.getPresentationName();

          // dissipation rate fields.
          if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Dissipation Rate", portName), _dissipationRateFields.get(partListIndex(2, eport)))) {
            _cylinderDef.setTurbulenceProperty(_quickPart, _dissipationRateFields.get(partListIndex(2, eport)), portName, "Dissipation Rate");
          }

          // kinetic energy rate fields.
          if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Kinetic Energy", portName), _kineticEnergyFields.get(partListIndex(2, eport)))) {
            _cylinderDef.setTurbulenceProperty(_quickPart, _kineticEnergyFields.get(partListIndex(2, eport)), portName, "Kinetic Energy");
          }
        }

      }
      else if (turbulenceOption == TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal() 
              || turbulenceOption == TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal()) {

        // Set intensity fields.
        if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Intensity", "Cylinder"), _intensityFields.get(0))) {
          // Intensity is used by both intensity modes, so it is written before the property that
          // belongs to one mode.
          _cylinderDef.setTurbulenceProperty(_quickPart, _intensityFields.get(0), "Cylinder", "Intensity");
        }

        for (int iport = 1; iport <= _cylinderDef.getNumIntakePorts(); iport++) {

          GeometryPart portPart = _cylinderDef.getGeometryPart(1, iport);
          if (portPart == null) {
            continue;
          }
          String portName = portPart.getPresentationName();

          // Set intensity fields.
          if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Intensity", portName), _intensityFields.get(partListIndex(1, iport)))) {
            _cylinderDef.setTurbulenceProperty(_quickPart, _intensityFields.get(partListIndex(1, iport)), portName, "Intensity");
          }
        }

        for (int eport = 1; eport <= _cylinderDef.getNumExhaustPorts(); eport++) {

          GeometryPart portPart = _cylinderDef.getGeometryPart(2, eport);
          if (portPart == null) {
            continue;
          }
          String portName = portPart.getPresentationName();

          // Set intensity fields.
          if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Intensity", portName), _intensityFields.get(partListIndex(2, eport)))) {
            _cylinderDef.setTurbulenceProperty(_quickPart, _intensityFields.get(partListIndex(2, eport)), portName, "Intensity");
          }
        }

        if (turbulenceOption == TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal()) {

          // Set length scale fields.
          if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Length Scale", "Cylinder"), _lengthScaleFields.get(0))) {
            _cylinderDef.setTurbulenceProperty(_quickPart, _lengthScaleFields.get(0), "Cylinder", "Length Scale");
          }

          for (int iport = 1; iport <= _cylinderDef.getNumIntakePorts(); iport++) {

            GeometryPart portPart = _cylinderDef.getGeometryPart(1, iport);
            if (portPart == null) {
              continue;
            }
            String portName = portPart.getPresentationName();

            // Set length scale fields.
            if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Length Scale", portName), _lengthScaleFields.get(partListIndex(1, iport)))) {
              _cylinderDef.setTurbulenceProperty(_quickPart, _lengthScaleFields.get(partListIndex(1, iport)), portName, "Length Scale");
            }
          }

          for (int eport = 1; eport <= _cylinderDef.getNumExhaustPorts(); eport++) {

            GeometryPart portPart = _cylinderDef.getGeometryPart(2, eport);
            if (portPart == null) {
              continue;
            }
            String portName = portPart.getPresentationName();

            // Set length scale fields.
            if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Length Scale", portName), _lengthScaleFields.get(partListIndex(2, eport)))) {
              _cylinderDef.setTurbulenceProperty(_quickPart, _lengthScaleFields.get(partListIndex(2, eport)), portName, "Length Scale");
            }
          }

        }
        else if (turbulenceOption == TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal()) {

          // Set viscosity ratio fields.
          if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Viscosity Ratio", "Cylinder"), _viscosityRatioFields.get(0))) {
            _cylinderDef.setTurbulenceProperty(_quickPart, _viscosityRatioFields.get(0), "Cylinder", "Viscosity Ratio");
          }

          for (int iport = 1; iport <= _cylinderDef.getNumIntakePorts(); iport++) {

            GeometryPart portPart = _cylinderDef.getGeometryPart(1, iport);
            if (portPart == null) {
              continue;
            }
            String portName = portPart.getPresentationName();

            // Set viscosity ratio fields.
            if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Viscosity Ratio", portName), _viscosityRatioFields.get(partListIndex(1, iport)))) {
              _cylinderDef.setTurbulenceProperty(_quickPart, _viscosityRatioFields.get(partListIndex(1, iport)), portName, "Viscosity Ratio");
            }
          }

          for (int eport = 1; eport <= _cylinderDef.getNumExhaustPorts(); eport++) {

            GeometryPart portPart = _cylinderDef.getGeometryPart(2, eport);
            if (portPart == null) {
              continue;
            }
            String portName = portPart.getPresentationName();

            // Set viscosity ratio fields.
            if (hasChanged(_cylinderDef.getTurbulenceProperty(_quickPart, "Viscosity Ratio", portName), _viscosityRatioFields.get(partListIndex(2, eport)))) {
              _cylinderDef.setTurbulenceProperty(_quickPart, _viscosityRatioFields.get(partListIndex(2, eport)), portName, "Viscosity Ratio");
            }
          }
        }
      }
    }

    // Index 0 is read as the cylinder's box and ports use partListIndex, the same positions as the
    // turbulence lists; the selected index is stored directly as the option.
    if (!_fuelMixingComboBoxes.isEmpty()) {

      int optionForCylinder, optionForIport;
      optionForCylinder = _fuelMixingComboBoxes.get(0).getSelectedIndex();
      if (_cylinderDef.getFuelMixingStateOption("Cylinder", _quickPart) != optionForCylinder) {
        _cylinderDef.setFuelMixingStateOption("Cylinder", _quickPart, optionForCylinder);
      }

      for (int iport = 1; iport <= _cylinderDef.getNumIntakePorts(); iport++) {

        GeometryPart portPart = _cylinderDef.getGeometryPart(1, iport);
        if (portPart == null) {
          continue;
        }
        String portName = portPart.getPresentationName();

        optionForIport = _fuelMixingComboBoxes.get(partListIndex(1, iport)).getSelectedIndex();
        if (_cylinderDef.getFuelMixingStateOption(portName, _quickPart) != optionForIport) {
          _cylinderDef.setFuelMixingStateOption(portName, _quickPart, optionForIport);
        }
      }
      for (int eport = 1; eport <= _cylinderDef.getNumExhaustPorts(); eport++) {

        GeometryPart portPart = _cylinderDef.getGeometryPart(2, eport);
        if (portPart == null) {
          continue;
        }
        String portName = portPart.getPresentationName();

        int optionForEport = _fuelMixingComboBoxes.get(partListIndex(2, eport)).getSelectedIndex();
        if (_cylinderDef.getFuelMixingStateOption(portName, _quickPart) != optionForEport) {
          _cylinderDef.setFuelMixingStateOption(portName, _quickPart, optionForEport);
        }
      }
    }

    // Calls onApply on the engine geometry parameters before displacement and ratio are
    // recomputed, which read the stroke parameter from the same manager.
    _engine.getEngineGeometryParameters().onApply(true);

    //calculate displacement and compression ratio
    calculateDisplacementAndCompressionRatio();

    //Store whether the compression ratio determines the piston position offset
    if (_crUsedForPistonPositionOffset != _cylinderDef.isCRUsedForPistonPositionOffset()) {
      _cylinderDef.setCRUsedForPistonPositionOffset(_crUsedForPistonPositionOffset);
    }

    if (_zeroCAConventionComboBox.getSelectedIndex() != _cylinderDef.getZeroCAConvention()) {
      _cylinderDef.setZeroCAConvention(_zeroCAConventionComboBox.getSelectedIndex());
    }

    // Called with false so that, while creating, the scene's widget accept button is enabled after
    // the apply.
    _geometryPanel.validateInputFields(false);

    return ret;
  }

  /**
   * Returns true only when a method exists and its quantity definition string differs from the
   * field text; a null method reports no change, so nothing is written for that property. A field
   * showing 1.5 against a stored definition of 1.5 reports no change, while 1.50 would.
   */
  private boolean hasChanged(ConstantScalarProfileMethod m, QuickSPQField field) {
    // if the definition changed, it returns true
    if ((m != null) && (!m.getQuantity().getDefinition().equals(field.getText()))) {
      return true;
    }
    return false;
  }

  /**
   * Index of a port in the per-part lists, counting only ports that have a geometry
   * part. partType 1 is intake and 2 is exhaust.
   */
  private int partListIndex(int partType, int port) {
    // Starts at 1 because index 0 is the cylinder. It adds one for each present intake port before
    // this port, or for every present intake port when looking up an exhaust port, then one for
    // each present exhaust port before this one. With intake ports 1 and 2 and exhaust port 1
    // present, exhaust port 2 gives 1 + 2 + 1 = 4.
    int index = 1;
    int intakeLimit = (partType == 1) ? port : _cylinderDef.getNumIntakePorts() + 1;
    for (int i = 1; i < intakeLimit; i++) {
      if (_cylinderDef.getGeometryPart(1, i) != null) {
        index++;
      }
    }
    for (int e = 1; partType == 2 && e < port; e++) {
      if (_cylinderDef.getGeometryPart(2, e) != null) {
        index++;
      }
    }
    return index;
  }

  /**
   * Builds a field bound to the stored quantity of a part's turbulence property, with a tooltip of
   * its numeric value and the SI units of the quantity's units; each value change refreshes the
   * tooltip and re-validates. The definition must return a method for this part and property,
   * since its quantity is read at once.
   */
  private QuickSPQField makeTurbulenceField(String part, String property) {
    double value = 0.0;
    Units units = null;

    ConstantScalarProfileMethod m = _cylinderDef.getTurbulenceProperty(_quickPart, property, part);

    QuickSPQField field = new QuickSPQField(m.getQuantity(), _sim);

    field.setToolTipText(String.valueOf(field.getDoubleValue()) + " " + m.getQuantity().getUnits().getSIUnits());
    field.getValueChangedObservable().addObserver(new NeoObserver() {
      public void update(NeoSubject subject, Object obj) {
        field.setToolTipText(String.valueOf(field.getDoubleValue()) + " " + m.getQuantity().getUnits().getSIUnits());
        _geometryPanel.validateInputFields(true);
      }
    });

    return field;
  }

  /**
   * Gives every label, field and strut of a property one visibility, chosen from the selected
   * option. K-epsilon shows kinetic energy and dissipation rate, intensity plus length scale shows
   * intensity and length scale, and intensity plus viscosity ratio shows intensity and viscosity
   * ratio. Any other index hides all rows. It must run only when the turbulence box exists.
   */
  private void setTurbulenceVisibility() {
      
    boolean showDissipationRate=false;
    boolean showKineticEnergy=false;
    boolean showIntensity=false;
    boolean showLengthScale=false;
    boolean showViscosityRatio=false;

    // Set visibility of turbulence fields depending on selected option.
    int turbulenceOption = _turbulenceOptionBox.getSelectedIndex();
    if (turbulenceOption == TurbulenceOptions.K_EPSILON_OPTION.ordinal()) {
        showDissipationRate=true;
        showKineticEnergy=true;
        
    }
    else if (turbulenceOption == TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal()) {
        showIntensity=true;
        showLengthScale=true;
    }
    else if (turbulenceOption == TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal()) {
        showIntensity=true;
        showViscosityRatio=true;
    }
    
    for (JLabel label : _dissipationRateLabels) 
    {
        label.setVisible(showDissipationRate);
    }
    
    for (JLabel label : _kineticEnergyLabels) 
    {
        label.setVisible(showKineticEnergy);
    }
    
    for (JLabel label : _intensityLabels) 
    {
        label.setVisible(showIntensity);
    }
    
    for (JLabel label : _lengthScaleLabels) 
    {
        label.setVisible(showLengthScale);
    }
    
    for (JLabel label : _viscosityRatioLabels) 
    {
        label.setVisible(showViscosityRatio);
    }
    
    for (QuickSPQField field : _dissipationRateFields) 
    {
        field.setVisible(showDissipationRate);
    }
    
    for (QuickSPQField field : _kineticEnergyFields) 
    {
        field.setVisible(showKineticEnergy);
    }
    
    for (QuickSPQField field : _intensityFields) 
    {
        field.setVisible(showIntensity);
    }
    
    for (QuickSPQField field : _lengthScaleFields) 
    {
        field.setVisible(showLengthScale);
    }
    
    for (QuickSPQField field : _viscosityRatioFields) 
    {
        field.setVisible(showViscosityRatio);
    }
    
    for (Component comp : _dissipationRateStruts) 
    {
        comp.setVisible(showDissipationRate);
    }
    
    for (Component comp : _kineticEnergyStruts) 
    {
        comp.setVisible(showKineticEnergy);
    }
    
    for (Component comp : _intensityStruts) 
    {
        comp.setVisible(showIntensity);
    }
    
    for (Component comp : _lengthScaleStruts) 
    {
        comp.setVisible(showLengthScale);
    }
    
    for (Component comp : _viscosityRatioStruts) 
    {
        comp.setVisible(showViscosityRatio);
    }
    
  }

  /**
   * Shows the displacement, bore area times stroke, in the read-only field, then brings the
   * compression ratio up to date. In position mode it pushes a changed piston position offset to
   * the engine and recomputes the ratio. In ratio mode it pushes a newly typed ratio to the
   * engine. Engine updates run through updateStarIce with a callback that refreshes the ratio
   * field.
   */
  private void calculateDisplacementAndCompressionRatio() {
    double bore;
    // compute displacement here

    // use engine geometry parameters and calculate displacement from
    // Stroke and Bore
    StarIceParameterManager engpm = _engine.getEngineGeometryParameters();

    ScalarGlobalParameter strokeParam = (ScalarGlobalParameter)engpm.getGlobalParameter("Stroke");
    final double stroke = strokeParam.getQuantity().getSIValue();
    Units strokeUnits = strokeParam.getQuantity().getUnits();
    
    bore = _engine.getBoreInternal();
    // Circle area from the bore; with bore and stroke both 0.1, area is 0.1 * 0.1 * π / 4 ≈
    // 0.007854 and disp ≈ 0.0007854.
    double area = (bore * bore * Math.PI) / 4.0;
    final double disp = area * stroke;

    //Piston position parameter
    StarIceParameterManager pospm = _engine.getEnginePistonMotionParameters();
    ScalarGlobalParameter posParam = (ScalarGlobalParameter)pospm.getGlobalParameter("Piston Position Offset");

    //displacement is shown in units based on stroke units, if stroke is in english units (inch),
    //use in3, otherwise use dm3 (for metric length units such as mm and cm)
    Units volUnits;
    // A stroke whose units have the presentation name in gives in^3; any other stroke units give
    // l.
    if (strokeUnits.getPresentationName().equals("in"))
      volUnits = strokeUnits.getUnitsManager().getUnits("in^3");
    else
      volUnits = strokeUnits.getUnitsManager().getUnits("l");
    
    // Rounds to three decimals through a formatted string and parses it back so trailing zeros
    // drop: 0.5 shows as 0.5 and 0.78539 as 0.785. A parse failure leaves the previous text.
    NumberFormat nf = new DecimalFormat("#.000");
    try {
      Number number = nf.parse(String.format("%.3f", volUnits.convertOutput(disp)));
      _dispField.setText(Double.toString(number.doubleValue()) + " " + volUnits.getPresentationName());
    }
    catch (ParseException e) {
    }

    if (!_crUsedForPistonPositionOffset) {
      //In position mode, find head gasket height from engine and update display in engine.
      //Get piston position param and initialize global param value for position if not equal to
      //current engine head gasket height value
      if (posParam.getQuantity().getInternalValue() != _posField.getDoubleValue()) {
        posParam.getQuantity().setInternalValue(_posField.getDoubleValue());
        _crField.setText("Updating...");
        _engine.updateStarIce(new Runnable() {
          public void run() {
            updateCompressionRatio(disp);
          }
        });
      }
      else {
        //just update compression ratio
        updateCompressionRatio(disp);
      }
    }
    else {
      //In CR mode, find compression ratio from user input and update display in engine
      //also update piston position param
      if ((_crField.getText().length() > 0) && (_crChanged)) {
        // The flag is cleared before parsing, so a typed ratio is acted on once per edit; without
        // a fresh edit the else branch recomputes the ratio instead.
        _crChanged = false;
        double cr = 0.0;
        // Parses with US conventions, so a decimal point is expected; unparsable text leaves cr at
        // 0.
        NumberFormat format = java.text.NumberFormat.getInstance(java.util.Locale.US);
        try {
          Number number = format.parse(_crField.getText());
          cr = number.doubleValue();
        }
        catch (ParseException e) {
        }

        // Ratios of 1 or less, and a zero area, are ignored, and the field keeps the text as
        // typed.
        if ((cr > 1.0) && (area > 0.0)) {
          //check if new value is different from existing value. If it is different then go ahead and set compression ratio
          //in SectorCylinderDefinition
          final boolean isSector = _cylinderDef instanceof SectorCylinderDefinition;
          boolean setCompressionRatio = true;
          if (isSector) {
            double currentCR;
            SectorCylinderDefinition sectDef = (SectorCylinderDefinition) _cylinderDef;
            currentCR = sectDef.getCompressionRatio();

            // Sector cylinders compare against the stored ratio rounded to three decimals: a
            // stored 10.0004 becomes 10.0, so typing 10 writes nothing.
            NumberFormat cnf = new DecimalFormat("#.000");
            try {
              Number number = cnf.parse(String.format("%.3f", currentCR));
              currentCR = number.doubleValue();
            }
            catch (ParseException e) {
            }

            if (currentCR == cr) {
              setCompressionRatio = false;
            }
          }

          if (setCompressionRatio) {
            _engine.setCompressionRatio(cr, isSector);
            // For morph map cylinders, the position field is refreshed from the piston position
            // offset parameter after the ratio is set.
            if (_cylinderDef instanceof MorphMapCylinderDefinition)
              _posField.setValue(posParam.getQuantity().getInput());

            _engine.updateStarIce(new Runnable() {
              public void run() {
                updateCompressionRatio(disp);
              }
            });
          }
        }
      }
      else {
        //update compression ratio
        updateCompressionRatio(disp);
      }
    }
  }

  /**
   * Computes (tdcVol + disp) / tdcVol from the engine's TDC volume and shows it to three decimals;
   * a tdcVol of 0.0001 with a disp of 0.0009 gives 10.0. A TDC volume of zero or less shows a dash
   * instead.
   */
  private void updateCompressionRatio(double disp) {
    double compressionRatio;

    // Get clearance volume
    // Compute vTDC, then  cratio = (vTDC + disp)/ vTDC
    double tdcVol = _engine.getTDCVolume();

    if (tdcVol > 0) {
      compressionRatio = (tdcVol + disp) / tdcVol;
      try {
        NumberFormat nf = new DecimalFormat("#.000");
        Number number = nf.parse(String.format("%.3f", compressionRatio));
        _crField.setText(Double.toString(number.doubleValue()));
      }
      catch (ParseException e) {
      }
    }
    else {
      _crField.setText("   -");
    }
  }

  @Override
  public void onCancel() {
    super.onCancel();
  }

  /**
   * After the base close, closes the profile panels, detaches the validate observer from the
   * engine geometry parameters, and resets each profile plot.
   */
  @Override
  public void onClose() {
    super.onClose();
    _geometryPanel.cleanUp();
    _engine.getEngineGeometryParameters().getValidateObservable().deleteObserver(_validateObserver);

    // resets the chart editor.
    for (StarIceProfilePanel sipp : _profilePanels) {
      sipp.resetStarIceProfilePlot(true);
    }
  }

  /**
   * When creating, validation enables the apply button at once; when editing an existing part,
   * accept starts disabled.
   */
  @Override
  public void onInitPanel() {
    if (isCreating())
    {
       _geometryPanel.validateInputFields(true);
    }
    else
       setAcceptEnabled(false);
  }

  /**
   * Null scenes are ignored; otherwise the base class takes the scene, and the geometry panel also
   * receives it if it has been built.
   */
  @Override
  public void setScene(Scene s) {
    if (s != null) {
      super.setScene(s);
      if (_geometryPanel != null) {
        _geometryPanel.setScene(s);
      }
    }
  }

  /**
   * Delegates to the geometry panel's empty postUpdate, so the geometry panel must already exist.
   */
  public void postUpdate() {
    _geometryPanel.postUpdate();
  }
}
