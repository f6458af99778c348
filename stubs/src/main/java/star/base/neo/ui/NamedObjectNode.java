package star.base.neo.ui;

import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.util.Arrays;
import java.util.List;

import org.openide.util.datatransfer.PasteType;

import star.base.neo.NamedObject;

/**
 * Stand-in for the host's tree node of a named object: a client-server object node of it. What
 * is pasted onto it goes where its parent's node takes it, when it takes nothing itself.
 */
public class NamedObjectNode extends ClientServerObjectNode {

  public NamedObjectNode(NamedObject object) throws IntrospectionException {
    super(object);
  }

  @Override
  protected void createPasteTypes(Transferable t, List<PasteType> s) {
    super.createPasteTypes(t, s);
    if (s.isEmpty() && getParentNode() != null) {
      s.addAll(Arrays.asList(getParentNode().getPasteTypes(t)));
    }
  }
}
