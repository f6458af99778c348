package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.common.FilterModel;
import star.common.Simulation;
import star.material.DataBaseMaterial;
import star.quickobjects.QuickPartSurface;

/**
 * Stand-in for the host's object selector description, made by its Builder. For the filter models
 * of simulation objects and of query filters the context names objects by key: the candidates are
 * the objects the first one holds; with a second object, those it holds unless the context says
 * "add", else those it does not hold and no object of its owner below the session (the In-Cylinder
 * manager) refers to, as a monitor plot refers to its plot and the engine to its scene. For the
 * other models they are the session's objects of the class the model offers (materials, or quick
 * part surfaces).
 */
public class SelectorDescriptor implements ModelDescriptor {

  private final Simulation _sim;
  private final FilterModel _model;
  private SelectionType _type = SelectionType.Multiple;
  private final List<Object> _selected = new ArrayList<>();
  private final List<String> _context = new ArrayList<>();

  private SelectorDescriptor(Simulation sim, FilterModel model) {
    _sim = sim;
    _model = model;
  }

  public FilterModel getModel() {
    return _model;
  }

  public SelectionType getSelectionType() {
    return _type;
  }

  public List<Object> getCandidates() {
    if (_model != FilterModel.QuickSimObjectsFilterModel && _model != FilterModel.QueryFilterFilterModel) {
      Class<?> offered = _model == FilterModel.InCylinderLiquidFilmSurfaceFilterModel ? QuickPartSurface.class
        : DataBaseMaterial.class;
      return new ArrayList<>(_sim.getObjectRegistry().getObjects(offered));
    }
    List<ClientServerObject> named = new ArrayList<>();
    for (String key : _context) {
      for (ClientServerObject o : _sim.getObjectRegistry().getObjects(ClientServerObject.class)) {
        if (o.getObjectKeyAsString().equals(key)) {
          named.add(o);
        }
      }
    }
    List<Object> held = new ArrayList<>(named.isEmpty() ? List.of() : named.get(0).getClientServerObjects());
    if (named.size() > 1) {
      boolean add = _context.contains("add");
      held.removeIf(o -> named.get(1).getClientServerObjects().contains(o) == add || add && ownedBy(named.get(1), o));
    }
    return held;
  }

  /** Whether an object under the holder's owner below the session refers to the object. */
  private boolean ownedBy(ClientServerObject holder, Object o) {
    ClientServerObject owner = holder;
    while (owner.getParent() != _sim) {
      owner = owner.getParent();
    }
    for (ClientServerObject c : _sim.getObjectRegistry().getObjects(ClientServerObject.class)) {
      for (ClientServerObject p = c; p != null; p = p.getParent()) {
        if (p == owner && c.getProperty().containsValue(o)) {
          return true;
        }
      }
    }
    return false;
  }

  public List<Object> getSelected() {
    return new ArrayList<>(_selected);
  }

  /** Builds a description for a session and a filter model. */
  public static class Builder {

    private final SelectorDescriptor _d;

    public Builder(Simulation sim, FilterModel model) {
      _d = new SelectorDescriptor(sim, model);
    }

    public Builder selectionType(SelectionType type) {
      _d._type = type;
      return this;
    }

    public Builder selected(Collection<?> objects) {
      _d._selected.addAll(objects);
      return this;
    }

    public Builder selected(Object object) {
      if (object != null) {
        _d._selected.add(object);
      }
      return this;
    }

    public Builder context(Collection<String> context) {
      _d._context.addAll(context);
      return this;
    }

    public SelectorDescriptor build() {
      return _d;
    }
  }
}
