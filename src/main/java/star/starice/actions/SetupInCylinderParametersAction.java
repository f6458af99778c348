/*
 * Opens the in-cylinder parameter editor as a widget panel in the current scene. The action is
 * enabled only while an InCylinderParameters object can be looked up, and performAction also needs
 * a current scene before it starts a SwingWorker. The worker's constructor runs on the caller's
 * thread; it gathers the dimension types to show and resolves the engine parameters to hide.
 * doInBackground builds the QuickParametersPanel on a worker thread, and done then runs on the
 * Swing event thread to attach the panel to the scene and show it.
 */
package star.starice.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

import star.common.GlobalParameterBase;
import star.common.ScalarGlobalParameter;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.SetupParametersAction;
import star.quickobjects.ui.QuickParametersPanel;
import star.starice.InCylinderParameters;
import star.starice.StarIceEngineParameters;
import star.starice.StarIceParameterManager;
import star.vis.Scene;

@StarAction(display="Edit")
public class SetupInCylinderParametersAction extends SetupParametersAction {

  /**
   * called by framework to enable/disable action.
   */
  public void setEnabled(boolean enable) {
    // Enabling requires the lookup to find in-cylinder parameters. If it finds none,
    // super.setEnabled is not called, so the action keeps its previous state; disabling always
    // passes straight through.
    if(enable) {
      InCylinderParameters params = (InCylinderParameters) this.lookupObject(InCylinderParameters.class);
      if(params instanceof InCylinderParameters) {
        super.setEnabled(true);
      }
    } else {
      super.setEnabled(enable);
    }
  }

  /**
   * invoked when user accesses "Edit" menu item.
   */
  public void performAction() {

    // look up the in-cylinder parameters
    InCylinderParameters params = (InCylinderParameters) this.lookupObject(InCylinderParameters.class);

    // get scene
    Scene scene = this.getCurrentScene();

    // proceed only if we have found the parameters and have a scene
    if(params != null && scene != null) {

      // create task to perform edit
      EditSetupTask task = new EditSetupTask(params, this.getSimulationProcessObject(), scene);

      // execute task
      task.execute();
    }
  }

  /**
   * launches edit panel.
   */
  private class EditSetupTask extends SwingWorker<Void, Void> {

    /**
     * in-cylinder parameters.
     */
    private InCylinderParameters _params = null;

    /**
     * launched edit panel.
     */
    private QuickParametersPanel _editPanel = null;

    /**
     * current scene.
     */
    private Scene _scene = null;
    
    /**
     * list of parameter types to show in dialog
     */
    private final List<String> _parameterTypeList;
    
    /**
     * list of parameters to hide in dialog
     */
    private final List<ScalarGlobalParameter> _parameterToHideList;

