/*
 * Opens the in-cylinder application for the current simulation. performAction first checks an
 * add-on license through a server command. It then refuses if the simulation already holds a quick
 * manager of another kind; otherwise it runs LoadStarIceLibraryOperation. That operation's finish
 * starts OpenStarIceOperation, so the engine is started and its scene opened only after the load
 * step. isValid withholds the action while an in-cylinder multiview perspective is already
 * present.
 */
package star.starice.actions;

import java.util.List;

import org.netbeans.core.api.multiview.MultiViewPerspective;

import star.base.neo.NeoErrorManager;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.base.neo.UserException;
import star.common.Simulation;
import star.common.ui.RootProcessNode;
import star.common.ui.RootProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.ErrorDialog;
import star.coremodule.ui.StarIceMultiviewDesc;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.quickobjects.QuickManager;
import star.quickobjects.actions.QuickManagerAction;
import star.quickobjects.vis.QuickManagerInteractor;
import star.quickobjects.vis.SelectQuickPartState;
import star.starice.StarIceEngine;
import star.starice.ui.StarIceEngineNode;

@StarAction(display = "Open ${Branding.STAR_CCM_PRODUCT_NAME} In-Cylinder")
public class StarIceLaunchAction extends QuickManagerAction {

  @StarField("StarIce")
  public static final String SCENE_NAME = Localizer.getField("SCENE_NAME");

  @StarField("Unable to acquire a license for ${Branding.STAR_CCM_PRODUCT_NAME} In-Cylinder")
  private static final String NO_LICENSE = Localizer.getField("NO_LICENSE");

  @StarField("Error: Unable to open ${Branding.STAR_CCM_PRODUCT_NAME} In-Cylinder at this time due to simulation currently containing %s")
  private static final String SIM_FILE_HAS_DIFFERENT_QUICK_MANAGER =
    Localizer.getField("SIM_FILE_HAS_DIFFERENT_QUICK_MANAGER");

  protected String iconResource() {
    return "star/starice/ui/icons/ICEngineIcon.gif";
  }

  private boolean hasLicense() {
    final NeoProperty args = new NeoProperty();
    args.put("featureName", "enablestarice");
    args.put("operationName", "'In-Cylinder App' command");
    args.put("isLicenseDesireNow", true);

    // Any licenseFound value other than 0 counts as a license. A value of 0 reports a user error
    // through the error manager and stops the launch.
    final NeoProperty response = getSimulationProcessObject().getSimulation().execute("CheckAddonLicense", args);
    final int found = response.getInt("licenseFound");
    if (found == 0) {
      NeoErrorManager.getSingleton().notify(new UserException(NO_LICENSE));
      return false;
    }

    return true;
  }

  public void performAction() {

    if (!hasLicense()) {
      return;
    }

    // StarIceLaunchAction only proceeds if the simulation doesn't
    // have any quick managers, or its quick manager is a StarIceEngine
    final QuickManager quickManager = (QuickManager) this.getSimulationProcessObject().getSimulation().
      has(QuickManager.class);
    // A simulation with no quick manager, or one whose manager is already a StarIceEngine, goes
    // ahead. Any other manager is named by its presentation name in an error dialog, and the
    // launch stops.
    if (quickManager != null) {
      if (!(quickManager instanceof StarIceEngine)) {
        new ErrorDialog(String.format(SIM_FILE_HAS_DIFFERENT_QUICK_MANAGER, quickManager.getPresentationName())).show();
        return;
      }
    }

    new LoadStarIceLibraryOperation(getSimulationProcessObject()).execute();
  }

  @Override
  public boolean isValid() {
    RootProcessNode rootNode =
      RootProcessNodeManager.getSingleton().getRootProcessNode(getRootProcessObject().getRootObject());
    // The action is valid only when a root process node exists and either there is no quick
    // manager or the active multiview is not the manager's own view. Even then it is refused if
    // any perspective already carries an in-cylinder preferred ID, so the action is not offered
    // twice.
    if (rootNode != null) {
      final QuickManager manager = QuickManager.getManager(this.getSimulationProcessObject().getSimulation());
      if (manager == null || rootNode.getActiveMultiViewDescription() != manager.getManagerNode().getMultiViewDescription()) {
        List<MultiViewPerspective> perspectives = rootNode.getAllMultiViewPerspectives();
        for (MultiViewPerspective p : perspectives) {
          if (StarIceMultiviewDesc.hasPreferredID(p.preferredID())) {
            return false;
          }
        }
        return true;
      }
    }
    return false;
  }

  @StarOperation(title = "Initializing")
  private class OpenStarIceOperation extends SimulationLockOperation {

    private StarIceEngine _engine;

    public OpenStarIceOperation(SimulationProcessObject simProcessObject) {
      super(simProcessObject);
    }

    protected void start() {
      super.start();
      // If no engine is found after loading, performAction does nothing and finish only calls
      // super.finish.
      _engine = (StarIceEngine) this.getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
      if (_engine == null) {
        return;
      }
    }

    protected void performAction() {
      if (_engine == null) {
        return;
      }
      _engine.startStarIce();
    }

    protected void finish() {
      if (_engine == null) {
        super.finish();
        return;
      }

      // notify the engine node that the view is open
      final StarIceEngineNode engineNode = _engine.getStarIceEngineNode();
      if (engineNode != null) {
        engineNode.notifyOpenView(_engine.getScene(), true);
        _engine.setEditMode(true);
      }

      // The engine node is told the view is open, and edit mode is set, only when that node
      // exists; the scene opens either way.
      _engine.getScene().open(true);

      // The scene's quick-manager toolbar interactor is retained, bound to this engine and given a
      // pushed part-selection state, and super.finish runs last on this path as well.
      final QuickManagerInteractor interactor =
        (QuickManagerInteractor) _engine.getScene().getGenericInteractor().
          toolbarAction(QuickManagerInteractor.class, false);

      interactor.setRetained(true);
      interactor.setQuickManager(_engine);
      interactor.pushState(new SelectQuickPartState(interactor));
      super.finish();
    }
  }


  @StarOperation(title = "Loading...")
  private class LoadStarIceLibraryOperation extends SimulationLockOperation {

    public LoadStarIceLibraryOperation(SimulationProcessObject simProcessObject) {
      super(simProcessObject);
    }

    protected void performAction() {
      final Simulation simulation = this.getSimulationProcessObject().getSimulation();
      // The call is written to the simulation's journal in Java call form before it is made, so
      // replaying the journal repeats the load with the same scene name.
      NeoJournal.getJournal(simulation).add(simulation.asJournalSymbol() + ".loadStarIce(\"" + SCENE_NAME + "\");");
      simulation.loadStarIce(SCENE_NAME);
    }

    protected void finish() {
      super.finish();
      // Chaining the open step here means it starts only once this load operation finishes.
      new OpenStarIceOperation(this.getSimulationProcessObject()).execute();
    }
  }
}
