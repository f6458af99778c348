/*
 * Exposes the engine's scalar global parameters to the client and builds an editing panel for
 * them. createPanel (or addParameterToPanel) creates one labelled quantity field per parameter and
 * records it in _fields; each field's value-change observer enables the panel's accept button.
 * onApply then walks the group's parameters, sends each one whose field differs from the stored
 * value to the engine through setParameter, and notifies validate observers. _fields is the state
 * shared between panel building and applying, so onApply only affects parameters whose fields were
 * built since the last clear.
 */
package star.starice;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoGui;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.common.ScalarGlobalParameter;
import star.common.Units;
import star.common.ui.ScalarPhysicalQuantityField;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.annotation.StarBean;

/**
 * The StarIceParameterManager class contains methods and classes to access global parameters defined in STAR-IceServer
 */
@StarBean(display = "Parameters", hint = "StarIce Parameters")
public class StarIceParameterManager extends star.common.GlobalParameterGroup {

  /**
   * Maps each parameter to the field built for it in the current panel. onApply reads only
   * parameters that have an entry here.
   */
  HashMap<star.common.ScalarGlobalParameter, star.common.ui.ScalarPhysicalQuantityField> _fields = 
  new HashMap<star.common.ScalarGlobalParameter, star.common.ui.ScalarPhysicalQuantityField> ();
  /**
   * Notified by onApply once every changed parameter has been sent, whether or not any parameter
   * changed.
   */
  private final NeoSubject _validateObservable = new NeoSubject();
  
  private InCylinderParameterLabelLocalizer _paramLblLocalizer =
          InCylinderParameterLabelLocalizer.getInstance();

  public StarIceParameterManager(ClientServerObjectKey key) {
    super(key);
  }

  public String getName() {
    // The raw "Name" string from the server object is passed through the same label localizer used
    // for the panel rows.
    return _paramLblLocalizer.localizeLabel(getString("Name"));
  }

  @Override
  public ScalarGlobalParameter getGlobalParameter(String key) {
    // Asks the engine for the parameter by key and returns the registered client object. Returns
    // null when the reply has no "ScalarGlobalParameter" entry, for example for an unknown key.
    NeoProperty args = new NeoProperty();
    args.put("Key", key);
    NeoProperty dummy = execute("GetInCylinderScalarGlobalParameter", args);
    if (dummy.containsKey("ScalarGlobalParameter"))
      return (ScalarGlobalParameter) dummy.getObject("ScalarGlobalParameter", 
          this.getObjectRegistry());
    return null;
  }

  public Component createPanel(SourceEditorPanel panel) {

    List<List<? extends Component>> components = new ArrayList();
    // Clearing first drops fields from an earlier panel, so onApply never reads values from
    // widgets that are no longer shown.
    _fields.clear();

    // These lookups return registry objects, so the loop below can match them by identity. A
    // missing parameter yields null, which matches nothing, so no row is skipped or made read-only
    // on its account.
    ScalarGlobalParameter omegaParam = getGlobalParameter("Omega");
    ScalarGlobalParameter boreParam = getGlobalParameter("Bore");
    ScalarGlobalParameter crankRadiusParam = getGlobalParameter("Crank Radius");

    for (Object o : getObjects()) {
      if (o instanceof ScalarGlobalParameter) {
        ScalarGlobalParameter sgp = (ScalarGlobalParameter) o;
        
        // Omega gets no row at all, so it is never in _fields and onApply never changes it.
        if (sgp == omegaParam)
          continue;

        // the constant absolute pressure is never shown in the panel
        if (sgp.getPresentationName().contains("Constant Absolute Pressure"))
          continue;
        
        ScalarPhysicalQuantityField parameterField = new ScalarPhysicalQuantityField(sgp.getQuantity());

        // Bore and crank radius are shown but cannot be edited here. Their fields still go into
        // _fields.
        if (sgp == boreParam || sgp == crankRadiusParam) {
          parameterField.setEditable(false);
        }

        String localizedLabel = _paramLblLocalizer.localizeLabel(sgp.getPresentationName());
        components.add(Arrays.asList(new JComponent[]
                {
                  new JLabel(localizedLabel),
                  parameterField
                }));

        // Any edit in a field enables the accept button of the panel's scene, which is how the
        // user reaches onApply.
        parameterField.getValueChangedObservable().addObserver(new SPQFChangedObserver(panel));
        _fields.put(sgp, parameterField);
      }
    }

    JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
    return verticalPanel;
  }

