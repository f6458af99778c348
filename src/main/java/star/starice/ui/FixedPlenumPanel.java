/*
 * Builds the editor for a fixed plenum quick part and writes the user's initial conditions back
 * into the plenum's FixedPlenumDefinition. The lazily created geometry panel holds one "Initial
 * Conditions" tab. That tab has an optional turbulence specification box and a collapsible task
 * pane. The pane holds pressure and temperature profile editors, an optional fuel mixing box,
 * optional turbulence value rows and an optional mass weighting panel. Every widget is kept in
 * lists on the outer class, so updateGeometry can later read them and push only changed values
 * into the definition. getGeometryPanel must run before onInitPanel, onClose, postUpdate and
 * updateGeometry, because those use _geometryPanel without a null check.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.VerticalLayout;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.cadmodeler.CadModel;
import star.combustion.ecfm.ecfm3z.UnmixFractionSpecificationOption;
import star.common.ConstantScalarProfileMethod;
import star.common.ProxyProfile;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.energy.StaticTemperatureProfile;
import star.flow.InitialPressureProfile;
import star.keturb.KeTurbSpecOption;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.quickobjects.ui.QuickSPQField;
import star.starice.FixedPlenumDefinition;
import star.starice.StarIceCombustionModel;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsContinuum;
import star.vis.Scene;

/**
 * Edit panel for one plenum part. The outer class owns all widget lists and observers, so both the
 * inner geometry panel and the apply path in updateGeometry share the same widgets.
 */
@Internal
public class FixedPlenumPanel extends QuickPartEditPanel
{

  /**
   * Each label constant is fetched from Localizer with a key equal to its field name. This one is
   * both the panel name and the task pane title.
   */
  @StarField("Fixed Plenum")
  static public final String FIXED_PLENUM           = Localizer.getField("FIXED_PLENUM");


  /**
   * A two-slot format pattern. With the annotated texts, String.format(COLUMN_LABEL, CRANKANGLE,
   * COLUMN) gives "Crank Angle Column".
   */
  @StarField("%s %s")
  static public final String COLUMN_LABEL       = Localizer.getField("COLUMN_LABEL");
  @StarField("Column")
  static public final String COLUMN             = Localizer.getField("COLUMN");
  @StarField("Crank Angle")
  static public final String CRANKANGLE         = Localizer.getField("CRANKANGLE");
  @StarField("Initial Conditions")
  static public final String INITIAL_CONDITIONS = Localizer.getField("INITIAL_CONDITIONS");
  @StarField("Initial")
  static public final String INITIAL            = Localizer.getField("INITIAL");
  @StarField("Absolute")
  static public final String ABSOLUTE           = Localizer.getField("ABSOLUTE");
  @StarField("Pressure")
  static public final String PRESSURE           = Localizer.getField("PRESSURE");
  @StarField("Temperature")
  static public final String TEMPERATURE        = Localizer.getField("TEMPERATURE");
  @StarField("Crank Angle Units")
  static public final String CRANKANGLE_UNITS   = Localizer.getField("CRANKANGLE_UNITS");
  @StarField("Pressure Units")
  static public final String PRESSURE_UNITS     = Localizer.getField("PRESSURE_UNITS");
  @StarField("Temperature Units")
  static public final String TEMPERATURE_UNITS   = Localizer.getField("TEMPERATURE_UNITS");
  @StarField("Turbulence Specification")
  static public final String TURBULENCE_SPECIFICATION = Localizer.getField("TURBULENCE_SPECIFICATION");
  @StarField("K + Epsilon")
  static public final String K_EPSILON = Localizer.getField("K_EPSILON");
  @StarField("Intensity + Length Scale")
  static public final String INTENSITY_LENGTH_SCALE = Localizer.getField("INTENSITY_LENGTH_SCALE");
  @StarField("Intensity + Viscosity Ratio")
  static public final String INTENSITY_VISCOSITY_RATIO = Localizer.getField("INTENSITY_VISCOSITY_RATIO");
  @StarField("Turbulent Dissipation Rate")
  static public final String DISSIPATION_RATE = Localizer.getField("DISSIPATION_RATE");
  @StarField("Turbulent Kinetic Energy")
  static public final String KINETIC_ENERGY = Localizer.getField("KINETIC_ENERGY");
  @StarField("Turbulence Intensity")
  static public final String INTENSITY = Localizer.getField("INTENSITY");
  @StarField("Turbulent Length Scale")
  static public final String LENGTH_SCALE = Localizer.getField("LENGTH_SCALE");
  @StarField("Turbulent Viscosity Ratio")
  static public final String VISCOSITY_RATIO = Localizer.getField("VISCOSITY_RATIO");
  @StarField("Fuel/Oxidizer Mixing State")
  static public final String FUEL_MIXING_STATE_SPECS = Localizer.getField("FUEL_MIXING_STATE_SPECS");
  @StarField("Unmixed")
  static public final String UNMIXED = Localizer.getField("UNMIXED");
  @StarField("Premixed")
  static public final String PREMIXED = Localizer.getField("PREMIXED");

  /**
   * Cast from the part's definition in the constructor. All reads and writes of initial conditions
   * go through it, with _quickPart passed as the part argument.
   */
  private final FixedPlenumDefinition  _plenumDef;
  /**
   * Created only by getGeometryPanel. Several methods dereference it directly, so it must exist
   * before they run.
   */
  private PlenumGeometryPanel     _geometryPanel = null;
  /**
   * Created only by getPhysicsPanel. PlenumGeometryPanel.setScene dereferences it when an existing
   * part is being edited.
   */
  private NewPlenumPhysicsPanel   _physicsPanel  = null;
  /**
   * The part being edited. It is passed to every FixedPlenumDefinition getter and setter.
   */
  QuickPartWithDefinition         _quickPart     = null;