    /**
     * constructor.
     */
    public EditSetupTask(InCylinderParameters params, SimulationProcessObject simProcessObject, Scene scene) {

      // set in-cylinder parameters
      _params = params;

      // set scene
      _scene = scene;
      
      // This list of dimension types is what the panel is given as the types to show;
      // doInBackground passes it on unchanged.
      _parameterTypeList = new ArrayList<String>();
      _parameterTypeList.add(ENERGY_DIMENSION);
      _parameterTypeList.add(TEMP_DIFF_DIMENSION); 
      _parameterTypeList.add(ANGLE_DIMENSION);
      _parameterTypeList.add(DENSITY_DIMENSION);
      _parameterTypeList.add(VOLUME_DIMENSION);
      _parameterTypeList.add(VOL_FLOW_RATE_DIMENSION);
      _parameterTypeList.add(VELOCITY_DIMENSION);
      _parameterTypeList.add(GRAVITY_DIMENSION);
      _parameterTypeList.add(PRESSURE_DIMENSION);
      _parameterTypeList.add(TEMP_DIMENSION);
      _parameterTypeList.add(LENGTH_DIMENSION);
      _parameterTypeList.add(MASS_DIMENSION);
      _parameterTypeList.add(MASS_FLOW_RATE_DIMENSION);
      _parameterTypeList.add(FORCE_DIMENSION);
      _parameterTypeList.add(ANG_VELOCITY_DIMENSION);
      _parameterTypeList.add(HEAT_TRANSFER_DIMENSION);
      _parameterTypeList.add(TIME_DIMENSION);
      _parameterTypeList.add(PER_TIME_DIMENSION);
      _parameterTypeList.add(AREA_DIMENSION);
      _parameterTypeList.add(POWER_DIMENSION);
      _parameterTypeList.add(HEAT_FLUX_DIMENSION);
      _parameterTypeList.add(HEAT_TRANSFER_COEFF_DIMENSION);
      _parameterTypeList.add(NO_DIMENSION);
      _parameterTypeList.add(CONTACT_RESISTANCE);
      
      // hide list. names of the parameters to be hidden
      final List<String> hideList = new ArrayList<String>();
      hideList.add("Bore");
      hideList.add("Piston Position Offset");
      hideList.add("Injection Profile SOI");
      hideList.add("Injection Profile EOI");
      hideList.add("Crank Radius");
      // Six names are generated for each valve index from 0 through 5, so the loop adds 36 names
      // to the 5 fixed ones, 41 in all. For index 2 the first name is "intake-valve 2 IVO"; valve
      // numbers of 6 or more are not covered.
      for (int index = 0; index < 6; index++) {
        hideList.add(String.format("intake-valve %d IVO", index));
        hideList.add(String.format("intake-valve %d IVC", index));
        hideList.add(String.format("exhaust-valve %d EVO", index));
        hideList.add(String.format("exhaust-valve %d EVC", index));
        hideList.add(String.format("intake-valve %d Interface Intersection Tolerance", index));
        hideList.add(String.format("exhaust-valve %d Interface Intersection Tolerance", index));
      }

      _parameterToHideList = new ArrayList<ScalarGlobalParameter>();
      
      StarIceEngineParameters engineParameters = _params.getStarIceEngine().getStarIceEngineParameters();
      // Each hide name is tried against every parameter manager of the engine, and any null result
      // is skipped, so a name that no manager resolves hides nothing.
      for (StarIceParameterManager paramManager : engineParameters.getParameters()) {
        for (String hideName : hideList) {
          final ScalarGlobalParameter scalarParam = paramManager.getGlobalParameter(hideName);
          if (scalarParam != null) {
            _parameterToHideList.add(scalarParam);
          }
        }
      }

      // Operating parameters are matched by a substring of their presentation name rather than by
      // exact name, so any scalar whose name contains "Constant Absolute Pressure" is hidden.
      // Non-scalar parameters are ignored.
      for (GlobalParameterBase param : _params.getStarIceEngine().getEngineOperatingParameters().getObjects()) {
        if (param instanceof ScalarGlobalParameter) {
          final ScalarGlobalParameter scalarParam = (ScalarGlobalParameter) param;
          if (scalarParam.getPresentationName().contains("Constant Absolute Pressure")) {
            _parameterToHideList.add(scalarParam);
          }
        }
      }
    }

    /**
     * invoked in background thread.
     */
    public Void doInBackground() throws Exception {

      // The panel is built here, off the event thread. If construction throws, _editPanel stays
      // null and done shows nothing.
      if(_params != null) {
        // create edit panel
        _editPanel = new QuickParametersPanel(_params.getParametersManager(),
                                              _params.getUnitsManager(),
                                              _parameterTypeList,
                                              _parameterToHideList);
      }
      return null;
    }

    /**
     * called when background task is done.
     */
    public void done() {

      // ensure edit panel was launched
      if(_editPanel != null) {
    		// configure edit panel
    		_editPanel.setScene(_scene);

        // The panel gets its scene before update runs with the outer action's simulation process
        // object, and both happen before the panel is handed to the scene.
        _editPanel.update(SetupInCylinderParametersAction.this.getSimulationProcessObject());

        // set up scene
        _scene.setWidgetPanel(_editPanel);
        // Once installed, the widget panel is set to Close-button mode and shown, and the scene is
        // activated.
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.Close);
        _scene.showWidgetPanel();
        _scene.activate();
      }
    }
  }
}
