/*
 * Builds and runs the engine simulation's solver-settings panel: time-step choice (fixed, stepped
 * table, automatic), under-relaxation factors, auto-save, wall treatment and Lagrangian cell
 * cluster length, each in its own collapsible pane. The constructor reads the engine, physics
 * manager, auto-save and solver objects, then makePanel builds the panes and wires listeners;
 * panes for missing solvers or models are skipped, and the matching fields stay null. Edits only
 * turn the host scene's Apply button on; nothing reaches the simulation until onApply calls
 * onUpdate, which compares each widget with the model and writes only what differs. A nested
 * dialog edits the adaptive time-step solver and its checkpoint times, and time-step changes
 * redraw a preview plot on a background worker that drops overlapping requests. onClose turns
 * adaptive time-stepping back off if the dialog enabled it but the Automatic option was never
 * applied.
 */
package star.starice.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXTaskPane;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.base.neo.ScalarRange;
import star.base.neo.TitledSeparator;
import star.base.report.ExpressionReport;
import star.base.report.ReportMonitor;
import star.common.AdaptiveTimeStepInitializationOption;
import star.common.AdaptiveTimeStepSolver;
import star.common.AutoSave;
import star.common.CompiledValueFunction;
import star.common.DeltaMonitorUpdateEvent;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.EventUpdateFrequency;
import star.common.FileTable;
import star.common.GlobalParameterManager;
import star.common.PhysicalQuantityParser;
import star.common.PisoUnsteadySolver;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Simulation;
import star.common.SolverManager;
import star.common.SpecifiedTimestepUnsteadySolver;
import star.common.StarUpdate;
import star.common.StarUpdateModeOption;
import star.common.Table;
import star.common.TableManager;
import star.common.Units;
import star.common.UnitsManager;
import star.common.UpdateEventManager;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.OkCancelSimulationDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.coremodule.ui.SimulationPanel;
import star.coremodule.ui.SourceEditorPanel;
import star.coremodule.ui.StarFileOpenChooser;
import star.lagrangian.AbsoluteClusterLengthShellRegion;
import star.lagrangian.AbsoluteClusterLengthVolumeRegion;
import star.lagrangian.ClusterLengthSpecificationMethodManager;
import star.lagrangian.LagrangianMultiphaseSolver;
import star.lagrangian.ShellCellClusterSourceSmoothing;
import star.lagrangian.TwoWayCouplingSolver;
import star.lagrangian.VolumeCellClusterSourceSmoothing;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickIntegerField;
import star.segregatedenergy.SegregatedEnergySolver;
import star.segregatedflow.PressureSolver;
import star.segregatedflow.SegregatedFlowSolver;
import star.segregatedflow.VelocitySolver;
import star.starice.InCylinderLiquidFilmModel;
import star.starice.InCylinderParameterLabelLocalizer;
import star.starice.StarIceAutoTimestepSettingsBase;
import star.starice.StarIceAutoTimestepSettingsManager;
import star.starice.StarIceAutoTimestepSettingsModel;
import star.starice.StarIceEngine;
import star.starice.StarIceFuelCountSingleModel;
import star.starice.StarIcePhysicsManager;
import star.starice.StarIcePisoUnsteadyModel;
import star.starice.StarIceResultsManager;
import star.starice.StarIceSolverSettings;
import star.vis.Scene;

/**
 * Acts as the action and focus listener for most of its own fields, so actionPerformed and the
 * focus handlers must tell sources apart with getSource or getComponent checks.
 */
public class StarIceSolverSettingsPanel extends SourceEditorPanel implements ActionListener, FocusListener {
    
  
  @StarField("Solver Settings")
  public static final String SOLVER_SETTINGS_LABEL = Localizer.getField("SOLVER_SETTINGS_LABEL");
 
  @StarField("Time-Step Settings")
  public static final String TIMESTEP_SETTINGS_LABEL = Localizer.getField("TIMESTEP_SETTINGS_LABEL");
  
  @StarField("Molecular Weight of Gas")
  public static final String MOLECULAR_WEIGHT_GAS = Localizer.getField("MOLECULAR_WEIGHT_GAS");
  
  @StarField("Velocity Under-Relaxation Factor")
  public static final String VELOCITY_URF = Localizer.getField("VELOCITY_URF");
  
  @StarField("Pressure Under-Relaxation Factor")
  public static final String PRESSURE_URF = Localizer.getField("PRESSURE_URF");
  
  @StarField("Fluid Under-Relaxation Factor")
  public static final String FLUID_URF = Localizer.getField("FLUID_URF");
  
  @StarField("Solid Under-Relaxation Factor")
  public static final String SOLID_URF = Localizer.getField("SOLID_URF");
  
  @StarField("Segregated Flow")
  public static final String SEGREGATED_FLOW = Localizer.getField("SEGREGATED_FLOW");
  
  @StarField("Segregated Energy")
  public static final String SEGREGATED_ENERGY = Localizer.getField("SEGREGATED_ENERGY");

  @StarField("Auto-Save Settings")
  public static final String AUTOSAVE_SETTINGS_LABEL = Localizer.getField("AUTOSAVE_SETTINGS_LABEL");
  
  @StarField("Enabled")
  public static final String ENABLED_LABEL = Localizer.getField("ENABLED_LABEL");
  
  @StarField("Delta Crank Angle")
  public static final String DDEG_LABEL = Localizer.getField("DDEG_LABEL");

  @StarField("Delta Time")
  public static final String DT_LABEL = Localizer.getField("DT_LABEL");
 
  @StarField("Number of Time-Steps")
  public static final String NUMSTEPS_LABEL = Localizer.getField("NUMSTEPS_LABEL");

  @StarField("Number of Files to Keep")
  public static final String NUMKEEP_LABEL = Localizer.getField("NUMKEEP_LABEL");
  
  @StarField("Crank Angle Step")
  public static final String DDEGSTEP_LABEL = Localizer.getField("DDEGSTEP_LABEL");

  @StarField("Time-Step        ")
  public static final String DTSTEP_LABEL = Localizer.getField("DTSTEP_LABEL");
 
  @StarField("Stepped Table")
  public static final String STEPTABLE_LABEL = Localizer.getField("STEPTABLE_LABEL");

  @StarField("Import")
  public static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");
  
  @StarField("(none selected)")
  public static final String NONE_SELECTED = Localizer.getField("NONE_SELECTED");

  @StarField("Import Table")
  public static final String IMPORT_TABLE = Localizer.getField("IMPORT_TABLE");

  @StarField("Crank Angle")
  public static final String CRANKANGLE = Localizer.getField("CRANKANGLE");
  
  @StarField("Automatic")
  public static final String AUTOMATIC_LABEL = Localizer.getField("AUTOMATIC_LABEL");

  @StarField("Settings")
  public static final String SETTINGS_LABEL = Localizer.getField("SETTINGS_LABEL");

  @StarField("Checkpoint Times")
  public static final String CHECKPOINTS_LABEL = Localizer.getField("CHECKPOINTS_LABEL");

  @StarField("No geometry, create a cylinder first.")
  public static final String NO_GEOMETRY = Localizer.getField("NO_GEOMETRY");
  
  
  //Wall Treatment Block
  
      @StarField("Wall Treatment")
      public static final String WALLTREATMENT_LABEL = Localizer.getField("WALLTREATMENT_LABEL");
      
      @StarField("Formulation")
      private static final String FORMULATION = Localizer.getField("FORMULATION");
      
      @StarField("Angelberger Formulation")
      public static final String ANGELBERGER_FORMULATION = Localizer.getField("ANGELBERGER_FORMULATION");
      
      @StarField("Gru-MO UniMORE Formulation")
      private static final String GRUMO_UNIMORE_FORMULATION = Localizer.getField("GRUMO_UNIMORE_FORMULATION");
      
      @StarField("Off")
      public static final String OFF = Localizer.getField("OFF");
      
      @StarField("Gasoline")
      public static final String GASOLINE = Localizer.getField("GASOLINE");
      
      @StarField("Diesel")
      public static final String DIESEL = Localizer.getField("DIESEL");
  
 //Wall Treatment Block
  
  
  
  
  @StarField("Minimum Time-Step")
  private static final String MINIMUM_TIME_STEP = Localizer.getField("MINIMUM_TIME_STEP");

  @StarField("Maximum Time-Step Change Factor")
  private static final String MAX_TIME_STEP_CHANGE_FACTOR = Localizer.getField("MAX_TIME_STEP_CHANGE_FACTOR");

  @StarField("Global")
  private static final String GLOBAL = Localizer.getField("GLOBAL");

  @StarField("Adaptive Time-Step")
  private static final String ADAPTIVE_TIME_STEP = Localizer.getField("ADAPTIVE_TIME_STEP");
  
  
    @StarField("Lagrangian Cell Cluster Length Fraction of Normalized Prism Thickness")
    private static final String CELL_CLUSTER_LENGTH_FRACTION_BASE_SIZE_LABEL = Localizer.getField("CELL_CLUSTER_LENGTH_FRACTION_BASE_SIZE_LABEL");
    
    @StarField("Cell Cluster Length")
    private static final String CELL_CLUSTER_LENGTH_LABEL = Localizer.getField("CELL_CLUSTER_LENGTH_LABEL");
    
    @StarField("Cell Cluster Length = Cell Cluster Length Fraction x (Total Prism Layer Thickness / Number of Prism Layers)")
    private static final String CELL_CLUSTER_CALC_MSG = Localizer.getField("CELL_CLUSTER_CALC_MSG");
  
