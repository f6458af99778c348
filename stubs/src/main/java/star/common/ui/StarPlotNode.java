package star.common.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;

import javax.swing.Action;

import org.openide.actions.CopyAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;

import star.base.neo.ui.NamedObjectNode;
import star.common.StarPlot;

/**
 * Stand-in for the host's tree node of a plot: its menu offers Copy; copying it puts the plot on
 * the clipboard under the plot flavor too, which paste targets read.
 */
public class StarPlotNode extends NamedObjectNode {

  public static final DataFlavor GENERIC_PLOT_FLAVOR = new DataFlavor(StarPlot.class, "StarPlot");

  public StarPlotNode(StarPlot plot) throws IntrospectionException {
    super(plot);
  }

  public Transferable clipboardCopy() throws IOException {
    ExTransferable t = ExTransferable.create(super.clipboardCopy());
    t.put(new ExTransferable.Single(GENERIC_PLOT_FLAVOR) {
      protected Object getData() {
        return getBean();
      }
    });
    return t;
  }

  public Action[] getActions(boolean context) {
    return new Action[] {SystemAction.get(CopyAction.class)};
  }
}
