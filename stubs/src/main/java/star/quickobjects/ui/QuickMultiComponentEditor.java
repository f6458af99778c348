package star.quickobjects.ui;

import java.awt.Component;
import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JComponent;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.common.Simulation;
import star.quickobjects.QuickObject;

/**
 * Stand-in for the host's editor of one value (a client-server object) of the quick objects being
 * edited, whose component the subclass builds. It keeps what it edits and the builder that made
 * it, and tells its change observers when the subclass reports a change.
 */
public abstract class QuickMultiComponentEditor extends QuickObjectCSOEditor {

  protected JComponent _editorComponent;
  private final Collection<QuickObject> _editedQuickObjects;
  private final ClientServerObject _cso;
  private final QuickObjectCSOEditorBuilder _builder;
  private final NeoSubject _changeObservable = new NeoSubject();

  public QuickMultiComponentEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso,
                                   PropertyDescriptor desc, QuickObjectCSOEditorBuilder builder) {
    _editedQuickObjects = editedQuickObjects;
    _cso = cso;
    _builder = builder;
  }

  @Override
  public Component getEditorComponent() {
    return _editorComponent;
  }

  public Vector<Object> getEditorValues() {
    Vector<Object> values = new Vector<>();
    values.add(getEditorValue());
    return values;
  }

  public Collection<QuickObject> getEditedQuickObjects() {
    return _editedQuickObjects;
  }

  public ClientServerObject getCSO() {
    return _cso;
  }

  public Simulation getSimulation() {
    return _cso.getSimulation();
  }

  public QuickObjectCSOEditorBuilder getBuilder() {
    return _builder;
  }

  /** The builder, for a subclass that answers it as its own builder class. */
  public QuickObjectCSOEditorBuilder getStarIceBuilder() {
    return _builder;
  }

  public NeoSubject getChangeObservable() {
    return _changeObservable;
  }

  public void onDestroy(NeoProperty argsToSave) {
  }

  public void postCreate(NeoProperty argsToSave) {
  }
}
