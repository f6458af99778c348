/*
 * Builds the editor panel for the ECFM-CLEH combustion model of an in-cylinder engine. It shows
 * the shared time setup pane, a parameter pane with fuel presets, an equilibrium table pane with a
 * file browser, and a CO emissions pane that appears only when the in-cylinder CO pollutant model
 * is active. The constructor loads the preset maps first, then builds the panes, then attaches
 * listeners to whichever fields were created. Edits enable Apply through setPanelApplyEnabled.
 * onApply writes changed values to the models and reimports the table when its path changed, then
 * lets the base class apply the time fields.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.combustion.ecfm.ecfmCleh.EcfmClehModel;
import star.combustion.ecfm.ecfmCleh.clehcoemissions.ClehCoPollutantModel;
import star.combustion.ppdftable.EcfmEquilTable;
import star.combustion.tablegenerators.EcfmEquilTableCollection;
import star.combustion.tablegenerators.EcfmEquilTableGenerator;
import star.combustion.tablegenerators.EcfmTableGeneratorManager;
import star.common.PhysicsContinuum;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.InCylinderClehCoPollutantModel;
import star.starice.StarIceECFMCLEHModel;
import star.starice.StarIceEngine;

@SuppressWarnings("serial")
public class EditECFMCLEHPanel extends EditECFMPanelBase
{

    @StarField(value = "ECFM-CLEH Parameters")
    private static final String ECFMCLEH_PARAMETERS = Localizer.getField("ECFMCLEH_PARAMETERS");

    @StarField(value = "Fuel")
    private static final String FUEL = Localizer.getField("FUEL");
    
    @StarField(value = "Gasoline")
    private static final String GASOLINE = Localizer.getField("GASOLINE");
    
    @StarField(value = "Diesel")
    private static final String DIESEL = Localizer.getField("DIESEL");
    
    @StarField(value = "Custom")
    private static final String CUSTOM = Localizer.getField("CUSTOM");
    
    @StarField(value = "Premix Zone Transfer Coefficient")
    private static final String ECFMCLEH_GAPCMIN = Localizer.getField("ECFMCLEH_GAPCMIN");

    @StarField(value = "Premix Transfer Burning Rate Limit (/s)")
    private static final String ECFMCLEH_BTPREMLIM = Localizer.getField("ECFMCLEH_BTPREMLIM");

    @StarField(value = "ECFM Equilibrium Table")
    private static final String EQUILIBRIUM_TABLE = Localizer.getField("EQUILIBRIUM_TABLE");

    @StarField(value = "Browse")
    public static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");

    @StarField(value = "CO Emissions")
    private static final String CO_EMISSIONS = Localizer.getField("CO_EMISSIONS");

    @StarField(value = "Pollutant Equilibrium Temperature Offset")
    private static final String POLL_EQUI_TEMP_OFFSET = Localizer.getField("POLL_EQUI_TEMP_OFFSET");

    @StarField(value = "Temperature of CO Model Cut Off")
    private static final String TEMP_CO_MODEL_CUT_OFF = Localizer.getField("TEMP_CO_MODEL_CUT_OFF");

    /**
     * Null when the engine continuum has no CLEH model; makePanel then adds no panes at all and
     * every field below stays null.
     */
    private StarIceECFMCLEHModel _clehModel = null;
    /**
     * Looked up in makePanel; the CO pane is built only when this is non-null, and onApply writes
     * the CO values through it.
     */
    private InCylinderClehCoPollutantModel _coPollModel = null;
    /**
     * Holds the table path as text relative to the simulation; onApply compares it with the stored
     * table to decide whether to import.
     */
    private JTextField _equilTableName = null;
    /**
     * Fuel presets keyed by the localized fuel names, with one map per parameter. updateFuelChoice
     * walks this map's keys and looks each one up in _btPremLimHashMap, so both maps must hold the
     * same keys; CUSTOM has no entry.
     */
    private HashMap<String, Double> gapCminHashMap = new HashMap<String, Double>();
    private HashMap<String, Double> _btPremLimHashMap = new HashMap<String, Double>();

    private JComboBox<String> _fuelComboBox = null;
    private QuickDoubleField _gapCminField = null;
    private QuickDoubleField _btPremLimField = null;
    private InCylinderScalarPhysicalQuantityField _poEquiTempOffsetField = null;
    private InCylinderScalarPhysicalQuantityField _tempCoModelCutOffField = null;

    public EditECFMCLEHPanel(StarIceEngine engine)
    {
        super(engine);
        // The same object is also stored in the base field _ecfmModel, so the base time pane and
        // the base onApply act on this model; this must happen before makePanel.
        _ecfmModel = _clehModel = (StarIceECFMCLEHModel) engine.getStarIcePhysicsContinuum().getModelManager()
                .hasModel(StarIceECFMCLEHModel.class);
        // Preset pairs: Gasoline uses 0.05 and 1e-7, Diesel uses 0.25 and 5e-4.
        gapCminHashMap.put(GASOLINE, 0.05);
        gapCminHashMap.put(DIESEL, 0.25);
        _btPremLimHashMap.put(GASOLINE, 1.e-7);
        _btPremLimHashMap.put(DIESEL, 5.e-4);
        // Order matters: makePanel calls updateFuelChoice(true), which reads the maps filled
        // above, and addObservers only wires fields that makePanel has already created.
        makePanel();
        addObservers();
    }

    @Override
    public void makePanel()
    {
        if (_clehModel != null)
        {
            add(makeTimeSetupPane());
            add(makeClehParameterPane());
            add(makeEquilTablePane());
            // The presence test uses the in-cylinder CO model on the engine continuum, while the
            // fields in the CO pane read their values from ClehCoPollutantModel on the default gas
            // continuum.
            _coPollModel = (InCylinderClehCoPollutantModel) _engine.getStarIcePhysicsContinuum().getModelManager()
                    .hasModel(InCylinderClehCoPollutantModel.class);
            if (_coPollModel != null)
            {
                add(makeCOEmissionsPane());
            }
        }
    }

    /**
     * Returns an empty titled pane, and leaves both CO fields null, when there is no default gas
     * continuum or it has no ClehCoPollutantModel.
     */
    private JXTaskPane makeCOEmissionsPane()
    {
        JXTaskPane pane = new JXTaskPane();
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        pane.setTitle(CO_EMISSIONS);
        PhysicsContinuum gasCont = _engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
        if (gasCont != null)
        {
            ClehCoPollutantModel coPollModel = (ClehCoPollutantModel) gasCont.getModelManager()
                    .hasModel(ClehCoPollutantModel.class);
            if (coPollModel != null)
            {
                _poEquiTempOffsetField = new InCylinderScalarPhysicalQuantityField(
                        coPollModel.getDeltaTempPolEqIn(), 0.0, true);
                _tempCoModelCutOffField = new InCylinderScalarPhysicalQuantityField(coPollModel.getTempCut());

                _components.add(Arrays.asList(new JComponent[] { new JLabel(POLL_EQUI_TEMP_OFFSET),
                        _poEquiTempOffsetField }));
                _components.add(Arrays.asList(new JComponent[] { new JLabel(TEMP_CO_MODEL_CUT_OFF),
                        _tempCoModelCutOffField }));
            }
        }
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        pane.add(verticalPanel);
        return pane;
    }

    private JXTaskPane makeClehParameterPane()
    {
        JXTaskPane pane = new JXTaskPane();
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        pane.setTitle(ECFMCLEH_PARAMETERS);

        EcfmClehModel mdl = _clehModel.hasEcfmBaseModel();
        // The null check on _gapCminField keeps the fields from being built twice; without a base
        // model the pane stays empty and onApply skips the parameter writes.
        if (mdl != null && _gapCminField == null)
        {
            _fuelComboBox = new JComboBox<String>();
            _fuelComboBox.addItem(GASOLINE);
            _fuelComboBox.addItem(DIESEL);
            _fuelComboBox.addItem(CUSTOM);
            // Accepts values from 0 to 1; the start value is read from the model.
            _gapCminField = new QuickDoubleField(0.0, 1.0, mdl.getGapCmin());
            // Has no upper bound beyond Double.MAX_VALUE; only negative values fall outside the
            // range.
            _btPremLimField = new QuickDoubleField(0.0, Double.MAX_VALUE, mdl.getBtPremLim());
            // Add components in Panel
            _components.add(Arrays.asList(new JComponent[] { new JLabel(FUEL), _fuelComboBox }));
            _components.add(Arrays.asList(new JComponent[] { new JLabel(ECFMCLEH_GAPCMIN), _gapCminField }));
            _components.add(Arrays.asList(new JComponent[] { new JLabel(ECFMCLEH_BTPREMLIM), _btPremLimField }));
            // Picks the combo entry that matches the loaded values. This runs before addObservers
            // attaches the combo listener, so the selection does not trigger
            // updateFuelChoice(false) and does not enable Apply.
            updateFuelChoice(true);
        }
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        pane.add(verticalPanel);
        return pane;
    }

    private JXTaskPane makeEquilTablePane()
    {
        JXTaskPane pane = new JXTaskPane();
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        pane.setTitle(EQUILIBRIUM_TABLE);

        EcfmClehModel mdl = _clehModel.hasEcfmBaseModel();
        if (mdl != null && _equilTableName == null)
        {
            _equilTableName = new JTextField();
            _equilTableName.setPreferredSize(new Dimension(200, 18));
            // Pressing Enter in the path field marks the panel as edited.
            _equilTableName.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setPanelApplyEnabled(true);
                }
            });
            _equilTableName.addFocusListener(this);

            // Finds the equilibrium table generator by its registered name in the table generator
            // manager of the model's continuum; onApply repeats the same lookup.
            EcfmEquilTableGenerator eetg = (EcfmEquilTableGenerator) (((EcfmTableGeneratorManager) mdl
                    .getPhysicsContinuum().get(EcfmTableGeneratorManager.class))
                    .getObject("ECFM-CLEH Equilibrium Table Generator"));
            EcfmEquilTableCollection etc = eetg.getEcfmEquilTableCollection();
            // With no table loaded the path field starts blank.
            if (!etc.isEmpty())
            {
                _equilTableName.setText(_engine.getSimulation().getRelativePath(etc.getEcfmPmEquilTable().getFile()));
            }

            // Browsing only fills the text field; the import itself waits for onApply.
            JButton importButton = new JButton(IMPORT_FILE);
            importButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    importTableFile();
                }
            });

            _components.add(Arrays.asList(new JComponent[] { new JLabel(EQUILIBRIUM_TABLE), _equilTableName,
                    importButton }));
        }

        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        pane.add(verticalPanel);
        return pane;
    }

    @Override
    public void onApply()
    {
        // Set parameters for ECFM-CLEH model
        EcfmClehModel ecfmClehModel = _clehModel.hasEcfmBaseModel();
        // Without a base model nothing is written here; only the CO settings and the base time
        // fields are applied.
        if (ecfmClehModel != null)
        {
            // _btPremLimField is always created together with _gapCminField, so this one check
            // covers both fields.
            if (_gapCminField != null)
            {
                if (_gapCminField.valueChanged())
                {
                    _clehModel.setGapCmin(_gapCminField.getDoubleValue());
                }
                if (_btPremLimField.valueChanged())
                {
                    _clehModel.setBtPremLim(_btPremLimField.getDoubleValue());
                }
            }
            // Import and set equilibrium table
            EcfmEquilTableGenerator eetg = (EcfmEquilTableGenerator) (((EcfmTableGeneratorManager) ecfmClehModel
                    .getPhysicsContinuum().get(EcfmTableGeneratorManager.class))
                    .getObject("ECFM-CLEH Equilibrium Table Generator"));
            EcfmEquilTableCollection etc = eetg.getEcfmEquilTableCollection();
            // When no table is loaded, any non-blank text is imported; a field holding only spaces
            // imports nothing. Otherwise the stored table's path and name is compared with the raw
            // text, and any difference triggers an import.
            if (etc.isEmpty() ? !_equilTableName.getText().trim().isEmpty()
                    : !etc.getEcfmPmEquilTable().getTablePathAndName().equals(_equilTableName.getText()))
            {
                String path = _equilTableName.getText().trim();
                _clehModel.importEquilibriumTable(path);
            }
        }

        // Set parameters for CO emissions model
        PhysicsContinuum gasCont = _engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
        if (gasCont != null)
        {
            ClehCoPollutantModel coPollModel = (ClehCoPollutantModel) gasCont.getModelManager()
                    .hasModel(ClehCoPollutantModel.class);
            if (coPollModel != null)
            {
                // The CO fields are non-null only when the CO pane was built, which requires
                // _coPollModel, so the writes below have a target.
                if (_poEquiTempOffsetField != null && _poEquiTempOffsetField.valueChanged())
                {
                    _coPollModel.setDeltaTempPolEqIn(_poEquiTempOffsetField.getInput());
                }
                if (_tempCoModelCutOffField != null && _tempCoModelCutOffField.valueChanged())
                {
                    _coPollModel.setTempCut(_tempCoModelCutOffField.getInput());
                }
            }
        }
        // The base class then applies the time fields and disables Apply.
        super.onApply();
    }

    /**
     * Opens a single-selection chooser. On approval it puts the chosen file's simulation-relative
     * path into the field and enables Apply; on cancel the field is left unchanged.
     */
    private void importTableFile()
    {
        ImportEquilibriumTableFileChooser nfc = new ImportEquilibriumTableFileChooser();

        nfc.setExtensionValidated(false);
        nfc.setMultiSelectionEnabled(false);

        if (nfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            String path = _engine.getSimulation().getRelativePath(nfc.getSelectedFile());
            _equilTableName.setText(path);
            setPanelApplyEnabled(true);
        }
    }

    /**
     * A file-open chooser that uses the equilibrium table extensions and is tied to the engine's
     * simulation.
     */
    private class ImportEquilibriumTableFileChooser extends StarFileOpenChooser
    {
        public ImportEquilibriumTableFileChooser()
        {
            super(EcfmEquilTable.EXTENSIONS, null, null, _engine.getSimulation());
        }
    }

    /**
     * Works in two directions. When fromValues is true it selects the combo entry whose preset
     * pair equals the current field values. When it is false it copies the selected preset into
     * the fields. In both cases the fields stay editable only when Custom is chosen.
     */
    private void updateFuelChoice(boolean fromValues)
    {
        boolean custom = true;
        if (fromValues)
        {
            Set<String> keys = gapCminHashMap.keySet();
            for (String fuel : keys)
            {
                // Exact double equality is enough, because preset values are copied into the
                // fields unchanged. For example, 0.25 with 5e-4 selects Diesel, while 0.25 with
                // 1e-7 matches no preset and falls through to Custom.
                if (_gapCminField.getDoubleValue() == gapCminHashMap.get(fuel).doubleValue()
                        && _btPremLimField.getDoubleValue() == _btPremLimHashMap.get(fuel).doubleValue())
                {
                    _fuelComboBox.setSelectedItem(fuel);
                    custom = false;
                    break;
                }
            }
            if (custom)
            {
                _fuelComboBox.setSelectedItem(CUSTOM);
            }
        }
        else
        {
            String fuel = (String) _fuelComboBox.getSelectedItem();
            // Choosing Custom keeps the current values and only unlocks the fields.
            custom = fuel.equals(CUSTOM);
            if (!custom)
            {
                _gapCminField.setDoubleValue(gapCminHashMap.get(fuel).doubleValue());
                _btPremLimField.setDoubleValue(_btPremLimHashMap.get(fuel).doubleValue());
            }
            // Apply is enabled after any combo choice, including Custom, even though Custom
            // changes no value.
            setPanelApplyEnabled(true);
        }
        _gapCminField.setEnabled(custom);
        _btPremLimField.setEnabled(custom);
    }

    @Override
    public void addObservers()
    {
        if (_gapCminField != null)
        {
            // Typing in either parameter field goes to _validateObserver, which enables Apply once
            // the value differs from the model's.
            _gapCminField.getEditedObservable().addObserver(_validateObserver);
            _gapCminField.addActionListener(this);
            _gapCminField.addFocusListener(this);
        }
        if (_btPremLimField != null)
        {
            _btPremLimField.getEditedObservable().addObserver(_validateObserver);
            _btPremLimField.addActionListener(this);
            _btPremLimField.addFocusListener(this);
        }
        // The CO fields get only action and focus listeners; their changes are noticed through
        // actionPerformed and focusLost.
        if (_poEquiTempOffsetField != null)
        {
            _poEquiTempOffsetField.addActionListener(this);
            _poEquiTempOffsetField.addFocusListener(this);
        }
        if (_tempCoModelCutOffField != null)
        {
            _tempCoModelCutOffField.addActionListener(this);
            _tempCoModelCutOffField.addFocusListener(this);
        }
        if (_fuelComboBox != null)
        {
            // The combo listener is added only after the initial selection has been made, so only
            // user choices run the preset logic.
            _fuelComboBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    updateFuelChoice(false);
                }
            });
        }
        // The base class wires the two time fields.
        super.addObservers();
    }

    private ValidateObserver _validateObserver = new ValidateObserver();

    /**
     * Enables Apply when either parameter field holds a changed value; it never disables Apply.
     */
    private class ValidateObserver implements Observer
    {
        public void update(Observable s, Object arg)
        {
            if (_gapCminField.valueChanged())
            {
                setPanelApplyEnabled(true);
            }
            else if (_btPremLimField.valueChanged())
            {
                setPanelApplyEnabled(true);
            }
        }
    }

    /**
     * Enables Apply when a CO field has changed, then lets the base class commit formatted text
     * fields.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (_poEquiTempOffsetField != null && _poEquiTempOffsetField.valueChanged())
        {
            setPanelApplyEnabled(true);
        }
        else if (_tempCoModelCutOffField != null && _tempCoModelCutOffField.valueChanged())
        {
            setPanelApplyEnabled(true);
        }
        super.actionPerformed(e);
    }

    private NeoValidateObserver _neoValidateObserver = new NeoValidateObserver();

    /**
     * Enables Apply when either CO field has changed; it reads both fields without null checks, so
     * it can only be used once the CO pane has been built.
     */
    private class NeoValidateObserver extends NeoObserver
    {
        @Override
        public void update(NeoSubject subj, Object obj)
        {
            if (_poEquiTempOffsetField.valueChanged())
            {
                setPanelApplyEnabled(true);
            }
            if (_tempCoModelCutOffField.valueChanged())
            {
                setPanelApplyEnabled(true);
            }
        }
    }

}
