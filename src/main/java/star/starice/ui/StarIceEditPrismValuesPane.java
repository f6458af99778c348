/*
 * Extends the generic prism layer values pane for a StarIce mesh operation, giving it a localized
 * title and localized labels for the absolute and relative radio buttons. When the panel
 * components are refreshed and no leaf part is defined as a sector cylinder, an extra check box
 * for prism layers at closed interfaces is added and seeded from the operation. pushPrismSettings
 * first pushes the base prism settings and then writes that check box back to the operation.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;

import star.base.neo.NeoGui;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickEditPrismValuesPane;
import star.starice.SectorCylinderDefinition;
import star.starice.StarIceMeshOperation;

public class StarIceEditPrismValuesPane extends QuickEditPrismValuesPane
{
  private static final  String DND_KEY                    = "StarIceEditPrismValuesPane";
  @StarField("Prism Layer")
  public final static   String PRISM_LAYER                = Localizer.getField("PRISM_LAYER");
  @StarField("Relative to Base")
  public final static   String RELATIVE                   = Localizer.getField("RELATIVE");
  @StarField("Absolute")
  public final static   String ABSOLUTE                   = Localizer.getField("ABSOLUTE");
  @StarField("Prism Layers at Closed Interface")
  private final static String INTERFACE_PRISM_LAYER       = Localizer.getField("INTERFACE_PRISM_LAYER");

  /**
   * Stays null until addCheckBox runs, which is how pushPrismSettings tells whether the check box
   * was ever shown.
   */
  private JCheckBox _interfacePrismLayersCheckBox;

  /**
   * The super constructor runs first, so the title and button labels set here replace whatever the
   * base pane set.
   */
  public StarIceEditPrismValuesPane(StarIceMeshOperation operation, StarIceMeshOperationEditPanel panel)
  {
    super(operation, panel);
    setPaneTitle();
    this.setAbsoluteRadioButtonLabel(ABSOLUTE);
    this.setRelativeRadioButtonLabel(RELATIVE);
  }

  /**
   * Narrows the base class's operation to the StarIce type, returning null when it is some other
   * kind.
   */
  private StarIceMeshOperation getStarIceMeshOperation()
  {
    if(_operation instanceof StarIceMeshOperation)
    {
      return (StarIceMeshOperation) _operation;
    }

    return null;
  }

  protected void updatePanelComponents()
  {
    super.updatePanelComponents();

    // The scan stops at the first leaf part whose definition is a sector cylinder and skips parts
    // without a definition; with no leaf parts at all, hasSector stays false and the check box is
    // added.
    boolean hasSector = false;
    for(QuickPart qp : _operation.getManager().getManager().getQuickPartManager().getLeafQuickParts())
    {
      if(!(qp instanceof QuickPartWithDefinition))
        continue;

      QuickPartWithDefinition qpwd = (QuickPartWithDefinition)qp;
      if(qpwd.getPartDef() instanceof SectorCylinderDefinition)
      {
        hasSector = true;
        break;
      }

    }

    if (!hasSector)
      this.addCheckBox();
  }

  private void addCheckBox()
  {
    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

    _interfacePrismLayersCheckBox = new JCheckBox(INTERFACE_PRISM_LAYER);

    components.add( Arrays.asList(_interfacePrismLayersCheckBox) );

    this.add(NeoGui.createGroupLayoutPanel(components, 2));

    // The initial tick mirrors the operation's current interface flag, so a box left untouched
    // writes nothing on push.
    _interfacePrismLayersCheckBox.setSelected(this.getStarIceMeshOperation().getInterfacePrismLayers());

    // Toggling only enables Apply; the operation itself is changed later, in pushPrismSettings.
    _interfacePrismLayersCheckBox.addActionListener(new ActionListener()
                                       {
                                         public void actionPerformed(ActionEvent e)
                                         {
                                           /* Any change enables the Apply button */
                                           _panel.enableApplyButton(true);
                                         }
                                       });
  }

  protected void setPaneTitle()
  {
    this.setTitle(PRISM_LAYER);
  }

  public String getPersistenceKey()
  {
    return DND_KEY;
  }

  public void pushPrismSettings()
  {
    // Base prism settings are pushed before the StarIce interface flag.
    super.pushPrismSettings();

    // The check box only exists when no sector part is present
    if( _interfacePrismLayersCheckBox != null &&
        this.getStarIceMeshOperation().getInterfacePrismLayers() != _interfacePrismLayersCheckBox.isSelected())
    {
      // Written only when the values differ: for example, an operation flag of false with the box
      // ticked becomes true, while equal values leave the operation untouched.
      this.getStarIceMeshOperation().setInterfacePrismLayers(_interfacePrismLayersCheckBox.isSelected());
    }

  }
}
