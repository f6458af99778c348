/*
 * Builds a side panel for editing the complex chemistry settings of the default gas continuum in a
 * STAR-ICE engine setup. At construction each pane reads current values from the
 * ComplexChemistryCombustionModel to seed its checkboxes and numeric fields: Chemkin import,
 * approximation options and relax-to-chemical-equilibrium (RTCE) panes, chemistry acceleration,
 * and solver tolerances. The approximation options and RTCE panes are built only when a
 * TurbulentFlameClosure model is present. Edits only turn on the scene's accept button; onApply
 * then compares widget state with the combustion model and writes changes through the
 * StarIceComplexChemistryModel. The RTCE checkbox decides which panes are shown and which branch
 * of onApply writes values.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.jdesktop.swingx.JXTaskPane;

import star.base.neo.NeoGui;
import star.combustion.complexchemistry.ChemistryAccelerationOptions;
import star.combustion.complexchemistry.ChemistryApproximationOptions;
import star.combustion.complexchemistry.ComplexChemistryCombustionModel;
import star.combustion.complexchemistry.ComplexChemistryDmr;
import star.combustion.complexchemistry.CvodeCalculationMethod;
import star.combustion.complexchemistry.TfcRelaxToChemicalEquilibriumMethod;
import star.combustion.complexchemistry.TurbulentFlameClosure;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.StarIceComplexChemistryModel;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsContinuum;
import star.vis.Scene;

/**
 * Reads settings from the gas continuum's combustion model but writes them through the STAR-ICE
 * proxy continuum's model, so both must exist for an apply to change anything.
 */
public class EditComplexChemistryPanel extends SourceEditorPanel implements FocusListener {

    /**
     * Each label is looked up through Localizer by key; the StarField value holds the default
     * English text for that key.
     */
    @StarField(value = "Chemkin Files")
    private static final String CHEMKIN_FILES = Localizer.getField("CHEMKIN_FILES");
    @StarField(value = "Import Chemkin Files...")
    private static final String IMPORT_CHEMKIN_FILES = Localizer.getField("IMPORT_CHEMKIN_FILES");
    
    @StarField(value = "Chemistry Acceleration")
    private static final String CHEMISTRY_ACCELERATION = Localizer.getField("CHEMISTRY_ACCELERATION");
    @StarField(value = "Clustering")
    private static final String CLUSTERING = Localizer.getField("CLUSTERING");
    @StarField(value = "Dynamic Mechanism Reduction")
    private static final String DMR = Localizer.getField("DMR");
    @StarField(value = "Chemistry Solver Tolerances")
    private static final String CVODE = Localizer.getField("CVODE");
    @StarField(value = "Absolute Tolerance")
    private static final String ABS_TOL = Localizer.getField("ABS_TOL");
    @StarField(value = "Relative Tolerance")
    private static final String REL_TOL = Localizer.getField("REL_TOL");
    @StarField(value = "Error Tolerance")
    private static final String DMR_ERR_TOL = Localizer.getField("DMR_ERR_TOL");
    
    @StarField(value = "Approximation Options")
    private static final String APPROXIMATION_OPTIONS = Localizer.getField("APPROXIMATION_OPTIONS");
    @StarField(value = "Relax to Chemical Equilibrium")
    private static final String RELAX_TO_CE = Localizer.getField("RELAX_TO_CE");
    @StarField(value = "Use ISAT")
    private static final String USE_ISAT = Localizer.getField("USE_ISAT");
    @StarField(value = "ISAT Absolute Tolerance")
    private static final String ISAT_ABS_TOL = Localizer.getField("ISAT_ABS_TOL");
    @StarField(value = "ISAT Table Size (MB)")
    private static final String ISAT_TBL_SIZE = Localizer.getField("ISAT_TBL_SIZE");
    
    /**
     * Only used to get the process object that the Chemkin import operation runs against.
     */
    private Simulation _sim;
    private StarIceEngine _engine;
    
    private JButton _importChemkinButton;
    