  public void clearFields() {
    _fields.clear();
  }

  public void addParameterToPanel(SourceEditorPanel panel, List<List<? extends Component>> components, String parameterName) {

    // Looks the parameter up by name rather than by key. An unknown name adds nothing. Unlike
    // createPanel, there is no omega, pressure or read-only handling here.
    ScalarGlobalParameter sgp = (ScalarGlobalParameter) hasObject(parameterName);
    if (sgp != null) {
      ScalarPhysicalQuantityField parameterField = new ScalarPhysicalQuantityField(sgp.getQuantity());
      String localizedLabel = _paramLblLocalizer.localizeLabel(sgp.getPresentationName());
      components.add(Arrays.asList(new JComponent[]
              {
                new JLabel(localizedLabel),
                parameterField
              }));

      parameterField.getValueChangedObservable().addObserver(new SPQFChangedObserver(panel));
      _fields.put(sgp, parameterField);
    }
  }

  /**
   *
   * @param sgp The global parameter to set
   * @param value The new value in the given units
   * @param units The units to use for storing the value
   * @note: calls engine method "SetStarIceParameter"
   *
   */
  @Deprecated
  public void setParameter(ScalarGlobalParameter sgp, double value, Units units) {
    // Kept for older callers. It always sends without waiting for the server.
    setParameter(sgp, value, units, false);
  }

  /**
   *
   * @param sgp The global parameter to set
   * @param value The new value in the given units
   * @param units The units to use for storing the value
   * @param synchronous Whether to wait for the server side execution or not.
   * @note: calls engine method "SetStarIceParameter"
   *
   */
  public void setParameter(
          ScalarGlobalParameter sgp,
          double value,
          Units units,
          boolean synchronous) {

    NeoProperty args = new NeoProperty();
    args.put("ScalarGlobalParameter", sgp);
    args.put("Value", value);
    args.put("Units", units);

    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectArg(sgp),
      new NeoDoubleArg(value),
      new NeoJournalObjectArg(units),
      new NeoBoolArg(synchronous)};
    // Journalled before execution, with the synchronous flag included, so a replayed script
    // repeats the same waiting behaviour.
    methodToJournal("setParameter", argsArray);

    if (synchronous) {
      // Blocks until the server has applied the value. The other branch only queues the command.
      executeAndWait("SetStarIceParameter", args);
    } 
    else {
      execute("SetStarIceParameter", args);
    }

  }

  public NeoSubject getValidateObservable() {
    return _validateObservable;
  }

  public void onApply(boolean synchronous) {

    for (Object o : getObjects()) {
      if (o instanceof ScalarGlobalParameter) {
        ScalarGlobalParameter sgp = (ScalarGlobalParameter) o;

        ScalarPhysicalQuantityField parameterField = _fields.get(sgp);
        if (parameterField != null) {
          // Units are compared by reference, so choosing other units in the field counts as a
          // change even when the SI value is equal.
          if (sgp.getQuantity().getSIValue() != parameterField.getDoubleValue()
                  || sgp.getQuantity().getUnits() != parameterField.getInput().getUnits()) {

            Units pfUnits = parameterField.getInput().getUnits();
            // The field's double value is on the same scale as getSIValue above. convertOutput
            // turns it into a figure in the field's units, which setParameter sends together with
            // those units.
            double newValue = pfUnits.convertOutput(parameterField.getDoubleValue());
            setParameter(sgp, newValue, pfUnits, synchronous);
          }
        }
      }
    }
    // Runs after the loop, so observers see the parameters only after all changes have been sent.
    getValidateObservable().notifyObservers(this);
  }

  /**
   * Enables the accept button of the given editor panel's scene whenever the field it observes
   * reports a value change.
   */
  private class SPQFChangedObserver extends NeoObserver {

    private SourceEditorPanel _panel;

    SPQFChangedObserver(SourceEditorPanel p) {
      _panel = p;
    }

    @Override
    public void update(NeoSubject sbj, Object obj) {
      _panel.getScene().setWidgetPanelAcceptEnabled(true);
    }
  }

}
