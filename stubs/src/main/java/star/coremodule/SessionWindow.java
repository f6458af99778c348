package star.coremodule;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.openide.util.actions.SystemAction;

import star.common.Simulation;
import star.common.ui.SimulationProcessNodeManager;
import star.starice.actions.StarIceLaunchAction;

/**
 * Stand-in for the host program's start: the session window of a simulation. It shows the
 * simulation's tree (each object's node made by StarBeanNodeInstantiator, so the plug-in's nodes
 * once the In-Cylinder manager exists; right-click shows a node's getActions, double-click runs its
 * preferred action; the selection is the actions' context) and the host's menu entry that runs
 * "Open In-Cylinder". Scenes and dialogs open as windows of their own; the server's command log and
 * the journal print to stdout as they grow.
 */
public class SessionWindow {

  /** Opens the window on the session. */
  public static JFrame open(Simulation simulation) {
    JFrame frame = new JFrame(simulation.getPresentationName());
    StarIceLaunchAction launch = SystemAction.get(StarIceLaunchAction.class);
    JMenuItem item = new JMenuItem(launch.getName());
    item.addActionListener(e -> {
      CurrentSelection.set(simulation.getSimulationProcessObject());
      launch.performAction();
    });
    JMenu tools = new JMenu("Tools");
    tools.add(item);
    JMenuBar bar = new JMenuBar();
    bar.add(tools);
    frame.setJMenuBar(bar);
    frame.add(SimulationProcessNodeManager.getSingleton().getSimulationNode(simulation).getSimulationView(),
      BorderLayout.CENTER);
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.setSize(new Dimension(400, 600));
    frame.setVisible(true);
    return frame;
  }

  /** Opens the window on a new, empty session. */
  public static void main(String[] args) {
    SwingUtilities.invokeLater(() -> open(new Simulation()).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE));
  }
}