  // Turbulence Options
  private enum TurbulenceOptions{ K_EPSILON_OPTION,
                                  /**
                                   * Ordinals must match the order in which items are added to
                                   * _turbulenceOptionBox, because the selected index is compared
                                   * with these ordinals.
                                   */
                                  INTENSITY_LENGTH_SCALE_OPTION,
                                  INTENSITY_VISCOSITY_RATIO_OPTION };

  // Fuel Mixing Options
  private enum FuelMixingOptions{ UNMIXED_OPTION,
                                  /**
                                   * Ordinals must match the item order in makeFuelMixingComboBox,
                                   * which selects its initial index by these ordinals.
                                   */
                                  PREMIXED_OPTION };

  /**
   * Stays null when the definition reports a negative turbulence option. updateGeometry tests for
   * null to skip all turbulence writes.
   */
  private NeoComboBox<String>         _turbulenceOptionBox     = null;
  /**
   * Each turbulence quantity has parallel field, label and strut lists. The geometry panel adds
   * one entry to each, updateGeometry reads index 0, and setTurbulenceVisibility toggles every
   * entry.
   */
  private List<QuickSPQField>         _dissipationRateFields   = new ArrayList();
  private List<QuickSPQField>         _kineticEnergyFields     = new ArrayList();
  private List<QuickSPQField>         _intensityFields         = new ArrayList();
  private List<QuickSPQField>         _lengthScaleFields       = new ArrayList();
  private List<QuickSPQField>         _viscosityRatioFields    = new ArrayList();
  private List<JLabel>                _dissipationRateLabels   = new ArrayList();
  private List<JLabel>                _kineticEnergyLabels     = new ArrayList();
  private List<JLabel>                _intensityLabels         = new ArrayList();
  private List<JLabel>                _lengthScaleLabels       = new ArrayList();
  private List<JLabel>                _viscosityRatioLabels    = new ArrayList();
  /**
   * The struts are hidden together with their rows, so a hidden row leaves no spacing gap behind.
   */
  private List<Component>             _kineticEnergyStruts     = new ArrayList();
  private List<Component>             _dissipationRateStruts   = new ArrayList();
  private List<Component>             _intensityStruts         = new ArrayList();
  private List<Component>             _lengthScaleStruts       = new ArrayList();
  private List<Component>             _viscosityRatioStruts    = new ArrayList();

  /**
   * Filled only when the physics continuum has a StarIceCombustionModel. updateGeometry applies
   * only the panels whose content has changed.
   */
  private List<MassWeightingPanel>    _massWeightingPanels     = new ArrayList();
  /**
   * Holds the pressure panel first and then the temperature panel. ProfileObserver,
   * updateGeometry, cleanUp and onClose all iterate this list.
   */
  private List<StarIceProfilePanel>   _profilePanels           = new ArrayList();
  /**
   * The geometry panel adds a single entry for the plenum and reads it back with get(0).
   */
  private List<ProfileInfo>           _profileInfo             = new ArrayList();
  /**
   * Left empty when the definition reports a negative mixing state option, and updateGeometry
   * checks for emptiness before reading.
   */
  private List<NeoComboBox>           _fuelMixingComboBoxes    = new ArrayList();

  // Refreshes the table selection of the other profile panels when one imports a table
  private ProfileObserver    _profileObserver  = new ProfileObserver();
  /**
   * When one panel imports a table, every other profile panel refreshes its table combo box. The
   * source is recognised by the identity of the notifying subject.
   */
  private class ProfileObserver extends NeoObserver {
    public void update(final NeoSubject o, final Object arg) {
      for(StarIceProfilePanel p : _profilePanels) {
        // Identity comparison: the panel whose own import observable fired is skipped, and only
        // the others refresh.
        if(o!=p.getImportTableObservable())
          p.updateTableComboBox();
      }
    }
  }


  /**
   * Re-validates with the apply flag set whenever a profile panel reports a validation change. The
   * null check covers notifications sent while the geometry panel is still being constructed,
   * before _geometryPanel is assigned.
   */
  private NeoObserver _validateObserver = new ValidateObserver();
  private class ValidateObserver extends NeoObserver {
    public void update(final NeoSubject o, final Object arg) {
      if (_geometryPanel != null) _geometryPanel.validateInputFields(true);
    }
  }

  /**
   * Holds the task panes of the Initial Conditions tab. Its layout is cast to swingx
   * VerticalLayout in the geometry panel constructor.
   */
  private final JXTaskPaneContainer _physicsPaneContainer = new JXTaskPaneContainer();

  /**
   * Looked up from the simulation in the constructor. It supplies the physics continuum used to
   * detect the combustion model.
   */
  private StarIceEngine   _engine;
  private Simulation      _sim;



  /**
   * Only stores the part, its definition, the simulation and the engine; no widgets are built
   * here. The cast throws if the part's definition is not a FixedPlenumDefinition.
   */
  public FixedPlenumPanel(QuickPartWithDefinition plenum,
                          boolean isCreating)
  {
    super(plenum, isCreating);
    _quickPart = plenum;
    _plenumDef = (FixedPlenumDefinition) _quickPart.getPartDef();
    _sim = getSimulation();
    // The engine is fetched by class from the simulation and cast. Later code dereferences it
    // without a null check.
    _engine = (StarIceEngine)_sim.get(StarIceEngine.class);
  }



  /**
   * Called by any widget on the Physics pane that causes the QuickPartPhysics
   * object to change.
   * @param stateChanged
   */
  public void notifyPhysicsChanged(boolean stateChanged){
    ((NewPlenumPhysicsPanel)getPhysicsPanel()).notifyPhysicsChanged(stateChanged);
  }

