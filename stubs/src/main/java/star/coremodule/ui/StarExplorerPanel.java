package star.coremodule.ui;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;

import org.openide.actions.CopyAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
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
 * setEnabled(true), which an action may refuse. As the NetBeans explorer does, Copy then puts the
 * one selected node's clipboard copy on the clipboard, Paste offers the paste types the node
 * gives for what the clipboard holds (greyed when there are none) and pastes the first, and
 * Delete destroys the selected nodes when each of them can be destroyed.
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
        copyAndPaste(_manager.getSelectedNodes());
        delete(_manager.getSelectedNodes());
      }
    });
  }

  public ExplorerManager getExplorerManager() {
    return _manager;
  }

  @SuppressWarnings("deprecation")
  private static void copyAndPaste(Node[] selected) {
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    Node node = selected.length == 1 ? selected[0] : null;
    SystemAction.get(CopyAction.class).setActionPerformer(node == null || !node.canCopy() ? null : action -> {
      try {
        clipboard.setContents(node.clipboardCopy(), null);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
    Transferable held = clipboard.getContents(null);
    SystemAction.get(PasteAction.class).setPasteTypes(node == null || held == null ? null : node.getPasteTypes(held));
  }

  @SuppressWarnings("deprecation")
  private static void delete(Node[] selected) {
    boolean destroyable = selected.length > 0;
    for (Node n : selected) {
      destroyable &= n.canDestroy();
    }
    SystemAction.get(DeleteAction.class).setActionPerformer(!destroyable ? null : action -> {
      for (Node n : selected) {
        try {
          n.destroy();
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
    });
  }
}
