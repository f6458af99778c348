package star.quickobjects.actions;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import star.base.neo.NeoFileChooser;
import star.coremodule.actions.FileChooserAction;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Stand-in for the host's action that imports a CAD file into the quick manager's construction
 * objects: a file chooser with two options beside it (repair the bodies, remove redundant
 * topology), which the subclass reads when the file is chosen.
 */
public abstract class ImportCadIntoConstructionAction extends FileChooserAction {

  @StarField("Repair Bodies")
  private static final String REPAIR_BODIES = Localizer.getField("REPAIR_BODIES");
  @StarField("Remove Redundant Topology")
  private static final String REMOVE_REDUNDANT_TOPOLOGY = Localizer.getField("REMOVE_REDUNDANT_TOPOLOGY");

  protected final JCheckBox _repairBodyCheck = new JCheckBox(REPAIR_BODIES);
  protected final JCheckBox _removeRedundantTopology = new JCheckBox(REMOVE_REDUNDANT_TOPOLOGY);

  @Override
  protected NeoFileChooser createFileChooser() {
    NeoFileChooser chooser = super.createFileChooser();
    JPanel options = new JPanel(new GridLayout(0, 1));
    options.add(_repairBodyCheck);
    options.add(_removeRedundantTopology);
    chooser.setAccessory(options);
    return chooser;
  }
}
