/*
 * Builds a Swing editor for the in-cylinder turbulent flame closure settings of a StarIceEngine,
 * seeding each widget from the current closure model and writing changes back through the proxy
 * model on apply. The constructor finds the proxy continuum and its models, then stacks three task
 * panes: scaling factor, laminar flame speed with a fuel row per laminar method, and turbulent
 * flame speed. Every widget listener enables the scene's accept button when a scene exists.
 * onApply compares each widget with the model, calls a proxy setter only where they differ, then
 * disables accept again. Metghalchi fuel indices are remapped because that box lists fewer fuels.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.combustion.FuelNameControlOption;
import star.combustion.LaminarFlameSpeedGulderOption;
import star.combustion.LaminarFlameSpeedMetghalchiOption;
import star.combustion.LaminarFlameSpeedOption;
import star.combustion.TurbulentFlameSpeedOption;
import star.combustion.TurbulentFlameSpeedPetersOption;
import star.combustion.complexchemistry.TurbulentFlameClosure;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.InCylinderCcTfcModel;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsContinuum;
import star.vis.Scene;

public class EditCcTfcPanel extends SourceEditorPanel
{
    /**
     * Each label is resolved once through Localizer when the class loads. The GULDER and
     * METGHALCHI strings also act as the type key passed to FuelNameComboBox.
     */
    @StarField("Turbulent Flame Speed Closure")
    private static final String PHYSICS = Localizer.getField("PHYSICS");
    @StarField("Flame Speed Scaling Factor")
    private static final String FLAME_SPEED_SCALING_FACTOR = Localizer.getField("FLAME_SPEED_SCALING_FACTOR");
    @StarField("Laminar Flame Speed")
    private static final String LAMINAR_FLAME_SPEED = Localizer.getField("LAMINAR_FLAME_SPEED");
    @StarField("Gulder")
    private static final String GULDER = Localizer.getField("GULDER");
    @StarField("Metghalchi")
    private static final String METGHALCHI = Localizer.getField("METGHALCHI");
    @StarField("Fuel")
    private static final String FUEL_NAME = Localizer.getField("FUEL_NAME");
    @StarField("Turbulent Flame Speed")
    private static final String TURBULENT_FLAME_SPEED = Localizer.getField("TURBULENT_FLAME_SPEED");
    @StarField("Peters")
    private static final String PETERS = Localizer.getField("PETERS");
    @StarField("Zimont")
    private static final String ZIMONT = Localizer.getField("ZIMONT");

    private StarIceEngine _engine;
    /**
     * Receives every setter call made in onApply; it stays null when the proxy continuum is
     * missing or has no InCylinderCcTfcModel.
     */
    private InCylinderCcTfcModel _tfcProxyModel;
    /**
     * Read for the current settings shown in the widgets; it is only looked up when the proxy
     * model was found.
     */
    private TurbulentFlameClosure _tfcModel;

    private QuickDoubleField _flameSpeedScalingFactor;
    private LaminarFlameSpeedComboBox _lfsComboBox;
    /**
     * Gulder and Metghalchi each keep their own fuel box, and only the one matching the laminar
     * method selection is visible.
     */
    private FuelNameComboBox _fuelNameGulderComboBox;
    private FuelNameComboBox _fuelNameMetghalchiComboBox;
    private TurbulentFlameSpeedComboBox _tfsComboBox;
    private JPanel _tfscPanel;
    private JPanel _laminarFlameSpeedPanel;
    private JPanel _fuelNameGulderPanel;
    private JPanel _fuelNameMetghalchiPanel;
    private JPanel _turbulentFlameSpeedPanel;

    public EditCcTfcPanel(StarIceEngine engine)
    {
         _engine = engine;
         _tfcProxyModel = null;
         _tfcModel = null;
         // Lookup chain engine, physics manager, proxy continuum, model manager; each step can
         // yield null, and the later lookups are skipped when it does.
         StarIcePhysicsContinuum siCont = _engine.getStarIcePhysicsManager().getProxyPhysicsContinuum();
        if (siCont != null) {
            _tfcProxyModel = (InCylinderCcTfcModel) siCont.getModelManager().hasModel(InCylinderCcTfcModel.class);
            if (_tfcProxyModel != null) {
                _tfcModel = _tfcProxyModel.hasTurbulentFlameClosureModel();
            }
        }
        // Each make method adds its pane to this panel, so this call order fixes the top-to-bottom
        // layout, and all three read _tfcModel for their initial values.
        makePanelFlameSpeedScalingFactor();
        makePanelLaminarFlameSpeed();
        makePanelTurbulentFlameSpeed();
    }

    public void makePanelFlameSpeedScalingFactor()
    {
        JXTaskPane pane = new JXTaskPane();
        pane.setTitle(PHYSICS);

        // Seeded with the model's current scaling factor; any edit notifies EditedObserver, which
        // enables accept.
        _flameSpeedScalingFactor = new QuickDoubleField(_tfcModel.getFlameSpeedScalingFactor().getValue());
        _flameSpeedScalingFactor.getEditedObservable().addObserver(new EditedObserver());

        List< List<? extends Component> > scomponents = new ArrayList< List<? extends Component> >();
        scomponents.add(Arrays.asList(new JComponent[]{new JLabel(FLAME_SPEED_SCALING_FACTOR), _flameSpeedScalingFactor}));

        _tfscPanel = NeoGui.createGroupLayoutPanel(scomponents, 6, 6);
        pane.add(_tfscPanel);
        add(pane);
    }

    public void makePanelLaminarFlameSpeed()
    {
        JXTaskPane pane = new JXTaskPane();
        pane.setTitle(LAMINAR_FLAME_SPEED);

        // Gulder maps to index 0 and any other laminar method to 1, matching the combo's item
        // order.
        int ccmOption = methodToIndex(_tfcModel.getLaminarFlameSpeedOptions().getMethod());

        _lfsComboBox = new LaminarFlameSpeedComboBox(ccmOption);
        // Re-evaluates the fuel row visibility on every selection, so choosing Metghalchi hides
        // the Gulder fuel row and shows its own.
        _lfsComboBox.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent evt) {
                setLfsOptionPanelVisibility();

                if (getScene() != null) {
                    setPanelApplyEnabled(true);
                }
            }
        });

        List< List<? extends Component> > scomponents = new ArrayList< List<? extends Component> >();
        scomponents.add(Arrays.asList(_lfsComboBox));

        _laminarFlameSpeedPanel = NeoGui.createGroupLayoutPanel(scomponents, 6, 6);
        pane.add(_laminarFlameSpeedPanel);

        pane.add(Box.createVerticalStrut(5));

        // ccmOpt starts at 0 and is shared by both fuel boxes. When Gulder is active the
        // Metghalchi box is seeded with the Gulder fuel value, mapped through
        // mapFromCcmOptionValue.
        int ccmOpt = 0;
        LaminarFlameSpeedOption lfsOptionMethod = _tfcModel.getLaminarFlameSpeedOptions().getMethod();

        if (lfsOptionMethod instanceof LaminarFlameSpeedGulderOption) {
            LaminarFlameSpeedGulderOption lfsGulderOpt = (LaminarFlameSpeedGulderOption)lfsOptionMethod;
            ccmOpt = lfsGulderOpt.getFuelNameControlOption().getSelected();
        }

        _fuelNameGulderComboBox = new FuelNameComboBox(ccmOpt, GULDER);

        scomponents = new ArrayList< List<? extends Component> >();
        scomponents.add(Arrays.asList(new JComponent[]{new JLabel(FUEL_NAME), _fuelNameGulderComboBox}));

        _fuelNameGulderPanel = NeoGui.createGroupLayoutPanel(scomponents, 6, 6);
        pane.add(_fuelNameGulderPanel);
        // Both fuel rows start hidden; the visibility call below shows the one matching the combo
        // selection.
        _fuelNameGulderPanel.setVisible(false);

        if (lfsOptionMethod instanceof LaminarFlameSpeedMetghalchiOption) {
            LaminarFlameSpeedMetghalchiOption lfsMetghalchiOpt = (LaminarFlameSpeedMetghalchiOption)lfsOptionMethod;
            ccmOpt = lfsMetghalchiOpt.getFuelNameControlOption().getSelected();
        }

        _fuelNameMetghalchiComboBox = new FuelNameComboBox(ccmOpt, METGHALCHI);

        scomponents = new ArrayList< List<? extends Component> >();
        scomponents.add(Arrays.asList(new JComponent[]{new JLabel(FUEL_NAME), _fuelNameMetghalchiComboBox}));

        _fuelNameMetghalchiPanel = NeoGui.createGroupLayoutPanel(scomponents, 6, 6);
        pane.add(_fuelNameMetghalchiPanel);
        _fuelNameMetghalchiPanel.setVisible(false);

        // Must run after both fuel panels exist, since it dereferences them.
        setLfsOptionPanelVisibility();
        add(pane);
    }

    public void makePanelTurbulentFlameSpeed()
    {
        JXTaskPane pane = new JXTaskPane();
        pane.setTitle(TURBULENT_FLAME_SPEED);

        int ccmOption = methodToIndex(_tfcModel.getTurbulentFlameSpeedOptionManager().getMethod());

        _tfsComboBox = new TurbulentFlameSpeedComboBox(ccmOption);
        // The turbulent method has no sub-options, so a selection only enables apply.
        _tfsComboBox.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent evt) {
                if (getScene() != null) {
                    setPanelApplyEnabled(true);
                }
            }
        });

        List< List<? extends Component> > scomponents = new ArrayList< List<? extends Component> >();
        scomponents.add(Arrays.asList(_tfsComboBox));

        _turbulentFlameSpeedPanel = NeoGui.createGroupLayoutPanel(scomponents, 6, 6);
        pane.add(_turbulentFlameSpeedPanel);

        pane.add(Box.createVerticalStrut(5));
        add(pane);
    }

    /**
     * Item order Gulder at 0 and Metghalchi at 1 is what methodToIndex returns and what onApply
     * sends to setLaminarFlameSpeedControlOption.
     */
    private class LaminarFlameSpeedComboBox extends NeoComboBox {

        public LaminarFlameSpeedComboBox(int initialOpt)
        {
            addItem(GULDER);
            addItem(METGHALCHI);
            // The listener is attached before the initial selection, so setting it can fire
            // ItemChangedListener, which only acts once getScene returns a scene.
            addItemListener(new ItemChangedListener());
            setSelectedIndex(initialOpt);
        }
    }

    private class TurbulentFlameSpeedComboBox extends NeoComboBox {

        public TurbulentFlameSpeedComboBox(int initialOpt)
        {
            // Peters at 0 and Zimont at 1 match the turbulent methodToIndex overload.
            addItem(PETERS);
            addItem(ZIMONT);
            addItemListener(new ItemChangedListener());
            setSelectedIndex(initialOpt);
        }
    }

    /**
     * The Gulder variant lists methane, propane, methanol, ethanol, isooctane at indices 0 to 4
     * and uses them directly as option values. The Metghalchi variant lists only propane, methanol
     * and isooctane.
     */
    private class FuelNameComboBox extends NeoComboBox {
        String _comboBoxType = "";

        public FuelNameComboBox(int initialOpt, String comboBoxType)
        {
            _comboBoxType = comboBoxType;
            // The type is matched by reference against the GULDER constant, so callers pass the
            // constant itself rather than an equal string.
            if (_comboBoxType == GULDER) {
                addItem(FuelNameControlOption.Type.METHANE.getPresentationName());
            }

            addItem(FuelNameControlOption.Type.PROPANE.getPresentationName());
            addItem(FuelNameControlOption.Type.METHANOL.getPresentationName());

            if (_comboBoxType == GULDER) {
                addItem(FuelNameControlOption.Type.ETHANOL.getPresentationName());
            }

            addItem(FuelNameControlOption.Type.ISOOCTANE.getPresentationName());
            addItemListener(new ItemChangedListener());

            // The stored option value is converted to a box index before selection, for example
            // Metghalchi value 4 selects index 2.
            int mappedValue = mapFromCcmOptionValue(initialOpt);
            setSelectedIndex(mappedValue);
        }

        // The Metghalchi box lists a subset of fuels, so its indices differ from the option values
        public int mapToCcmOptionValue(int i) {
            // Non-Metghalchi boxes return the index unchanged. For Metghalchi, index 0 gives 1, 1
            // gives 2 and 2 gives 4, which are the positions of propane, methanol and isooctane in
            // the five-item Gulder list. Any other index keeps the default 1.
            if (_comboBoxType != METGHALCHI) {
                return i;
            }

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
            }

            return r;
        }

        /**
         * Inverse of mapToCcmOptionValue: 1 to 0, 2 to 1, 4 to 2. Values without a Metghalchi
         * entry, such as 0 or 3, fall to index 0.
         */
        public int mapFromCcmOptionValue(int i) {
            if (_comboBoxType != METGHALCHI) {
                return i;
            }

            int r = 0;
            switch(i) {
                case 1:
                    r = 0;
                    break;

                case 2:
                    r = 1;
                    break;

                case 4:
                    r = 2;
                    break;

                default:
                    r = 0;
                    break;
            }

            return r;
        }
    }

    private void setLfsOptionPanelVisibility()
    {
        // Returns without change while _lfsComboBox is unassigned. Index 0 shows the Gulder fuel
        // row, and index 1 shows the Metghalchi row.
        if (_lfsComboBox != null) {
            int optionIndex = _lfsComboBox.getSelectedIndex();
            _fuelNameGulderPanel.setVisible(optionIndex == 0);
            _fuelNameMetghalchiPanel.setVisible(optionIndex == 1);
        }
    }

    private int methodToIndex(LaminarFlameSpeedOption lfsOptionMethod)
    {
        // Any option that is not Gulder, including null, yields 1.
        return lfsOptionMethod instanceof LaminarFlameSpeedGulderOption ? 0 : 1;
    }

    private int methodToIndex(TurbulentFlameSpeedOption tfsOptionMethod)
    {
        return tfsOptionMethod instanceof TurbulentFlameSpeedPetersOption ? 0 : 1;
    }

    /**
     * Shared by all three combo boxes so that any item change marks the panel as having pending
     * edits.
     */
    private class ItemChangedListener implements ItemListener {
        @Override public void itemStateChanged(ItemEvent e) {
            if (getScene() != null) {
                setPanelApplyEnabled(true);
            }
        }
    }

    /**
     * Notified by the scaling factor field's edited observable.
     */
    private class EditedObserver implements Observer {

         @Override public void update(Observable obs, Object obj) {
             if (getScene() != null) {
                 setPanelApplyEnabled(true);
             }
         }
    }

    /**
     * Toggles the accept button of the scene's widget panel; without a scene it does nothing.
     */
    protected void setPanelApplyEnabled(boolean state)
    {
        Scene _scene = getScene();
        if (_scene != null) {
            _scene.setWidgetPanelAcceptEnabled(state);
        }
    }

    @Override
    public void onApply()
    {
        // Base class apply runs before this panel pushes its own settings.
        super.onApply();

        // Flame Speed Scaling Factor
        if (_flameSpeedScalingFactor != null && _flameSpeedScalingFactor.valueChanged()) {
            _tfcProxyModel.setFlameSpeedScalingFactor(_flameSpeedScalingFactor.getDoubleValue());
            _flameSpeedScalingFactor.resetValueChanged();
        }

        if (_tfcModel != null) {
            if (_lfsComboBox != null) {
                // The laminar method is sent only when the model's index differs from the combo's
                // index, which is passed directly as the control option.
                int ccmOption = methodToIndex(_tfcModel.getLaminarFlameSpeedOptions().getMethod());
                if (ccmOption != _lfsComboBox.getSelectedIndex() && _tfcProxyModel != null) {
                    _tfcProxyModel.setLaminarFlameSpeedControlOption(_lfsComboBox.getSelectedIndex());
                }
            }

            // Read after the method setter above, so whichever method the model reports at this
            // point decides which fuel box is applied.
            LaminarFlameSpeedOption lfsOptionMethod = _tfcModel.getLaminarFlameSpeedOptions().getMethod();

            if (lfsOptionMethod instanceof LaminarFlameSpeedGulderOption) {
                LaminarFlameSpeedGulderOption lfsGulderOpt = (LaminarFlameSpeedGulderOption)lfsOptionMethod;
                int ccmOpt = lfsGulderOpt.getFuelNameControlOption().getSelected();

                // The Gulder box index equals the option value, so it is compared and sent
                // unmapped.
                if (ccmOpt != _fuelNameGulderComboBox.getSelectedIndex()) {
                    _tfcProxyModel.setFuelNameControlOption(_fuelNameGulderComboBox.getSelectedIndex());
                }
            }

            if (lfsOptionMethod instanceof LaminarFlameSpeedMetghalchiOption) {
                LaminarFlameSpeedMetghalchiOption lfsMetghalchiOpt = (LaminarFlameSpeedMetghalchiOption)lfsOptionMethod;
                int ccmOpt = lfsMetghalchiOpt.getFuelNameControlOption().getSelected();
                int comboBoxIndex = _fuelNameMetghalchiComboBox.getSelectedIndex();
                // The box index is converted before comparing, for example index 1 (methanol)
                // becomes option value 2.
                int mappedCcmValue = _fuelNameMetghalchiComboBox.mapToCcmOptionValue(comboBoxIndex);
                if (ccmOpt != mappedCcmValue) {
                    _tfcProxyModel.setFuelNameControlOption(mappedCcmValue);
                }
            }

            if (_tfsComboBox != null) {
                int ccmOption = methodToIndex(_tfcModel.getTurbulentFlameSpeedOptionManager().getMethod());
                if (ccmOption != _tfsComboBox.getSelectedIndex() && _tfcProxyModel != null) {
                    _tfcProxyModel.setTurbulentFlameSpeedControlOption(_tfsComboBox.getSelectedIndex());
                }
            }
        }

        // After pushing all changes, accept is disabled until a listener reports a new edit.
        setPanelApplyEnabled(false);
    }
}
