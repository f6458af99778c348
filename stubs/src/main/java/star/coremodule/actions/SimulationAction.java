package star.coremodule.actions;

import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

import star.coremodule.CurrentSelection;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.vis.Scene;

/**
 * Stand-in for the host's simulation action: a NetBeans callable action whose name comes from its
 * class's @StarAction and whose context (simulation, current scene, selected beans) is the host's
 * current selection. It runs on the calling thread.
 */
public abstract class SimulationAction extends CallableSystemAction {

  public String getName() {
    StarAction a = getClass().getAnnotation(StarAction.class);
    return a == null ? getClass().getSimpleName() : Localizer.brand(a.display());
  }

  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

  protected boolean asynchronous() {
    return false;
  }

  public boolean isValid() {
    return true;
  }

  public SimulationProcessObject getSimulationProcessObject() {
    return CurrentSelection.getSimulationProcessObject();
  }

  public SimulationProcessObject getRootProcessObject() {
    return getSimulationProcessObject();
  }

  public Scene getCurrentScene() {
    return CurrentSelection.getScene();
  }

  /** The selected beans of the class. */
  public <T> Collection<T> lookupObjects(Class<T> cls) {
    Collection<T> found = new ArrayList<>();
    for (Object bean : CurrentSelection.getBeans()) {
      if (cls.isInstance(bean)) {
        found.add(cls.cast(bean));
      }
    }
    return found;
  }

  /** The first selected bean of the class, else null. */
  public <T> T lookupObject(Class<T> cls) {
    Collection<T> found = lookupObjects(cls);
    return found.isEmpty() ? null : found.iterator().next();
  }
}
