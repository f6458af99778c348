package star.coremodule.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.io.Serializable;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.openide.awt.UndoRedo;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

import star.base.neo.NeoSubject;
import star.common.ui.SimulationProcessNodeManager;
import star.starice.ui.StarIceEngineNode;

/**
 * The multi-view description of the In-Cylinder view, built from the engine's editor node: its
 * element shows the engine's StarIceView (rooted at that node) with an Update button in its
 * toolbar. notifyOpen() opens it as a view of the simulation; closing it notifies the closed
 * observable, its Update button the update observable.
 */
public class StarIceMultiviewDesc implements MultiViewDescription, Serializable {

  private static final String PREFERRED_ID = "StarIce";

  private final transient StarIceEngineNode _node;
  private final transient NeoSubject _closed = new NeoSubject();
  private final transient NeoSubject _update = new NeoSubject();

  public StarIceMultiviewDesc(StarIceEngineNode node) {
    _node = node;
    getStarIceView().getExplorerManager().setRootContext(node);
  }

  public static boolean hasPreferredID(String id) {
    return PREFERRED_ID.equals(id);
  }

  public NeoSubject getClosedObservable() {
    return _closed;
  }

  public NeoSubject getUpdateObservable() {
    return _update;
  }

  public StarIceView getStarIceView() {
    return (StarIceView) _node.getStarIceEngine().getView();
  }

  /** Opens the view in the engine's simulation, or brings it to the front. */
  public void notifyOpen() {
    SimulationProcessNodeManager.getSingleton().getSimulationNode(_node.getStarIceEngine().getSimulation())
      .openMultiView(this);
  }

  public int getPersistenceType() {
    return TopComponent.PERSISTENCE_NEVER;
  }

  public String getDisplayName() {
    return _node.getDisplayName();
  }

  public Image getIcon() {
    return _node.getIcon(BeanInfo.ICON_COLOR_16x16);
  }

  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

  public String preferredID() {
    return PREFERRED_ID;
  }

  public MultiViewElement createElement() {
    return new Element();
  }

  /** The view in its window. */
  private class Element implements MultiViewElement {

    private final JToolBar _toolbar = new JToolBar();

    Element() {
      JButton update = new JButton("Update");
      update.addActionListener(e -> _update.notifyObservers());
      _toolbar.add(update);
    }

    public JComponent getVisualRepresentation() {
      return getStarIceView();
    }

    public JComponent getToolbarRepresentation() {
      return _toolbar;
    }

    public Action[] getActions() {
      return new Action[0];
    }

    public Lookup getLookup() {
      return _node.getLookup();
    }

    public void componentOpened() {
    }

    public void componentClosed() {
      _closed.notifyObservers();
    }

    public void componentShowing() {
    }

    public void componentHidden() {
    }

    public void componentActivated() {
    }

    public void componentDeactivated() {
    }

    public UndoRedo getUndoRedo() {
      return UndoRedo.NONE;
    }

    public void setMultiViewCallback(MultiViewElementCallback callback) {
    }

    public CloseOperationState canCloseElement() {
      return CloseOperationState.STATE_OK;
    }
  }
}