    /**
     * The RTCE checkbox stays null unless both a turbulent flame closure and a combustion model
     * exist, hence the null checks before it is read.
     */
    private JCheckBox _rtceChkBox;
    private JCheckBox _useIsatChkBox;
    private JCheckBox _clusteringChkBox;
    private JCheckBox _dmrChkBox;
    
    private JLabel _isatAbsTolLbl;
    private JLabel _isatTblSizeLbl;
    
    /**
     * These three panes are shown or hidden together by setRTCEPaneVisibility; the RTCE pane is
     * only created when a turbulent flame closure exists.
     */
    private JXTaskPane _accelerationPane;
    private JXTaskPane _rtcePane;
    private JXTaskPane _tolerancePane;
    private QuickDoubleField _dmrErrTol;
    
    private QuickDoubleField _absTol;
    private QuickDoubleField _relTol;
    
    private QuickDoubleField _isatAbsTol;
    private QuickDoubleField _isatTblSize;
    
    /**
     * One observer shared by every numeric field, so any edit in any field enables the accept
     * button.
     */
    private Observer _validateObserver = new ValidateObserver();
    
    /**
     * All panes are built here, so the models are queried once, when the panel is created; later
     * model changes are not reflected in the initial widget values.
     */
    public EditComplexChemistryPanel(StarIceEngine engine) {
        _engine = engine;
        _sim = _engine.getSimulation();
        
        makePanel();
    }
    
    /**
     * Panes are added top to bottom in this order, and the visibility call must come last because
     * it touches the acceleration and tolerance panes created by makePane2 and makePane3.
     */
    public void makePanel() {
        makePane();
        makePaneApproximationOptions();
        makePaneRTCE();
        makePane2();
        makePane3();
        
        // With no RTCE checkbox the RTCE pane does not exist and the acceleration and tolerance
        // panes keep their default visibility.
        if (_rtceChkBox != null) {
          setRTCEPaneVisibility(_rtceChkBox.isSelected());
        }
    }
    
