package star.starice;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.common.CartesianCoordinateSystem;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.starice.ui.CylinderPanel;

/**
 * The MorphMapCylinderDefinition is a class which encapsulates and manages the
 * morphing aspects of a Morph/Map Cylinder.
 */
 
@StarBean(
    display = "Cylinder Definition",
    hint = "An object which encapsulates and manages geometry aspects of Cylinders",
    visualId = "CylinderIcon"
)
public class MorphMapCylinderDefinition extends BaseCylinderDefinition
{
  /**
   * Creates a new cylinder definition feature.
   * @warning Normally clients should not call this constructor.
   */
  public MorphMapCylinderDefinition(
    ClientServerObjectKey key)
  {
    super(key);
  }

  public MorphMapCylinderFeature getFeature()
  {
    // The cast assumes the geometry feature is always a MorphMapCylinderFeature.
    return (MorphMapCylinderFeature)getGeometryFeature();
  }

  public int getNumIntakePorts()
  {
    NeoProperty response;
    // Queried from the server on every call; nothing is cached here.
    response = execute("GetNumIntakePorts");
    return response.getInt("NumIntakePorts");
  }

  public int getNumExhaustPorts()
  {
    NeoProperty response;
    response = execute("GetNumExhaustPorts");
    return response.getInt("NumExhaustPorts");
  }

  /**
   * @return The moving coordinate system for this definition.
   */
  public CartesianCoordinateSystem getMovingCoordinateSystem()
  {
    return getFeature().getMovingCoordinateSystem();
  }
  
  /**
   * Indicates whether the feature is copyable.
   */
  public boolean isCopyable()
  {
    // Cylinder definitions of this type are never copyable.
    return false;
  }

  /**
   * Determines if a given QuickPartSurface can be edited.
   * 
   * @param qps The QuickPartSurface to be checked.
   * @return True if the QuickPartSurface can be edited.
   */
  public boolean canEdit(QuickPartSurface qps)
  {
    // Every surface is editable for this definition, whatever is passed.
    return true;
  }

  /**
   * Sets the valve with the corresponding QuickPartWithDefinition.
   * 
   * @param intake Determine whether the given QuickPartWithDefinition belongs
   * to the intake itself.
   * @param number The number that identifies the valve to be set.
   * @param newQuickPartWithDefinition The QuickPartWithDefinition to be used
   * for the new valve.
   */
  @Deprecated
  public void setValve(QuickPartWithDefinition newQuickPartWithDefinition, Boolean intake, int number)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPartWithDefinition", newQuickPartWithDefinition);
    // intake is unboxed here, so a null value throws NullPointerException before anything is
    // journaled or executed.
    args.put("Intake", intake.booleanValue());
    args.put("Number", number);
    
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoJournalObjectArg(newQuickPartWithDefinition), 
      new NeoBoolArg(intake),
      new NeoIntArg(number),
    };
    // Journaled before the server command runs, in this method's parameter order.
    methodToJournal("setValve",  argsArray);
    execute("SetValve", args);
  }

  /**
   * Retrieves the corresponding QuickPartWithDefinition that represents 
   * a valve.
   * 
   * @param intake Whether the corresponding QuickPartWithDefinition belongs
   * to an intake.
   * @param number The number that identifies the valve.
   * 
   * @return The QuickPartWithDefinition that represents a valve.
   */
  @Deprecated
  public QuickPartWithDefinition getValve(Boolean intake, int number)
  {
    NeoProperty args = new NeoProperty();
    // The same null rule for intake applies as in setValve.
    args.put("Intake", intake.booleanValue());
    args.put("Number", number);

    NeoProperty response;
    response = execute("GetValve", args);

    QuickPartWithDefinition quickPart = 
      (QuickPartWithDefinition)response.getObject("QuickPartWithDefinition", getObjectRegistry() );

    return quickPart;
  }

  /**
   * Returns the editor for the quickpart feature.
   */
  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
  {
      // Each call builds a new panel and replaces the one held in _editPanel.
      _editPanel = new CylinderPanel(part, isCreating);
      return (QuickPartEditPanel) _editPanel;
  }

  /**
   * Returns the helper class that will produce star files for this part.
   */
  public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition qp)
  {
    // A new helper is created on every call.
    return new InCylinderPhysicsDefinition(qp);
  }

  /**
   * Sets a turbulence property. SI value must be passed 
   */
  @Deprecated
  public void setTurbulenceProperty(QuickPartWithDefinition qp, double siValue, String part, String property)
  {
    // Delegates with null as the third argument of the longer overload; siValue must already be in
    // SI.
    setTurbulenceProperty(qp, siValue,null,part,property);
  }

  public boolean hasAmbiguousClassName()
  {
    return true;
  }
   
  private QuickPartSurface getValveCurtainQPS()
  {
    return (QuickPartSurface)getClientServerObject("ValveCurtainQPS");
  }
    
  private QuickPartSurface getValveMorphingQPS()
  {
    return (QuickPartSurface)getClientServerObject("ValveMorphingQPS");
  }
   
  /**
   * The two valve surfaces are fetched fresh on each call and compared by identity. Hidden
   * surfaces are excluded as well.
   */
  public boolean showQuickPartSurface(QuickPartSurface qps)
  {
    // Exclude Valve Morphing and Valve Curtain, these two QuickPartSurfaces do not need to be seen
    if( qps == getValveCurtainQPS() ||
        qps == getValveMorphingQPS() )
    {
      return false;
    }
    else if (qps.isHidden())
      return false;
    
    return true;
  }
  
  /**
   * Convenience method to return the qpss from the associated qp.   
   * @param qpwd The part whose surfaces are requested.
   * @param index The surface index passed to the server.
   * @return the qpss for this part
   */
  public Vector<QuickPartSurface> getQuickPartSurfaces(QuickPartWithDefinition qpwd, int index)
  {
    NeoProperty args = new NeoProperty();
    // The definition passes itself along with the part and the surface index.
    args.put("InCylinderBaseDefinition", this);
    args.put("QuickPartWithDefinition", qpwd);
    args.put("QPSIndex", index);
    
    NeoProperty response;
    response = execute("GetQuickPartSurfaces", args);    
    return response.getObjectVector("QuickPartSurfaces", getObjectRegistry());
    
  }

  /**
   * Search for journal child - returns java form command for a journal child
   *
   * @param child The child to check for in the journal
   * @result The java command needed to support this child
   */
  public String journalChild(ClientServerObject child)
  {
    // Adds no children of its own; every path comes from the superclass.
    String j = super.journalChild(child);
    
    return j;
  }

  public int getCylinderVolumeType()
  {
    // Volume type 0 for this definition; SectorCylinderDefinition returns 14.
    return 0;
  }
}
