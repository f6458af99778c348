package star.coremodule;

import org.openide.explorer.view.BeanTreeView;

/**
 * Stand-in for the host's tree view of beans: NetBeans' bean tree view, showing the root node of
 * the explorer manager of the panel it sits in.
 */
public class StarBeanTreeView extends BeanTreeView {
}
