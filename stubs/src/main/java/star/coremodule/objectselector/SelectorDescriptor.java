package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.common.FilterModel;
import star.common.Simulation;
import star.material.DataBaseMaterial;
import star.quickobjects.QuickPartSurface;

/**
 * Stand-in for the host's object selector description, made by its Builder: the candidates are
 * the session's objects of the class the filter model offers (materials, or quick part surfaces).
 */
public class SelectorDescriptor implements ModelDescriptor {

  private final Simulation _sim;
  private final FilterModel _model;
  private SelectionType _type = SelectionType.Multiple;
  private final List<Object> _selected = new ArrayList<>();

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
    Class<?> offered = _model == FilterModel.InCylinderLiquidFilmSurfaceFilterModel ? QuickPartSurface.class
      : DataBaseMaterial.class;
    return new ArrayList<>(_sim.getObjectRegistry().getObjects(offered));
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

    /** The stand-in offers the same candidates whatever the context. */
    public Builder context(Collection<String> context) {
      return this;
    }

    public SelectorDescriptor build() {
      return _d;
    }
  }
}