  @Override
  public QuickPartGeometryPanel getGeometryPanel()
  {
    // Built once on the first call. Later calls return the same instance, so the widget lists are
    // filled only once.
    if(_geometryPanel==null) _geometryPanel = new PlenumGeometryPanel(this);
    return _geometryPanel;
  }

  /**
   * Returns the geometry panel without creating it, so the result is null until getGeometryPanel
   * has run.
   */
  public QuickPartGeometryPanel hasGeometryPanel() { return _geometryPanel; }


  /**
   * Used as the panel's display name.
   */
  public String getPanelName()
  {
    return FIXED_PLENUM;
  }

  /**
   * Returns the Physics panel, creating it if necessary.
   */
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel()
  {
    // Created on the first call, passing the current creating flag from the superclass.
    if(_physicsPanel==null) _physicsPanel = new NewPlenumPhysicsPanel(this, isCreating());
    return _physicsPanel;
  }

  /**
   * Exposes the cast definition so other components can read it.
   */
  public FixedPlenumDefinition getDefinition() { return _plenumDef; }



  /**
   * Calls the superclass with false, then runs setupPhysicsPanel with the part's physics object
   * and the real creating flag.
   */
  private class NewPlenumPhysicsPanel extends QuickPartPhysicsPanel
  {
    public NewPlenumPhysicsPanel(FixedPlenumPanel panel, boolean isCreating){
      super(panel,false);
      setupPhysicsPanel(getQuickPartPhysics(),isCreating);
    }
  }

  /**
   * Pairs the profile type key, passed to getInitialConditionProxyProfile, with the label used in
   * plot and legend names.
   */
  private class ProfileInfo {
    public int _type;
    public String _label;
    ProfileInfo(int type, String label) {
      _type  = type;
      _label = label;
    }

    /**
     * With the annotated texts and a label "Plenum", this gives "Initial Absolute
     * Pressure/Temperature (Plenum)". The pressure and temperature panels both get this same plot
     * name.
     */
    public String getPlotName() {
      return INITIAL+" "+ABSOLUTE+" "+PRESSURE+"/"+TEMPERATURE+" ("+_label+")";
    }
  }



  /**
   * Builds the Initial Conditions tab and serves as the StarIceValuesEditor that the profile and
   * mass weighting panels report to.
   */
  public class PlenumGeometryPanel extends QuickPartGeometryPanel implements StarIceValuesEditor
  {
    private final CadModel cadModel =
             ((QuickManager)_sim.get(QuickManager.class)).getCadModel();

    private FixedPlenumPanel _panel = null;


    // Methods from StarIceValuesEditor Interface
    @Override
    public ClientServerObject getParentCSO(){ return _panel.getQuickPartWithDefinition(); }

    /**
     * Whatever state is passed, it re-runs validation with the apply flag set.
     */
    @Override
    public void enableParentApplyButton(boolean state){
      validateInputFields(true);
    }

    /**
     * Has no body; the outer postUpdate delegates here.
     */
    public void postUpdate(){

    }


    /**
     * Builds the tab in a fixed order: turbulence box, profile info, pane container, then
     * pressure, temperature, fuel mixing, turbulence rows and mass weighting. It ends by applying
     * turbulence row visibility.
     */
    public PlenumGeometryPanel(FixedPlenumPanel panel)
    {
      super(panel, "");
      _panel = panel;

      JTabbedPane tabbedPane = new JTabbedPane();
      tabbedPane.setVisible(true);
      add(tabbedPane);

      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      NeoGui.createGroupLayoutPanel(components,6,6);
      JPanel physicsTab = new JPanel();
      NeoGui.setVerticalLayout(physicsTab,0);


      // A negative value means the part has no turbulence specification, so both the box and the
      // turbulence rows are skipped.
      int turbulenceOption = FixedPlenumPanel.this._plenumDef.getTurbulenceOption(_quickPart);
      if (turbulenceOption >= 0){
        List<List<? extends Component>> turbModelComponents = new ArrayList<List<? extends Component>>();
        FixedPlenumPanel.this._turbulenceOptionBox = new NeoComboBox<String>();
        FixedPlenumPanel.this._turbulenceOptionBox.addItem(FixedPlenumPanel.K_EPSILON);
        FixedPlenumPanel.this._turbulenceOptionBox.addItem(FixedPlenumPanel.INTENSITY_LENGTH_SCALE);
        FixedPlenumPanel.this._turbulenceOptionBox.addItem(FixedPlenumPanel.INTENSITY_VISCOSITY_RATIO);
        // Maps a KeTurbSpecOption ordinal to a combo index. If no type matches, the box keeps its
        // default selection.
        if(turbulenceOption == KeTurbSpecOption.Type.K_EPSILON.ordinal())
          FixedPlenumPanel.this._turbulenceOptionBox.setSelectedIndex
                                  (TurbulenceOptions.K_EPSILON_OPTION.ordinal());
        else if(turbulenceOption == KeTurbSpecOption.Type.INTENSITY_LENGTH_SCALE.ordinal())
          FixedPlenumPanel.this._turbulenceOptionBox.setSelectedIndex
                                  (TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal());
        else if(turbulenceOption == KeTurbSpecOption.Type.INTENSITY_VISCOSITY_RATIO.ordinal())
          FixedPlenumPanel.this._turbulenceOptionBox.setSelectedIndex
                                  (TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal());
        // On every change, shows the rows of the chosen option and then re-validates. Events
        // arrive only after construction, once _geometryPanel is assigned.
        FixedPlenumPanel.this._turbulenceOptionBox.addActionListener(
          new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e){
              FixedPlenumPanel.this.setTurbulenceVisibility();
              FixedPlenumPanel.this._geometryPanel.validateInputFields(true);
            }
          });
        // Thin struts above and below the row pad the box within its group layout.
        turbModelComponents.add(Arrays.asList(Box.createVerticalStrut(1)));
        turbModelComponents.add(Arrays.asList (new JLabel(FixedPlenumPanel.TURBULENCE_SPECIFICATION),
                    FixedPlenumPanel.this._turbulenceOptionBox));
        turbModelComponents.add(Arrays.asList(Box.createVerticalStrut(1)));

