package star.starice.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.meshing.ui.DNDTaskPane;
import star.quickobjects.ui.QuickMeshOperationEditPanel;
import star.quickobjects.ui.QuickSPQField;
import star.starice.StarIceEngine;
import star.starice.StarIceMeshOperation;

/* 
 * This pane lets the user edit the sharp edge angle used by the simulation.
*/
public class StarIceEditSharpEdgeAnglePane extends DNDTaskPane
{
  private static final String DND_KEY = "StarIceEditSharpEdgeAnglePane";

  /* This is the label above the field that lets the user
   * specify the sharp edge angle. */
  @StarField("Sharp Edge Angle (deg)")
  public final static  String SHARP_EDGE_ANGLE = Localizer.getField("SHARP_EDGE_ANGLE");

  /* Has this pane been changed by the user?
   * The edit is only applied when this is set. */
  private boolean         _isDirty             = false;
  /* The mesh operation we are editing */
  StarIceMeshOperation   _operation          = null;
  /* The panel we are contained in. */
  QuickMeshOperationEditPanel _panel              = null;
  /* The field at the end of this pane. */
  QuickSPQField           _sharpEdgeAngleField = null;
  /* The observer on the field's value changes. */
  SharpEdgeAngleFieldChangedObserver _observer = null;

  /**
   * The field starts from the operation's current angle. The observer is attached before the panel
   * is built, so every later edit marks the pane dirty.
   */
  public StarIceEditSharpEdgeAnglePane(final StarIceMeshOperation operation, final StarIceMeshOperationEditPanel panel)
  {
    _operation = operation;
    _panel     = panel;
    _sharpEdgeAngleField = new QuickSPQField(_operation.getSharpEdgeAngle(), _operation.getSimulation());
    _observer = new SharpEdgeAngleFieldChangedObserver();
    _sharpEdgeAngleField.getValueChangedObservable().addObserver(_observer);
    makePanel();
  }

  public String getPersistenceKey()
  {
    return DND_KEY;
  }

  private void makePanel()
  {
    this.setTitle(SHARP_EDGE_ANGLE);
    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
    components.add(Arrays.asList(_sharpEdgeAngleField));
    this.add( NeoGui.createGroupLayoutPanel(components, 2));
  }

  /* Needed to turn on the APPLY button.. */
  private class SharpEdgeAngleFieldChangedObserver extends NeoObserver
  {
    public void update( NeoSubject subject, Object o )
    {
      _isDirty = true;
      _panel.enableApplyButton(true);
    }
  }

  /**
   * Only the field is enabled or disabled; the pane itself stays as it is.
   */
  public void setEnablePane(boolean val)
  {
      _sharpEdgeAngleField.setEnabled(val);
  }

  /**
   * If the field was never edited, nothing is stored and no retessellation happens.
   */
  public void onApply()
  {
    if( _isDirty )
    {
      // The input must be stored first. Retessellation reads the raw value back from the
      // operation's quantity, not from the field.
      _operation.getSharpEdgeAngle().setInput( _sharpEdgeAngleField.getInput() );
      StarIceEngine engine = (StarIceEngine)_operation.getSimulation().get(StarIceEngine.class);
      engine.retessellateParts( _operation.getSharpEdgeAngle().getRawValue() );
    }
  }
}
