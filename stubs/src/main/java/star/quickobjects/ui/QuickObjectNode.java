package star.quickobjects.ui;

import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.EditQuickObjectAction;
import star.quickobjects.actions.QuickPartAction;

/**
 * Stand-in for the host's tree node of a quick object, whose icon the object's definition may set.
 * A part's node lists the surfaces its definition shows and the definition's special children;
 * its menu has "Edit" (also its double-click) when the definition can edit it, then the
 * definition's own actions that are valid. A surface's node has "Edit" when its part's definition
 * can edit it. A part's definition says what can be pasted onto the part and pastes it.
 */
public class QuickObjectNode extends ClientServerObjectNode {

  public QuickObjectNode(QuickObject object) throws IntrospectionException {
    super(object, partChildren(object));
  }

  private static Children partChildren(QuickObject object) {
    if (!(object instanceof QuickPartWithDefinition)) {
      return childrenOf(object, null);
    }
    QuickPartWithDefinition part = (QuickPartWithDefinition) object;
    return new BeanChildren(part, () -> {
      Collection<Object> children = new ArrayList<>();
      for (ClientServerObject c : part.getClientServerObjects()) {
        if (c instanceof QuickPartSurface && part.getPartDef().showQuickPartSurface((QuickPartSurface) c)) {
          children.add(c);
        }
      }
      children.addAll(part.getPartDef().getSpecialChildren(part));
      return children;
    });
  }

  @Override
  public Action[] getActions(boolean context) {
    List<Action> actions = new ArrayList<>();
    if (!(getBean() instanceof QuickPartWithDefinition || getBean() instanceof QuickPartSurface)) {
      return super.getActions(context);
    } else if (getBean() instanceof QuickPartWithDefinition) {
      QuickPartWithDefinition part = (QuickPartWithDefinition) getBean();
      if (part.getPartDef().canEditQuickPart(part)) {
        actions.add(SystemAction.get(EditQuickObjectAction.class));
      }
      for (QuickPartAction a : part.getPartDef().getQuickPartSpecificActions()) {
        if (a.isValid()) {
          actions.add(a);
        }
      }
    } else if (getBean() instanceof QuickPartSurface) {
      QuickPartSurface qps = (QuickPartSurface) getBean();
      if (qps.getPart() instanceof QuickPartWithDefinition
          && ((QuickPartWithDefinition) qps.getPart()).getPartDef().canEdit(qps)) {
        actions.add(SystemAction.get(EditQuickObjectAction.class));
      }
    }
    return actions.toArray(new Action[0]);
  }

  @Override
  public Action getPreferredAction() {
    Action[] actions = getActions(true);
    return actions.length > 0 && actions[0] instanceof EditQuickObjectAction ? actions[0] : super.getPreferredAction();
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
