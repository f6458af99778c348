/*
 * Builds a Swing editing panel for the sectional soot settings of an engine's in-cylinder model
 * and writes the user's changes back to that model. Construction reads the current soot sections,
 * properties and, where present, the table generator into input fields. It then adds a second pane
 * that depends on whether the proxy physics continuum holds a complex chemistry model: a read-only
 * list of PAH species components, or a soot table file name with an import button. Edits reach the
 * scene's accept button through observers and listeners. onApply compares each field with the
 * model and sends only changed values to the in-cylinder model, reusing the references cached
 * while the panel was built.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.ScalarRange;
import star.base.neo.TitledSeparator;
import star.combustion.SootNucleationOption;
import star.combustion.tablegenerators.SootEcfmTableGenerator;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.ui.SourceEditorPanel;
import star.coremodule.ui.StarFileOpenChooser;
import star.emissions.PahSpeciesComponent;
import star.emissions.SootBaseModel;
import star.emissions.SootSectionalBaseProperties;
import star.emissions.SootSectionalEcfmModel;
import star.emissions.SootSectionalEcfmProperties;
import star.emissions.SootSectionalSpeciesModel;
import star.emissions.SootSectionalSpeciesProperties;
import star.emissions.SootSections;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickIntegerField;
import star.starice.InCylinderSootSectionalModel;
import star.starice.StarIceComplexChemistryModel;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsContinuum;
import star.vis.Scene;

/**
 * Customized panel to edit Sectional soot model used in StarIce.
 * <p>Has two modes:
 * <li>Complex chemistry: single PAH species, C2H2 or multiple PAH species nucleation,
 * with the PAH species components listed in a separate pane
 * <li>Ecfm model, user can import a soot table file
 */
