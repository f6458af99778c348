package star.quickobjects.ui;

import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.util.List;

import org.openide.util.datatransfer.PasteType;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartWithDefinition;

/**
 * Stand-in for the host's tree node of a quick object, whose icon the object's definition may set.
 * A part's definition says what can be pasted onto the part and pastes it.
 */
public class QuickObjectNode extends ClientServerObjectNode {

  public QuickObjectNode(QuickObject object) throws IntrospectionException {
    super(object);
  }

  @Override
  protected void createPasteTypes(Transferable t, List<PasteType> s) {
    super.createPasteTypes(t, s);
    if (getBean() instanceof QuickPartWithDefinition) {
      QuickPartWithDefinition part = (QuickPartWithDefinition) getBean();
      ClientServerObject pasted = part.getPartDef().hasPasteCSO(t);
      if (pasted != null) {
        s.add(new PasteType() {
          public Transferable paste() {
            part.getPartDef().paste(part, pasted);
            return null;
          }
        });
      }
    }
  }
}
