package star.vis.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;

import javax.swing.Action;

import org.openide.actions.CopyAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;

import star.base.neo.ui.NamedObjectNode;
import star.vis.Scene;

/**
 * Stand-in for the host's tree node of a scene: its menu offers Copy; copying it puts the scene on the
 * clipboard under the scene flavor too, which paste targets read.
 */
public class SceneNode extends NamedObjectNode {

  public static final DataFlavor SCENE_FLAVOR = new DataFlavor(Scene.class, "Scene");

  public SceneNode(Scene scene) throws IntrospectionException {
    super(scene);
  }

  public Transferable clipboardCopy() throws IOException {
    ExTransferable t = ExTransferable.create(super.clipboardCopy());
    t.put(new ExTransferable.Single(SCENE_FLAVOR) {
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