        physicsTab.add(NeoGui.createGroupLayoutPanel(turbModelComponents,6,6));
      }


      // The one profile entry for this part, using type key 13 and the part's presentation name as
      // its label.
      FixedPlenumPanel.this._profileInfo.add(new ProfileInfo(13, _quickPart.getPresentationName()));

      // Zero gap and an empty border so the task panes sit flush inside the tab.
      VerticalLayout vl = (VerticalLayout) FixedPlenumPanel.this._physicsPaneContainer.getLayout();
      vl.setGap(0);
      FixedPlenumPanel.this._physicsPaneContainer.setBorder(new EmptyBorder(0, 0, 0, 0));
      physicsTab.add(FixedPlenumPanel.this._physicsPaneContainer);
      tabbedPane.addTab(FixedPlenumPanel.INITIAL_CONDITIONS, physicsTab);


      //plenum initial conditions
      JXTaskPane plenumPane = new JXTaskPane();
      // Shares its title text with the panel name.
      plenumPane.setTitle(FIXED_PLENUM);
      // Starts collapsed; the user expands it to see the plenum's initial conditions.
      plenumPane.setCollapsed(true);
      FixedPlenumPanel.this._physicsPaneContainer.add(plenumPane);
      // Reads back the entry added just above.
      ProfileInfo pi = FixedPlenumPanel.this._profileInfo.get(0);
      // Pressure comes first and temperature second, separated by struts and a horizontal rule.
      // This order also sets their order in _profilePanels.
      plenumPane.add(makePressureProfilePanel(pi));
      plenumPane.add(Box.createVerticalStrut(2));
      plenumPane.add(new JSeparator(JSeparator.HORIZONTAL));
      plenumPane.add(Box.createVerticalStrut(4));
      plenumPane.add(makeTemperatureProfilePanel(pi));


      String qpName = FixedPlenumPanel.this._quickPart.getPresentationName();
      // The lookup takes both the presentation name and the part. A negative result means no
      // mixing state applies, so no box is built.
      int fuelMixingOption = FixedPlenumPanel.this._plenumDef.getFuelMixingStateOption(qpName, _quickPart);
      if (fuelMixingOption >= 0){
        List<List<? extends Component>> plenumMixingComponents = new ArrayList<List<? extends Component>>();
        FixedPlenumPanel.this._fuelMixingComboBoxes.add(makeFuelMixingComboBox(fuelMixingOption));
        // The last element of the list is the box just added.
        plenumMixingComponents.add(Arrays.asList (new JLabel(FixedPlenumPanel.FUEL_MIXING_STATE_SPECS),
                FixedPlenumPanel.this._fuelMixingComboBoxes.get(FixedPlenumPanel.this._fuelMixingComboBoxes.size()-1)));
        plenumMixingComponents.add(Arrays.asList(Box.createVerticalStrut(1)));
        plenumPane.add(Box.createVerticalStrut(2));
        plenumPane.add(new JSeparator(JSeparator.HORIZONTAL));
        plenumPane.add(Box.createVerticalStrut(4));
        plenumPane.add(NeoGui.createGroupLayoutPanel(plenumMixingComponents,6,0));
      }


