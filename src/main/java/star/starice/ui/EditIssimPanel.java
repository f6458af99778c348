/*
 * Builds a Swing editor for the spark-ignition model held by an in-cylinder proxy, and writes
 * edited values back through that proxy when the user applies. The constructor takes the base
 * model and simulation from the proxy, then makePanel fills one task pane with up to four groups:
 * model properties, flame speed correction, flame kernel propagation, and laminar flame speed with
 * a fuel choice. Each group is built only when its sub-model exists. Every editor reports edits
 * through small observers that enable the scene's accept control. onApply reads current values
 * from the base model, calls proxy setters only for widgets that differ or are flagged changed,
 * then turns accept off again.
 */
package star.starice.ui;

import java.awt.Component;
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

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.TitledSeparator;
import star.combustion.FuelNameControlOption;
import star.combustion.LaminarFlameSpeedGulderOption;
import star.combustion.LaminarFlameSpeedMetghalchiOption;
import star.combustion.LaminarFlameSpeedOption;
import star.combustion.sparkignition.IssimFlameKernelPropagationSourceTermSubModel;
import star.combustion.sparkignition.IssimInitialIgnitionBurntMassDepositOption;
import star.combustion.sparkignition.IssimLfsCorrectionSubModel;
import star.combustion.sparkignition.IssimSparkIgnitionBaseModel;
import star.combustion.sparkignition.IssimWithLfsModel;
import star.common.Simulation;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickSPQField;
import star.starice.InCylinderIssimSparkIgnitionModel;
import star.starice.StarIceEngine;
import star.vis.Scene;

/**
 * Also serves as action and focus listener for text fields routed to it: it commits formatted text
 * on Enter and enables accept when a text field loses focus.
 */
