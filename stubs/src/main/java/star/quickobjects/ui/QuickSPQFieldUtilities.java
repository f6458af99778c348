package star.quickobjects.ui;

import javax.swing.JOptionPane;

import star.common.GlobalParameterManager;
import star.common.ScalarGlobalParameter;

/**
 * Stand-in for the host's helpers of quantity fields: a field that names a parameter the session
 * lacks may ask the user for its value and make it, once (a field asked already is not asked).
 */
public class QuickSPQFieldUtilities {

  /** Asks for the value of the new parameter; makes it in the field's dimensions, else null. */
  public static ScalarGlobalParameter askForParameterValue(String name, QuickSPQField field) {
    if (field._askedAlready) {
      return null;
    }
    field._askedAlready = true;
    String value = JOptionPane.showInputDialog(field, "Value of the new parameter " + name);
    if (value == null) {
      return null;
    }
    GlobalParameterManager manager = field.getParameterManager();
    ScalarGlobalParameter parameter = manager.getObjectRegistry().create(ScalarGlobalParameter.class, name, manager);
    parameter.getQuantity().setUnits(manager.getSimulation().getUnitsManager().getPreferredUnits(field.curDim));
    parameter.getQuantity().setDefinition(value.trim());
    return parameter;
  }
}
