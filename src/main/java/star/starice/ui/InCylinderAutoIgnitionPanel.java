/*
 * Editor panel for the in-cylinder auto-ignition model's TKI table. It shows the current table
 * file as a path relative to the simulation, lets the user type a new path or pick one through a
 * file chooser, and on apply writes a changed path through the proxy model. Pressing Enter in the
 * field or choosing a file enables the scene's accept control; applying disables it again.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

import star.annotation.Internal;
import star.base.neo.NeoGui;
import star.combustion.ecfm.autoignition.TkiAutoIgnitionModel;
import star.combustion.ppdftable.TkiTable;
import star.coremodule.ui.SourceEditorPanel;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.starice.InCylinderAutoIgnitionModel;
import star.starice.StarIceEngine;

@Internal
public class InCylinderAutoIgnitionPanel 
  extends SourceEditorPanel
{
  @StarField("TKI Table")
  private static final String TKI_TABLE = Localizer.getField("TKI_TABLE");

  @StarField("Import")
  private static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");

  private JTextField _tkiTableName = null;
  private TkiAutoIgnitionModel _tkiAutoIgnitionModel = null;
  private InCylinderAutoIgnitionModel _proxyModel = null;
  private StarIceEngine _engine = null;

  public InCylinderAutoIgnitionPanel(StarIceEngine engine,InCylinderAutoIgnitionModel proxyModel)
  {
    _engine = engine;
    // Looks up the TKI auto-ignition model in the default gas continuum's model manager; this
    // object supplies the current table, while changes are sent through the proxy model instead.
    _tkiAutoIgnitionModel=(TkiAutoIgnitionModel)_engine.getStarIcePhysicsManager().hasDefaultGasContinuum().getModelManager().getModel(TkiAutoIgnitionModel.class);
    _proxyModel = proxyModel;
    makePanel();
  }

  private void makePanel() {

    JXTaskPane pane = new JXTaskPane();
    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

    pane.setTitle(TKI_TABLE);
    _tkiTableName = new JTextField();
    _tkiTableName.setPreferredSize(new Dimension(200, 18));
    _tkiTableName.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent e){
        getScene().setWidgetPanelAcceptEnabled(true);
      }
    });
    // The initial text is the current table's file made relative to the simulation.
    _tkiTableName.setText(_engine.getSimulation().getRelativePath(_tkiAutoIgnitionModel.getTkiTable().getFile()));

    JButton importButton = new JButton(IMPORT_FILE);
    importButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
           importTableFile();
      }});

    components.add(Arrays.asList(
                  new JLabel(TKI_TABLE),_tkiTableName,importButton
    ));

    JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components,12,12);
    pane.add(verticalPanel);
    add(pane);
  }

  /**
   * Opens a single-selection chooser limited to TKI table extensions; only an approved selection
   * changes the field, so cancelling leaves both the text and the accept state as they were.
   */
  private void importTableFile() {
    StarFileOpenChooser nfc = new ImportTKITableFileChooser ();

    nfc.setExtensionValidated (false);
    nfc.setMultiSelectionEnabled (false);
    if (nfc.showOpenDialog (this) == JFileChooser.APPROVE_OPTION) {
      String path = _engine.getSimulation().getRelativePath (nfc.getSelectedFile ());
      _tkiTableName.setText(path);
      getScene().setWidgetPanelAcceptEnabled(true);
    }
  }

  private class ImportTKITableFileChooser extends StarFileOpenChooser {
    public ImportTKITableFileChooser () {
      super (TkiTable.EXTENSIONS, null, null, _engine.getSimulation());
    }
  }

  @Override
  public void onApply() 
  {
    TkiTable tkiTable = _tkiAutoIgnitionModel.getTkiTable();
    // Writes only when the trimmed field text differs from the table's current path and name, so
    // accepting an unchanged field sends nothing to the model; the accept control is disabled in
    // either case.
    if (!tkiTable.getTablePathAndName().equals(_tkiTableName.getText().trim())) {
      String path  = _tkiTableName.getText().trim();
      _proxyModel.setTkiTable(path);
    }
    getScene().setWidgetPanelAcceptEnabled(false);
  }
}
