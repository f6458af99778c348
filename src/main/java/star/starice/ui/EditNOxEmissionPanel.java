/*
 * Builds the editor for a NOx emission model taken from the default gas continuum of the engine's
 * physics manager. It has one pane for the temperature cut-off and enthalpy correction and one for
 * the table file. The constructor looks up the model, builds both panes and then wires listeners,
 * so the fields exist before they are observed. Action, focus and value-change events only turn on
 * the scene's Apply button. Nothing reaches the model until onApply copies each changed field into
 * it and turns Apply off again.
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

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

import star.annotation.Internal;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.coremodule.ui.SourceEditorPanel;
import star.coremodule.ui.StarFileOpenChooser;
import star.emissions.NoraModel;
import star.emissions.NoraTable;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickSPQField;
import star.starice.StarIceEngine;
import star.vis.Scene;

/**
 * Edit panel for STARICE NOx emission model
 */
@Internal
public class EditNOxEmissionPanel extends SourceEditorPanel
    implements ActionListener, FocusListener {
  // naming key for NORA parameters
  @StarField("NORA Parameters")
  private static final String NORA_PARAMS = Localizer.getField("NORA_PARAMS");

  // naming key for cut off temperature
  @StarField("Cut Off Temperature")
  private static final String NORA_TEMPERATURE_CUTOFF =
      Localizer.getField("NORA_TEMPERATURE_CUTOFF");

  @StarField("Input Fuel Enthalpy Correction")
  private static final String NORA_ENTHALPY_CORRECTION =
      Localizer.getField("NORA_ENTHALPY_CORRECTION");

  @StarField("NORA Table")
  private static final String NORA_TABLE = Localizer.getField("NORA_TABLE");

  @StarField("Browse")
  public static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");

  // Parent engine
  private StarIceEngine _engine;
  /**
   * Looked up once in the constructor; every read and write of NOx settings in this panel goes
   * through this model.
   */
  private NoraModel _noraModel = null;
  /**
   * Holds the table path as text relative to the simulation, filled from the chooser or typed by
   * hand; onApply compares it with the table's stored path.
   */
  private JTextField _noraTableName = null;
  private InCylinderScalarPhysicalQuantityField _noraTempCutoff = null;
  private QuickSPQField _noraEnthalpyCorrection = null;

  public EditNOxEmissionPanel(StarIceEngine engine) {
    _engine = engine;
    // The panes below read their starting values from this model, so this lookup must run before
    // makePanel.
    _noraModel = _engine.getStarIcePhysicsManager().hasDefaultGasContinuum()
        .getModelManager().getModel(NoraModel.class);

    makePanel();
    // Must follow makePanel, because addObservers skips any field that is still null.
    addObservers();
  }

  public void makePanel( ) {
    add(makeNoraParameterPane());
    add(makeNoraTablePane());
  }


  public JXTaskPane makeNoraParameterPane() {
    JXTaskPane pane = new JXTaskPane();
    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
    pane.setTitle(NORA_PARAMS);
    // Fields are created and added as rows only while they are still null, which is the case on
    // the constructor's single call.
    if (_noraTempCutoff == null) {

      _noraTempCutoff = new InCylinderScalarPhysicalQuantityField(
          _noraModel.getTemperatureCutOff(), 0, true);
      _noraEnthalpyCorrection = new QuickSPQField(
          _noraModel.getDeltaEnthalpyInputNora(), _engine.getSimulation());
      components.add(Arrays.asList(new JLabel(NORA_TEMPERATURE_CUTOFF),
          _noraTempCutoff));
      components.add(Arrays.asList(new JLabel(NORA_ENTHALPY_CORRECTION),
          _noraEnthalpyCorrection));

    }
    // Each inner list of components forms one row, with the label first and then its field.
    JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 12, 6);
    pane.add(verticalPanel);
    return pane;
  }

  public JXTaskPane makeNoraTablePane() {
    JXTaskPane pane = new JXTaskPane();

    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
    pane.setTitle(NORA_TABLE);
    if (_noraTableName == null) {
      _noraTableName = new JTextField();
      _noraTableName.setPreferredSize(new Dimension(200, 18));
      _noraTableName.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // Pressing Enter in the path field enables Apply whether or not the text changed.
          getScene().setWidgetPanelAcceptEnabled(true);

        }
      });
      // Focus events from this field reach focusLost, which enables Apply whenever the path field
      // loses focus.
      _noraTableName.addFocusListener(this);
      // Shows the current table file as a path relative to the simulation, the same form
      // importTableFile writes into this field.
      _noraTableName.setText(_engine.getSimulation().getRelativePath(
          _noraModel.getNoraTable().getFile()));

      JButton importButton = new JButton(IMPORT_FILE);
      importButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          importTableFile();

        }
      });

      components.add(Arrays.asList(new JLabel(NORA_TABLE), _noraTableName,
          importButton));
    }

    JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 12, 6);
    pane.add(verticalPanel);
    return (pane);
  }

  /**
   * Opens a single-selection chooser for NORA table files. On approval, the chosen file's relative
   * path replaces the field text and Apply is enabled. A cancelled dialog leaves both unchanged,
   * and the model itself is not touched until onApply.
   */
  private void importTableFile() {
    ImportNORATableFileChooser nfc = new ImportNORATableFileChooser();
    nfc.setExtensionValidated(false);
    nfc.setMultiSelectionEnabled(false);

    if (nfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      String path = (_engine.getSimulation().getRelativePath(
          nfc.getSelectedFile()));
      _noraTableName.setText(path);
      this.getScene().setWidgetPanelAcceptEnabled(true);
    }
  }

  // File chooser for NORA table files.
  private class ImportNORATableFileChooser extends StarFileOpenChooser {
    public ImportNORATableFileChooser() {
      super(NoraTable.EXTENSIONS, null, null, _engine.getSimulation());
    }
  }

  /**
   * Validation observer for enabling the Apply button when an edited value
   * has changed.
   */
  protected ValidateObserver _validateObserver = new ValidateObserver();

  protected class ValidateObserver extends NeoObserver {
    @Override
    public void update(NeoSubject s, Object arg) {
      // A cut-off change enables Apply at once. Otherwise the enthalpy field must both report a
      // change and parse. Neither branch disables Apply, so reverting a value leaves Apply as it
      // was. Only the enthalpy field's value-changed observable is wired to this observer.
      if (_noraTempCutoff.valueChanged()) {
        setPanelApplyEnabled(true);
      } else {
        if (_noraEnthalpyCorrection.valueChanged()
            && _noraEnthalpyCorrection.parseField()) {
          setPanelApplyEnabled(true);
        }
      }
    }

  }

  /**
   * Sets the enabled state of the scene's apply button.
   */
  protected void setPanelApplyEnabled(boolean state) {
    Scene _scene = getScene();
    // getScene can return null, in which case the button state is left alone.
    if (_scene != null) {
      _scene.setWidgetPanelAcceptEnabled(state);
    }
  }

  private void addObservers() {
    // The cut-off field gets only action and focus listeners, so its changes are caught in
    // actionPerformed and focusLost; the enthalpy field also feeds the validate observer.
    if (_noraTempCutoff != null) {
      _noraTempCutoff.addActionListener(this);
      _noraTempCutoff.addFocusListener(this);
    }
    if (_noraEnthalpyCorrection != null) {
      _noraEnthalpyCorrection.getValueChangedObservable().addObserver(
          _validateObserver);
      _noraEnthalpyCorrection.addActionListener(this);
      _noraEnthalpyCorrection.addFocusListener(this);
    }

  }

  @Override
  public void onApply() {
    // Both numeric fields are written only when the cut-off field exists. The enthalpy value is
    // written only if it changed and parses, so unparsable text leaves the model's old value in
    // place.
    if (_noraTempCutoff != null) {
      if (_noraTempCutoff.valueChanged()) {
        _noraModel.setTemperatureCutOffInput(_noraTempCutoff.getInput());
      }
      if (_noraEnthalpyCorrection.valueChanged()
          && _noraEnthalpyCorrection.parseField()) {
        _noraModel.setDeltaEnthalpyInputNoraInput(_noraEnthalpyCorrection
            .getInput());
      }
    }
    NoraTable noraTable = _noraModel.getNoraTable();
    // Compares the raw text but stores it trimmed. For example, with stored path tbl and field
    // text " tbl" the two differ, so setTablePathAndName receives the trimmed tbl.
    if (!noraTable.getTablePathAndName().equals(_noraTableName.getText())) {
      String path = _noraTableName.getText().trim();
      noraTable.setTablePathAndName(path);
    }
    // Apply is disabled after every apply, even when nothing was written.
    setPanelApplyEnabled(false);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // commitEdit pushes the typed text into the field's value. A ParseException is ignored,
    // leaving the previous value and Apply unchanged. Only the cut-off field enables Apply here;
    // other fields rely on focusLost or the validate observer.
    if (e.getSource() instanceof JFormattedTextField) {
      // this will force a change to be committed
      try {
        ((JFormattedTextField) e.getSource()).commitEdit();
        if (e.getSource() == _noraTempCutoff && _noraTempCutoff.valueChanged()) {
          setPanelApplyEnabled(true);
        }
      } catch (ParseException e1) {
      }
    }
  }

  @Override
  public void focusGained(FocusEvent e) {
    // select(0, 0) puts the caret at the start with nothing selected.
    if (e.getComponent() instanceof JTextField) {
      ((JTextField) e.getComponent()).select(0, 0);
    }

  }

  @Override
  public void focusLost(FocusEvent e) {
    if (e.getComponent() instanceof JTextField) {
      // Unlike the validate observer, the enthalpy branch here does not require the text to parse.
      // The path field enables Apply on every focus loss, changed or not.
      if (e.getComponent() == _noraTempCutoff && _noraTempCutoff.valueChanged()) {
        setPanelApplyEnabled(true);
      } else {
        if (e.getComponent() == _noraEnthalpyCorrection
            && _noraEnthalpyCorrection.valueChanged()) {
          setPanelApplyEnabled(true);
        } else if (e.getComponent() == _noraTableName) {
          setPanelApplyEnabled(true);
        }
      }
    }
  }

}
