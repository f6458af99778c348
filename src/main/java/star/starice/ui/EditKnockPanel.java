/*
 * Builds an editor for the TKI auto-ignition model of the default gas continuum. One pane holds
 * the delay and burn rate factors and a dual-zone check box; the other holds the TKI table path
 * and a Browse button. The model is fetched once in the constructor and held in _tkiModel, then
 * makePanel creates the widgets before addObservers wires them. Accept is turned on by edits, by
 * Enter in the table field, by check box clicks, by focus leaving a text field and by a file
 * chosen in the browser. onApply writes back only changed values and turns accept off.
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
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

import star.annotation.Internal;
import star.base.neo.NeoGui;
import star.combustion.ecfm.autoignition.DualZoneTkiControlOption;
import star.combustion.ecfm.autoignition.TkiAutoIgnitionModel;
import star.combustion.ppdftable.TkiTable;
import star.coremodule.ui.SourceEditorPanel;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.StarIceEngine;
import star.vis.Scene;

@Internal
public class EditKnockPanel extends SourceEditorPanel implements ActionListener, FocusListener
{
    @StarField("TKI Parameters")
    private static final String TKI_PARAMS = Localizer.getField("TKI_PARAMS");
    @StarField("TKI Table")
    private static final String TKI_TABLE = Localizer.getField("TKI_TABLE");
    @StarField("Delay Factor")
    private static final String DELAY_FACTOR = Localizer.getField("DELAY_FACTOR");
    @StarField("Burn Rate Factor")
    private static final String BURNRATE_FACTOR = Localizer.getField("BURNRATE_FACTOR");
    @StarField("Dual Zone TKI Model Option")
    private static final String DUALZONE_OPTION = Localizer.getField("DUALZONE_OPTION");
    /**
     * Public, unlike the other labels, and used as the text of the Browse button.
     */
    @StarField("Browse")
    public static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");
    private StarIceEngine _engine;
    private TkiAutoIgnitionModel _tkiModel = null;
    private JTextField _tkiTableName = null;
    private JCheckBox _dualZoneOption;
    private QuickDoubleField _delayFactor;
    private QuickDoubleField _burnRateFactor;
    /**
     * Row list for the table pane, kept as a field; makeTKIParameterPane builds its rows in a
     * local list instead.
     */
    List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();

    public EditKnockPanel(StarIceEngine engine)
    {
        _engine = engine;
        // Every later method reads from and writes to this one model instance.
        _tkiModel = _engine.getStarIcePhysicsManager().hasDefaultGasContinuum().getModelManager()
                .getModel(TkiAutoIgnitionModel.class);

        makePanel();
        addObservers();
    }

    public void makePanel()
    {
        add(makeTKIParameterPane());
        add(makeTKITablePane());
    }

    public JXTaskPane makeTKIParameterPane()
    {
        JXTaskPane pane = new JXTaskPane();
        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

        pane.setTitle(TKI_PARAMS);

        // Widgets are built only on the first call. A later call leaves the local row list empty
        // and returns a pane holding an empty layout panel.
        if (_delayFactor == null)
        {
            _delayFactor = new QuickDoubleField(0, Double.MAX_VALUE, _tkiModel.getDelayFactor());
            _burnRateFactor = new QuickDoubleField(0, Double.MAX_VALUE, _tkiModel.getBurningRateFactor());

            // The check box starts from the model's current dual-zone setting and has no text of
            // its own; its row's JLabel names it.
            _dualZoneOption = new JCheckBox("", getDualZoneState());

            components.add(Arrays.asList(new JComponent[] { new JLabel(DELAY_FACTOR), _delayFactor }));
            components.add(Arrays.asList(new JComponent[] { new JLabel(BURNRATE_FACTOR), _burnRateFactor }));
            components.add(Arrays.asList(new JComponent[] { new JLabel(DUALZONE_OPTION), _dualZoneOption }));
        }

        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 12, 6);
        pane.add(verticalPanel);

        return pane;
    }

    private boolean getDualZoneState()
    {
        // True only when the selected element is Type.ON; any other element counts as off.
        return _tkiModel.getDualZoneTkiControlOption().getSelectedElement() == DualZoneTkiControlOption.Type.ON;
    }

    public JXTaskPane makeTKITablePane()
    {
        JXTaskPane pane = new JXTaskPane();
        pane.setTitle(TKI_TABLE);
        // The text field, its listeners and its row are made only once; a later call lays out the
        // same stored row list again.
        if (_tkiTableName == null)
        {
            _tkiTableName = new JTextField();
            // A preferred size of 200 by 18 pixels sets the width of the path field within its
            // row.
            _tkiTableName.setPreferredSize(new Dimension(200, 18));

            _tkiTableName.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Enter in the table name enables accept directly, because this field has no
                    // edited observable.
                    setPanelApplyEnabled(true);
                }
            });

            _tkiTableName.addFocusListener(this);

            // The path shown is the table file expressed relative to the simulation by
            // getRelativePath.
            _tkiTableName
                    .setText(_engine.getSimulation().getRelativePath(_tkiModel.getTkiTable().getFile()));

            JButton importButton = new JButton(IMPORT_FILE);
            importButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    importTableFile();
                }
            });

            _components.add(Arrays.asList(new JComponent[] { new JLabel(TKI_TABLE), _tkiTableName, importButton }));

        }
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        pane.add(verticalPanel);

        return pane;
    }

    private void importTableFile()
    {
        ImportTKITableFileChooser nfc = new ImportTKITableFileChooser();
        // Only one file can be chosen. On approval the file becomes a path relative to the
        // simulation, is written into the text field and enables accept, while the model changes
        // only in onApply.
        nfc.setExtensionValidated(false);
        nfc.setMultiSelectionEnabled(false);
        if (nfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            String path = _engine.getSimulation().getRelativePath(nfc.getSelectedFile());
            _tkiTableName.setText(path);
            setPanelApplyEnabled(true);
        }
    }

    private class ImportTKITableFileChooser extends StarFileOpenChooser
    {
        public ImportTKITableFileChooser()
        {
            // Limits the chooser to TkiTable.EXTENSIONS and ties it to the engine's simulation.
            super(TkiTable.EXTENSIONS, null, null, _engine.getSimulation());
        }
    }

    protected ValidateObserver _validateObserver = new ValidateObserver();

    protected class ValidateObserver implements Observer
    {
        /**
         * Accept is enabled only when _delayFactor or _burnRateFactor reports valueChanged;
         * otherwise accept is left as it was.
         */
        public void update(Observable s, Object arg)
        {
            if (_delayFactor.valueChanged())
            {
                setPanelApplyEnabled(true);
            }

            if (_burnRateFactor.valueChanged())
            {
                setPanelApplyEnabled(true);
            }
        }
    }

    protected void setPanelApplyEnabled(boolean state)
    {
        Scene _scene = getScene();
        if (_scene != null)
        {
            _scene.setWidgetPanelAcceptEnabled(state);
        }
    }

    /**
     * The check box gets only the panel's action listener, which enables accept on every click.
     */
    private void addObservers()
    {
        if (_delayFactor != null)
        {
            _delayFactor.getEditedObservable().addObserver(_validateObserver);
            _delayFactor.addActionListener(this);
            _delayFactor.addFocusListener(this);
        }

        if (_burnRateFactor != null)
        {
            _burnRateFactor.getEditedObservable().addObserver(_validateObserver);
            _burnRateFactor.addActionListener(this);
            _burnRateFactor.addFocusListener(this);
        }

        if (_dualZoneOption != null)
        {
            _dualZoneOption.addActionListener(this);
        }
    }

    @Override
    public void onApply()
    {
        // The guard tests only _delayFactor, since all three parameter widgets are created
        // together in makeTKIParameterPane.
        if (_delayFactor != null)
        {
            if (_delayFactor.valueChanged())
            {
                _tkiModel.setDelayFactor((Double) _delayFactor.getValue());
            }

            if (_burnRateFactor.valueChanged())
            {
                _tkiModel.setBurningRateFactor((Double) _burnRateFactor.getValue());
            }

            // Dual zone is written only when the box differs from the model's state, with selected
            // mapped to Type.ON and cleared mapped to Type.OFF.
            if (_dualZoneOption.isSelected() != getDualZoneState())
            {
                _tkiModel.getDualZoneTkiControlOption()
                        .setSelected(_dualZoneOption.isSelected() ? DualZoneTkiControlOption.Type.ON
                                : DualZoneTkiControlOption.Type.OFF);
            }
        }

        TkiTable tkiTable = _tkiModel.getTkiTable();
        // The stored name is compared untrimmed but saved trimmed. The text " engine.tki" differs
        // from "engine.tki", so the model receives "engine.tki".
        if (!tkiTable.getTablePathAndName().equals(_tkiTableName.getText()))
        {
            String path = _tkiTableName.getText().trim();
            tkiTable.setTablePathAndName(path);
        }

        // Accept goes off once every changed value has been written.
        setPanelApplyEnabled(false);
    }

    // From ActionListener
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Enter commits formatted field text; a parse failure is ignored and the previous value
        // stays.
        if (e.getSource() instanceof JFormattedTextField)
        {
            JFormattedTextField text = (JFormattedTextField) e.getSource();
            try
            {
                text.commitEdit();
            }
            catch (ParseException ex)
            {
            }
        }
        else if (e.getSource() instanceof JCheckBox)
        {
            // The dual-zone box is the only check box registered here, and any click enables
            // accept, even one that restores the model's state.
            setPanelApplyEnabled(true);
        }
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        // Applies to every text field that has this listener, including the table name field.
        if (e.getComponent() instanceof JTextField)
        {
            JTextField t = ((JTextField) e.getComponent());
            t.select(0, 0);
        }
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        // Leaving any such text field enables accept without checking whether its text changed.
        if (e.getComponent() instanceof JTextField)
        {
            setPanelApplyEnabled(true);
        }
    }
}