public class EditIssimPanel extends SourceEditorPanel 
                                implements ActionListener, FocusListener  {

  /**
   * Each label keeps its English text in the StarField annotation and takes its shown text from
   * Localizer under a key equal to the field's own name.
   */
  @StarField(value = "Solve 0D Equation For Flame Kernel Radius")
  private static final String SOLVE_FLAME_KERNEL_RADIUS = 
    Localizer.getField("SOLVE_FLAME_KERNEL_RADIUS");
  @StarField(value = "Initial Burnt Mass")
  private static final String INITIAL_BURNT_MASS = 
    Localizer.getField("INITIAL_BURNT_MASS");
  @StarField(value = "LFS Sphere Coefficient")
  private static final String LFS_SPHERE_COEFF = 
    Localizer.getField("LFS_SPHERE_COEFF");
  @StarField(value = "Initial Burnt Mass Coefficient")
  private static final String INITIAL_BURNT_MASS_COEFF = 
    Localizer.getField("INITIAL_BURNT_MASS_COEFF");
  @StarField(value = "Spark Energy Dilution Coefficient")
  private static final String SPARK_ENERGY_DILUTION_COEFF = 
    Localizer.getField("SPARK_ENERGY_DILUTION_COEFF");
  @StarField(value = "Laminar Flame Speed Correction")
  private static final String LAMINAR_FLAME_SPEED_CORR = 
    Localizer.getField("LAMINAR_FLAME_SPEED_CORR");
  @StarField(value = "Maximum Unburnt Temperature")
  private static final String MAX_UNBURNT_TEMP = 
    Localizer.getField("MAX_UNBURNT_TEMP");
  @StarField(value = "Flame Kernel Propagation")
  private static final String FLAME_KERNEL_PROPAGATION = 
    Localizer.getField("FLAME_KERNEL_PROPAGATION");
  @StarField(value = "Maximum Wrinkling Coefficient")
  private static final String MAX_WRINKLING_COEFF = 
    Localizer.getField("MAX_WRINKLING_COEFF");
  @StarField(value = "Wrinkling Production Coefficient")
  private static final String WRINKLING_PRODUCT_COEFF = 
    Localizer.getField("WRINKLING_PRODUCT_COEFF");
  @StarField(value = "Transition Ratio")
  private static final String TRANSITION_RATIO = 
    Localizer.getField("TRANSITION_RATIO");
  @StarField(value = "Maximum Transition Radius")
  private static final String MAX_TRANSITION_RADIUS = 
    Localizer.getField("MAX_TRANSITION_RADIUS");
  @StarField(value = "Minimum Critical Burning Mass")
  private static final String MIN_CRITICAL_BURNING_MASS = 
    Localizer.getField("MIN_CRITICAL_BURNING_MASS");
  @StarField(value = "From Actual Spark Energy Released")
  private static final String FROM_CRITICAL_AND_SPARK_ENERGY_RELEASE = 
    Localizer.getField("FROM_CRITICAL_AND_SPARK_ENERGY_RELEASE");
  @StarField(value = "From Fixed Plasma Temperature")
  private static final String FROM_FIX_PLASMA_TEMPERATURE = 
    Localizer.getField("FROM_FIX_PLASMA_TEMPERATURE");
  @StarField(value = "Physics")
  private static final String PHYSICS = 
    Localizer.getField("PHYSICS");
  @StarField(value = "Laminar Flame Speed")
  private static final String LAMINAR_FLAME_SPEED = 
    Localizer.getField("LAMINAR_FLAME_SPEED");
  /**
   * GULDER and METGHALCHI label combo items, and they are also the type tag given to
   * FuelNameComboBox, which compares its tag to them by reference.
   */
  @StarField(value = "Gulder")
  private static final String GULDER = Localizer.getField("GULDER");
  @StarField(value = "Metghalchi")
  private static final String METGHALCHI = Localizer.getField("METGHALCHI");
  @StarField(value = "Precomputed LFS Table")
  private static final String PRECOMPUTED_LFS_TABLE = 
    Localizer.getField("PRECOMPUTED_LFS_TABLE");
  @StarField(value = "User Defined Profile")
  private static final String USER_DEFINED_PROFILE = 
    Localizer.getField("USER_DEFINED_PROFILE");
  @StarField(value = "Fuel")
  private static final String FUEL_NAME = 
    Localizer.getField("FUEL_NAME");


  private StarIceEngine _engine = null;
  /**
   * Target of every write in onApply. When it is null, the base model stays null and the panel is
   * left empty.
   */
  private InCylinderIssimSparkIgnitionModel _issimProxyModel = null;

  /**
   * Source of the initial widget values and of the current values onApply compares against. It is
   * null only when no proxy was given, and each build and apply branch tests it first.
   */
  private IssimSparkIgnitionBaseModel _issimBaseModel = null;
  /**
   * The widgets are created only inside their branch in makePanel, so a null widget means its
   * sub-model was absent; onApply checks each one for null before reading it.
   */
  private JCheckBox _solveEquationFlameKernelRadius;
  private NeoComboBox _initialBurntMass;
  private QuickDoubleField _lfsSphereCoeff;
  private QuickDoubleField _initialBurntMassCoeff;
  private QuickDoubleField _sparkEnergyDilutionCoeff;
  private QuickSPQField _maxUnburntTemp;
  private QuickDoubleField _maxWrinklingCoeff;
  private QuickDoubleField _wrinklingProductionCoeff;
  private QuickDoubleField _transitionRatio;
  private QuickSPQField _maxTransitionRadius;

  private JPanel _fiSparkIgnitorPropertiesPanel;
  private JPanel _issimModelPropertiesPanel;
  private JPanel _laminarFlameSpeedCorrectionPanel;
  /**
   * Enabled or disabled as a whole, recursively, by the flame kernel radius checkbox.
   */
  private JPanel _flameKernelPropPanel;
  private JPanel _laminarFlameSpeedPanel;
  /**
   * Both fuel panels are built whenever the model supports laminar flame speed;
   * setLfsOptionPanelVisibility shows only the one matching the method combo.
   */
  private JPanel _fuelNameGulderPanel;
  private JPanel _fuelNameMetghalchiPanel;

  private LaminarFlameSpeedComboBox _lfsComboBox;
  private FuelNameComboBox _fuelNameGulderComboBox;
  private FuelNameComboBox _fuelNameMetghalchiComboBox;

  /**
   * Passed to the quantity fields, which take their value and units from the model's quantities.
   */
  private Simulation _sim;

  public EditIssimPanel(InCylinderIssimSparkIgnitionModel issimProxyModel) {
    _issimProxyModel = issimProxyModel;
    if (_issimProxyModel != null) {
      _issimBaseModel = _issimProxyModel.hasIssimBaseModel();
      _sim = _issimProxyModel.getContinuum().getSimulation();
    }
    // Runs even with a null proxy; then no branch in makePanel runs and the pane is never added.
    makePanel();
  }

  /**
   * The checkbox is built before the flame kernel panel. Its listener reads _flameKernelPropPanel
   * only when fired, so it sees the panel built later in this method.
   */
  public void makePanel() {
    JXTaskPane pane = new JXTaskPane();
    pane.setTitle(PHYSICS);

    if (_issimBaseModel != null) {
      _solveEquationFlameKernelRadius = new JCheckBox(SOLVE_FLAME_KERNEL_RADIUS);
      _solveEquationFlameKernelRadius.setSelected(_issimBaseModel.getIssimFlameKernelPropagationSourceTermOption());
      _solveEquationFlameKernelRadius.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // Works even without a kernel sub-model, because setPanelEnabled returns at once for a
          // null panel.
          setPanelEnabled(_flameKernelPropPanel, _solveEquationFlameKernelRadius.isSelected());
          if (getScene() != null) {
            setPanelApplyEnabled(true);
          }
        }
      });
      // The selected option's value is used directly as the combo index, so
      // InitialBurntMassComboBox must list its items in option-value order.
      IssimInitialIgnitionBurntMassDepositOption.Type opt = (IssimInitialIgnitionBurntMassDepositOption.Type)
        _issimBaseModel.getIssimInitialIgnitionBurntMassDepositOption().getOption().getSelected();
      _initialBurntMass = new InitialBurntMassComboBox(opt.getValue());

      // Plain double fields report edits through an Observable; EditedObserver turns each edit
      // into an enabled accept control.
      _lfsSphereCoeff = new QuickDoubleField(_issimBaseModel.getSpInFext2());
      _lfsSphereCoeff.getEditedObservable().addObserver(new EditedObserver());
      _initialBurntMassCoeff = new QuickDoubleField(_issimBaseModel.getFactMassIgni());
      _initialBurntMassCoeff.getEditedObservable().addObserver(new EditedObserver());
      _sparkEnergyDilutionCoeff = new QuickDoubleField(_issimBaseModel.getFactSparkEnergyDilution());
      _sparkEnergyDilutionCoeff.getEditedObservable().addObserver(new EditedObserver());
      // Each inner list pairs a label with its editor, or holds one component alone, such as the
      // checkbox or a titled separator.
      List<List<? extends Component>> scomponents = new ArrayList<List<? extends Component>>();
      scomponents.add(Arrays.asList(_solveEquationFlameKernelRadius));
      scomponents.add(Arrays.asList(new JLabel(INITIAL_BURNT_MASS), _initialBurntMass));
      scomponents.add(Arrays.asList(new JLabel(LFS_SPHERE_COEFF), _lfsSphereCoeff));
      scomponents.add(Arrays.asList(new JLabel(INITIAL_BURNT_MASS_COEFF), _initialBurntMassCoeff));
      scomponents.add(Arrays.asList(new JLabel(SPARK_ENERGY_DILUTION_COEFF), _sparkEnergyDilutionCoeff));
      _issimModelPropertiesPanel = NeoGui.createGroupLayoutPanel(scomponents,
                                                                 6, 6);
      pane.add(Box.createVerticalStrut(8));
      pane.add(_issimModelPropertiesPanel);
    }

    // Laminar Flame Speed Correction 
    IssimLfsCorrectionSubModel lfsMdl = _issimBaseModel != null ? _issimBaseModel.getIssimLfsCorrectionSubModel() : null;

    if (lfsMdl != null) {
      // Quantity fields expose a NeoSubject for value changes, so they use ValueChangedObserver
      // rather than EditedObserver.
      _maxUnburntTemp = new QuickSPQField(lfsMdl.getMaxTempLfsCorrection(), _sim);
      _maxUnburntTemp.getValueChangedObservable().addObserver(new ValueChangedObserver());
      List<List<? extends Component>> scomponents = new ArrayList<List<? extends Component>>();
      scomponents.add(Arrays.asList(new TitledSeparator(LAMINAR_FLAME_SPEED_CORR,
        2)));
      scomponents.add(Arrays.asList(new JLabel(MAX_UNBURNT_TEMP),
        _maxUnburntTemp));
      _laminarFlameSpeedCorrectionPanel = NeoGui.createGroupLayoutPanel(scomponents, 6, 6);
      pane.add(Box.createVerticalStrut(8));
      pane.add(_laminarFlameSpeedCorrectionPanel);
    }

    IssimFlameKernelPropagationSourceTermSubModel fkpMdl = _issimBaseModel != null ? _issimBaseModel.getFlameKernelPropagationSourceTermSubModel() : null;

    if (fkpMdl != null) {
      // These coefficients are read through getRawValue, while the transition radius keeps its
      // quantity object so that its units stay editable.
      _maxWrinklingCoeff = new QuickDoubleField(fkpMdl.getWrinklingFactorCoeff().getRawValue());
      _maxWrinklingCoeff.getEditedObservable().addObserver(new EditedObserver());
      _wrinklingProductionCoeff = new QuickDoubleField(fkpMdl.getWrinklingProductionCoeff().getRawValue());
      _wrinklingProductionCoeff.getEditedObservable().addObserver(new EditedObserver());
      _transitionRatio = new QuickDoubleField(fkpMdl.getKernelTransitionRatio().getRawValue());
      _transitionRatio.getEditedObservable().addObserver(new EditedObserver());
      _maxTransitionRadius = new QuickSPQField(fkpMdl.getMaxKernelTransitionRadius(), _sim);
      _maxTransitionRadius.getValueChangedObservable().addObserver(new ValueChangedObserver());
      List<List<? extends Component>> scomponents = new ArrayList<List<? extends Component>>();
      scomponents.add(Arrays.asList(new TitledSeparator(FLAME_KERNEL_PROPAGATION,
        2)));
      scomponents.add(Arrays.asList(new JLabel(MAX_WRINKLING_COEFF), _maxWrinklingCoeff));
      scomponents.add(Arrays.asList(new JLabel(WRINKLING_PRODUCT_COEFF), _wrinklingProductionCoeff));
      scomponents.add(Arrays.asList(new JLabel(TRANSITION_RATIO), _transitionRatio));
      scomponents.add(Arrays.asList(new JLabel(MAX_TRANSITION_RADIUS), _maxTransitionRadius));
      _flameKernelPropPanel = NeoGui.createGroupLayoutPanel(scomponents,
                                                            6, 6);
      pane.add(Box.createVerticalStrut(8));
      pane.add(_flameKernelPropPanel);
      // The task pane is added to this panel in this branch, in the laminar flame speed branch
      // below, or at the end of this method when neither branch runs.
      add(pane);
      // Starts in step with the checkbox. The checkbox exists here because a kernel sub-model is
      // only found when a base model exists, and the base model branch builds the checkbox.
      setPanelEnabled(_flameKernelPropPanel, _solveEquationFlameKernelRadius.isSelected());
    }

    // Only models that also carry laminar flame speed options get the method and fuel controls.
    if (_issimBaseModel instanceof IssimWithLfsModel) {
      IssimWithLfsModel issimLfsMdl = (IssimWithLfsModel)_issimBaseModel;


      // methodToIndex gives 0 for Gulder and 1 for anything else, matching the combo's item order
      // of Gulder, then Metghalchi.
      int curValue = methodToIndex((LaminarFlameSpeedOption)issimLfsMdl.getLaminarFlameSpeedOptions().getMethod());
      _lfsComboBox = new LaminarFlameSpeedComboBox(curValue);
      _lfsComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          EditIssimPanel.this.setLfsOptionPanelVisibility();
          if (getScene() != null) {
            setPanelApplyEnabled(true);
          }
        }
      });

      List<List<? extends Component>> scomponents = new ArrayList<List<? extends Component>>();
      scomponents.add(Arrays.asList(new TitledSeparator(LAMINAR_FLAME_SPEED,
        2)));
      scomponents.add(Arrays.asList(_lfsComboBox));
      _laminarFlameSpeedPanel = NeoGui.createGroupLayoutPanel(scomponents, 6, 6);
      pane.add(Box.createVerticalStrut(8));
      pane.add(_laminarFlameSpeedPanel);
      pane.add(Box.createVerticalStrut(5));

      // Stays 0 unless the current method sets it. It is then reused for the Metghalchi combo: a
      // Gulder method with fuel value 3 gives Gulder index 3, and the Metghalchi combo receives 3,
      // which mapFromCcmOptionValue turns into index 0.
      int option = 0;
      LaminarFlameSpeedOption lfsOptionMethod = (LaminarFlameSpeedOption)issimLfsMdl.getLaminarFlameSpeedOptions().getMethod();
      if (lfsOptionMethod instanceof LaminarFlameSpeedGulderOption) {
        LaminarFlameSpeedGulderOption lfsGulderOpt = (LaminarFlameSpeedGulderOption)lfsOptionMethod;
        FuelNameControlOption.Type fuelNameOpt = (FuelNameControlOption.Type) lfsGulderOpt.getFuelNameControlOption().getOption().getSelected();
        option = fuelNameOpt.getValue();
      }
      _fuelNameGulderComboBox = new FuelNameComboBox(option, GULDER);
      scomponents = new ArrayList<List<? extends Component>>();
      scomponents.add(Arrays.asList(new JLabel(FUEL_NAME), _fuelNameGulderComboBox));
      _fuelNameGulderPanel = NeoGui.createGroupLayoutPanel(scomponents, 6, 6);
      pane.add(_fuelNameGulderPanel);
      // Hidden at first; setLfsOptionPanelVisibility below shows the panel for the current method.
      _fuelNameGulderPanel.setVisible(false);
      if (lfsOptionMethod instanceof LaminarFlameSpeedMetghalchiOption) {
        LaminarFlameSpeedMetghalchiOption lfsMetghalchiOption = (LaminarFlameSpeedMetghalchiOption)lfsOptionMethod;
        FuelNameControlOption.Type fuelNameOpt = (FuelNameControlOption.Type) lfsMetghalchiOption.getFuelNameControlOption().getOption().getSelected();
        option = fuelNameOpt.getValue();
      }
      _fuelNameMetghalchiComboBox = new FuelNameComboBox(option, METGHALCHI);
      scomponents = new ArrayList<List<? extends Component>>();
      scomponents.add(Arrays.asList(new JLabel(FUEL_NAME), _fuelNameMetghalchiComboBox));
      _fuelNameMetghalchiPanel = NeoGui.createGroupLayoutPanel(scomponents, 6, 6);
      pane.add(_fuelNameMetghalchiPanel);
      _fuelNameMetghalchiPanel.setVisible(false);
      setLfsOptionPanelVisibility();
      // If the kernel branch already added the pane, Swing moves it rather than holding it twice,
      // because a component leaves its old parent before it is added again.
      add(pane);
    }
    // A pane without a parent means neither branch above added it, yet a base model exists, so its
    // property group still has to be shown.
    if (_issimBaseModel != null && pane.getParent() == null) {
      add(pane);
    }
  }

  /**
   * Offers the three initial burnt-mass choices. The position of each item is both read from and
   * written back as the model's option value.
   */
  private class InitialBurntMassComboBox extends NeoComboBox {
    public InitialBurntMassComboBox(int initialOpt) {
      super();
      addItem(MIN_CRITICAL_BURNING_MASS);
      addItem(FROM_CRITICAL_AND_SPARK_ENERGY_RELEASE);
      addItem(FROM_FIX_PLASMA_TEMPERATURE);
      // The listener is attached before the initial selection, so setting it can fire
      // itemStateChanged; that enables accept only when a scene is present.
      this.addItemListener(new ItemChangedListener());
      setSelectedIndex(initialOpt);
    }
  }

  /**
   * Any method other than Gulder maps to index 1, so a third method type would show as Metghalchi.
   */
  private int methodToIndex(LaminarFlameSpeedOption lfsOptionMethod) {
    return (lfsOptionMethod instanceof LaminarFlameSpeedGulderOption)
          ? 0 : 1;
  }

  private class LaminarFlameSpeedComboBox extends NeoComboBox {
    public LaminarFlameSpeedComboBox(int initialOpt) {
      super();
      addItem(GULDER);
      addItem(METGHALCHI);
      this.addItemListener(new ItemChangedListener());
      setSelectedIndex(initialOpt);
    }
  }

  /**
   * The Gulder list holds five fuels, and its index equals the option value. The Metghalchi list
   * drops methane and ethanol, leaving propane, methanol and isooctane, which needs the mapping
   * below.
   */
  private class FuelNameComboBox extends NeoComboBox {
    String _comboBoxType = "";

    public FuelNameComboBox(int initialOpt, String comboBoxType) {
      super();

      _comboBoxType = comboBoxType;

      if (comboBoxType == GULDER) {
        addItem(FuelNameControlOption.Type.METHANE.getPresentationName());
      } 
      addItem(FuelNameControlOption.Type.PROPANE.getPresentationName());
      addItem(FuelNameControlOption.Type.METHANOL.getPresentationName());
      if (comboBoxType == GULDER) {
        addItem(FuelNameControlOption.Type.ETHANOL.getPresentationName());
      } 
      addItem(FuelNameControlOption.Type.ISOOCTANE.getPresentationName());
      this.addItemListener(new ItemChangedListener());
      int mappedValue = mapFromCcmOptionValue(initialOpt);
      setSelectedIndex(mappedValue);
    }

    // The Metghalchi list omits two fuels, so its indices differ from the option values
    public int mapToCcmOptionValue(int i) {
      // Index 0 gives 1, 1 gives 2, and 2 gives 4; these are propane, methanol and isooctane's
      // positions in the five-entry Gulder list. Any other index gives 1.
      if (_comboBoxType == METGHALCHI) {
        int r = 1;
        switch(i) {
          case 0:
            r = 1;
            break;
          case 1:
            r = 2;
            break;
          case 2:
            r = 4;
            break;
          default:
            break;
        }
        return r;
      }
      return i;
    }

    /**
     * The inverse of mapToCcmOptionValue. Option values without a Metghalchi entry, such as 0 or
     * 3, fall back to index 0, which is propane.
     */
    public int mapFromCcmOptionValue(int r) {
      if (_comboBoxType == METGHALCHI) {
        int i = 0;
        switch(r) {
          case 1:
            i = 0;
            break;
          case 2:
            i = 1;
            break;
          case 4:
            i = 2;
            break;
          default:
            i = 0;
            break;
        }
        return i;
      }
      return r;
    }

  }

  /**
   * Does nothing when the laminar flame speed controls were not built; the fuel panels exist only
   * together with _lfsComboBox.
   */
  private void setLfsOptionPanelVisibility() {
    if (_lfsComboBox != null) {
      int optionIndex = _lfsComboBox.getSelectedIndex();
      _fuelNameGulderPanel.setVisible(optionIndex == 0);
      _fuelNameMetghalchiPanel.setVisible(optionIndex == 1);
    }
  }

  /**
   * Recurses only into nested JPanels; children of other container types keep their state. A null
   * panel is ignored.
   */
  private void setPanelEnabled(JPanel p, boolean state) {
    if (p == null) {
      return;
    }
    p.setEnabled(state);
    Component[] components = p.getComponents();
    for (Component c : components) {
      // The nested panel is recursed into first, then disabled itself in the line below, like any
      // other component.
      if (c instanceof JPanel) {
        setPanelEnabled((JPanel)c, state);
      }
      c.setEnabled(state);
    }
  }

  /**
   * This observer, ValueChangedObserver and ItemChangedListener all do the same thing; they differ
   * only in the kind of source they listen to.
   */
  private class EditedObserver implements Observer {
    public void update(Observable obs, Object obj) {
      if (getScene() != null) {
        setPanelApplyEnabled(true);
      }
    }
  }

  private class ValueChangedObserver extends NeoObserver {
    public void update(NeoSubject subj, Object arg) {
      if (getScene() != null) {
        setPanelApplyEnabled(true);
      }
    }
  }

  private class ItemChangedListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      if (getScene() != null) {
        setPanelApplyEnabled(true);
      }
    }
  }

  /**
   * Changes only the scene's widget-panel accept control and does nothing when no scene is
   * attached.
   */
  protected void setPanelApplyEnabled(boolean state) {
    Scene _scene = getScene();
    if (_scene != null) {
      _scene.setWidgetPanelAcceptEnabled(state);
    }
  }

  /**
   * Enter in a formatted field commits its text. If the text does not parse, commitEdit throws and
   * the field's committed value stays as it was.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() instanceof JFormattedTextField) {
      try { ((JFormattedTextField)e.getSource()).commitEdit(); } 
      catch (ParseException e1) { }
    }
  }

  @Override
  public void focusGained(FocusEvent e) {
    // Places the caret at the start with nothing selected.
    if (e.getComponent() instanceof JFormattedTextField) {
      ((JFormattedTextField)e.getComponent()).select(0,0);
    }
  }

  @Override
  public void focusLost(FocusEvent e) {
    // Enables accept whenever any text field loses focus, whether or not its text changed.
    if ((e.getComponent() instanceof JTextField)) {
      setPanelApplyEnabled(true);
    }
  }

  @Override
  public void onApply() {


    // Checkbox and combo values are compared with the model's current values, so applying twice
    // without edits sends nothing the second time.
    if (_issimBaseModel != null) {

      if (_solveEquationFlameKernelRadius != null) {
        boolean curValue = _issimBaseModel.getIssimFlameKernelPropagationSourceTermOption();
        if (curValue != _solveEquationFlameKernelRadius.isSelected()) {
          _issimProxyModel.setIssimFlameKernelPropagationSourceTermOption(_solveEquationFlameKernelRadius.isSelected());
        }
      }

      if (_initialBurntMass != null) {
        int curValue = _issimBaseModel.getIssimInitialIgnitionBurntMassDepositOption().getSelected();
        if (curValue != _initialBurntMass.getSelectedIndex()) {
          _issimProxyModel.setIssimInitialIgnitionBurntMassDepositOption(_initialBurntMass.getSelectedIndex());
        }
      }

      // Double fields rely on their own changed flag; resetting it after the write stops a later
      // apply from sending the same value again.
      if (_lfsSphereCoeff != null && _lfsSphereCoeff.valueChanged()) {
        _issimProxyModel.setLfsSphereCoefficient(_lfsSphereCoeff.getDoubleValue());
        _lfsSphereCoeff.resetValueChanged();
      }
      if (_initialBurntMassCoeff != null && _initialBurntMassCoeff.valueChanged()) {
        _issimProxyModel.setInitialBurntMassCoefficient(_initialBurntMassCoeff.getDoubleValue());
        _initialBurntMassCoeff.resetValueChanged();
      }
      if (_sparkEnergyDilutionCoeff != null && _sparkEnergyDilutionCoeff.valueChanged()) {
        _issimProxyModel.setSparkEnergyDilutionCoefficient(_sparkEnergyDilutionCoeff.getDoubleValue());
        _sparkEnergyDilutionCoeff.resetValueChanged();
      }
    }


    // Value and units are sent together, so a change to the units alone also reaches the model.
    if (_issimBaseModel != null && _issimBaseModel.getIssimLfsCorrectionSubModel() != null &&
        _maxUnburntTemp != null && 
        (_maxUnburntTemp.valueChanged() || _maxUnburntTemp.unitsChanged())) {
      _issimProxyModel.setMaximumUnburntTemperature(_maxUnburntTemp.getCurrentValue(), 
                                                    _maxUnburntTemp.getUnits());
    }

    // Kernel values are applied only while the checkbox is selected. While it is clear, their
    // changed flags stay set, so the edits are sent on a later apply once it is selected.
    if (_solveEquationFlameKernelRadius != null && _solveEquationFlameKernelRadius.isSelected() &&
        _issimProxyModel.hasIssimFlameKernelPropagationSourceTermSubModel() != null) {

      if (_maxWrinklingCoeff != null && _maxWrinklingCoeff.valueChanged()) {
        _issimProxyModel.setWrinklingFactorCoefficient(_maxWrinklingCoeff.getDoubleValue());
        _maxWrinklingCoeff.resetValueChanged();
      }
      if (_wrinklingProductionCoeff != null && _wrinklingProductionCoeff.valueChanged()) {
        _issimProxyModel.setWrinklingProductionCoefficient(_wrinklingProductionCoeff.getDoubleValue());
        _wrinklingProductionCoeff.resetValueChanged();
      }
      if (_transitionRatio != null && _transitionRatio.valueChanged()) {
        _issimProxyModel.setKernelTransitionRatio(_transitionRatio.getDoubleValue());
        _transitionRatio.resetValueChanged();
      }
      if (_maxTransitionRadius != null && 
        (_maxTransitionRadius.valueChanged() || _maxTransitionRadius.unitsChanged())) {
        _issimProxyModel.setMaximumKernelTransitionRadius(_maxTransitionRadius.getCurrentValue(), 
                                                          _maxTransitionRadius.getUnits());
      }
    }

    if (_issimBaseModel instanceof IssimWithLfsModel) {
      IssimWithLfsModel issimLfsMdl = (IssimWithLfsModel)_issimBaseModel;
      int curValue = methodToIndex((LaminarFlameSpeedOption)issimLfsMdl.getLaminarFlameSpeedOptions().getMethod());
      // _lfsComboBox is not null here, because makePanel builds it whenever the base model is an
      // IssimWithLfsModel.
      if (curValue != _lfsComboBox.getSelectedIndex()) {
        _issimProxyModel.setLaminarFlameSpeedControlOption(_lfsComboBox.getSelectedIndex());
      }
      // Read again after the method may have been switched above, so the fuel check uses whichever
      // method is now in effect.
      LaminarFlameSpeedOption lfsOptionMethod = (LaminarFlameSpeedOption)issimLfsMdl.getLaminarFlameSpeedOptions().getMethod();
      if (lfsOptionMethod instanceof LaminarFlameSpeedGulderOption) {
        LaminarFlameSpeedGulderOption lfsGulderOpt = (LaminarFlameSpeedGulderOption)lfsOptionMethod;
        // For Gulder, the combo index and the option value use the same numbers and are compared
        // directly.
        int valueOpt = lfsGulderOpt.getFuelNameControlOption().getSelected();
        if (valueOpt != _fuelNameGulderComboBox.getSelectedIndex()) {
          _issimProxyModel.setFuelNameControlOption(_fuelNameGulderComboBox.getSelectedIndex());
        }
      }
      if (lfsOptionMethod instanceof LaminarFlameSpeedMetghalchiOption) {
        LaminarFlameSpeedMetghalchiOption lfsMetghalchiOpt = (LaminarFlameSpeedMetghalchiOption)lfsOptionMethod;
        int valueOpt = lfsMetghalchiOpt.getFuelNameControlOption().getSelected();
        // The Metghalchi index is turned into an option value before the comparison; for example,
        // index 2, isooctane, becomes 4.
        int ccmValue = _fuelNameMetghalchiComboBox.mapToCcmOptionValue(_fuelNameMetghalchiComboBox.getSelectedIndex());
        if (valueOpt != ccmValue) {
          _issimProxyModel.setFuelNameControlOption(ccmValue);
        }
      }
    }
    // Turns accept off after the write, so it stays off until the next edit enables it again.
    setPanelApplyEnabled(false);
  }
}
