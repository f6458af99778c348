package star.starice;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Coordinate;
import star.common.CoordinateInput;
import star.common.CoordinateSystem;
import star.locale.annotation.StarBeanProperty;

/**
 * PositionIgnitor 
 * 
 */
public class PositionIgnitor extends ClientServerObject
{
  /**
   * Constructor. 
   *
   */
  public PositionIgnitor(
    ClientServerObjectKey key)
  {
    super(key);
  }
  
@StarBeanProperty(display="Spark Position",
        hint="Spark Position")
  public CoordinateInput getPositionInput()
  {
    return getPosition().getInput();
  }
  
  public void setPositionInput(CoordinateInput input)
  {
    // The input is written to the Coordinate first, and the change is announced after, so
    // listeners read the new value.
    getPosition().setInput(input);
    firePropertyChange("Position");
  }
  
  public Coordinate getPosition()
  {
    return (Coordinate)getClientServerObject("Position");
  }
  
  @StarBeanProperty(display="Coordinate System",
                    hint="Coordinate system the angles are defined in")
  public CoordinateSystem getCoordinateSystem()
  {
    return (CoordinateSystem)getClientServerObject("CoordinateSystem");
  }
  
  public void setCoordinateSystem(CoordinateSystem v)
  {
    set("CoordinateSystem", v);
  }

    /**
   * Search for journal child - returns java form command for a journal child
   *
   * @param child The child to check for in the journal
   * @result The java command needed to support this child
   */
  public String journalChild(ClientServerObject child)
  {
    // Children are compared by identity with freshly fetched objects; any other child defers to
    // the superclass.
    String j = asJournalSymbol() + ".";
    
    if (child == getPosition())
      j += "getPosition()";
    else if (child == getCoordinateSystem())
      j += "getCoordinateSystem()";
    else
      j = super.journalChild(child);
    
    return j;
  }
}
