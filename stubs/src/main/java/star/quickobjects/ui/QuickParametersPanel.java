package star.quickobjects.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.ScalarGlobalParameter;
import star.common.UnitsManager;
import star.coremodule.ui.SourceEditorPanel;

/**
 * Stand-in for the host's panel of a quick manager's parameters, shown as a scene's widget panel:
 * one row per scalar parameter the manager holds (at any depth), but those to hide, each with a
 * quantity field whose edit goes to the parameter at once. The fields parse with the session's
 * units; the types are those a new parameter may take, and the stand-in's panel makes none.
 */
public class QuickParametersPanel extends SourceEditorPanel {

  public QuickParametersPanel(ClientServerObject manager, UnitsManager units, List<String> types,
                              List<ScalarGlobalParameter> hidden) {
    List<List<? extends Component>> rows = new ArrayList<>();
    for (ScalarGlobalParameter p : parametersOf(manager, new ArrayList<>())) {
      if (!hidden.contains(p)) {
        QuickSPQField field = new QuickSPQField(p.getQuantity(), manager.getSimulation());
        field.getValueChangedObservable().addObserver(new NeoObserver() {
          public void update(NeoSubject subject, Object arg) {
            p.getQuantity().setInput(field.getInput());
          }
        });
        rows.add(Arrays.asList(new JLabel(p.getPresentationName()), field));
      }
    }
    add(NeoGui.createGroupLayoutPanel(rows, 6));
  }

  private static List<ScalarGlobalParameter> parametersOf(ClientServerObject holder, List<ScalarGlobalParameter> found) {
    for (ClientServerObject o : holder.getClientServerObjects()) {
      if (o instanceof ScalarGlobalParameter) {
        found.add((ScalarGlobalParameter) o);
      } else {
        parametersOf(o, found);
      }
    }
    return found;
  }
}
