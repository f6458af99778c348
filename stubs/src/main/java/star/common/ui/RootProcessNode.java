package star.common.ui;

import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.netbeans.core.api.multiview.MultiViewPerspective;
import org.netbeans.core.api.multiview.MultiViews;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;

/**
 * Stand-in for the host's root node of a process's tree, which also keeps the process's views:
 * each view a NetBeans multi-view window opened through openMultiView(). The active view is the
 * one last opened that is still open, else the process's own (tree) view. A view's window opens
 * at the size of the session window.
 */
public class RootProcessNode extends AbstractNode {

  private final Map<MultiViewDescription, TopComponent> _views = new LinkedHashMap<>();
  private final MultiViewDescription _ownView = new OwnView();

  public RootProcessNode(Children children) {
    super(children);
  }

  public MultiViewDescription getActiveMultiViewDescription() {
    MultiViewDescription active = _ownView;
    for (Map.Entry<MultiViewDescription, TopComponent> v : _views.entrySet()) {
      active = v.getValue().isOpened() ? v.getKey() : active;
    }
    return active;
  }

  /** The perspectives of the open views. */
  public List<MultiViewPerspective> getAllMultiViewPerspectives() {
    List<MultiViewPerspective> all = new ArrayList<>();
    for (TopComponent view : _views.values()) {
      if (view.isOpened()) {
        all.addAll(Arrays.asList(MultiViews.findMultiViewHandler(view).getPerspectives()));
      }
    }
    return all;
  }

  /** Opens the view of the description (again, if it was closed) and makes it the active one. */
  public void openMultiView(MultiViewDescription description) {
    TopComponent view = _views.remove(description);
    if (view == null || !view.isOpened()) {
      view = MultiViewFactory.createMultiView(new MultiViewDescription[] {description}, description);
      view.open();
      Window window = SwingUtilities.getWindowAncestor(view);
      window.setSize(400, 600);
      window.validate();
    }
    _views.put(description, view);
    view.requestActive();
  }

  /** The process's own view, which the session window shows. */
  private class OwnView implements MultiViewDescription {

    public int getPersistenceType() {
      return TopComponent.PERSISTENCE_NEVER;
    }

    public String getDisplayName() {
      return RootProcessNode.this.getDisplayName();
    }

    public Image getIcon() {
      return null;
    }

    public HelpCtx getHelpCtx() {
      return HelpCtx.DEFAULT_HELP;
    }

    public String preferredID() {
      return "Process";
    }

    public MultiViewElement createElement() {
      return MultiViewFactory.BLANK_ELEMENT;
    }
  }
}