    private void makePane() {
        
        JXTaskPane pane = new JXTaskPane();
        pane.setTitle(CHEMKIN_FILES);
        
        _importChemkinButton = new JButton(IMPORT_CHEMKIN_FILES);
        // An unbounded maximum width lets the button stretch across the pane while its height is
        // capped at 25.
        _importChemkinButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, 25));
        _importChemkinButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            // The model is looked up at click time, so the import targets whatever combustion
            // model exists then; without one the click does nothing.
            ComplexChemistryCombustionModel mdl = hasComplexChemistryCombustionModel();
            if (mdl != null) {
              ImportChemkinOperation op = new ImportChemkinOperation(_sim.getSimulationProcessObject(), mdl);
              // Runs the import as a simulation lock operation rather than directly on the event
              // thread.
              op.execute();
            }
          }
        });
        
        // create a panel object and add the components to it
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        // Each inner list becomes one row of the group layout panel.
        _components.add(Arrays.asList(new JButton[] { _importChemkinButton }));
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        
        pane.add(verticalPanel);
        add(pane);
    }
    
    private void makePaneApproximationOptions() {
      
        // Without a turbulent flame closure this pane is skipped entirely and _rtceChkBox stays
        // null.
        if (hasTurbulentFlameClosure() == null) {
            return;
        }
        
        JXTaskPane pane = new JXTaskPane();
        pane.setTitle(APPROXIMATION_OPTIONS);
        
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        
        ComplexChemistryCombustionModel mdl = hasComplexChemistryCombustionModel();
        // If the combustion model is missing, the pane is still added but holds no rows.
        if (mdl != null) {
            
            ChemistryApproximationOptions chemApproxOptions = mdl.getChemistryApproximationOptions();
            // The checkbox starts from the model's equilibrium flag, which onApply later compares
            // against to decide whether to call enableRTCE.
            _rtceChkBox = new JCheckBox(RELAX_TO_CE, chemApproxOptions.getEqTsm());
            _rtceChkBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                                        
                  // Swaps the visible panes immediately; the model itself changes only on apply.
                  setRTCEPaneVisibility(_rtceChkBox.isSelected());
                    
                  setPanelApplyEnabled(true);
                }
              });
            
            _components.add(Arrays.asList(new JCheckBox[] {_rtceChkBox}));
        }
        
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        
        pane.add(verticalPanel);
        add(pane);
    }
    
    private void makePaneRTCE() {
        
        if (hasTurbulentFlameClosure() == null) {
            return;
        }
        
        _rtcePane = new JXTaskPane();
        _rtcePane.setTitle(RELAX_TO_CE);
        
        // Fallback values shown when no combustion model is found: ISAT on, tolerance 1.0e-3,
        // table size 200 MB.
        boolean useIsatState = true;
        double isatAbsTolVal = 1.0e-3;
        double isatTblSizeVal = 200;
        
        ComplexChemistryCombustionModel mdl = hasComplexChemistryCombustionModel();
        if (mdl != null) {
            TfcRelaxToChemicalEquilibriumMethod tfcRtceMethod = mdl.getTfcRelaxToChemicalEquilibriumMethod();
            useIsatState = tfcRtceMethod.getUseIsat();
            isatAbsTolVal = tfcRtceMethod.getIsatErrorTol();
            isatTblSizeVal = tfcRtceMethod.getIsatTableSize();
        }
        
        _isatAbsTolLbl = new JLabel(ISAT_ABS_TOL);
        // Accepts any value from 0 up to Double.MAX_VALUE.
        _isatAbsTol = new QuickDoubleField(0.0, Double.MAX_VALUE, isatAbsTolVal);
        _isatAbsTol.getEditedObservable().addObserver(_validateObserver);
        // Pressing Enter commits the typed text into the field's value; if the text cannot be
        // parsed the exception is swallowed and the field keeps its last committed value.
        _isatAbsTol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (evt.getSource() instanceof JFormattedTextField) {
					try {
						((JFormattedTextField)evt.getSource()).commitEdit();
					} catch (ParseException e) { }
				}
			}
		});
        
        _isatTblSizeLbl = new JLabel(ISAT_TBL_SIZE);
        _isatTblSize = new QuickDoubleField(0.0, Double.MAX_VALUE, isatTblSizeVal);
        _isatTblSize.getEditedObservable().addObserver(_validateObserver);
        _isatTblSize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (evt.getSource() instanceof JFormattedTextField) {
					try {
						((JFormattedTextField)evt.getSource()).commitEdit();
					} catch (ParseException e) { }
				}
			}
		});
        
        // The ISAT checkbox's listener is attached further down, once isatPanel exists, because
        // the listener shows or hides that panel.
        _useIsatChkBox = new JCheckBox(USE_ISAT, useIsatState);
        
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        
        _components.add(Arrays.asList(new JCheckBox[] {_useIsatChkBox}));
        JPanel useIsatPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        
        List<List<? extends Component>> _isatComponents = new ArrayList<List<? extends Component>>();
        
        _isatComponents.add(Arrays.asList(new JComponent[] {_isatAbsTolLbl, _isatAbsTol}));
        _isatComponents.add(Arrays.asList(new JComponent[] {_isatTblSizeLbl, _isatTblSize}));
        JPanel isatPanel = NeoGui.createGroupLayoutPanel(_isatComponents, 12, 6);
        
        // Unchecking ISAT hides the tolerance and table size rows instead of disabling them;
        // onApply then skips writing those values.
        _useIsatChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                
              setPanelApplyEnabled(true);
              
              boolean visibleState = _useIsatChkBox.isSelected();
              if (isatPanel != null) {
                isatPanel.setVisible(visibleState);
              }
            }
          });
        
        _rtcePane.add(useIsatPanel);
        _rtcePane.add(isatPanel);
        add(_rtcePane);
        
        // Initial visibility follows the stored ISAT flag, matching what the checkbox listener
        // does on later toggles.
        isatPanel.setVisible(useIsatState);
    }
    
    private void makePane2() {
        
        _accelerationPane = new JXTaskPane();
        _accelerationPane.setTitle(CHEMISTRY_ACCELERATION);
        
        // Fallback values when no combustion model is found: DMR error tolerance 0.1 with
        // clustering and DMR both off.
        double dmrTolVal = 0.1;
        boolean clusteringState = false;
        boolean dmrState = false;
        
        ComplexChemistryCombustionModel mdl = hasComplexChemistryCombustionModel();
        if (mdl != null) {
          
            ChemistryAccelerationOptions chemAccOptions = mdl.getChemistryAccelerationOptions();
            // The checkboxes' initial state mirrors the model's acceleration options.
            clusteringState = chemAccOptions.getClustering();
            dmrState = chemAccOptions.getDmr();
            
            ComplexChemistryDmr complexChemistryDmr = chemAccOptions.getComplexChemistryDmr();
            // The tolerance comes from a quantity object, so only its numeric value is shown,
            // without units.
            dmrTolVal = complexChemistryDmr.getDmrErrorTolerance().getValue();
        }
        
        _clusteringChkBox = new JCheckBox(CLUSTERING, clusteringState);
        _clusteringChkBox.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            setPanelApplyEnabled(true);
          }
        });
        
        // No listener is attached yet because it needs dmrPanel, which is built below.
        _dmrChkBox = new JCheckBox(DMR, dmrState);
        
        _dmrErrTol = new QuickDoubleField(0.0, Double.MAX_VALUE, dmrTolVal);
        _dmrErrTol.getEditedObservable().addObserver(_validateObserver);
        
        // create a panel object and add the components to it
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        _components.add(Arrays.asList(new JCheckBox[] { _clusteringChkBox }));
        _components.add(Arrays.asList(new JSeparator[] { new JSeparator(JSeparator.HORIZONTAL) }));
        _components.add(Arrays.asList(new JCheckBox[] { _dmrChkBox }));
        
        List<List<? extends Component>> _dmrComps = new ArrayList<List<? extends Component>>();
        _dmrComps.add(Arrays.asList(new JComponent[] { new JLabel(DMR_ERR_TOL), _dmrErrTol }));
        
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        JPanel dmrPanel = NeoGui.createGroupLayoutPanel(_dmrComps, 12, 6);
        
        // Unlike the ISAT rows, the DMR error tolerance row is disabled rather than hidden when
        // DMR is unchecked.
        _dmrChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              
                if (dmrPanel != null) {
                  setPanelEnabled(dmrPanel, _dmrChkBox.isSelected());
                }
                
                setPanelApplyEnabled(true);
            }
        });
        
        _accelerationPane.add(verticalPanel);
        _accelerationPane.add(dmrPanel);
        add(_accelerationPane);
        
        // enable the DMR Error Tolerance panel only when DMR is selected
        setPanelEnabled(dmrPanel, _dmrChkBox.isSelected());
    }
    
    private void makePane3() {
        
        _tolerancePane = new JXTaskPane();
        _tolerancePane.setTitle(CVODE);
        
        // Fallback CVODE tolerances when no combustion model is found: absolute 1.0e-10, relative
        // 1.0e-6.
        double absTolVal = 1.0e-10;
        double relTolVal = 1.0e-6;
        
        ComplexChemistryCombustionModel mdl = hasComplexChemistryCombustionModel();
        if (mdl != null) {
            
            CvodeCalculationMethod cvodeMethod = mdl.getCvodeCalculationMethod();
            // Uses the raw stored values of the tolerance quantities.
            absTolVal = cvodeMethod.getATol().getRawValue();
            relTolVal = cvodeMethod.getRTol().getRawValue();
        }
        
        _absTol = new QuickDoubleField(0.0, Double.MAX_VALUE, absTolVal);
        _absTol.getEditedObservable().addObserver(_validateObserver);
        // Same Enter-to-commit behaviour as the ISAT fields: unparseable text leaves the previous
        // value in place.
        _absTol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (evt.getSource() instanceof JFormattedTextField) {
					try {
						((JFormattedTextField)evt.getSource()).commitEdit();
					} catch (ParseException e) { }
				}
			}
		});
        
        _relTol = new QuickDoubleField(0.0, Double.MAX_VALUE, relTolVal);
        _relTol.getEditedObservable().addObserver(_validateObserver);
        _relTol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (evt.getSource() instanceof JFormattedTextField) {
					try {
						((JFormattedTextField)evt.getSource()).commitEdit();
					} catch (ParseException e) { }
				}
			}
		});
        
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        _components.add(Arrays.asList(new JComponent[] {new JLabel(ABS_TOL), _absTol}));
        _components.add(Arrays.asList(new JComponent[] {new JLabel(REL_TOL), _relTol}));
        
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        
        _tolerancePane.add(verticalPanel);
        add(_tolerancePane);
    }
    
    /**
     * Does nothing while the panel has no scene, so edits made then do not enable the accept
     * button.
     */
    private void setPanelApplyEnabled(boolean state) {
        
        Scene _scene = this.getScene();
        if (_scene != null) {
          _scene.setWidgetPanelAcceptEnabled(state);
        }
    }
    
    /**
     * Returns null when there is no default gas continuum; otherwise it returns whatever the model
     * manager reports for the combustion model, which callers check for null.
     */
    private ComplexChemistryCombustionModel hasComplexChemistryCombustionModel() {
      
        PhysicsContinuum gasCont = _engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
        if (gasCont != null) {
          
            ComplexChemistryCombustionModel mdl = (ComplexChemistryCombustionModel)gasCont.getModelManager().
                                                  hasModel(ComplexChemistryCombustionModel.class);
            return mdl;
        }
        return null;
    }
    
    /**
     * Looks in the STAR-ICE proxy continuum rather than the gas continuum; this model is the one
     * onApply writes through.
     */
    private StarIceComplexChemistryModel hasStarIceComplexChemistryModel() {
      
        StarIcePhysicsContinuum siCont = _engine.getStarIcePhysicsManager().getProxyPhysicsContinuum();
        if (siCont != null) {
          
            StarIceComplexChemistryModel mdl = (StarIceComplexChemistryModel)siCont.getModelManager().
                                               hasModel(StarIceComplexChemistryModel.class);
            return mdl;
        }
        return null;
    }
    
    /**
     * Its presence decides whether the approximation options and RTCE panes are built at all.
     */
    private TurbulentFlameClosure hasTurbulentFlameClosure() {
      
        PhysicsContinuum gasCont = _engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
        if (gasCont != null) {
          
            TurbulentFlameClosure mdl = (TurbulentFlameClosure)gasCont.getModelManager().
                                         hasModel(TurbulentFlameClosure.class);
            return mdl;
        }
        return null;
    }
    
    /**
     * Walks the component tree recursively so that nested panels and their children are all set to
     * the same enabled state; a null panel is ignored.
     */
    private void setPanelEnabled(JPanel p, boolean state) {
      
        if (p == null) {
          return;
        }
        
        p.setEnabled(state);
        
        Component[] components = p.getComponents();
        
        for (Component c : components) {
          
            if (c instanceof JPanel) {
              setPanelEnabled((JPanel)c, state);
            }
            
            c.setEnabled(state);
        }
    }
    
    /**
     * RTCE mode and the acceleration and tolerance panes are mutually exclusive: true shows only
     * the RTCE pane, false hides it and shows the other two.
     */
    private void setRTCEPaneVisibility(boolean state) {
      
        _rtcePane.setVisible(state);
        _tolerancePane.setVisible(!state);
        _accelerationPane.setVisible(!state);
    }
    
    /**
     * Checkbox states are compared with the combustion model and only differing ones are sent;
     * numeric fields are sent only when edited and then reset, so a second apply resends nothing.
     * Example: RTCE on, ISAT flag unchanged, ISAT tolerance edited leads to a single
     * setIsatAbsoluteTolerance call.
     */
    @Override
    public void onApply() {
        
        StarIceComplexChemistryModel siCcMdl = hasStarIceComplexChemistryModel();
        ComplexChemistryCombustionModel ccMdl = hasComplexChemistryCombustionModel();
        
        if (siCcMdl != null && ccMdl != null) {
            
            boolean rtceState = false;
            
            // Without an RTCE checkbox, RTCE counts as off, so the acceleration and CVODE branch
            // runs.
            if (_rtceChkBox != null) {
              rtceState = _rtceChkBox.isSelected();
            }
            
            ChemistryApproximationOptions chemApproxOptions = ccMdl.getChemistryApproximationOptions();
            // RTCE is switched first, so the settings below are applied after the model has
            // changed mode.
            if (rtceState != chemApproxOptions.getEqTsm()) {
                siCcMdl.enableRTCE(rtceState);
            }
            
            // In RTCE mode only the ISAT settings are written; clustering, DMR flags and CVODE
            // tolerances are skipped until RTCE is turned off.
            if (rtceState) {
                if (ccMdl.getTfcRelaxToChemicalEquilibriumMethod().getUseIsat() != _useIsatChkBox.isSelected()) {
                  siCcMdl.setUseIsat(_useIsatChkBox.isSelected());
                }
              
                // only set the values if ISAT is checked
                if (_useIsatChkBox.isSelected()) {
                  if (_isatAbsTol.valueChanged()) {
                    siCcMdl.setIsatAbsoluteTolerance(_isatAbsTol.getDoubleValue());
                    _isatAbsTol.resetValueChanged();
                  }
                  
                  if (_isatTblSize.valueChanged()) {
                    siCcMdl.setIsatTableSizeMB(_isatTblSize.getDoubleValue());
                    _isatTblSize.resetValueChanged();
                  }
                }
            }
            else {
                // When RTCE is off, the ISAT widgets are ignored even if they were edited.
                ChemistryAccelerationOptions chemAccOptions = ccMdl.getChemistryAccelerationOptions();
                
                if (chemAccOptions.getClustering() != _clusteringChkBox.isSelected()) {
                    siCcMdl.enableClustering(_clusteringChkBox.isSelected());
                }
                if (chemAccOptions.getDmr() != _dmrChkBox.isSelected()) {
                    siCcMdl.enableDmr(_dmrChkBox.isSelected());
                }
                
                // CVODE tolerances are written only while their pane is on screen.
                if (_tolerancePane != null && _tolerancePane.isVisible()) {
                    if (_absTol.valueChanged()) {
                        siCcMdl.setCvodeAbsoluteTolerance(_absTol.getDoubleValue());
                        _absTol.resetValueChanged();
                    }
                    if (_relTol.valueChanged()) {
                        siCcMdl.setCvodeRelativeTolerance(_relTol.getDoubleValue());
                        _relTol.resetValueChanged();
                    }
                }
            }
            
            // Runs in either mode, so an edited DMR tolerance is written whenever the DMR box is
            // checked, even while RTCE is on.
            if (_dmrChkBox.isSelected() && _dmrErrTol.valueChanged()) {
                siCcMdl.setDmrErrorTolerance(_dmrErrTol.getDoubleValue());
                _dmrErrTol.resetValueChanged();
            }
        }
        
        // The accept button is turned off after every apply, including when no models were found
        // and nothing was written.
        getScene().setWidgetPanelAcceptEnabled(false);
    }
    
    /**
     * Any edit reported by a numeric field only enables the accept button; values are read and
     * checked later in onApply.
     */
    private class ValidateObserver implements Observer {
        
        public void update(Observable o, Object arg) {
          setPanelApplyEnabled(true);
        }
      }
    
    /**
     * Wraps the model's Chemkin import in a simulation lock operation so it runs while the
     * simulation is locked.
     */
    @StarOperation(title = "Import Chemkin Files ")
    private class ImportChemkinOperation extends SimulationLockOperation {

      private ComplexChemistryCombustionModel _model;
      
      public ImportChemkinOperation(SimulationProcessObject simObj, ComplexChemistryCombustionModel model) {
        super(simObj);
        
        _model = model;
      }

      @Override
      protected void performAction() {
        // will call the import chemkin functionality
        _model.importCaseFromChemkin();
      }

    }

    /**
     * Selecting the empty range at position 0 clears any selection when a formatted field gains
     * focus.
     */
    @Override
    public void focusGained(FocusEvent e) {
      if (e.getComponent() instanceof JFormattedTextField) {
        ((JFormattedTextField)e.getComponent()).select(0, 0);
      }
    }

    /**
     * Focus loss needs no action; values are committed through the fields' Enter listeners.
     */
    @Override
    public void focusLost(FocusEvent e) {
    }
    
}
