package star.quickobjects.ui;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.common.ConditionType;
import star.common.EnumeratedOption;
import star.common.ModelPart;
import star.common.ProxyProfile;
import star.common.Simulation;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickObject;

/**
 * Stand-in for the host's builder of the editors a quick part surface's edit panel shows: it maps
 * a value's class to the editor class made for it (by reflection, through the editor's
 * (Collection, ClientServerObject, builder[, other values]) constructor) and keeps the quick
 * objects being edited. A value with no editor class gets a string editor naming it.
 */
public class QuickObjectCSOEditorBuilder {

  /** Makes the editor of a value. */
  public interface CSOEditorFactory {
    QuickObjectCSOEditor createEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso);

    QuickObjectCSOEditor createEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso,
                                      Collection<ClientServerObject> otherValues);
  }

  /** The enumeration values offered for each option class; an absent class offers all. */
  protected Map<Class, int[]> _classToIncludedEnums = new HashMap<>();
  private final Map<Class, Class> _classToEditor = new HashMap<>();
  private Collection<QuickObject> _objectsBeingEdited = new Vector<>();

  public QuickObjectCSOEditorBuilder(Simulation sim, QuickManager qm) {
  }

  protected void initializeClassToEditorMap() {
  }

  public void addClassEditor(Class csoClass, Class editorClass) {
    _classToEditor.put(csoClass, editorClass);
  }

  /** Whether values are always edited per value, never asking bucket or values. */
  public boolean alwaysUseBucketValues() {
    return false;
  }

  public Collection<QuickObject> getObjectsBeingEdited() {
    return _objectsBeingEdited;
  }

  /** The enumeration values offered for the option, else null (all). */
  protected int[] getIncludedEnumerations(EnumeratedOption cso) {
    return _classToIncludedEnums.get(cso.getClass());
  }

  protected boolean includeConditionType(ConditionType t) {
    return true;
  }

  protected Vector<ConditionType> getFilteredConditionTypes(Vector<ConditionType> availableTypes,
      QuickObject editedQuickObject, ModelPart shadowPart) {
    Vector<ConditionType> types = new Vector<>();
    for (ConditionType t : availableTypes) {
      if (includeConditionType(t)) {
        types.add(t);
      }
    }
    return types;
  }

  public QuickObjectCSOEditor createProxyProfileEditor(Collection<QuickObject> editedQuickObjects,
      ProxyProfile cso, Collection<ClientServerObject> otherValues) {
    return createEditorComponentsInternal(editedQuickObjects, cso, otherValues);
  }

  /** The editor of the value, made from the editor class of the value's class or a superclass. */
  protected QuickObjectCSOEditor createEditorComponentsInternal(Collection<QuickObject> editedQuickObjects,
      ClientServerObject cso, Collection<ClientServerObject> otherValues) {
    _objectsBeingEdited = editedQuickObjects;
    Class<?> c = cso.getClass();
    while (c != null && !_classToEditor.containsKey(c)) {
      c = c.getSuperclass();
    }
    if (c == null) {
      QuickObjectStringEditor editor = new QuickObjectStringEditor();
      editor.setText(cso.getPresentationName());
      return editor;
    }
    try {
      Class<?> editor = _classToEditor.get(c);
      return (QuickObjectCSOEditor) (otherValues == null
        ? editor.getConstructor(Collection.class, ClientServerObject.class, QuickObjectCSOEditorBuilder.class)
            .newInstance(editedQuickObjects, cso, this)
        : editor.getConstructor(Collection.class, ClientServerObject.class, QuickObjectCSOEditorBuilder.class,
            Collection.class).newInstance(editedQuickObjects, cso, this, otherValues));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
    }
  }
}