public class EditSootSectionalPanel extends
        SourceEditorPanel implements FocusListener
{
// ========================================================================
// Constants
// ========================================================================
    @StarField("Soot Table")                private static final String SOOT_TABLE = Localizer.getField("SOOT_TABLE");
    @StarField("File Name")                 private static final String FILE_NAME = Localizer.getField("FILE_NAME");
    @StarField("Import File")               private static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");
    @StarField("Multi PAH Species")         private static final String MULTI_PAH = Localizer.getField("MULTI_PAH");
    @StarField("Single PAH Species (C16H10)") private static final String SINGLE_PAH = Localizer.getField("SINGLE_PAH");
    @StarField("Soot Properties")           private static final String SOOT_PROPERTIES = Localizer.getField("SOOT_PROPERTIES");
    @StarField("PAH Species Component")     private static final String PAH_SPECIES_COMPONENT = Localizer.getField("PAH_SPECIES_COMPONENT");
    @StarField("Steric Factor Alpha")       private static final String STERIC_FACTOR = Localizer.getField("STERIC_FACTOR");
    @StarField("Number of Sections")        private static final String NUM_SECTIONS = Localizer.getField("NUM_SECTIONS");
    @StarField("Maximum Soot Diameter")     private static final String MAX_SOOT_DIAMETER = Localizer.getField("MAX_SOOT_DIAMETER");
    /**
     * These two range messages are shown as tooltips and describe the limits passed to the
     * number-of-sections field (5 to 50) and the maximum diameter field (5e-8 m to 1e-5 m) in
     * makePane, so text and limits must be changed together.
     */
    @StarField("Range is [5..50]")          private static final String RANGE_MESSAGE_NUMSECTIONS = Localizer.getField("RANGE_MESSAGE_NUMSECTIONS");
    @StarField("Range is [5.0E-8 m..1.0E-5 m]") private static final String RANGE_MESSAGE_MAXSOOTDIAMETER = Localizer.getField("RANGE_MESSAGE_MAXSOOTDIAMETER");
    @StarField("Sectional")                 private static final String SECTIONAL = Localizer.getField("SECTIONAL");
    @StarField("Nucleation")                private static final String NUCLEATION = Localizer.getField("NUCLEATION");
    @StarField("C2H2")                      private static final String C2H2 = Localizer.getField("C2H2");
    @StarField("Surface-growth")            private static final String SURFACE_GROWTH_SCALE = Localizer.getField("SURFACE_GROWTH_SCALE");
    @StarField("Oxidation")                 private static final String OXIDATION_SCALE = Localizer.getField("OXIDATION_SCALE");
    @StarField("Coagulation")               private static final String COAGULATION_SCALE = Localizer.getField("COAGULATION_SCALE");
    @StarField("Alpha")                     private static final String ALPHA = Localizer.getField("ALPHA");
    @StarField("Scale")                     private static final String SCALE = Localizer.getField("SCALE");
// ========================================================================
//Member Variables
// ========================================================================
    public static final String[] TABLE_EXTENSIONS = new String[]{"tbl"};
    private JButton _importChemkinButton;
    private JCheckBox _clusteringChkBox;
    private JCheckBox _dmrChkBox;
    private QuickDoubleField _stericFactor;
    private QuickIntegerField _numSection;
    private QuickDoubleField _relTol;
    private JTextField _sootSectionalTblName;
    private NeoComboBox _nucleationComboBox;
    private QuickDoubleField _surfaceGrowthScaleQdfd;
    private QuickDoubleField _nucleationScaleQdfd;
    private QuickDoubleField _oxidationScaleQdfd;
    private QuickDoubleField _coagulationScaleQdfd;
    private DoubleWithUnitsField _maxSootDiameter;
    private JXTaskPane _pahSpeciesComponentPane;

    /**
     * Resolved once in makePanel; when it is null no panes are built. hasSootSectionalEcfmModel
     * and hasSootSectionalSpeciesModel dereference it, so they are only reached after this is
     * known to be non-null.
     */
    private InCylinderSootSectionalModel _icSootSectionalMdl;
    private Simulation _sim;
    private SootSections _sootSections;
    /**
     * Cached in makePane and read for the initial values of the steric factor and the four scale
     * fields.
     */
    private SootSectionalBaseProperties _sootSectionalBaseProperties;
    /**
     * Set only in the branch without complex chemistry, when the properties are ECFM properties
     * and an ECFM model exists; onApply then reads the model's current nucleation option from it.
     */
    private SootEcfmTableGenerator _sootEcfmTableGenerator;
    /**
     * Set only when a complex chemistry model exists and the properties are species properties;
     * onApply prefers this over the table generator as the source of the current nucleation
     * option.
     */
    private SootSectionalSpeciesProperties  _sootSectionalSpeciesProperties;

    private StarIceEngine _engine;

    private NeoObserver _neoValidateObserver = new NeoValidateObserver();
    /**
     * Attached to the edited observable of every numeric field in makePane, so any edit enables
     * the scene's accept button.
     */
    private Observer _validateObserver = new ValidateObserver();

    /**
     * Builds the whole UI at once, so the engine must already provide a simulation and physics
     * manager when the panel is created.
     */
    public EditSootSectionalPanel(StarIceEngine engine)
    {
        _engine = engine;
        _sim = _engine.getSimulation();
        makePanel();
    }
  
    public void makePanel() 
    {
        _icSootSectionalMdl = hasInCylinderSootSectionalModel();
        if (_icSootSectionalMdl == null)
            return;

        makePane();        
        // The same complex chemistry lookup that drives the combo box contents in makePane also
        // picks the second pane: PAH component list with it, soot table file without it.
        if (hasStarIceComplexChemistryModel() != null)
            makePane2();
        else
            makePane3();        
    }

    private void makePane()
    {
        // The pane is created before the sections check, so when no soot sections exist it is
        // simply never added and the fields stay null.
        JXTaskPane pane = new JXTaskPane();
        pane.setTitle(SOOT_PROPERTIES);
        
        _sootSections = hasSootSections();        
        if (_sootSections == null)
            return;
        
        _sootSectionalBaseProperties = _sootSections.getSootSectionalBaseProperties();
        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

        // Item order defines the index mapping used throughout: 0 single PAH, 1 C2H2, 2 multi PAH.
        // The selected index is set from and compared with SootNucleationOption.Type values, so a
        // stored value of 2 selects the multi PAH item.
        _nucleationComboBox = new NeoComboBox();
        _nucleationComboBox.addItem(SINGLE_PAH);
        _nucleationComboBox.addItem(C2H2);
        
        if (hasStarIceComplexChemistryModel() != null)
        {
            _nucleationComboBox.addItem(MULTI_PAH);
            // Only species properties carry a nucleation option here; with any other properties
            // type the combo box keeps whatever selection it starts with.
            if (_sootSectionalBaseProperties instanceof SootSectionalSpeciesProperties)
            {
                _sootSectionalSpeciesProperties = (SootSectionalSpeciesProperties) _sootSectionalBaseProperties;
                _nucleationComboBox.setSelectedIndex(
                        ((SootNucleationOption.Type) 
                        _sootSectionalSpeciesProperties.getSootNucleationOption().getSelectedElement()).getValue());
            }
        }
        else if (_sootSectionalBaseProperties instanceof SootSectionalEcfmProperties)
        {
            // Without complex chemistry the nucleation option lives in the ECFM table generator's
            // parameters, and the generator is kept so onApply can read the same option later.
            SootSectionalEcfmModel ssEcfmMdl = hasSootSectionalEcfmModel();
            if (ssEcfmMdl != null)
            {
                _sootEcfmTableGenerator = ssEcfmMdl.getSootEcfmTableGenerator();
                _nucleationComboBox.setSelectedIndex(
                    ((SootNucleationOption.Type) _sootEcfmTableGenerator.getTableParameters().getSootEcfmOption().
                                getSootNucleationOption().getSelectedElement()).getValue());            
            }
        }

        // The listener is added after the initial setSelectedIndex calls, so preselecting the
        // stored option does not enable the accept button or toggle the PAH pane.
        _nucleationComboBox.addItemListener(new OptionChangedListener());
        components.add(Arrays.asList(new JComponent[]{new JLabel(NUCLEATION), _nucleationComboBox}));
        
        // The steric factor is limited to [0, 1], while the four scale fields below accept any
        // value from 0 up to Double.MAX_VALUE.
        _stericFactor = new QuickDoubleField(0.0, 1.0, 
                _sootSectionalBaseProperties.getConstantStericFactor().getStericFactor());
        _stericFactor.getEditedObservable().addObserver(_validateObserver);
        components.add(Arrays.asList(new JComponent[]{new JLabel(STERIC_FACTOR), _stericFactor}));        

        components.add(Arrays.asList(new TitledSeparator[]{ new TitledSeparator(SCALE, 2)}));
        _surfaceGrowthScaleQdfd = new QuickDoubleField(0.0, Double.MAX_VALUE, 
                                                        _sootSectionalBaseProperties.getSgScale());
        _surfaceGrowthScaleQdfd.getEditedObservable().addObserver(_validateObserver);
        components.add(Arrays.asList(new JComponent[]{new JLabel(SURFACE_GROWTH_SCALE), _surfaceGrowthScaleQdfd}));        

        _nucleationScaleQdfd = new QuickDoubleField(0.0, Double.MAX_VALUE, 
                                                        _sootSectionalBaseProperties.getPiScale());
        _nucleationScaleQdfd.getEditedObservable().addObserver(_validateObserver);
        components.add(Arrays.asList(new JComponent[]{new JLabel(NUCLEATION), _nucleationScaleQdfd}));  

        _oxidationScaleQdfd = new QuickDoubleField(0.0, Double.MAX_VALUE, 
                                                        _sootSectionalBaseProperties.getOxScale());
        _oxidationScaleQdfd.getEditedObservable().addObserver(_validateObserver);
        components.add(Arrays.asList(new JComponent[]{new JLabel(OXIDATION_SCALE), _oxidationScaleQdfd})); 

        _coagulationScaleQdfd = new QuickDoubleField(0.0, Double.MAX_VALUE, 
                                                        _sootSectionalBaseProperties.getCoagScale());
        _coagulationScaleQdfd.getEditedObservable().addObserver(_validateObserver);
        components.add(Arrays.asList(new JComponent[]{new JLabel(COAGULATION_SCALE), _coagulationScaleQdfd})); 

        components.add(Arrays.asList(new TitledSeparator[]{ new TitledSeparator(SECTIONAL, 2)}));        
        
        // Limits match RANGE_MESSAGE_NUMSECTIONS; the initial value is the model's current number
        // of sections.
        _numSection = new QuickIntegerField(5, 50, 
                        _sootSections.getNumOfSectionsValue().getValue());
        _numSection.getEditedObservable().addObserver(_validateObserver);
        _numSection.setToolTipText(RANGE_MESSAGE_NUMSECTIONS);

        JLabel numSectionLbl = new JLabel(NUM_SECTIONS);
        numSectionLbl.setToolTipText(RANGE_MESSAGE_NUMSECTIONS);
        components.add(Arrays.asList(new JComponent[]{numSectionLbl, _numSection}));  

        // The range is given in metres, while the field starts with the stored raw value in its
        // own stored units, for example 1e-6 with metres.
        Units mUnit = _sim.getUnitsManager().getUnits("m");
        ScalarRange scalarRng = new ScalarRange(5e-8, 1e-5, mUnit);
        DoubleWithUnits dwu = new DoubleWithUnits(_sootSections.getMaxDiameter().getRawValue(), 
                                                    _sootSections.getMaxDiameter().getUnits());        
        _maxSootDiameter  = new DoubleWithUnitsField(dwu , scalarRng);
        _maxSootDiameter.getEditedObservable().addObserver(_validateObserver);
        _maxSootDiameter.setToolTipText(RANGE_MESSAGE_MAXSOOTDIAMETER);
        
        JLabel maxSootDiameterLbl = new JLabel(MAX_SOOT_DIAMETER);
        maxSootDiameterLbl.setToolTipText(RANGE_MESSAGE_MAXSOOTDIAMETER);
        components.add(Arrays.asList(new JComponent[]{maxSootDiameterLbl, _maxSootDiameter}));

        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 12, 6);
        pane.add(verticalPanel);
        add(pane);
    }

    private void makePane2()
    {
        // The field is set before the species model check, so OptionChangedListener can still
        // toggle it even when the pane is never added to the panel.
        _pahSpeciesComponentPane = new JXTaskPane();
        _pahSpeciesComponentPane.setTitle(PAH_SPECIES_COMPONENT);
        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
        
        SootSectionalSpeciesModel sssMdl = hasSootSectionalSpeciesModel();
        if (sssMdl == null)
            return;
        
        SootSectionalSpeciesProperties sssProps = sssMdl.getSootSectionalSpeciesProperties();
        
        // One non-editable text row per PAH component, showing the component's toString text.
        for (PahSpeciesComponent psc : sssProps.getPahSpeciesComponentManager().getPahSpeciesComponents())
        {
            JTextField pahSpeciesText = new JTextField(psc.toString());
            pahSpeciesText.setEditable(false);
            components.add(Arrays.asList(new JTextField[]{pahSpeciesText}));
        }
        
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 12, 6);
        _pahSpeciesComponentPane.add(verticalPanel);
        add(_pahSpeciesComponentPane);        
        // Runs after the combo box exists, so the pane is visible only when the multi PAH item
        // (index 2) was preselected.
        setPahSpeciesComponentPaneVisibility();
    }

    private void makePane3()
    {       
        JXTaskPane pane = new JXTaskPane();
        pane.setTitle(SOOT_TABLE);
        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

        // Stays empty when there is no ECFM model; onApply compares the field text with the stored
        // table path to decide whether to replace the table.
        String filename = "";
        SootSectionalEcfmModel ssEcfmMdl = hasSootSectionalEcfmModel();
        if (ssEcfmMdl != null)
            filename = ssEcfmMdl.getSootEcfmTable().getTablePathAndName();

        _sootSectionalTblName = new JTextField(filename);
        _sootSectionalTblName.setPreferredSize(new Dimension(200, 18));
       
        // Only pressing Enter in the field enables the accept button; typing without Enter does
        // not notify the scene.
        _sootSectionalTblName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EditSootSectionalPanel.this.getScene().setWidgetPanelAcceptEnabled(true);
            }
        });

        JButton importButton = new JButton(IMPORT_FILE);
        importButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){

                importTableFile();
            }
        });

        components.add(Arrays.asList(new JComponent[]{new JLabel(FILE_NAME), _sootSectionalTblName, importButton}));

        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 12, 12);
        pane.add(verticalPanel);
        add(pane);
    }

    /**
     * Shows a single-selection open dialog without extension checks. On approval the chosen file
     * is turned into a path relative to the simulation before it is displayed, so onApply compares
     * it with the stored table path in that relative form.
     */
    private void importTableFile()
    {
        ImportTableFileChooser chooser = new ImportTableFileChooser();
        chooser.setExtensionValidated(false);
        chooser.setMultiSelectionEnabled(false);

        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                String path = _engine.getSimulation().getRelativePath(chooser.getSelectedFile());
                _sootSectionalTblName.setText(path);
                getScene().setWidgetPanelAcceptEnabled(true);
        }
    }
    
    /**
     * File chooser bound to the table extensions and the engine's simulation; the two null
     * arguments are passed to StarFileOpenChooser as they are.
     */
    private class ImportTableFileChooser extends StarFileOpenChooser {
        public ImportTableFileChooser()
        {
            super(EditSootSectionalPanel.TABLE_EXTENSIONS,
                  null,
                  null,
                  _engine.getSimulation());
        }
    }

    /**
     * Guards against getScene returning null; used by the observers and the item listener.
     */
    private void setPanelApplyEnabled(boolean state)
    {
        Scene _scene = getScene();
        if (_scene != null)
            _scene.setWidgetPanelAcceptEnabled(state);
    }

    /**
     * Looks the model up in the proxy continuum on every call, so the result follows the
     * continuum's current models. It returns null when there is no proxy continuum or the model is
     * absent.
     */
    private StarIceComplexChemistryModel hasStarIceComplexChemistryModel()
    {
        StarIcePhysicsContinuum siCont = _engine.getStarIcePhysicsManager().getProxyPhysicsContinuum();
        if (siCont != null)
        {
            StarIceComplexChemistryModel mdl = 
                    (StarIceComplexChemistryModel) siCont.getModelManager().hasModel(StarIceComplexChemistryModel.class);
            return mdl;
        }
        return null;    
    }
    
    /**
     * Same lookup pattern as the complex chemistry check, for the in-cylinder sectional soot model
     * that every other part of the panel reads from and writes to.
     */
    private InCylinderSootSectionalModel hasInCylinderSootSectionalModel()
    {
        StarIcePhysicsContinuum siCont = _engine.getStarIcePhysicsManager().getProxyPhysicsContinuum();
        if (siCont != null)
        {
            InCylinderSootSectionalModel mdl = 
                    (InCylinderSootSectionalModel) siCont.getModelManager().hasModel(InCylinderSootSectionalModel.class);
            return mdl;
        }
        return null;    
    }
    
    /**
     * Returns the soot base model only if it is the ECFM variant, otherwise null; relies on
     * _icSootSectionalMdl being non-null.
     */
    private SootSectionalEcfmModel hasSootSectionalEcfmModel()
    {
        SootBaseModel sootMdl = _icSootSectionalMdl.hasSootBaseModel();
        if (sootMdl instanceof SootSectionalEcfmModel)
        {
            SootSectionalEcfmModel mdl = (SootSectionalEcfmModel) sootMdl;
            return mdl;
        }
        return null;
    }
    
    /**
     * Returns the soot base model only if it is the species variant, otherwise null; used by
     * makePane2 to list PAH components.
     */
    private SootSectionalSpeciesModel hasSootSectionalSpeciesModel()
    {
        SootBaseModel sootMdl = _icSootSectionalMdl.hasSootBaseModel();
        if (sootMdl instanceof SootSectionalSpeciesModel)
        {
            SootSectionalSpeciesModel mdl = (SootSectionalSpeciesModel) sootMdl;
            return mdl;
        }
        return null;
    }    
    
    /**
     * Also stores the result in _sootSections as a side effect, so the field and the return value
     * are always the same object or both null.
     */
    private SootSections hasSootSections()
    {
        _sootSections = _icSootSectionalMdl.hasSootSections();
        if (_sootSections != null)
            return _sootSections;

        return null;
    }
    
    /**
     * Index 2 is the multi PAH item. The null check covers a missing combo box, but the pane
     * itself must already exist.
     */
    private void setPahSpeciesComponentPaneVisibility()
    {
        if (_nucleationComboBox != null && _nucleationComboBox.getSelectedIndex() == 2)
            _pahSpeciesComponentPane.setVisible(true);
        else
            _pahSpeciesComponentPane.setVisible(false);       
    }

    private void setPanelEnabled(JPanel panel, boolean state)
    {
        if (panel == null)
            return;

        panel.setEnabled(state);

        Component[] components = panel.getComponents();
        for (Component c : components)
        {
            if (c instanceof JPanel)
              setPanelEnabled((JPanel)c, state);
              c.setEnabled(state);
        }
    }

    /**
     * Nucleation option, numeric fields and table name are written separately, each only when it
     * differs from the model or its field reports an edit. Afterwards the accept button is turned
     * off.
     */
    public void onApply()
    {
        // Baseline for the nucleation comparison: the model's current option value, or 0 when
        // neither cached properties nor generator exist. For example, stored 1 (C2H2) with index 2
        // selected calls setNucleationOption(2), while 1 and 1 makes no call.
        int ccmOption = 0;
        if (hasStarIceComplexChemistryModel() != null && _sootSectionalSpeciesProperties != null)
            ccmOption = ((SootNucleationOption.Type) _sootSectionalSpeciesProperties.getSootNucleationOption().getSelectedElement()).getValue();
        else if (_sootEcfmTableGenerator != null)
            ccmOption = ((SootNucleationOption.Type) _sootEcfmTableGenerator.getTableParameters().
                    getSootEcfmOption().getSootNucleationOption().getSelectedElement()).getValue();
     
        if (_icSootSectionalMdl != null)
        {
            int indexOption = _nucleationComboBox.getSelectedIndex();
            if (indexOption != ccmOption)
                _icSootSectionalMdl.setNucleationOption(indexOption);

            // Each scale field is written only when its changed flag is set, and the flag is reset
            // right after so a second apply does not send the same value again.
            if (_stericFactor.valueChanged())
            {
                _icSootSectionalMdl.setStericFactorAlpha(_stericFactor.getDoubleValue());
                _stericFactor.resetValueChanged();
            }

            if (_surfaceGrowthScaleQdfd.valueChanged())
            {
                _icSootSectionalMdl.setSurfaceGrowthScale(_surfaceGrowthScaleQdfd.getDoubleValue());
                _surfaceGrowthScaleQdfd.resetValueChanged();
            }

            if (_nucleationScaleQdfd.valueChanged())
            {
                _icSootSectionalMdl.setNucleationScale(_nucleationScaleQdfd.getDoubleValue());
                _nucleationScaleQdfd.resetValueChanged();
            }

            if (_oxidationScaleQdfd.valueChanged())
            {
                _icSootSectionalMdl.setOxidationScale(_oxidationScaleQdfd.getDoubleValue());
                _oxidationScaleQdfd.resetValueChanged();
            }

            if (_coagulationScaleQdfd.valueChanged())
            {
                _icSootSectionalMdl.setCoagulationScale(_coagulationScaleQdfd.getDoubleValue());
                _coagulationScaleQdfd.resetValueChanged();
            }

            // Unlike the scale fields, the section count is compared against the model's current
            // value rather than a changed flag.
            if (_numSection.getIntegerValue() != _sootSections.getNumOfSectionsValue().getValue())
                _icSootSectionalMdl.setNumberOfSections(_numSection.getIntegerValue());
            // A write happens if either the raw value differs or the units object differs, so
            // switching units alone also calls setMaximumSootDiameter even when the number is
            // unchanged.
            if (_maxSootDiameter != null)
                if (_maxSootDiameter.getDoubleValue() != _sootSections.getMaxDiameter().getRawValue() ||
                        _maxSootDiameter.getUnits() != _sootSections.getMaxDiameter().getUnits())
                _icSootSectionalMdl.setMaximumSootDiameter(_maxSootDiameter.getDoubleValue(), _maxSootDiameter.getUnits());
            

            // Table handling applies only in the mode without complex chemistry. When the field
            // text differs from the stored path, the existing table is deleted first and a new one
            // is set only if the trimmed text is non-empty, so clearing the field leaves no table.
            if (hasStarIceComplexChemistryModel() == null)
            {
                SootSectionalEcfmModel ssEcfmMdl = hasSootSectionalEcfmModel();
                if (ssEcfmMdl != null)               
                    if (!ssEcfmMdl.getSootEcfmTable().getTablePathAndName().equals(_sootSectionalTblName.getText()))
                    {
                        ssEcfmMdl.getSootEcfmTable().deleteTable();
                        if (!_sootSectionalTblName.getText().trim().isEmpty())
                            _icSootSectionalMdl.setSootEcfmTable(_sootSectionalTblName.getText().trim());                        
                    }
            }
        }
         // Disabled after every apply, whether or not anything was written, until the next edit
         // enables it again.
         getScene().setWidgetPanelAcceptEnabled(false);
    }

    // ************** FocusListener **********
    public void focusGained(FocusEvent e)
    {
        //clear the selection when editing
        if (e.getComponent() instanceof JFormattedTextField) {
           ((JFormattedTextField) e.getComponent()).select(0, 0);
        }
    }

    public void focusLost(FocusEvent e) { }

    /**
     * Any edit notification from an observed field simply enables the accept button; the values
     * themselves are read only in onApply.
     */
    private class ValidateObserver
    implements Observer {
        public void update(Observable o, Object arg)
        {
            setPanelApplyEnabled(true);
        }
    }
    
    private class NeoValidateObserver
    extends NeoObserver {
        public void update(NeoSubject subject, Object arg)
        {
            setPanelApplyEnabled(true);
        }
    }    

    private class OptionChangedListener 
    implements ItemListener
    {
        /**
         * PAH pane visibility only matters with complex chemistry, where the multi PAH item
         * exists; any selection change enables the accept button in both modes.
         */
        public void itemStateChanged(ItemEvent e)
        {
            if (hasStarIceComplexChemistryModel() != null)
            {
                setPahSpeciesComponentPaneVisibility();
                if (_nucleationComboBox.getSelectedIndex() == 2)
                    _pahSpeciesComponentPane.setVisible(true);
                else
                    _pahSpeciesComponentPane.setVisible(false);     
            }
            setPanelApplyEnabled(true);
       }
    }
}
