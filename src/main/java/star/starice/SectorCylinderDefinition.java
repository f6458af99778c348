package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.common.Units;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.starice.ui.SectorCylinderPanel;

public class SectorCylinderDefinition extends BaseCylinderDefinition
{
  public SectorCylinderDefinition(
    ClientServerObjectKey key)
  {
    super(key);
  }

  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
  {
    // Replaces _editPanel with a new panel on every call.
    _editPanel = new SectorCylinderPanel(part, isCreating);
    return (QuickPartEditPanel) _editPanel;
  }

  /**
   * Returns the number of intake ports on the cylinder.
   * @return The number of intake ports.
   */
  public int getNumIntakePorts()
  {
    // Sector cylinders always report no intake ports and no exhaust ports.
    return 0;
  }

  /**
   * Returns the number of exhaust ports on the cylinder.
   * @return The number of exhaust ports.
   */
  public int getNumExhaustPorts()
  {
    return 0;
  }

  /**
   * Returns the type of volume control for this cylinder.
   * @return The type of volume control for this cylinder. 
   */
  public int getCylinderVolumeType()
  {
    // Fixed volume type for sector cylinders; MorphMapCylinderDefinition returns 0.
    return 14;
  }

  public double getCompressionRatio()
  {
    // Reads the stored calculated value; nothing is recomputed here.
    return getDouble("CalculatedCompressionRatio");
  }

  public void setOmega(double value, Units u)
  {
      NeoProperty args = new NeoProperty();
      args.put("Value", value);
      args.put("Units", u);
      
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoDoubleArg(value), u,
      };
      // Journaled with the value and its units before the server command runs.
      methodToJournal("setOmega",  argsArray);
      execute("SetSectorOmega", args);
  }
}