  /**
   * Presentation name of the expression report looked up in makeTimestepPane; onUpdate also builds
   * the table time-step expression from it with the spaces removed.
   */
  String timeStepTable = "Time-Step Table 1";
  /**
   * Settings object handed to the constructor; every other simulation object here is reached
   * through its manager's simulation.
   */
  private StarIceSolverSettings _starIceSolverSettings;
  private StarIceFuelCountSingleModel _injectionMdl;
  private InCylinderLiquidFilmModel _liquidFilmMdl;
  private Simulation _simulation;
  private SolverManager _solverMgr;
  private StarIceEngine _engine;
  private StarIcePhysicsManager _starIcePhysicsManager;
  private Units _deg_units;
  private Units _s_units;
  private Units _mm_units;
  private AutoSave _autoSave;  
  private StarUpdate _starUpdate;
  private UpdateEventManager _updateEventMgr;
  /**
   * Registered on the auto-save checkbox border so toggling it re-enables fields and Apply through
   * refreshPanel.
   */
  private EnabledBorderObserver _refreshObserver = new EnabledBorderObserver();
  
  /**
   * Registered on the cell-cluster-length checkbox border; it only enables Apply, because that
   * pane has no fields whose enabled state depends on the box.
   */
  private EnabledCellLengthBorderObserver _refreshCellLengthObserver = new EnabledCellLengthBorderObserver();
  
  /**
   * Fallback speed passed to getMaxAutoTimestep when the simulation has no "RPM" global parameter;
   * the constructor and onUpdate overwrite it with that parameter's SI value when one exists.
   */
  private double _rpm = 62.83185307179586;
  /**
   * Stays null when there is no solver manager or no specified-time-step unsteady solver, and then
   * makePanel leaves out the time-step pane.
   */
  private SpecifiedTimestepUnsteadySolver _unsteadySolver;
  /**
   * Shared with the settings dialog; it holds the step-option bitmask, the time-step quantity and
   * table, and the per-model auto-time-step settings objects.
   */
  StarIceAutoTimestepSettingsManager _autoTimestepSettingsManager;
  private VelocitySolver _velocitySolver;
  private QuickDoubleField _velocityUrf;
  private PressureSolver _pressureSolver;
  private QuickDoubleField _pressureUrf;
  private SegregatedEnergySolver _energySolver;
  private QuickDoubleField _fluidUrf;
  private QuickDoubleField _solidUrf;
  

  /**
   * Each lookup below feeds a field that makePanel reads, so makePanel must stay the last
   * statement of the constructor.
   */
  public StarIceSolverSettingsPanel(StarIceSolverSettings solverSettings) {
     _starIceSolverSettings = solverSettings;
     _simulation = _starIceSolverSettings.getManager().getSimulation();
     _engine = (StarIceEngine) _simulation.get(StarIceEngine.class);
     _starIcePhysicsManager = _engine.getStarIcePhysicsManager();
     _autoSave = _simulation.getSimulationIterator().getAutoSave();
     _starUpdate = _autoSave.getStarUpdate();
     _autoTimestepSettingsManager = _starIcePhysicsManager.getAutoTimestepSettingsManager();
     _updateEventMgr = _simulation.getUpdateEventManager();
     _deg_units = _simulation.getUnitsManager().getUnits("deg");
     _s_units = _simulation.getUnitsManager().getUnits("s");
    _mm_units= _simulation.getUnitsManager().getUnits("mm");
     // Cast of a name lookup: if no "RPM" parameter exists the result is null and the default
     // speed is kept.
     ScalarGlobalParameter rpmGP = (ScalarGlobalParameter) ((GlobalParameterManager)_simulation.get(GlobalParameterManager.class)).getObject("RPM");
      
     _solverMgr = _simulation.getSolverManager();
     
     // The speed is read again in onUpdate, so a change to the RPM parameter after the panel opens
     // is used at the next Apply.
     if(rpmGP != null)
         _rpm = rpmGP.getQuantity().getSIValue();
     
     // hasSolver returns the solver or null, and _unsteadySolver stays null when the solver
     // manager itself is missing.
     if (_solverMgr != null) {
        _unsteadySolver = (SpecifiedTimestepUnsteadySolver) _solverMgr.hasSolver(SpecifiedTimestepUnsteadySolver.class);
     }
     
    // Set before makePanel because makeClusterPercentLengthPane uses it to localize the fraction
    // parameter's label.
    _paramLblLocalizer = InCylinderParameterLabelLocalizer.getInstance();
     // Null when the physics continuum lacks the fuel-count model; this both hides the
     // cluster-length pane and skips its part of onUpdate.
     _injectionMdl=(StarIceFuelCountSingleModel) _engine.getStarIcePhysicsContinuum().getModelManager().hasModel(StarIceFuelCountSingleModel.class);
     _liquidFilmMdl=(InCylinderLiquidFilmModel) _engine.getStarIcePhysicsContinuum().getModelManager().hasModel(InCylinderLiquidFilmModel.class);
     
     makePanel();
  }
  
  /**
   * Returns the solver manager's adaptive time-step solver only while the proxy continuum carries
   * the auto-timestep settings model; without that model it returns null even if such a solver
   * exists.
   */
  public AdaptiveTimeStepSolver getAdaptiveTimeStepSolver() {
      if (_starIcePhysicsManager.getProxyPhysicsContinuum().getModelManager().hasModel(StarIceAutoTimestepSettingsModel.class) != null)
        return ((AdaptiveTimeStepSolver) _solverMgr.hasSolver(AdaptiveTimeStepSolver.class));
      
      return null;
  }
  
  /* onOpen
   *    Disable the "Apply" button when the Solver Settings dialog is first
   *    opened.
   */
  public void onOpen() {
      // Building the panel and refreshing its borders can switch Apply on, so opening the dialog
      // turns it off again until the user edits something.
      this.setPanelApplyEnabled(false);
  }
  

      
  /**
   * Pane order matters: the time-step pane creates _tableCombo, which makeSolverPane then wires to
   * the Apply button, and makeAutoSavePane creates _enabledBorder, which addObservers uses without
   * a null check.
   */
  public void makePanel() {
      JXTaskPane pane = null;

      // The time-step pane needs a specified-time-step unsteady solver, so steady setups never
      // create _dtField or _tableCombo.
      if (_unsteadySolver != null) {
          pane = new JXTaskPane();
          makeTimestepPane(pane);
          add(pane);
      }

      if (_solverMgr != null) {
          pane = new JXTaskPane();
          // The solver pane is added only when at least one segregated flow or energy solver
          // produced rows.
          if (makeSolverPane(pane)) {
              add(pane);
          }
      }

      // The auto-save and wall-treatment panes are always built, so their widgets can be used
      // anywhere without null checks.
      pane = new JXTaskPane();
      makeAutoSavePane(pane);
      add(pane);
      
      pane = new JXTaskPane(); 
      makeWallTreatmentPane(pane);
      add(pane);
      
      // The cluster-length pane exists only with the fuel-count injection model, which is also the
      // only case where _enabledCellLengthBorder is set.
      if (_injectionMdl != null) {
                  pane = new JXTaskPane();
                  makeClusterPercentLengthPane(pane);
                  add(pane);
          }
      // Listeners are attached only after every pane exists, because addObservers reads fields
      // that the pane builders create.
      addObservers();

      // Refreshing runs after addObservers so the borders start out in their initial checked state
      // with their observers already registered.
      if(_enabledBorder != null) {
          _enabledBorder.refresh();
      }
      
      if(_enabledCellLengthBorder !=null){
          _enabledCellLengthBorder.refresh();
      }
  }
      
  /**
   * Each optional field is guarded because its pane may be missing; edits to any of them only
   * enable Apply and never write to the model.
   */
  private void addObservers() {
      if (_dtField != null) {
        _dtField.getValueChangedObservable().addObserver(_validateNeoObserver);
        _dtField.addActionListener(this);
        _dtField.addFocusListener(this);
      }
      if (_velocityUrf != null) {
        _velocityUrf.getEditedObservable().addObserver(_validateObserver);
        _velocityUrf.addActionListener(this);
        _velocityUrf.addFocusListener(this);             
      }

      if (_pressureUrf != null) {
        _pressureUrf.getEditedObservable().addObserver(_validateObserver);
        _pressureUrf.addActionListener(this);
        _pressureUrf.addFocusListener(this);
      }

      if (_fluidUrf != null) {
        _fluidUrf.getEditedObservable().addObserver(_validateObserver);
        _fluidUrf.addActionListener(this);
        _fluidUrf.addFocusListener(this);
      }

      if (_solidUrf != null) {
        _solidUrf.getEditedObservable().addObserver(_validateObserver);
        _solidUrf.addActionListener(this);
        _solidUrf.addFocusListener(this);
      }
      
      // The auto-save border observer runs refreshPanel, which also drives the enabled state of
      // the time-step widgets.
      _enabledBorder.getRefreshObservable().addObserver(_refreshObserver);
      
      if(_enabledCellLengthBorder !=null){
      _enabledCellLengthBorder.getRefreshObservable().addObserver(_refreshCellLengthObserver);
      }      
      
      // These auto-save fields always exist, since they are created as field initializers or in
      // makeAutoSavePane.
      _numStepsField.getEditedObservable().addObserver(_validateObserver);
      _ddegASField.getEditedObservable().addObserver(_validateObserver);
      _dtASField.getEditedObservable().addObserver(_validateObserver);
  }
  
  /**
   * Label and controls for the time-step row; they are built as field initializers so refreshPanel
   * can reach them even when no time-step pane was built.
   */
  JLabel _dtLabel = new JLabel(DTSTEP_LABEL);
  /**
   * Stays null unless makeTimestepPane ran; callers check it before use, and onUpdate skips all
   * time-step handling when it is null.
   */
  private NeoComboBox<String> _tableCombo = null;
  JCheckBox _tableCheckBox = new JCheckBox(STEPTABLE_LABEL);
  JButton _importButton = new JButton(IMPORT_FILE);
  JCheckBox _autoCheckBox = new JCheckBox(AUTOMATIC_LABEL);
  JButton _autoSettingsButton = new JButton(SETTINGS_LABEL);