      // Each quantity adds a label, a field and a strut to its parallel lists, then a label-field
      // row and a strut row to plenumComponents. All five rows are built, and visibility later
      // decides which ones are shown.
      if (turbulenceOption >= 0){
        List<List<? extends Component>> plenumComponents = new ArrayList<List<? extends Component>>();
        // The property strings used here ("Kinetic Energy", "Dissipation Rate", and so on) must
        // match the ones updateGeometry passes to get and set the same properties.
        FixedPlenumPanel.this._kineticEnergyFields.add(
          FixedPlenumPanel.this.makeTurbulenceField(qpName,"Kinetic Energy"));
        FixedPlenumPanel.this._kineticEnergyLabels.add(new JLabel(FixedPlenumPanel.KINETIC_ENERGY));
        FixedPlenumPanel.this._kineticEnergyStruts.add(NeoGui.relatedVerticalStrut());
        plenumComponents.add(Arrays.asList (FixedPlenumPanel.this._kineticEnergyLabels.get
                                                    (FixedPlenumPanel.this._kineticEnergyLabels.size()-1),
                                  FixedPlenumPanel.this._kineticEnergyFields.get
                                                    (FixedPlenumPanel.this._kineticEnergyFields.size()-1)));
        plenumComponents.add(Arrays.asList(FixedPlenumPanel.this._kineticEnergyStruts.get
                                                     (FixedPlenumPanel.this._kineticEnergyStruts.size()-1)));

        FixedPlenumPanel.this._dissipationRateFields.add(
          FixedPlenumPanel.this.makeTurbulenceField(qpName,"Dissipation Rate"));
        FixedPlenumPanel.this._dissipationRateLabels.add(new JLabel(FixedPlenumPanel.DISSIPATION_RATE));
        FixedPlenumPanel.this._dissipationRateStruts.add(NeoGui.relatedVerticalStrut());
        plenumComponents.add(Arrays.asList (FixedPlenumPanel.this._dissipationRateLabels.get
                                                    (FixedPlenumPanel.this._dissipationRateLabels.size()-1),
                                  FixedPlenumPanel.this._dissipationRateFields.get
                                                    (FixedPlenumPanel.this._dissipationRateFields.size()-1)));
        plenumComponents.add(Arrays.asList(FixedPlenumPanel.this._dissipationRateStruts.get
                                                     (FixedPlenumPanel.this._dissipationRateStruts.size()-1)));

        FixedPlenumPanel.this._intensityFields.add(
          FixedPlenumPanel.this.makeTurbulenceField(qpName,"Intensity"));
        FixedPlenumPanel.this._intensityLabels.add(new JLabel(FixedPlenumPanel.INTENSITY));
        FixedPlenumPanel.this._intensityStruts.add(NeoGui.relatedVerticalStrut());
        plenumComponents.add(Arrays.asList (FixedPlenumPanel.this._intensityLabels.get
                                                    (FixedPlenumPanel.this._intensityLabels.size()-1),
                                  FixedPlenumPanel.this._intensityFields.get
                                                    (FixedPlenumPanel.this._intensityFields.size()-1)));
        plenumComponents.add(Arrays.asList(FixedPlenumPanel.this._intensityStruts.get
                                                     (FixedPlenumPanel.this._intensityStruts.size()-1)));

        FixedPlenumPanel.this._lengthScaleFields.add(
          FixedPlenumPanel.this.makeTurbulenceField(qpName,"Length Scale"));
        FixedPlenumPanel.this._lengthScaleLabels.add(new JLabel(FixedPlenumPanel.LENGTH_SCALE));
        FixedPlenumPanel.this._lengthScaleStruts.add(NeoGui.relatedVerticalStrut());
        plenumComponents.add(Arrays.asList (FixedPlenumPanel.this._lengthScaleLabels.get
                                                    (FixedPlenumPanel.this._lengthScaleLabels.size()-1),
                                  FixedPlenumPanel.this._lengthScaleFields.get
                                                    (FixedPlenumPanel.this._lengthScaleFields.size()-1)));
        plenumComponents.add(Arrays.asList(FixedPlenumPanel.this._lengthScaleStruts.get
                                                     (FixedPlenumPanel.this._lengthScaleStruts.size()-1)));

        FixedPlenumPanel.this._viscosityRatioFields.add(
          FixedPlenumPanel.this.makeTurbulenceField(qpName,"Viscosity Ratio"));
        FixedPlenumPanel.this._viscosityRatioLabels.add(new JLabel(FixedPlenumPanel.VISCOSITY_RATIO));
        FixedPlenumPanel.this._viscosityRatioStruts.add(NeoGui.relatedVerticalStrut());
        plenumComponents.add(Arrays.asList (FixedPlenumPanel.this._viscosityRatioLabels.get
                                                    (FixedPlenumPanel.this._viscosityRatioLabels.size()-1),
                                  FixedPlenumPanel.this._viscosityRatioFields.get
                                                    (FixedPlenumPanel.this._viscosityRatioFields.size()-1)));
        plenumComponents.add(Arrays.asList(FixedPlenumPanel.this._viscosityRatioStruts.get
                                                     (FixedPlenumPanel.this._viscosityRatioStruts.size()-1)));
        // A strut and separator divide the turbulence rows from the section above.
        plenumPane.add(Box.createVerticalStrut(2));
        plenumPane.add(new JSeparator(JSeparator.HORIZONTAL));
        plenumPane.add(Box.createVerticalStrut(4));
        plenumPane.add(NeoGui.createGroupLayoutPanel(plenumComponents,6,0));
      }
      // hasModel returns null when the continuum lacks the combustion model, as the check below
      // shows. The mass weighting panel is added only when the model is present.
      StarIcePhysicsContinuum sipc = FixedPlenumPanel.this._engine.getStarIcePhysicsContinuum();
      StarIceCombustionModel iccm =
        (StarIceCombustionModel)sipc.getModelManager().hasModel(StarIceCombustionModel.class);
      if(iccm!=null) {
        // Part 13 matches the profile type key used above, and port 0 is passed as the port
        // number.
        MassWeightingPanel mwp = makeMassWeightingPanel(13,0);
        FixedPlenumPanel.this._massWeightingPanels.add(mwp);
        plenumPane.add(mwp);
      }

