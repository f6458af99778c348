/*
 * Valve geometry feature that returns its body construction object and its fixed and moving
 * coordinate systems as stored child objects, and asks the server for the valve diameter.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;
import star.common.CartesianCoordinateSystem;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;
import star.quickobjects.SolidBodyConstructionObject;

@StarBean(display = "Valve", hint = "Valve composite feature")
public class ValveFeature extends QuickPartGeometryFeature
{
    public ValveFeature(ClientServerObjectKey key)
    {
        super(key);
    }

    public SolidBodyConstructionObject getValveCO()
    {
        return getClientServerObject("ValveBodyCO");
    }

    public CartesianCoordinateSystem getCoordinateSystem()
    {
        return getClientServerObject("CoordinateSystem");
    }

    public CartesianCoordinateSystem getMovingCoordinateSystem()
    {
        return getClientServerObject("MovingCoordinateSystem");
    }

    public double getDiameter()
    {
        // Every call runs the server command and reads "Diameter" from the reply, so the value is
        // recomputed each time and never cached.
        NeoProperty response = execute("CalcValveDiameter");

        return response.getDouble("Diameter");
    }

}
