/*
 * Builds a Swing editor panel for the in-cylinder remeshing model's mesh re-use settings: an
 * output directory field with a directory chooser, a mesh file base name field, and a group for
 * clearing re-use state. The constructor looks up the remeshing model on the engine's physics
 * continuum, then builds the widgets and attaches an observer. Text edits, focus loss and the
 * re-use checkbox border's refresh events each enable the Apply button. onApply writes the fields
 * back to the model and disables Apply again. Clearing mesh files asks for confirmation first.
 */
package star.starice.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.Simulation;
import star.coremodule.ui.SourceEditorPanel;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.meshing.GeneralRemeshingModel;
import star.starice.InCylinderRemeshingModel;
import star.starice.StarIceEngine;

public class EditRemeshingPanel extends SourceEditorPanel implements ActionListener,
                                                                   FocusListener {

  @StarField("Remeshing Settings")
  private static final String REMESHING_SETTINGS = Localizer.getField("REMESHING_SETTINGS");

  @StarField("Reuse Meshes")
  private static final String REUSE_MESHES = Localizer.getField("REUSE_MESHES");

  @StarField("Select")
  public static final String SELECT_BUTTON = Localizer.getField("SELECT_BUTTON");

  @StarField("CCM Output Directory")
  private static final String OUTPUT_DIRECTORY = Localizer.getField("OUTPUT_DIRECTORY");

  @StarField("Mesh File Base Name")
  private static final String MESH_BASE_NAME = Localizer.getField("MESH_BASE_NAME");

  @StarField("Clear Mesh Re-use")
  private static final String CLEAR_MESH_REUSE = Localizer.getField("CLEAR_MESH_REUSE");

  @StarField("Clear Mesh Files")
  private static final String CLEAR_FILES = Localizer.getField("CLEAR_FILES");

  @StarField("Clear Internal Re-use Table")
  private static final String CLEAR_TABLE = Localizer.getField("CLEAR_TABLE");

  @StarField("Are you sure you want to delete the mesh files?")
  private static final String CONFIRM_DELETION_MESSAGE = Localizer.getField("CONFIRM_DELETION_MESSAGE");

  @StarField("Confirm Mesh File Deletion")
  private static final String CONFIRM_MESH_FILE_DELETION = Localizer.getField("CONFIRM_MESH_FILE_DELETION");

  private StarIceEngine _engine;
  private Simulation _sim;

  private InCylinderRemeshingModel _remeshingModel = null;

  private JXTaskPane _mainPane = new JXTaskPane();

  private CheckboxBorder _reuseMeshesCheckBox = null;

  private JTextField _outputDirectoryField;
  private JButton _selectButton;
  private JTextField _meshBaseNameField;

  private JPanel _clearPanel;
  private JButton _clearButton;
  private JCheckBox _clearFiles;
  private JCheckBox _clearTable;

  public EditRemeshingPanel(StarIceEngine engine) {
    _engine = engine;
    _sim = engine.getSimulation();
    // The result is tested against null later; a null here leaves the panel as an empty titled
    // pane with every widget field unset.
    _remeshingModel = (InCylinderRemeshingModel) engine.getStarIcePhysicsContinuum().getModelManager().hasModel(InCylinderRemeshingModel.class);

    // makePanel has to run first because addObservers reads _reuseMeshesCheckBox, which only
    // makePanel creates; in the other order no observer would be attached.
    makePanel();

    addObservers();
  }

  public void makePanel() {
    List<List<? extends Component>> components = new ArrayList<>();

    _mainPane.setTitle(REMESHING_SETTINGS);

    // Both the in-cylinder model and its general remeshing model must exist before any rows are
    // built; otherwise only the titled pane is added.
    if (_remeshingModel != null) {
      GeneralRemeshingModel mdl = _remeshingModel.hasGeneralRemeshingModel();

      if (mdl != null) {
        // set up the output directory row
        _outputDirectoryField = new JTextField();
        _outputDirectoryField.setPreferredSize(new Dimension(170, 20));
        // Both Enter (action event) and leaving the field (focus event) go to this class's
        // handlers, which enable Apply.
        _outputDirectoryField.addActionListener(this);
        _outputDirectoryField.addFocusListener(this);
        // The directory is shown relative to the simulation, and selectDirectory stores chooser
        // results in the same relative form.
        _outputDirectoryField.setText(_sim.getRelativePath(_remeshingModel.getOutputDirectory()));

        _selectButton = new JButton(SELECT_BUTTON);
        _selectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectDirectory();
            }
        });

        // set up the mesh base name row
        _meshBaseNameField = new JTextField();
        _meshBaseNameField.setPreferredSize(new Dimension(170, 24));
        _meshBaseNameField.setText(_remeshingModel.getMeshBaseName());
        _meshBaseNameField.addActionListener(this);
        _meshBaseNameField.addFocusListener(this);

        List<List<? extends Component>> clearComponents = new ArrayList<>();

        // set up the clear mesh reuse panel
        _clearButton = new JButton(CLEAR_MESH_REUSE);

        // create a nested border around the button
        _clearButton.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4),
                                                  BorderFactory.createEtchedBorder()));

        // The two checkboxes are created a few lines below; this listener only reads them when the
        // button is clicked, by which time both have been assigned.
        _clearButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              clearMeshReuseState(_clearFiles.isSelected(), _clearTable.isSelected());
          }
        });

        // create the check box components
        _clearFiles = new JCheckBox(CLEAR_FILES);
        _clearFiles.setSelected(false);
        _clearFiles.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The button stays enabled only while at least one box is checked; with both
                // unchecked there is nothing to clear, so it is disabled.
                _clearButton.setEnabled(_clearFiles.isSelected() || _clearTable.isSelected());
            }
        });

        _clearTable = new JCheckBox(CLEAR_TABLE);
        // Defaults: table cleared, files kept, so the button starts enabled and its default action
        // deletes nothing from disk.
        _clearTable.setSelected(true);
        _clearTable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                _clearButton.setEnabled(_clearFiles.isSelected() || _clearTable.isSelected());
            }
        });

        // add the button to the panel
        clearComponents.add(Arrays.asList(new JButton[]{_clearButton}));
        // The blank label fills the first column so the checkboxes line up under the button.
        clearComponents.add(Arrays.asList(new JComponent[]{new JLabel(" "), _clearFiles, _clearTable}));

        _clearPanel = NeoGui.createGroupLayoutPanel(clearComponents, 12, 6);
        _clearPanel.setBorder(BorderFactory.createEtchedBorder());

        components.add(Arrays.asList(new JComponent[]{new JLabel(OUTPUT_DIRECTORY),_outputDirectoryField,_selectButton}));
        components.add(Arrays.asList(new JComponent[]{new JLabel(MESH_BASE_NAME),_meshBaseNameField}));
        components.add(Arrays.asList(new JPanel[]{_clearPanel}));

        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 12, 6);
        // The border gets the whole vertical panel and the model's current repeating-meshes value
        // as its starting state.
        _reuseMeshesCheckBox = new CheckboxBorder(REUSE_MESHES, verticalPanel, mdl.getRepeatingMeshes());
        _reuseMeshesCheckBox.refresh();

        _mainPane.add(verticalPanel);
      }
    }

    add(_mainPane);
  }

  /**
   * The chooser opens at whatever the field holds. Cancelling changes nothing, and picking the
   * directory already shown leaves Apply as it was.
   */
  private void selectDirectory() {
      ImportDirectoryChooser nfc = new ImportDirectoryChooser(_outputDirectoryField.getText());
      nfc.setMultiSelectionEnabled(false);

      if (nfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
          String path = _sim.getRelativePath(nfc.getSelectedFile());

          if (!_outputDirectoryField.getText().equals(path)) {
              _outputDirectoryField.setText(path);
              setPanelApplyEnabled(true);
          }
      }
  }

  /**
   * Limited to directory selection, with the dialog titled like the output directory label.
   */
  private class ImportDirectoryChooser extends StarFileOpenChooser {
      public ImportDirectoryChooser(String dir) {
          super(null, null, new File(dir), _sim);
          setDialogTitle(OUTPUT_DIRECTORY);
          setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
          setAcceptAllFileFilterUsed(true);
      }
  }

  /**
   * Only file deletion needs confirmation; a table-only clear goes straight to the model. If the
   * user declines, nothing is cleared, not even the table.
   */
  private void clearMeshReuseState(boolean clearFiles, boolean clearTable) {
      // ask before deleting any mesh files
      if (clearFiles && !confirmFileDeletion())
          return;

      _remeshingModel.clearMeshReuseState(clearFiles, clearTable);
  }

  public boolean confirmFileDeletion() {
      NotifyDescriptor desc = new NotifyDescriptor.Confirmation(CONFIRM_DELETION_MESSAGE, CONFIRM_MESH_FILE_DELETION, NotifyDescriptor.YES_NO_OPTION);
      // Returns true only for an explicit Yes; No or closing the dialog yields false.
      return NotifyDescriptor.YES_OPTION.equals( DialogDisplayer.getDefault().notify( desc ));
  }

  protected class ValidateNeoObserver extends NeoObserver {

      /**
       * Any notification from an observed subject counts as a pending change.
       */
      public void update(NeoSubject subject, Object arg) {
          setPanelApplyEnabled(true);
      }
  }

  // Observer that enables the Apply button when a watched object changes
  protected ValidateNeoObserver _validateNeoObserver = new ValidateNeoObserver();

  /**
    * Set whether or not the Apply button should be enabled.
    */
  protected void setPanelApplyEnabled(boolean state) {
      setAcceptEnabled(state);
  }

  protected void addObservers() {
      if (_reuseMeshesCheckBox != null) {
          // Skipped when makePanel built no widgets because the models were missing.
          _reuseMeshesCheckBox.getRefreshObservable().addObserver(_validateNeoObserver);
      }
  }

  @Override
  public void onApply() {
      // When re-use is checked, each field is validated on its own: a blank one gets a red border
      // and an error line, while the other is still saved. Example: directory "   " trims to
      // empty, so it is flagged and cyclic remeshing is not set, but a base name "mesh" is still
      // stored.
      if (_remeshingModel != null) {
          if (_reuseMeshesCheckBox.isSelected()) {
              // check output directory for error
              if (!_outputDirectoryField.getText().trim().isEmpty()) {
                  // A valid value restores the standard text field border, clearing any red border
                  // left by an earlier failed apply.
                  _outputDirectoryField.setBorder(UIManager.getBorder("FormattedTextField.border"));
                  // The directory is stored trimmed, and the blank check above tests the trimmed
                  // text.
                  _remeshingModel.setCyclicRemeshing(_reuseMeshesCheckBox.isSelected(), _outputDirectoryField.getText().trim());
              } else {
                  _outputDirectoryField.setBorder(BorderFactory.createLineBorder(Color.RED));
                  _sim.println("ERROR: mesh output directory cannot be blank");
              }

              // check base name for error
              if (!_meshBaseNameField.getText().isEmpty()) {
                  _meshBaseNameField.setBorder(UIManager.getBorder("FormattedTextField.border"));                  
                  _remeshingModel.setMeshBaseName(_meshBaseNameField.getText());
              } else {
                  _meshBaseNameField.setBorder(BorderFactory.createLineBorder(Color.RED));
                  _sim.println("ERROR: mesh file base name cannot be blank");
              }

          } else
              _remeshingModel.setCyclicRemeshing(false);
      }

      // Apply is disabled even when a field failed validation, so the user must edit again to
      // re-enable it.
      setPanelApplyEnabled(false);
  }   

  @Override
  public void actionPerformed(ActionEvent e) {
    // If the changed field is a formatted text field, commit the edit.
    if (e.getSource() instanceof JFormattedTextField) {
        // Only formatted fields hold uncommitted values; if parsing fails the field keeps its old
        // value, and Apply is enabled anyway.
        try {
            ((JFormattedTextField) e.getSource()).commitEdit();
        }
        catch (ParseException e1) {
        }
    }
    // Any action event, such as Enter in a text field, counts as an edit.
    setPanelApplyEnabled(true);
  }

  @Override
  public void focusGained(FocusEvent e) {
    // select(0, 0) removes any selection and puts the caret at the start of the formatted field.
    if (e.getComponent() instanceof JFormattedTextField) {
      ((JFormattedTextField)e.getComponent()).select(0, 0);
    }
  }

  @Override
  public void focusLost(FocusEvent e) {
    Component c = e.getComponent();
    // Leaving a text field enables Apply even if its text did not change.
    if (c instanceof JTextField) {
      setPanelApplyEnabled(true);
    }    
  }
}