      // Runs after all rows exist, so the rows that do not belong to the selected option start
      // hidden.
      if (turbulenceOption >= 0)
        FixedPlenumPanel.this.setTurbulenceVisibility();
    }


    /**
     * Builds an Unmixed/Premixed box preselected from an UnmixFractionSpecificationOption ordinal.
     * A change only triggers re-validation and has no effect on visibility.
     */
    private NeoComboBox makeFuelMixingComboBox(int option){
      NeoComboBox<String> fuelMixingOptionBox = new NeoComboBox<String>();
      fuelMixingOptionBox.addItem(FixedPlenumPanel.UNMIXED);
      fuelMixingOptionBox.addItem(FixedPlenumPanel.PREMIXED);
      if(option == UnmixFractionSpecificationOption.Type.UNMIX.ordinal())
        fuelMixingOptionBox.setSelectedIndex(FuelMixingOptions.UNMIXED_OPTION.ordinal());
      else if(option == UnmixFractionSpecificationOption.Type.PREMIX.ordinal())
        fuelMixingOptionBox.setSelectedIndex(FuelMixingOptions.PREMIXED_OPTION.ordinal());
      fuelMixingOptionBox.addActionListener(
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e){
            FixedPlenumPanel.this._geometryPanel.validateInputFields(true);
          }
        });
      return fuelMixingOptionBox;
    }

    /**
     * Builds the pressure profile editor with crank angle on x and absolute pressure on y. A unit
     * name the UnitsManager does not know returns null and is left out of the unit choices.
     */
    private JPanel makePressureProfilePanel(ProfileInfo pi)
    {
      UnitsManager um = _sim.getUnitsManager();
      Units degUnits = um.hasUnits("deg");
      Units radianUnits = um.hasUnits("radian");
      Units barUnits = um.hasUnits("bar");
      Units paUnits = um.hasUnits("Pa");
      Units psiUnits = um.hasUnits("psi");
      // Fetches the initial pressure proxy profile for this part, keyed by the ProfileInfo type.
      ProxyProfile pp = _plenumDef.getInitialConditionProxyProfile( _quickPart,
              InitialPressureProfile.class,pi._type);
      StarIceProfilePanel spp = new StarIceProfilePanel(this, FixedPlenumPanel.this._sim, pp);
      spp.setProfileFileLabel(PRESSURE);
      spp.setPlotName(pi.getPlotName());
      spp.setLegendName(INITIAL+" "+ABSOLUTE+" "+PRESSURE+" ("+pi._label+")");
      spp.setXLabel(CRANKANGLE);
      spp.setYLabel(ABSOLUTE+" "+PRESSURE);
      spp.setXUnitsLabel(CRANKANGLE_UNITS);
      spp.setYUnitsLabel(PRESSURE_UNITS);
      spp.setXColumnLabel        (String.format(COLUMN_LABEL,CRANKANGLE,COLUMN));
      spp.setYColumnLabel        (String.format(COLUMN_LABEL,ABSOLUTE+" "+PRESSURE,COLUMN));
      if (degUnits!=null)
        spp.addXUnits(degUnits);
      if (radianUnits!=null)
        spp.addXUnits(radianUnits);
      if (barUnits!=null)
        spp.addYUnits(barUnits);
      if (paUnits!=null)
        spp.addYUnits(paUnits);
      if (psiUnits!=null)
        spp.addYUnits(psiUnits);

      // Both observers are registered before createPanel, so the panel's notifications reach
      // validation and the sibling table refresh.
      spp.getValidateObservable().addObserver(_validateObserver);
      spp.getImportTableObservable().addObserver(_profileObserver);

      spp.createPanel();
      // Registering the panel in the list lets updateGeometry, ProfileObserver, cleanUp and
      // onClose reach it.
      FixedPlenumPanel.this._profilePanels.add(spp);
      return spp;
    }


    /**
     * Same construction as the pressure editor, but for StaticTemperatureProfile with C, F, K and
     * R as y units.
     */
    private JPanel makeTemperatureProfilePanel(ProfileInfo pi)
    {
      UnitsManager um = _sim.getUnitsManager();
      Units degUnits = um.hasUnits("deg");
      Units radianUnits = um.hasUnits("radian");
      Units cUnits = um.hasUnits("C");
      Units fUnits = um.hasUnits("F");
      Units kUnits = um.hasUnits("K");
      Units rUnits = um.hasUnits("R");
      ProxyProfile pp = _plenumDef.getInitialConditionProxyProfile(_quickPart,
          StaticTemperatureProfile.class, pi._type);
      StarIceProfilePanel spp = new StarIceProfilePanel(this, FixedPlenumPanel.this._sim, pp);
      spp.setProfileFileLabel(TEMPERATURE);
      spp.setPlotName(pi.getPlotName());
      spp.setLegendName(INITIAL+" "+TEMPERATURE+" ("+pi._label+")");
      // Placed on the right y axis, since it shares its plot name with the pressure panel.
      spp.setYAxisPosition(StarIceProfilePanel.RIGHT_YAXIS);
      spp.setXLabel(CRANKANGLE);
      spp.setYLabel(TEMPERATURE);
      spp.setXUnitsLabel(CRANKANGLE_UNITS);
      spp.setYUnitsLabel(TEMPERATURE_UNITS);
      spp.setXColumnLabel(String.format(COLUMN_LABEL,CRANKANGLE,COLUMN));
      spp.setYColumnLabel(String.format(COLUMN_LABEL,TEMPERATURE,COLUMN));
      if (degUnits!=null)
        spp.addXUnits(degUnits);
      if (radianUnits!=null)
        spp.addXUnits(radianUnits);
      if (cUnits!=null)
        spp.addYUnits(cUnits);
      if (fUnits!=null)
        spp.addYUnits(fUnits);
      if (kUnits!=null)
        spp.addYUnits(kUnits, true);
      if (rUnits!=null)
        spp.addYUnits(rUnits);

      spp.getValidateObservable().addObserver(_validateObserver);
      spp.getImportTableObservable().addObserver(_profileObserver);

      spp.createPanel();
      FixedPlenumPanel.this._profilePanels.add(spp);
      return spp;
    }

    /**
     * Only called after the combustion model was found non-null, because it dereferences that
     * model again. The panel is built with the inverse of the model's EGR init flag.
     */
    private MassWeightingPanel makeMassWeightingPanel(int part,int portNumber)
    {
      MassWeightingPanel mwp = new MassWeightingPanel(this, _plenumDef, part,portNumber);
      StarIcePhysicsContinuum sipc = FixedPlenumPanel.this._engine.getStarIcePhysicsContinuum();
      StarIceCombustionModel iccm =
        (StarIceCombustionModel)sipc.getModelManager().hasModel(StarIceCombustionModel.class);
      mwp.createPanel(!iccm.getUseEGRInit());
      return mwp;
    }

    /**
     * Closes every profile panel; onClose calls this.
     */
    public void cleanUp(){
      for(StarIceProfilePanel p : FixedPlenumPanel.this._profilePanels) {
        p.closePanel();
      }
    }

    /**
     * Sets the apply button from the given flag. When a part is being created and the flag is
     * false, as when updateGeometry calls it, it also enables accept on the scene widget panel if
     * a scene exists.
     */
    @Override
    public void validateInputFields(boolean ApplyUpdateOkButtonState)
    {
      boolean healthyCondition = true;
      boolean ButtonState = ApplyUpdateOkButtonState;
      FixedPlenumPanel.this.enableApplyButton(ButtonState, healthyCondition);

      if(healthyCondition && FixedPlenumPanel.this.isCreating()!=false && ButtonState==false ){
        Scene _scene = FixedPlenumPanel.this.getScene();
        if (_scene!=null) _scene.setWidgetPanelAcceptEnabled(true);
      }
    }

    /**
     * Only when an existing part is edited and the scene is non-null, it notifies the physics
     * panel's geometry-changed observers. That path needs _physicsPanel to exist.
     */
    public void setScene(Scene s){
      if(s!=null && FixedPlenumPanel.this.isCreating()==false)
        FixedPlenumPanel.this._physicsPanel.getGeometryChangedObservable().notifyObservers(this);
    }
  }


  /**
   * Apply step: writes changed profiles, changed mass weightings, the turbulence option and its
   * shown properties, and the mixing state into the definition. It then re-validates with the
   * apply flag cleared.
   */
  public boolean updateGeometry()
  {
    boolean ret=false;

    for (StarIceProfilePanel p : _profilePanels){
      if (p.somethingHasChangedFromStarIceGui()) { p.updateProfile(); }
    }

    for (MassWeightingPanel p : _massWeightingPanels){
      if (p.hasChanged()) { p.updateMassWeightings(); }
    }

    String qpName = _quickPart.getPresentationName();
    if (_turbulenceOptionBox != null){
      // Maps the combo index back to a KeTurbSpecOption ordinal. For example, index 1 becomes
      // INTENSITY_LENGTH_SCALE's ordinal, and optionArg stays 0 if nothing matches.
      int turbulenceOption = _turbulenceOptionBox.getSelectedIndex();
      int optionArg = 0;
      if(turbulenceOption == TurbulenceOptions.K_EPSILON_OPTION.ordinal())
        optionArg = KeTurbSpecOption.Type.K_EPSILON.ordinal();
      else if(turbulenceOption == TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal())
        optionArg = KeTurbSpecOption.Type.INTENSITY_LENGTH_SCALE.ordinal();
      else if(turbulenceOption == TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal())
        optionArg = KeTurbSpecOption.Type.INTENSITY_VISCOSITY_RATIO.ordinal();
      // Writes only when the value differs from the current definition value.
      if (_plenumDef.getTurbulenceOption(_quickPart) != optionArg)
        _plenumDef.setTurbulenceOption(_quickPart, optionArg);
      // Only the properties of the selected option are written; the values in hidden rows are left
      // alone. Index 0 is used because the geometry panel adds exactly one field per list.
      if(turbulenceOption == TurbulenceOptions.K_EPSILON_OPTION.ordinal()){
        if (hasChanged(_plenumDef.getTurbulenceProperty(_quickPart,
                                                        "Dissipation Rate",
                                                        qpName),
                       _dissipationRateFields.get(0)))
          _plenumDef.setTurbulenceProperty(_quickPart,
                                           _dissipationRateFields.get(0),
                                           qpName,
                                           "Dissipation Rate");
        if (hasChanged(_plenumDef.getTurbulenceProperty(_quickPart,
                                                        "Kinetic Energy",
                                                        qpName),
                       _kineticEnergyFields.get(0)))
          _plenumDef.setTurbulenceProperty(_quickPart,
                                           _kineticEnergyFields.get(0),
                                           qpName,
                                           "Kinetic Energy");
      }
      else if(turbulenceOption == TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal() ||
              turbulenceOption == TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal()){
        if (hasChanged(_plenumDef.getTurbulenceProperty(_quickPart,
                                                        "Intensity",
                                                        qpName),
                       _intensityFields.get(0)))
          _plenumDef.setTurbulenceProperty(_quickPart,
                                           _intensityFields.get(0),
                                           qpName,
                                           "Intensity");
        // Both intensity options share the intensity value, then write either the length scale or
        // the viscosity ratio.
        if(turbulenceOption == TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal()){
          if(hasChanged(_plenumDef.getTurbulenceProperty(_quickPart,
                                                         "Length Scale",
                                                         qpName),
                        _lengthScaleFields.get(0)))
            _plenumDef.setTurbulenceProperty(_quickPart,
                                             _lengthScaleFields.get(0),
                                             qpName,
                                             "Length Scale");
        }
        else if(turbulenceOption == TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal()){
          if(hasChanged(_plenumDef.getTurbulenceProperty(_quickPart,
                                                         "Viscosity Ratio",
                                                         qpName),
                        _viscosityRatioFields.get(0)))
            _plenumDef.setTurbulenceProperty(_quickPart,
                                             _viscosityRatioFields.get(0),
                                             qpName,
                                             "Viscosity Ratio");
        }
      }
    }
    // The mixing state box only exists when the plenum has a mixing state option
    if (!_fuelMixingComboBoxes.isEmpty()){
      // The selected combo index is compared with the stored option and written only if the two
      // differ.
      int optionForPlenum = _fuelMixingComboBoxes.get(0).getSelectedIndex();
      if(_plenumDef.getFuelMixingStateOption(qpName, _quickPart) != optionForPlenum)
        _plenumDef.setFuelMixingStateOption(qpName, _quickPart, optionForPlenum);
    }

    // The apply flag is cleared after writing, which also enables scene accept while a part is
    // being created.
    _geometryPanel.validateInputFields(false);
    return ret;
  }



  /**
   * Reports a change when the quantity's definition string differs from the field text. For
   * example, "0.1" against "0.2" is true, and a null method or field is false.
   */
  private boolean hasChanged( ConstantScalarProfileMethod m, QuickSPQField field )
  {
    // Test for differences between the ConstantScalarProfileMethod 'm'
    // and the given field. If there's a difference then return true.

    // Nothing to compare if either the method or the field is missing.
    if (m!=null && field!=null) {
      // Compare new field string with old.
      if (!m.getQuantity().getDefinition().equals(field.getText()))
        return true;

    }
    return false;
  }



  /**
   * Creates a field bound to the property's quantity. Its tooltip shows the numeric value with SI
   * units and is refreshed on each edit, which also triggers re-validation.
   */
  private QuickSPQField makeTurbulenceField(String part, String property)
  {
    double value = 0.;
    Units units  = null;
    // The method is dereferenced directly, so the property must exist in the definition for this
    // part and name.
    ConstantScalarProfileMethod m = _plenumDef.getTurbulenceProperty(_quickPart, property, part);
    final QuickSPQField field = new QuickSPQField(m.getQuantity(), _sim);
    field.setToolTipText(String.valueOf(field.getDoubleValue())+" "+
      m.getQuantity().getUnits().getSIUnits());

    // The anonymous observer captures field and m, which is why field is declared final.
    field.getValueChangedObservable().addObserver(new NeoObserver() {
      public void update(NeoSubject subject, Object obj) {
        field.setToolTipText(String.valueOf(field.getDoubleValue())+" "+
                             m.getQuantity().getUnits().getSIUnits());
        _geometryPanel.validateInputFields(true);
      }
    } );
    return field;
  }

  /**
   * Shows only the rows of the selected option. For example, K + Epsilon at index 0 shows
   * dissipation rate and kinetic energy and hides the rest. An unmatched index hides all rows.
   */
  private void setTurbulenceVisibility(){
    boolean showDissipationRate = false;
    boolean showKineticEnergy   = false;
    boolean showIntensity       = false;
    boolean showLengthScale     = false;
    boolean showViscosityRatio  = false;
    // Requires _turbulenceOptionBox to exist; both callers reach this only when the turbulence
    // option is non-negative.
    int turbulenceOption = _turbulenceOptionBox.getSelectedIndex();
    if(turbulenceOption == TurbulenceOptions.K_EPSILON_OPTION.ordinal()){
      showDissipationRate = true;
      showKineticEnergy   = true;
    }
    else if(turbulenceOption == TurbulenceOptions.INTENSITY_LENGTH_SCALE_OPTION.ordinal()){
      showIntensity   = true;
      showLengthScale = true;
    }
    else if(turbulenceOption == TurbulenceOptions.INTENSITY_VISCOSITY_RATIO_OPTION.ordinal()){
      showIntensity      = true;
      showViscosityRatio = true;
    }
    // Labels, fields and struts of each quantity get the same flag, so a row appears or disappears
    // as a whole.
    for(JLabel label : _dissipationRateLabels)
      label.setVisible(showDissipationRate);
    for(JLabel label : _kineticEnergyLabels)
      label.setVisible(showKineticEnergy);
    for(JLabel label : _intensityLabels)
      label.setVisible(showIntensity);
    for(JLabel label : _lengthScaleLabels)
      label.setVisible(showLengthScale);
    for(JLabel label : _viscosityRatioLabels)
      label.setVisible(showViscosityRatio);
    for(QuickSPQField field : _dissipationRateFields)
      field.setVisible(showDissipationRate);
    for(QuickSPQField field : _kineticEnergyFields)
      field.setVisible(showKineticEnergy);
    for(QuickSPQField field : _intensityFields)
      field.setVisible(showIntensity);
    for(QuickSPQField field : _lengthScaleFields)
      field.setVisible(showLengthScale);
    for(QuickSPQField field : _viscosityRatioFields)
      field.setVisible(showViscosityRatio);
    for(Component comp : _dissipationRateStruts)
      comp.setVisible(showDissipationRate);
    for(Component comp : _kineticEnergyStruts)
      comp.setVisible(showKineticEnergy);
    for(Component comp : _intensityStruts)
      comp.setVisible(showIntensity);
    for(Component comp : _lengthScaleStruts)
      comp.setVisible(showLengthScale);
    for(Component comp : _viscosityRatioStruts)
      comp.setVisible(showViscosityRatio);
  }


  @Override
  public void onCancel()
  {
    super.onCancel();
  }

  /**
   * After the superclass closes, it closes the profile panels and then resets each one's profile
   * plot.
   */
  @Override
  public void onClose()
  {
    super.onClose();
    _geometryPanel.cleanUp();
    for (StarIceProfilePanel sipp : _profilePanels)
      sipp.resetStarIceProfilePlot(true);
  }

  /**
   * While creating, validation enables OK at once. When editing an existing part, accept stays
   * disabled.
   */
  @Override
  public void onInitPanel()
  {
    if(isCreating()) _geometryPanel.validateInputFields(true); // activates the OK button
    else { setAcceptEnabled(false);}
  }

  /**
   * A null scene is ignored. A non-null one is forwarded to the geometry panel only if that panel
   * has already been built.
   */
  @Override
  public void setScene(Scene s){
    if(s!=null){
      super.setScene(s);
      if(_geometryPanel!=null) _geometryPanel.setScene(s);
    }
  }

  /**
   * Delegates to the geometry panel, which must already exist.
   */
  public void postUpdate(){
    _geometryPanel.postUpdate();
  }

  /**
   * No separate physics or placement pane is offered; the initial conditions live in the geometry
   * panel's tab.
   */
  public boolean hasPhysicsPane(){return false;}
  public boolean hasPlacementPane(){return false;}
}
