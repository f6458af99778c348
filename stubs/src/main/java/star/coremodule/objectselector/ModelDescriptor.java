package star.coremodule.objectselector;

import java.util.List;

import star.common.FilterModel;

/**
 * Stand-in for the host's description of what an object selector offers (candidates), how many
 * may be chosen and what is chosen at first.
 */
public interface ModelDescriptor {

  /** How many objects may be chosen: exactly one, or any number. */
  enum SelectionType {
    SingleRequired, Multiple
  }

  FilterModel getModel();

  SelectionType getSelectionType();

  List<Object> getCandidates();

  List<Object> getSelected();
}