  /**
   * Bit flags OR-ed into one step-option value; for example, a fixed step with both the table and
   * Automatic boxes checked gives 1 | 2 | 4 = 7.
   */
  public class StepOption {
    public static final int TIME = 1;
    public static final int TABLE = 2;
    public static final int AUTOMATIC = 4;
  }

  /**
   * Arguments for the preview-plot command; holds the chosen "Table" when there is one, and
   * onUpdate replaces it on every apply.
   */
  private NeoProperty _previewArgs = new NeoProperty();
  JTextArea _checkpointsField = null;
  /**
   * Last step-option bitmask read from the manager or written by onUpdate; onClose and onUpdate
   * compare against it to find changes in the Automatic and Table bits.
   */
  int _appliedStepOption;
  
  /**
   * Reads the stored bitmask, which may carry the TIME, TABLE and AUTOMATIC bits together.
   */
  private int getCurrentStepOption() {
      return _autoTimestepSettingsManager.getTimeStepOption();
  }
  
  /**
   * True only after onApply until the next action event resets it; onClose uses it to decide
   * whether to undo adaptive time-stepping.
   */
  Boolean _applied = false;

  DoubleWithUnits _ddegAS;
  DoubleWithUnitsField _ddegASField;

  /**
   * Fills the table combo, restores the previously chosen table from the time-step report, shows
   * the current time step, and sets both checkboxes from the stored step option before drawing the
   * first preview.
   */
  private void makeTimestepPane(JXTaskPane pane) {
      List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
      pane.setTitle(TIMESTEP_SETTINGS_LABEL);
      _tableCombo = new NeoComboBox<String>();
      TableManager tm = _simulation.getTableManager();
      // The placeholder is always item 0, so the index-0 fallback below selects "no table".
      _tableCombo.addItem(NONE_SELECTED);

      // Only file-backed tables are offered, because importTableFile creates FileTable objects and
      // reads their file path.
      for (Table t : tm.getObjects()) {
          if (t instanceof FileTable) {
              _tableCombo.addItem(t.getPresentationName());
          }
      }
      String def;
      // The report may not exist yet; then the combo keeps its first item and no table goes into
      // the preview arguments.
      ExpressionReport tableReport = (ExpressionReport) _simulation.getReportManager()
              .hasObject(timeStepTable);
      if (tableReport != null) {
          def = tableReport.getDefinition();
          // The table name is taken as the first double-quoted text in the report definition: a
          // definition containing "MyTable" in quotes gives tokens[1] = MyTable, while one without
          // quotes gives a single token and falls back to the placeholder.
          String[] tokens = def.split("\"");
          if (tokens.length > 1) {
              _tableCombo.setSelectedItem(tokens[1]);
              _previewArgs.put("Table", _simulation.getTableManager().hasObject(tokens[1]));

          } else {
              _tableCombo.setSelectedIndex(0);
          }
      }

      // Accepts values from 0.0 up to Double.MAX_VALUE for the solver's time-step quantity.
      _dtField = new InCylinderScalarPhysicalQuantityField(_unsteadySolver.getTimeStep(), 0.0, Double.MAX_VALUE, false);

      // If the timestep definition is of the form <name>, show just the name in the field
      def = _dtField.getInput().getDefinition();
      if (!def.isEmpty() && def.substring(0, 1).equals("<")) {
          // With a limit of 3, "<dt>" splits into "", "dt" and "", so only a definition of that
          // form shows its bare name; text after the closing bracket would still give three tokens
          // and show only the first name.
          String[] tokens = def.split("[<>]", 3);
          if (tokens.length == 3) {
              _dtField.setText(tokens[1]);
          }
      }

      _importButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              importTableFile();
          }
      });
      _importButton.setPreferredSize(new Dimension(80, 22));

      _autoSettingsButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              editAutoTimestepSettings();
          }
      });

      _tableCheckBox.addActionListener(this);
      _autoCheckBox.addActionListener(this);

      // Checkbox states come from the stored bitmask, so a value of 6 (TABLE | AUTOMATIC) checks
      // both boxes even though the TIME bit is not set.
      _appliedStepOption = getCurrentStepOption();
      _tableCheckBox.setSelected((_appliedStepOption & StepOption.TABLE) == StepOption.TABLE);
      _autoCheckBox.setSelected((_appliedStepOption & StepOption.AUTOMATIC) == StepOption.AUTOMATIC);

      _components.add(Arrays.asList(new JComponent[] { _dtLabel, _dtField }));
      _components.add(Arrays.asList(new JComponent[] { _tableCheckBox, _tableCombo, _importButton }));
      _components.add(Arrays.asList(new AbstractButton[] { _autoCheckBox, _autoSettingsButton }));

      JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
      pane.add(verticalPanel);

      // A typed time step has no effect while a table or Automatic drives the step, so the field
      // is disabled in those modes; actionPerformed repeats this rule when either box changes.
      _dtField.setEnabled(!(_tableCheckBox.isSelected() || _autoCheckBox.isSelected()));

      // Draws the first preview without journaling, since nothing has been applied yet.
      updateTimestepPlot(false);
  }
  
  

  /**
   * Builds rows only for the segregated flow and energy solvers that exist and returns false when
   * neither does, so makePanel can leave the pane out.
   */
  private boolean makeSolverPane(JXTaskPane pane) {
      List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
      pane.setTitle(SOLVER_SETTINGS_LABEL);

      if (_solverMgr.hasSolver(SegregatedFlowSolver.class) != null) {
          SegregatedFlowSolver segregatedFlowSolver = ((SegregatedFlowSolver) _solverMgr.getSolver(SegregatedFlowSolver.class));
          _velocitySolver = segregatedFlowSolver.getVelocitySolver();
          _velocityUrf = new QuickDoubleField(_velocitySolver.getUrf());
          _velocityLbl = new JLabel(VELOCITY_URF);
          _pressureSolver = segregatedFlowSolver.getPressureSolver();
          _pressureUrf = new QuickDoubleField(_pressureSolver.getUrf());
          _pressureLbl = new JLabel(PRESSURE_URF);
          _components.add(Arrays.asList(new TitledSeparator[] { new TitledSeparator(SEGREGATED_FLOW) }));
          _components.add(Arrays.asList(new JComponent[] { _velocityLbl, _velocityUrf }));
          _components.add(Arrays.asList(new JComponent[] { _pressureLbl, _pressureUrf }));
      }

      if (_solverMgr.hasSolver(SegregatedEnergySolver.class) != null) {
          _energySolver = (SegregatedEnergySolver) _solverMgr.getSolver(SegregatedEnergySolver.class);
          _fluidUrf = new QuickDoubleField(_energySolver.getFluidUrf());
          _fluidLbl = new JLabel(FLUID_URF);
          _solidUrf = new QuickDoubleField(_energySolver.getSolidUrf());
          _solidLbl = new JLabel(SOLID_URF);
          _components.add(Arrays.asList(new TitledSeparator[] { new TitledSeparator(SEGREGATED_ENERGY) }));
          _components.add(Arrays.asList(new JComponent[] { _fluidLbl, _fluidUrf }));
          _components.add(Arrays.asList(new JComponent[] { _solidLbl, _solidUrf }));
      }

      // With a PISO unsteady solver present, the velocity, fluid and solid factors are disabled;
      // the pressure factor stays editable in every case.
      boolean state = ( _solverMgr.hasSolver(PisoUnsteadySolver.class) == null);
      if (_velocityUrf != null) {
        _velocityUrf.setEnabled(state);
        _velocityLbl.setEnabled(state);
      }
      if (_fluidUrf != null) {
        _fluidUrf.setEnabled(state);
        _fluidLbl.setEnabled(state);
        _solidUrf.setEnabled(state);
        _solidLbl.setEnabled(state);
      }

      // The table combo comes from makeTimestepPane, which already ran, so this listener is
      // attached here only when that pane exists.
      if (_tableCombo != null) {
         _tableCombo.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // A selection change fires DESELECTED for the old item and then SELECTED for
                    // the new one, so Apply ends up enabled after any real change.
                    boolean state = (e.getStateChange() == ItemEvent.SELECTED);
                    setPanelApplyEnabled(state);
              }
          });      
      }
      
      JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
      pane.add(verticalPanel);

      // Empty when no segregated solvers exist; the panel built above is then thrown away with the
      // pane.
      return !_components.isEmpty();
    }

     JRadioButton _ddegASRadioButton = new JRadioButton(DDEG_LABEL);

    DoubleWithUnits _dtAS;
    DoubleWithUnitsField _dtASField;
    JRadioButton _dtASRadioButton = new JRadioButton(DT_LABEL);

    /**
     * Starting value for the time-step count; makeAutoSavePane overwrites the field from the
     * stored update frequency.
     */
    Integer _numSteps = 100;
    /**
     * Accepts 0 through Integer.MAX_VALUE, the same range as the files-to-keep field below.
     */
    QuickIntegerField _numStepsField = new QuickIntegerField(0, Integer.MAX_VALUE, _numSteps);
    JRadioButton _numStepsRadioButton = new JRadioButton(NUMSTEPS_LABEL);

    Integer _numKeep = 2;
    QuickIntegerField _numKeepField = new QuickIntegerField(0, Integer.MAX_VALUE, _numKeep);

    /**
     * Created in makeAutoSavePane around the auto-save rows and started from the update's enabled
     * flag; onUpdate writes its checked state back.
     */
    CheckboxBorder _enabledBorder;
  
    private JLabel _angelbergerLabel;
    
    // Wall treatment
    private NeoComboBox<String> _angelbergerComboBox;
    private NeoComboBox<String> _wallTreatmentComboBox;
    
    
    /**
     * Exists only when the injection model does; its checked state means an absolute cluster
     * length method is in use.
     */
    CheckboxBorder _enabledCellLengthBorder;
    
  
  /**
   * Restores the saved files count, the crank-angle threshold, the time interval and the step
   * count, and picks the radio button that matches the update's current mode.
   */
  private void makeAutoSavePane(JXTaskPane pane) {
      List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
      StarUpdateModeOption.Type updateOption = (StarUpdateModeOption.Type) _starUpdate.getUpdateModeOption().getSelectedElement();

      pane.setTitle(AUTOSAVE_SETTINGS_LABEL);
      _numKeepField.setValue(_autoSave.getMaxAutosavedFiles());
      
      // The crank-angle mode uses an update event named "Auto-Save"; onUpdate creates it when
      // missing, so here it may still be null.
      DeltaMonitorUpdateEvent autoSaveEvent = (DeltaMonitorUpdateEvent) _updateEventMgr.hasObject("Auto-Save");
      
      // Threshold shown in degrees when no "Auto-Save" event exists yet.
      double ca = 5.0;
      if(autoSaveEvent != null) {
         ca = autoSaveEvent.getDeltaThreshold().getRawValue();
      }
      _ddegAS = new DoubleWithUnits(ca, _deg_units);
      // Both delta fields accept 0.0 up to 1.0e10 in their own units.
      _ddegASField = new DoubleWithUnitsField(_ddegAS,new ScalarRange(0.0, 1.0e10));

      _dtAS = new DoubleWithUnits(_starUpdate.getDeltaTimeUpdateFrequency().getDeltaTimeValue(), _s_units);
      _dtASField = new DoubleWithUnitsField(_dtAS, new ScalarRange(0.0, 1.0e10));

      _numStepsField.setValue(_starUpdate.getTimeStepUpdateFrequency().getTimeSteps());
      _components.add(Arrays.asList(new JComponent[] { _ddegASRadioButton, _ddegASField }));
      _components.add(Arrays.asList(new JComponent[] { _dtASRadioButton, _dtASField }));
      _components.add(Arrays.asList(new JComponent[] { _numStepsRadioButton, _numStepsField }));

      //Add radio buttons to a group
      ButtonGroup group = new ButtonGroup();
      group.add(_ddegASRadioButton);
      group.add(_dtASRadioButton);
      group.add(_numStepsRadioButton);

      _ddegASField.addActionListener(this);
      _dtASField.addActionListener(this);
      _numStepsField.addActionListener(this);
      _numKeepField.addActionListener(this);

      _ddegASRadioButton.addActionListener(this);
      _dtASRadioButton.addActionListener(this);
      _numStepsRadioButton.addActionListener(this);

      _dtASRadioButton.setSelected(updateOption == StarUpdateModeOption.Type.DELTATIME);
      _numStepsRadioButton.setSelected(updateOption == StarUpdateModeOption.Type.TIMESTEP);
      // Crank angle is the fallback for every mode other than DELTATIME and TIMESTEP, including
      // EVENT.
      _ddegASRadioButton.setSelected(!(updateOption == StarUpdateModeOption.Type.DELTATIME
                || updateOption == StarUpdateModeOption.Type.TIMESTEP));
      
      _components.add(Arrays.asList(new JSeparator[] { new JSeparator() } ));
      _components.add(Arrays.asList(new JComponent[] { new JLabel(NUMKEEP_LABEL), _numKeepField }));

      JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 6, 6);

      // The border wraps verticalPanel, so its checkbox controls the whole auto-save block;
      // refreshPanel then disables the fields of the unselected radio buttons.
      _enabledBorder = new CheckboxBorder(ENABLED_LABEL, verticalPanel, _starUpdate.getEnabled());
      pane.add(verticalPanel);
  }
     
      // Wall treatment
     private void makeWallTreatmentPane(JXTaskPane pane) {
      List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
      
      pane.setTitle(WALLTREATMENT_LABEL);

      _wallTreatmentComboBox = new NeoComboBox<String>();
      _wallTreatmentComboBox.addItem(OFF);
      _wallTreatmentComboBox.addItem(ANGELBERGER_FORMULATION);
      _wallTreatmentComboBox.addItem(GRUMO_UNIMORE_FORMULATION);

      _angelbergerComboBox = new NeoComboBox<String>();
      _angelbergerComboBox.addItem(GASOLINE);
      _angelbergerComboBox.addItem(DIESEL);

      _components.add(Arrays.asList(new JComponent[] { new JLabel(FORMULATION), _wallTreatmentComboBox }));     
      _angelbergerLabel = new JLabel(ANGELBERGER_FORMULATION);
      _components.add(Arrays.asList(new JComponent[] { _angelbergerLabel, _angelbergerComboBox }));
      
      // The stored formulation is used directly as the combo index, so it must lie between 0 and
      // 2.
      _wallTreatmentComboBox.setSelectedIndex(_starIcePhysicsManager.getWallTreatmentFormulation());
      
      // The fuel choice is only shown for the Angelberger formulation
      if (_wallTreatmentComboBox.getSelectedItem() != ANGELBERGER_FORMULATION) {
          _angelbergerLabel.setVisible(false);
          _angelbergerComboBox.setVisible(false);
      }
      
      // The stored fuel value counts from 1 while combo indices count from 0: a stored 2 selects
      // index 1 (Diesel), and a stored 0 stays at index 0 (Gasoline).
      int angForm = _starIcePhysicsManager.getAngelbergerFormulation();
      if(angForm > 0)
      {
        angForm--;
      }
      
      _angelbergerComboBox.setSelectedIndex(angForm);
          
      
      
      // Switching the formulation enables Apply and shows or hides the fuel row; the combo holds
      // the constant strings themselves, so the identity comparison matches the Angelberger entry.
      _wallTreatmentComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setPanelApplyEnabled(true);
                
                if (_wallTreatmentComboBox.getSelectedItem() == ANGELBERGER_FORMULATION) {
                    _angelbergerLabel.setVisible(true);
                    _angelbergerComboBox.setVisible(true);
                }else{
                    _angelbergerLabel.setVisible(false);
                    _angelbergerComboBox.setVisible(false);
                }
            }
        });

        
      _angelbergerComboBox.addActionListener(new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) {
                setPanelApplyEnabled(true);
                
            }
        });
      
      JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 6, 6);

      pane.add(verticalPanel);
    }
      
    /**
     * Shows the computed cluster length in millimetres as read-only, with the editable fraction
     * that it is derived from; the pane's checkbox starts from whether the absolute length method
     * is active and valid.
     */
    private void makeClusterPercentLengthPane(JXTaskPane pane) {
        pane.setTitle(CELL_CLUSTER_LENGTH_FRACTION_BASE_SIZE_LABEL);                         
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();

        ScalarGlobalParameter sgpLengthFraction = _injectionMdl.getCellClusterLengthFraction();
        
        // Display only; onUpdate recomputes it after a changed fraction is written to the model.
        _cellClusterLengthField = new DoubleWithUnitsField(calculateCellClusterLength(), _mm_units);
        _cellClusterLengthField.setEditable(false);
        _cellClusterLengthField.setToolTipText(CELL_CLUSTER_CALC_MSG);
        _components.add(Arrays.asList(new JComponent[]{new JLabel(CELL_CLUSTER_LENGTH_LABEL), _cellClusterLengthField}));
        
        // The fraction may range from 0.0 to 1000.0.
        _cellClusterLengthFractionField = new InCylinderScalarPhysicalQuantityField(sgpLengthFraction.getQuantity(), 0.0, 1000.0, true);

        String localizedLabel = _paramLblLocalizer.localizeLabel(sgpLengthFraction.getPresentationName());
        _components.add(Arrays.asList(new JComponent[]{new JLabel(localizedLabel), _cellClusterLengthFractionField}));

        // Editing the fraction only enables Apply; it is written to the parameter in onUpdate, and
        // only while the border is checked.
        _cellClusterLengthFractionField.getValueChangedObservable().addObserver(_validateNeoObserver);
        
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 6, 6);
        
        // Starts the checkbox from whether both the volume and shell cluster methods are already
        // absolute and valid.
        boolean state = isCellLengthMethodAbsolute();
        _enabledCellLengthBorder = new CheckboxBorder(ENABLED_LABEL, verticalPanel, state);
        pane.add(verticalPanel);
    }
  
  /**
   * Triggered by the auto-save border's refresh observable; refreshPanel re-derives which fields
   * are enabled and turns Apply on.
   */
  private class EnabledBorderObserver extends NeoObserver {
      public void update(NeoSubject subj, Object obj) {
         refreshPanel(true);
      }
  }
  
  private class EnabledCellLengthBorderObserver extends NeoObserver {
      public void update(NeoSubject subj, Object obj) {
         setPanelApplyEnabled(true);
      }
  }

  /**
   * Asks for one table file and, unless it is the file already behind the selected table, creates
   * a table from it and selects it in the combo; the panel is refreshed with Apply enabled even
   * when the chooser is cancelled.
   */
  private void importTableFile() {
     ImportTableFileChooser nfc = new ImportTableFileChooser();
     nfc.setExtensionValidated(false);
     nfc.setMultiSelectionEnabled(false);
     // Only a return value of 0 continues to the import; any other result goes straight to the
     // refresh.
     if (nfc.showOpenDialog(this) == 0) {
        String path = nfc.getSelectedFile().getPath();
        String selectedTableName = (String)_tableCombo.getSelectedItem();
        TableManager tm = _simulation.getTableManager();
        FileTable selectedFileTable = (FileTable)tm.hasObject(selectedTableName);
        // Reimporting the path of the currently selected table creates nothing, so picking the
        // same file twice makes no duplicate table.
        if (selectedFileTable == null ||
            !path.equals(selectedFileTable.getFile().getPath())) {
           FileTable table = (FileTable)tm.createFromFile(path);
           if (table != null) {
              // createFromFile may return a table whose name is already listed, so the name is
              // added only when it is missing and then selected.
              if (!_tableCombo.hasItem(table.getPresentationName()))
                 _tableCombo.addItem(table.getPresentationName());
              _tableCombo.setSelectedItem(table.getPresentationName());
           }
        }
     }
     refreshPanel(true);
  }

  /**
   * Offers the engine's table file extensions, with extension validation switched off in
   * importTableFile.
   */
  private class ImportTableFileChooser extends StarFileOpenChooser {

     public ImportTableFileChooser() {
        super(StarIceEngine.TABLE_EXTENSIONS, null, null, _simulation);

        _engine.getTableExtensions(this);

        setDialogTitle(IMPORT_TABLE);
     }
  }
  
  /**
   * Dialog for the adaptive time-step solver: minimum step, maximum change factor, checkpoint
   * times and one tab per auto-timestep settings object; OK writes them through Panel.onApply,
   * which may also update the unsteady time step and redraw the preview.
   */
  @StarDialog(title="Auto Time-Step Settings")
  public class AutoTimestepSettingsDialog extends OkCancelSimulationDialog {
     
     /**
      * The process object passed to getContent; it is kept here, while the content panel reads the
      * simulation through the outer class.
      */
     private SimulationProcessObject _simDataObj;
     private Panel _content;
     private DoubleWithUnitsField _minTimeStepField;
     private QuickDoubleField _maxTimeStepChangeFactorField;
     /**
      * Shown when no adaptive solver exists yet; otherwise replaced by the solver's current
      * maximum change factor.
      */
     private double _maxTimeStepChangeFactor = 2.0;
     private DoubleWithUnits _minTimeStepDWU;
     /**
      * Checkpoint text saved on focus gain; the focus-lost handler puts it back when the edited
      * text fails checkCheckpointSPQs.
      */
     private String _oldCheckpoints = new String();

     /**
      * Both createPanel and getContent create the content lazily, so the dialog keeps a single
      * Panel instance.
      */
     protected SimulationPanel createPanel() {
        if(_content == null) 
           _content = new Panel();
        return _content;
     }
     
     /**
     * Override of getContent() for OkCancelSimulationDialog
     */
     @Override
     protected Component getContent(SimulationProcessObject spo) {
        // update rebuilds the tabs from the current solver state each time content is requested.
        _simDataObj = spo;
        if(_content == null) 
            _content = new Panel();
        _content.update(_simDataObj);
        return _content;
     }
     
     /**
      * OK writes settings through the panel; onCancel closes the panel without writing them.
      */
     @Override
     protected void onOk() {
        _content.onApply();
     }

     protected void onCancel() {
        _content.onClose();
     }

     /**
      * Accepts null and empty text; otherwise each comma, semicolon, bracket, tab or newline
      * separated entry must parse as a quantity whose units, when present, have time dimensions,
      * and each expression entry must pass the simulation's checkpoint check.
      */
     public boolean checkCheckpointSPQs(String v) {
        
        if(v == null)
            return true;
        
        UnitsManager um = _simulation.getUnitsManager();
        Dimensions timeDimensions = new Dimensions();
        timeDimensions.setTime(1);

        // Spaces are not delimiters, so "[0.1 s, 0.2 s]" gives the tokens "0.1 s" and " 0.2 s",
        // which are then stripped.
        StringTokenizer inputTokenizer = new StringTokenizer(v, "[],;\n\t", false);
        while(inputTokenizer.hasMoreTokens()) {
           String expression = inputTokenizer.nextToken().strip();
           PhysicalQuantityParser.ParseResult pr = null;
           try {
              // Any parse failure rejects the whole text at once.
              pr = PhysicalQuantityParser.parse(expression, um);
           }
           catch(Exception e) {
              return false; 
           }
           // An entry without units is allowed here; an entry like "5 m" fails because its
           // dimensions are not time.
           if(pr.units != null && !pr.units.getDimensions().equals(timeDimensions)) {
              return false;
           }
           
           // If the entry is an expression, ask the simulation whether it is a valid checkpoint time expression
           if(pr.isExpression) {
                NeoProperty args = new NeoProperty();                 
                args.put("Parent", _simulation);
                args.put("Definition", expression);
                
                // The server command returns a property with a "Valid" boolean, and the first
                // entry it rejects ends the loop.
                NeoProperty response = _simulation.execute("CheckCheckpointTimeExpression", args);
                boolean success = (boolean)response.getBoolean("Valid");
                if(!success)
                    return false;
           }   
        }
        return true;
     }
     
     /**
      * Lays out a Global tab and one tab per auto-timestep settings object, and writes all of them
      * back to the solver in onApply.
      */
     private class Panel extends SimpleSimulationPanel {
             
         public Panel() {
        }

         @Override
        public void update(SimulationProcessObject simObj) {
            // update sets the layout and adds a new tabbed pane, so each call adds more content to
            // the same Panel.
            this.setLayout(new BorderLayout());
            JTabbedPane tabbedPane = new JTabbedPane();
            tabbedPane.setVisible(true);
            this.add(tabbedPane, BorderLayout.CENTER);

            // Create the Global panel.
            JPanel globalPane = new JPanel();
            JPanel innerPane = new JPanel();
            innerPane.setBorder(new javax.swing.border.EmptyBorder(2, 4, 4, 4));
            globalPane.setLayout(new BorderLayout());
            globalPane.add(innerPane, BorderLayout.CENTER);

            // Set the layout for the inner pane.
            innerPane.setLayout(new BorderLayout());
            
            List<List<? extends java.awt.Component>> minTimeStepComponents = new ArrayList<List<? extends Component>>();
            List<List<? extends java.awt.Component>> checkpointsComponents = new ArrayList<List<? extends Component>>();
            // With an adaptive solver, its minimum step and change factor fill the fields; without
            // one, defaults are shown instead.
            AdaptiveTimeStepSolver aTTS = getAdaptiveTimeStepSolver();
            if (aTTS != null) {               
                _minTimeStepDWU = new DoubleWithUnits(aTTS.getMinimumTimeStep());
                _maxTimeStepChangeFactor = aTTS.getChangeFactorBounds().getMaximumChangeFactor();
            }
            else {
                // The default minimum step is 1e-6 s, lowered to 1e-7 s when the continuum has the
                // PISO unsteady model.
                double dval = 1e-6;
                if(_engine.getStarIcePhysicsContinuum().getModelManager().hasModel(StarIcePisoUnsteadyModel.class) != null)
                    dval = 1e-7;
                _minTimeStepDWU = new DoubleWithUnits(dval, _simulation.getUnitsManager().getUnits("s"));
            }
            
            _minTimeStepField = new DoubleWithUnitsField(_minTimeStepDWU, null);
            _maxTimeStepChangeFactorField = new QuickDoubleField(_maxTimeStepChangeFactor);
            minTimeStepComponents.add(Arrays.asList(new JComponent[] {new JLabel(MINIMUM_TIME_STEP), _minTimeStepField}));
            minTimeStepComponents.add(Arrays.asList(new JComponent[] {new JLabel(MAX_TIME_STEP_CHANGE_FACTOR), _maxTimeStepChangeFactorField}));

            // Create the top panel.
            JPanel topPanel = new JPanel();
            topPanel.setLayout(new BorderLayout());
            topPanel.setBorder(new TitledBorder(ADAPTIVE_TIME_STEP));
            JPanel minTimeStepPanel = NeoGui.createGroupLayoutPanel(minTimeStepComponents, 6, 6);
            minTimeStepPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
            topPanel.add(minTimeStepPanel, BorderLayout.CENTER);
            innerPane.add(topPanel, BorderLayout.NORTH);

            // Create the bottom panel.
            if (aTTS != null) {
                // The text area takes 16 rows when the solver's checkpoints are shown and 8 for
                // the empty "[]" default.
                _checkpointsField = new JTextArea(aTTS.getCheckpointSPQs(), 16, 40);
            } else {
                _checkpointsField = new JTextArea("[]", 8, 40);
            }
            _checkpointsField.setLineWrap(true);
            _checkpointsField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
                      
            JScrollPane scrollPane = new JScrollPane();
            scrollPane.setViewportView(_checkpointsField);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            
            
            // Each edit rechecks all of the text, so the border turns red while any entry is
            // invalid and goes back to the normal field border once all of it passes.
            _checkpointsField.getDocument().addDocumentListener(new DocumentListener(){
                // Mark the field red while its contents are invalid
                
                private void valueChanged() {
                    if(!checkCheckpointSPQs(_checkpointsField.getText())) { 
                        _checkpointsField.setBorder(BorderFactory.createLineBorder(Color.RED));
                    } else {                    
                        _checkpointsField.setBorder(UIManager.getBorder("FormattedTextField.border"));                        
                    }
                    
                }
                
                @Override
                public void changedUpdate(DocumentEvent e) {
                    valueChanged();                    
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    valueChanged();                    
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    valueChanged();
                }
                
            });
            
            // Unlike the red border, this reverts the text: leaving the field with invalid text
            // restores what it held on focus gain.
            _checkpointsField.addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                    // Remember the value before editing so it can be restored if the edit is invalid
                    AutoTimestepSettingsDialog.this._oldCheckpoints = _checkpointsField.getText();                   
                }

                @Override
                public void focusLost(FocusEvent e) {
                    if(!checkCheckpointSPQs(_checkpointsField.getText())) {                    
                        _checkpointsField.setText(AutoTimestepSettingsDialog.this._oldCheckpoints);                   
                    }
                }
            });
            
            
            checkpointsComponents.add(Arrays.asList(new JScrollPane[]{scrollPane}));
            JPanel bottomPanel = new JPanel();
            bottomPanel.setLayout(new BorderLayout());
            bottomPanel.setBorder(new TitledBorder(CHECKPOINTS_LABEL));
            scrollPane.setBorder(new EtchedBorder());
            bottomPanel.add(scrollPane, BorderLayout.CENTER);
            innerPane.add(bottomPanel, BorderLayout.CENTER);

            tabbedPane.add(GLOBAL, globalPane);

            // Create the panels for each auto-time-stepping model class
            for(StarIceAutoTimestepSettingsBase autoTimestepSettings : _autoTimestepSettingsManager.getObjects()) {
                  // Settings objects that return no panel get no tab.
                  JPanel panel = autoTimestepSettings.createPanel(simObj.getSimulation());
                  if(panel != null) {
                      JPanel tabPane = new JPanel();
                      tabPane.setLayout(new BorderLayout());
                      tabPane.add(panel, BorderLayout.CENTER);
                      tabPane.setBorder(new javax.swing.border.EmptyBorder(4, 4, 4, 4));
                      tabbedPane.add(autoTimestepSettings.getTitle(), tabPane);
                  }
            }            
      }

        /**
         * Turns adaptive time-stepping on if needed and writes the dialog values, then each
         * settings object's values; the unsteady time step is moved to the derived maximum, and
         * the preview is redrawn with journaling only if a compared value changed.
         */
        public void onApply() {          
            AdaptiveTimeStepSolver aTTS = getAdaptiveTimeStepSolver();
            boolean changed = false;
            if (aTTS == null) {
                // The solver is created here when the dialog opens before Automatic has ever been
                // applied; onClose turns it back off if the Automatic bit was not applied
                // afterwards.
                aTTS = _starIcePhysicsManager.enableTimeStepControl(true);
            }
          
            // The initial step is always forced to the minimum option, and a change here counts
            // towards the redraw.
            if(aTTS.getInitialTimeStepOption() != AdaptiveTimeStepInitializationOption.MINIMUM)
            {
                aTTS.setInitialTimeStepOption(AdaptiveTimeStepInitializationOption.MINIMUM);
                changed = true;
            }
          
            if(aTTS.getMinimumTimeStep().getValue() != _minTimeStepField.getDoubleValue()) {
                aTTS.getMinimumTimeStep().setValue(_minTimeStepField.getDoubleValue());
                changed = true;
            }
          
            // Units are compared separately from the value, so 1 in ms and 1 in s count as
            // different.
            if(aTTS.getMinimumTimeStep().getUnits() != _minTimeStepField.getUnits()) {
                aTTS.getMinimumTimeStep().setUnits(_minTimeStepField.getUnits());
                changed = true;
            }
          
            // Bounds are turned on so the maximum change factor below takes effect; turning them
            // on does not count as a change.
            if(!aTTS.getChangeFactorBoundsOption())
                aTTS.setChangeFactorBoundsOption(true);
          
            if(aTTS.getChangeFactorBounds().getMaximumChangeFactor() != _maxTimeStepChangeFactorField.getDoubleValue()) {
                aTTS.getChangeFactorBounds().setMaximumChangeFactor(_maxTimeStepChangeFactorField.getDoubleValue());
                changed = true;
            }
          
            // Checkpoint text is written whenever it differs, but it does not mark the dialog as
            // changed and so does not trigger a redraw.
            if(!aTTS.getCheckpointSPQs().equals(_checkpointsField.getText())) {
                aTTS.setCheckpointSPQs(_checkpointsField.getText());
            }

            // Apply settings for each auto-time-stepping model class.
            for(StarIceAutoTimestepSettingsBase autoTimestepSettings : _autoTimestepSettingsManager.getObjects()) {            
                // Every settings object is applied; any one that reports a change triggers a
                // redraw.
                if(autoTimestepSettings.onApply())
                    changed = true;                
            }

            // The result is 0 when no settings object gives a positive maximum and no adaptive
            // solver exists, and then the time step is left alone.
            double maxDt = getMaxAutoTimestep(_rpm);
            if (maxDt > 0.0 && _unsteadySolver.getTimeStep().getSIValue() != maxDt) {
                _unsteadySolver.getTimeStep().setInternalValue(maxDt);
                
                // The fixed-step field's quantity is kept in line with the new solver step only
                // when it holds a plain scalar and not an expression.
                CompiledValueFunction dtq = _dtField.getInput().getQuantity();
                if(dtq instanceof ScalarPhysicalQuantity) {
                    double dt = _unsteadySolver.getTimeStep().getSIValue();
                    ((ScalarPhysicalQuantity)dtq).setValue(dt);
                }
            }
            
            if (changed) {
              updateTimestepPlot(true);
            }
        }
     }   
  }
  
  /**
   * The dialog reads its state through the outer panel's fields and methods, so it works only
   * inside this panel.
   */
  private void editAutoTimestepSettings() {    
     AutoTimestepSettingsDialog dialog = new AutoTimestepSettingsDialog();
     dialog.show(_simulation.getSimulationProcessObject());   
  }
  
  /**
   * Takes the largest maximum step among all settings objects at the given speed and raises it to
   * the adaptive solver's minimum step when that is larger; for example, maxima of 2e-5 and 5e-5
   * with a minimum of 1e-4 give 1e-4.
   */
  private double getMaxAutoTimestep(double rpm) {
    double maxDt = 0.0;  
      // Update maxDt for each auto-time-stepping model class.
      for(StarIceAutoTimestepSettingsBase autoTimestepSettings : _autoTimestepSettingsManager.getObjects()) {            
          maxDt = Math.max(maxDt, autoTimestepSettings.getMaxAutoTimestep(rpm));
      }
    
    AdaptiveTimeStepSolver aTTS = getAdaptiveTimeStepSolver();
    
    if(aTTS != null) {
        maxDt = Math.max(maxDt, aTTS.getMinimumTimeStep().getSIValue());
    }
    
    return maxDt;
  }
  
  /**
   * The table controls follow the Table checkbox, the settings button follows Automatic, and each
   * auto-save field follows its own radio button.
   */
  private void refreshPanel(boolean enableApply) {
     if (_tableCombo != null) {
       _tableCombo.setEnabled(_tableCheckBox.isSelected());
     }
     _importButton.setEnabled(_tableCheckBox.isSelected());
     _autoSettingsButton.setEnabled(_autoCheckBox.isSelected());
     _ddegASField.setEnabled(_ddegASRadioButton.isSelected());
     _dtASField.setEnabled(_dtASRadioButton.isSelected());
     _numStepsField.setEnabled(_numStepsRadioButton.isSelected());
    
     setPanelApplyEnabled(enableApply);
  }

  
  
   private double calculateCellClusterLength() {
       return _injectionMdl.cellClusterLengthCalculation(_mm_units);
   }

  //Fields for Cell Cluster Length Fraction and Cell Cluster Length
   private InCylinderScalarPhysicalQuantityField _cellClusterLengthFractionField;
   private DoubleWithUnitsField _cellClusterLengthField;
     
  // Label Localizers  
  private InCylinderParameterLabelLocalizer _paramLblLocalizer;

  /**
   * Handles checkbox, radio-button and field actions: it refreshes the enabled states, clears
   * _applied and commits a formatted field's pending text.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
      boolean enableApply = true;
      // Checking Table while the combo shows a name with no matching table (such as the
      // placeholder) leaves Apply disabled.
      if (e.getSource() == _tableCheckBox && _tableCheckBox.isSelected()) {
          TableManager tm = _simulation.getTableManager();
          String tableName = (String) _tableCombo.getSelectedItem();
          Table table = (Table) tm.hasObject(tableName); 
          if (table == null) {
              enableApply = false;
          }
      }

      // Any action counts as an unapplied edit, which onClose uses to decide whether to undo
      // adaptive time-stepping.
      _applied = false;
      refreshPanel(enableApply);
      if (_dtField != null) {
        _dtField.setEnabled(!(_tableCheckBox.isSelected() || _autoCheckBox.isSelected()));
      }

      // commitEdit pushes the typed text into the field's value so onUpdate reads it; on a
      // ParseException the field keeps its last committed value.
      if (e.getSource() instanceof JFormattedTextField) {
          try {
              ((JFormattedTextField) e.getSource()).commitEdit();
          } catch (ParseException e1) {
          }
      }
  }

  @Override
  public void focusGained(FocusEvent e) {
      // select(0, 0) collapses any selection to a caret at the start when a formatted field gains
      // focus.
      if (e.getComponent() instanceof JFormattedTextField) {
          ((JFormattedTextField) e.getComponent()).select(0, 0);
      }
  }

  @Override
  public void focusLost(FocusEvent e) {
      // Leaving any text field enables Apply, even when its text has not changed.
      if (e.getComponent() instanceof JTextField) {
          this.setPanelApplyEnabled(true);
      }
  }
    
  /* update
   *    Nothing to do here; the panel is built in the constructor.
   */
  @Override
  public void update(SimulationProcessObject spo) {
  }


  /* onApply
   *    This function is called when the "Apply" button is pressed.
   */
  @Override
  public void onApply() {
      // Marked before writing so onClose keeps adaptive time-stepping in place even if it was
      // enabled during this session.
      _applied = true;
      onUpdate();
      
      // Disable the Apply button again once the settings are applied
      Scene scene = this.getScene();
      // After the settings are written, the Accept/Apply control is turned off until the next
      // edit.
      scene.setWidgetPanelAcceptEnabled(false);
  }

  /**
   * Writes every pane to the simulation in order: the time-step option and values, auto-save,
   * under-relaxation factors, valve motion parameters, wall treatment and cluster length; most
   * writes happen only when the model's value differs.
   */
  public void onUpdate() {
      // Rereads the RPM parameter so the maximum automatic step uses the current engine speed.
      ScalarGlobalParameter rpmGP = (ScalarGlobalParameter) ((GlobalParameterManager)_simulation.get(GlobalParameterManager.class)).getObject("RPM");

      if(rpmGP != null)
          _rpm = rpmGP.getQuantity().getSIValue();
      
      double maxDt;
      boolean updatePlot = false;

      // The preview arguments start empty on every apply and get a "Table" only when a table is
      // applied.
      _previewArgs = new NeoProperty();
      
      if (_tableCombo != null) {
          int appliedStepOptionOld = _appliedStepOption;
          // TIME is always set, so the applied option is 1, 3, 5 or 7; for example, Table alone
          // gives 1 | 2 = 3.
          _appliedStepOption = StepOption.TIME;
          if (_tableCheckBox.isSelected()) {
              _appliedStepOption |= StepOption.TABLE;
          }
          if (_autoCheckBox.isSelected()) {
              _appliedStepOption |= StepOption.AUTOMATIC;
          }
          if (appliedStepOptionOld != _appliedStepOption) {
            updatePlot = true;
          }


          ScalarPhysicalQuantity ts = _autoTimestepSettingsManager.getTimeStep();

          // Because TIME is always set, this branch runs exactly when Automatic is off: it turns
          // off adaptive control and copies the typed step into the manager when its definition or
          // units differ.
          if(((_appliedStepOption & StepOption.TIME) == StepOption.TIME) && ((_appliedStepOption & StepOption.AUTOMATIC) != StepOption.AUTOMATIC))
          {
              _starIcePhysicsManager.enableTimeStepControl(false);

              if(!ts.getDefinition().equals(_dtField.getInput().getDefinition()) || (ts.getUnits() != _dtField.getInput().getUnits())) {
                  _autoTimestepSettingsManager.setTimeStep(_dtField.getInput().getUnits());                     
                  _autoTimestepSettingsManager.setTimeStep(_dtField.getInput().getDefinition());
              }
          }
        
          TableManager tm = _simulation.getTableManager();
          String tableName = (String) _tableCombo.getSelectedItem();
          Table table = (Table) tm.hasObject(tableName);

          // A requested Table with no real table behind the combo name drops the TABLE bit, so the
          // stored option matches what was applied; unchecking Table after it was applied detaches
          // the table.
          if ((_appliedStepOption & StepOption.TABLE) == StepOption.TABLE) {
              if(table != null) {
                _autoTimestepSettingsManager.setTimeStepTable(table);
                _previewArgs.put("Table", table);
                if ((_appliedStepOption & StepOption.AUTOMATIC) == 0) {
                    // Without Automatic, the time step becomes an expression that refers to the
                    // report, here "${Time-StepTable1Report}".
                    _autoTimestepSettingsManager.setTimeStep("${"+timeStepTable.replaceAll(" ", "")+"Report}");
                }
              }
              else
                   _appliedStepOption &= ~StepOption.TABLE;
          } else if ((appliedStepOptionOld & StepOption.TABLE) == StepOption.TABLE) {
              _autoTimestepSettingsManager.setTimeStepTable(null);
          }

         // Automatic mode moves the solver step to the derived maximum, leaving it alone when that
         // maximum is 0.
         if ((_appliedStepOption & StepOption.AUTOMATIC) == StepOption.AUTOMATIC) {
              maxDt = getMaxAutoTimestep(_rpm);
             if (maxDt > 0.0 && _unsteadySolver.getTimeStep().getSIValue() != maxDt) {
                 _unsteadySolver.getTimeStep().setInternalValue(maxDt);
             }                         
         }

          // The settings dialog's OK has already turned time-stepping on with its settings.
         boolean setByDialog = (getAdaptiveTimeStepSolver() != null);
          // This will enable/disable Automatic Time-Stepping
         AdaptiveTimeStepSolver aTTS = _starIcePhysicsManager.enableTimeStepControl(_autoCheckBox.isSelected());
          
         // If the Automatic option changed and the adaptive solver is new, initialize its settings
          if(((_appliedStepOption & StepOption.AUTOMATIC) != (appliedStepOptionOld & StepOption.AUTOMATIC)) && (aTTS != null) && !setByDialog) {
              // When the Automatic bit flips on a new solver, it gets fixed defaults: minimum step
              // 1e-7 and change factor 2.0.
              aTTS.setInitialTimeStepOption(AdaptiveTimeStepInitializationOption.MINIMUM);
              aTTS.getMinimumTimeStep().setValue(1e-7);
              aTTS.setChangeFactorBoundsOption(true);
              aTTS.getChangeFactorBounds().setMaximumChangeFactor(2.0);
          }
          
          // Written after the table and Automatic handling so a cleared TABLE bit is stored as
          // well.
          if(_autoTimestepSettingsManager.getTimeStepOption() != _appliedStepOption)
              _autoTimestepSettingsManager.setTimeStepOption(_appliedStepOption);             
          
          if (updatePlot)
              updateTimestepPlot(true);
      }

    // The auto-save values are read from the fields even when auto-save is disabled; they are
    // written only inside the enabled block.
    _ddegAS = _ddegASField.getDoubleWithUnits();
    _dtAS = _dtASField.getDoubleWithUnits();
    _numSteps = _numStepsField.getIntegerValue();

    // The enabled flag is written first, so disabling auto-save leaves the stored mode, interval
    // and files count as they were.
    if(_enabledBorder.isSelected() != _starUpdate.getEnabled())
       _starUpdate.setEnabled(_enabledBorder.isSelected());
  
    if(_enabledBorder.isSelected()) {
       if(_autoSave.getMaxAutosavedFiles() != _numKeepField.getIntegerValue())
          _autoSave.setMaxAutosavedFiles(_numKeepField.getIntegerValue());
         
       // Crank-angle mode needs the EVENT update mode, an "Auto-Save" delta event (created on
       // first use) and the results manager's crank-angle monitor; without that monitor the event
       // is set up but keeps its old monitor and threshold.
       if(_ddegASRadioButton.isSelected()) {
          if(_starUpdate.getUpdateModeOption().getSelectedElement() != StarUpdateModeOption.Type.EVENT) {
             _starUpdate.getUpdateModeOption().setSelected(StarUpdateModeOption.Type.EVENT);
          }
          
          DeltaMonitorUpdateEvent autoSaveEvent = (DeltaMonitorUpdateEvent) _updateEventMgr.hasObject("Auto-Save");
          if(autoSaveEvent == null) {
             autoSaveEvent = (DeltaMonitorUpdateEvent) _updateEventMgr.createUpdateEvent(DeltaMonitorUpdateEvent.class);
             autoSaveEvent.setPresentationName("Auto-Save");
          }
          
          EventUpdateFrequency eventUpdateFrequency = _starUpdate.getEventUpdateFrequency();
          StarIceResultsManager resultsMgr = (StarIceResultsManager) _engine.getResultsManager();
          ReportMonitor caMonitor = resultsMgr.getCrankAngleMonitor();
          if(eventUpdateFrequency.getUpdateEvent() != autoSaveEvent) {
             eventUpdateFrequency.setUpdateEvent(autoSaveEvent);
          }
           
          if(caMonitor != null) {             
             if(autoSaveEvent.getMonitor() != caMonitor) {
                autoSaveEvent.setMonitor(caMonitor);
             }
             
             if(autoSaveEvent.getDeltaThreshold().getRawValue() != _ddegAS.getRawValue())
                autoSaveEvent.getDeltaThreshold().setValue(_ddegAS.getRawValue());
          }         
       }
       else if(_dtASRadioButton.isSelected()) {
          // The interval is stored in SI seconds, so 5 ms entered in the field is written as
          // 0.005.
          if(_starUpdate.getUpdateModeOption().getSelectedElement() != StarUpdateModeOption.Type.DELTATIME) {
             _starUpdate.getUpdateModeOption().setSelected(StarUpdateModeOption.Type.DELTATIME);
          }
          
          if(_starUpdate.getDeltaTimeUpdateFrequency().getDeltaTimeValue() != _dtAS.getSIValue())
             _starUpdate.getDeltaTimeUpdateFrequency().setDeltaTimeValue(_dtAS.getSIValue());
       }
       else {
          // The third radio button is the else case, so the step count applies whenever neither
          // delta mode is selected.
          if(_starUpdate.getUpdateModeOption().getSelectedElement() != StarUpdateModeOption.Type.TIMESTEP) {
             _starUpdate.getUpdateModeOption().setSelected(StarUpdateModeOption.Type.TIMESTEP);
          }
          
          if(_starUpdate.getTimeStepUpdateFrequency().getTimeSteps() != _numSteps)
             _starUpdate.getTimeStepUpdateFrequency().setTimeSteps(_numSteps);         
       }  
    }

    // Each factor is written only when its solver exists and the raw value differs; the field
    // value is unboxed from a Double.
    if( _velocitySolver != null && _velocitySolver.getUrfQuantity().getRawValue() != ((Double) _velocityUrf.getValue()).doubleValue() ){
       _velocitySolver.getUrfQuantity().setValue((Double) _velocityUrf.getValue());
    }
    if( _pressureSolver != null && _pressureSolver.getUrfQuantity().getRawValue() != ((Double) _pressureUrf.getValue()).doubleValue() ){
       _pressureSolver.getUrfQuantity().setValue((Double) _pressureUrf.getValue());
    }
    if( _energySolver != null && _energySolver.getFluidUrfQuantity().getRawValue() != ((Double) _fluidUrf.getValue()).doubleValue() ) {
       _energySolver.getFluidUrfQuantity().setValue((Double) _fluidUrf.getValue());
    }
    if( _energySolver != null && _energySolver.getSolidUrfQuantity().getRawValue() != ((Double) _solidUrf.getValue()).doubleValue() ) {
       _energySolver.getSolidUrfQuantity().setValue((Double) _solidUrf.getValue());
    }


    // Valve motion parameters are applied on every Apply, whether or not this panel changed
    // anything about them.
    _engine.getEngineValveMotionParameters().onApply(false);

     // The fuel value is passed as index + 1 to match the 1-based stored form; for example,
     // Gasoline at index 0 is written as 1. A new formulation writes both values, and an unchanged
     // Angelberger formulation rewrites only when the fuel differs.
     if (_starIcePhysicsManager.getWallTreatmentFormulation() != _wallTreatmentComboBox.getSelectedIndex())
     {
      _starIcePhysicsManager.setWallTreatmentFormulation(_wallTreatmentComboBox.getSelectedIndex(), (_angelbergerComboBox.getSelectedIndex()+1));
     } else if (_starIcePhysicsManager.getWallTreatmentFormulation() == StarIcePhysicsManager.ANGELBERGER_FORMULATION)
     {
      if (_starIcePhysicsManager.getAngelbergerFormulation() != (_angelbergerComboBox.getSelectedIndex()+1))
       {
        _starIcePhysicsManager.setWallTreatmentFormulation(_wallTreatmentComboBox.getSelectedIndex(), (_angelbergerComboBox.getSelectedIndex()+1));
       }
     }
     
     //If _injectionMdl is null, no need to check  
      if (_injectionMdl != null) {
          // Toggling the checkbox switches the cluster length methods on the injection model and,
          // if present, on the liquid film model together, which keeps the two consistent for
          // isCellLengthMethodAbsolute.
          boolean state = _enabledCellLengthBorder.isSelected();
          if (state != isCellLengthMethodAbsolute()) {
              _injectionMdl.setClusterLengthMethods(state);
              if (_liquidFilmMdl != null) {
                  _liquidFilmMdl.setClusterLengthMethods(state);
              }
          }
          // The fraction is written and the shown length recomputed only while the absolute method
          // is checked and the field has changed.
          if (state) {
              if(_cellClusterLengthFractionField.valueChanged()) {
                  ScalarPhysicalQuantityInput input = _cellClusterLengthFractionField.getInput();
                  input.applyTo(input.getQuantity());
                  _cellClusterLengthField.set(calculateCellClusterLength(), _mm_units);
              }
          }
      }

  }
  
    /**
     * Returns true only when the fuel-count model exists, its volume smoothing uses a valid
     * absolute cluster length, and either there is no liquid film model or the shell smoothing
     * also uses a valid absolute length.
     */
    private boolean isCellLengthMethodAbsolute() {
        boolean injectionState = false;
        boolean liquidFilmState = false;

        if (_injectionMdl != null) {
            // Assumes a Lagrangian multiphase solver with a two-way coupling sub-solver exists
            // whenever the injection model does.
            LagrangianMultiphaseSolver lmpSolver = (LagrangianMultiphaseSolver) _simulation.getSolverManager().getSolver(LagrangianMultiphaseSolver.class);
            TwoWayCouplingSolver twcSolver = (TwoWayCouplingSolver) lmpSolver.getSolvers().getSolver(TwoWayCouplingSolver.class);
            ClientServerObject cso = twcSolver.getVolumeSourceSmoothingMethodManager().getMethod();

            if (cso instanceof VolumeCellClusterSourceSmoothing) {
                VolumeCellClusterSourceSmoothing smoothMethod = (VolumeCellClusterSourceSmoothing) cso;

                ClusterLengthSpecificationMethodManager mgr = smoothMethod.getClusterLengthSpecificationMethod();
                if ((mgr != null) && mgr.getMethod() instanceof AbsoluteClusterLengthVolumeRegion) {
                    AbsoluteClusterLengthVolumeRegion absLengthVolume = (AbsoluteClusterLengthVolumeRegion) mgr.getMethod();
                    // The injection model checks the definition's validity, even for the shell
                    // region below.
                    injectionState = _injectionMdl.isCellClusterLengthDefinitionValid(absLengthVolume);
                }
            }

            InCylinderLiquidFilmModel liquidMdl = (InCylinderLiquidFilmModel) _engine.getStarIcePhysicsContinuum().getModelManager().hasModel(InCylinderLiquidFilmModel.class);

           ClientServerObject shellMethodCso = twcSolver.getShellSourceSmoothingMethodManager().getMethod();

            if (liquidMdl != null) {
                if (shellMethodCso instanceof ShellCellClusterSourceSmoothing) {
                    ShellCellClusterSourceSmoothing shellSmoothMethod = (ShellCellClusterSourceSmoothing)shellMethodCso;
                    ClusterLengthSpecificationMethodManager mgr = shellSmoothMethod.getClusterLengthSpecificationMethod();
                    if ((mgr != null) && mgr.getMethod() instanceof AbsoluteClusterLengthShellRegion) {
                        AbsoluteClusterLengthShellRegion absLengthShell = (AbsoluteClusterLengthShellRegion) mgr.getMethod();
                        liquidFilmState = _injectionMdl.isCellClusterLengthDefinitionValid(absLengthShell);                    
                    }
                }
            } else {
                // With no liquid film model there is no shell method to check, so only the volume
                // result decides.
                liquidFilmState = true;
            }
        }
        boolean state = injectionState && liquidFilmState;
        return state;
    }
    
  /**
   * Runs at most one preview redraw at a time: a request made while one runs is dropped, not
   * queued, so the plot may not reflect the newest change.
   */
  private void updateTimestepPlot(boolean doJournal) {
      if (!_timestepPlotUpdating) {
          _timestepPlotUpdating = true;
          UpdateTimestepPlotTask task = new UpdateTimestepPlotTask(doJournal);
          task.execute();          
      }
  }
  
  /**
   * Set on the calling thread before the worker starts and cleared in done() on the event thread;
   * volatile makes the cleared value visible to later callers.
   */
  private volatile boolean _timestepPlotUpdating = false;

  /**
   * Runs the server preview update off the event thread so the panel stays responsive while the
   * wait cursor is shown.
   */
  private class UpdateTimestepPlotTask extends SwingWorker<Void, Void> {
    boolean _doJournal = false;
    UpdateTimestepPlotTask(boolean doJournal) {
      _doJournal = doJournal;
    }
    @Override
    public Void doInBackground() throws Exception {
      // The flag was already set when this task was created.
      redrawTimestepPlot(_doJournal);
      return null;
    }

     @Override
     public void done() {
         // done() runs even when doInBackground throws, so a failed redraw does not block later
         // ones.
         _timestepPlotUpdating = false;
     }
       
  }
  /**
   * The wait cursor is shown on the progress panel's parent, and the finally block clears it even
   * when the preview command fails.
   */
  private void redrawTimestepPlot(boolean doJournal) {
      try {
         NeoGui.setWaitCursor(_simulation.getSimulationProcessObject().getProgressPresenter().getProgressPanel().getParent(), true);
         // Works on a copy, so replacing _previewArgs in onUpdate during a redraw does not affect
         // the arguments in use.
         NeoProperty props = _previewArgs.copy();
         props.put("DoJournal", doJournal);
         _starIcePhysicsManager.updateTimeStepPreviewPlot(props);
     }
     finally {
         NeoGui.setWaitCursor(_simulation.getSimulationProcessObject().getProgressPresenter().getProgressPanel().getParent(), false);
     }
  }

  /* onClose
   *    Called when the dialog is closed. Turns automatic time-step control
   *    back off if it was not applied, and resets the preview plot.
   */
  public void onClose() {
    // Without an Apply since the last edit, an adaptive solver left on by the settings dialog is
    // turned off unless the last applied option included Automatic.
    if (!_applied) {
      AdaptiveTimeStepSolver aTTS = getAdaptiveTimeStepSolver();
      if((aTTS != null) && ((_appliedStepOption & StepOption.AUTOMATIC) == 0)) {
        _starIcePhysicsManager.enableTimeStepControl(false);  // reset auto time stepping settings if previously turned off
      }
    }
     // The preview plot is reset on every close, applied or not.
     _starIcePhysicsManager.resetTimeStepPreviewPlot();
  }

  /**
   * Observer for the java.util-style observables of the quick fields, while the Neo variant below
   * serves Neo subjects; both only enable Apply.
   */
  private Observer _validateObserver = new ValidateObserver();
  private class ValidateObserver implements Observer {
      @Override
      public void update(Observable o, Object arg) {
          setPanelApplyEnabled(true);          
      }
  }
  
  private NeoObserver _validateNeoObserver = new ValidateNeoObserver();
  private class ValidateNeoObserver extends NeoObserver {
      public void update(NeoSubject o, Object arg) {
          setPanelApplyEnabled(true);          
      }
  }
  
  /**
   * Does nothing when the panel is not attached to a scene, as can happen while the panes are
   * still being built.
   */
  private void setPanelApplyEnabled(boolean state) {
      Scene _scene = this.getScene();
      if (_scene != null)
        _scene.setWidgetPanelAcceptEnabled(state);
   }

  
  // Embedded fields and labels
  InCylinderScalarPhysicalQuantityField _dtField;
  
  private JLabel _velocityLbl;
  private JLabel _pressureLbl;
  private JLabel _fluidLbl;
  private JLabel _solidLbl;

}
