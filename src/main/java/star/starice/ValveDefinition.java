/*
 * Defines valve parts. It supplies the edit panel, the physics definition and the error text, and
 * it turns off copying and multi-editing. Geometry queries such as the body, coordinate systems
 * and diameter are delegated to the attached ValveFeature. The z position and the valve-face CAD
 * faces come from server commands, and the intake flag, number, lift profile and cut location are
 * read from stored properties. journalChild lets journaled scripts reach the lift profile and the
 * cut location through their getters.
 */
package star.starice;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;
import star.common.CartesianCoordinateSystem;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.starice.ui.ValvePanel;

@StarBean(display = "Valve Definition", hint = "An object which encapsulates and manages geometry aspects of Valves", visualId = "ValveIcon")
public class ValveDefinition extends StarIceQuickPartDefinition
{
    @StarField("Valve")
    private static final String VALVE = Localizer.getField("VALVE");
    @StarField("%s has one or more errors")
    private static final String VALVE_ERROR = Localizer.getField("VALVE_ERROR");
    /**
     * Three fixed integer codes, 0, 1 and 2, one for each face group.
     */
    public static final int VALVE_FACE_FACES = 0;
    public static final int VALVE_STEM_FACES = 1;
    public static final int VALVE_HEAD_FACES = 2;

    public ValveDefinition(ClientServerObjectKey key)
    {
        super(key);
    }

    @Override
    public String getPanelName()
    {
        return VALVE;
    }

    @Override
    public String getInvalidityError(QuickPartWithDefinition qpwd)
    {
        // The %s placeholder in VALVE_ERROR is filled with the part's presentation name, so a part
        // named "Valve 1" gives "Valve 1 has one or more errors" under the default text.
        return String.format(VALVE_ERROR, qpwd.getPresentationName());
    }

    @Override
    public void setIcon(QuickObjectNode node)
    {
    }

    @Override
    public Vector<QuickPartAction> getQuickPartSpecificActions()
    {
        // Returns a new empty vector on each call, which means valve parts offer no extra part
        // actions.
        return new Vector<QuickPartAction>();
    }

    public ValveFeature getFeature()
    {
        // The cast requires the geometry feature to be a ValveFeature, and the four getters below
        // all pass through it.
        return (ValveFeature) getGeometryFeature();
    }

    public SolidBodyConstructionObject getValveCO()
    {
        return getFeature().getValveCO();
    }

    public CartesianCoordinateSystem getCoordinateSystem()
    {
        return getFeature().getCoordinateSystem();
    }

    public CartesianCoordinateSystem getMovingCoordinateSystem()
    {
        return getFeature().getMovingCoordinateSystem();
    }

    public double getDiameter()
    {
        return getFeature().getDiameter();
    }

    public double getValveZ()
    {
        // Each call asks the server for the value and reads the double from the response entry
        // "Z", with no caching.
        final NeoProperty response = execute("GetValveZ");
        return response.getDouble("Z");
    }

    @Override
    public boolean isCopyable()
    {
        return false;
    }

    @Override
    public boolean canMultiEditQuickParts(Collection<QuickPartWithDefinition> vQPWD)
    {
        return false;
    }

    @Override
    public boolean canEdit(QuickPartSurface qps)
    {
        return true;
    }

    public boolean isIntake()
    {
        // Reads the stored boolean property "Intake".
        return getBoolean("Intake");
    }

    public int getNumber()
    {
        return getInt("Number");
    }

    @Override
    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
    {
        // A new ValvePanel is made on each call and kept in the inherited _editPanel field before
        // it is returned.
        _editPanel = new ValvePanel(part, isCreating);
        return (QuickPartEditPanel) _editPanel;
    }

    public Vector<QuickGeometryObjectCadFace> getValveFaceCadFaces()
    {
        NeoProperty args = new NeoProperty();
        NeoProperty response = execute("GetValveFaceCadFaces", args);

        // When the response lacks "CadFaces", an empty vector is returned, so this method never
        // returns null from that branch.
        if (response.containsKey("CadFaces"))
        {
            return response.getObjectVector("CadFaces", getObjectRegistry());
        }
        else
        {
            return new Vector<QuickGeometryObjectCadFace>();
        }
    }

    @Override
    public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition qp)
    {
        // Returns a new ValvePhysicsDefinition for the given part on each call.
        return new ValvePhysicsDefinition(qp);
    }

    public StarIceLiftProfile getLiftProfile()
    {
        return getClientServerObject("LiftProfile");
    }

    public ScalarPhysicalQuantity getCutLocation()
    {
        return getClientServerObject("CutLocation");
    }

    public ScalarPhysicalQuantityInput getCutLocationInput()
    {
        return getCutLocation().getInput();
    }

    public void setCutLocationInput(ScalarPhysicalQuantityInput input)
    {
        getCutLocation().setInput(input);
        // The input is set on the child quantity, so the change is announced here as "CutLocation"
        // for listeners on this definition.
        firePropertyChange("CutLocation");
    }

    @Override
    public String journalChild(final ClientServerObject child)
    {
        // For the lift profile this gives the definition's journal symbol followed by
        // ".getLiftProfile()", and matching is by reference.
        String j = asJournalSymbol() + ".";
        if (child == getLiftProfile())
        {
            j += "getLiftProfile()";
        }
        else if (child == getCutLocation())
        {
            j += "getCutLocation()";
        }
        else
        {
            // Any other child is journaled by the base class, and the prefix built above is
            // discarded.
            j = super.journalChild(child);
        }
        return j;
    }

}
