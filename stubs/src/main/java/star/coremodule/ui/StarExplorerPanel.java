package star.coremodule.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.coremodule.CurrentSelection;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNode;

/**
 * Stand-in for the host's explorer panel: a panel with a NetBeans explorer manager, which the tree
 * views placed in it show. Selecting nodes makes their beans the current selection (of the
 * selected objects' simulation) and enables the actions of their menus for it: each action's
 * setEnabled(true), which an action may refuse.
 */
public class StarExplorerPanel extends JPanel implements ExplorerManager.Provider {

  private final ExplorerManager _manager = new ExplorerManager();

  public StarExplorerPanel() {
    super(new BorderLayout());
    _manager.addPropertyChangeListener(e -> {
      if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
        SimulationProcessObject process = CurrentSelection.getSimulationProcessObject();
        List<Object> beans = new ArrayList<>();
        for (Node n : _manager.getSelectedNodes()) {
          if (n instanceof StarBeanNode) {
            Object bean = ((StarBeanNode) n).getBean();
            beans.add(bean);
            if (bean instanceof ClientServerObject) {
              process = ((ClientServerObject) bean).getSimulation().getSimulationProcessObject();
            }
          }
        }
        CurrentSelection.set(process, beans.toArray());
        for (Node n : _manager.getSelectedNodes()) {
          for (Action a : n.getActions(true)) {
            if (a instanceof SystemAction) {
              a.setEnabled(true);
            }
          }
        }
      }
    });
  }

  public ExplorerManager getExplorerManager() {
    return _manager;
  }
}
