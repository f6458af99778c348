package star.starice;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.StringVector;
import star.base.neo.StringVectorArg;
import star.common.Boundary;
import star.common.ScalarPhysicalQuantity;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

/**
 * QuickPart FactoryObject definition that creates bare-bones InCylinder Definitions for InCylinder
 * QuickPart FactoryObjects
 */
public abstract class InCylinderBaseDefinition extends StarIceQuickPartDefinition
{

  /**
   * The %s placeholder is filled with the part's presentation name.
   */
  @StarField("%s has one or more errors")
  protected static final String INVALIDITY_ERROR = Localizer.getField("INVALIDITY_ERROR");

  public InCylinderBaseDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  public String getInvalidityError(QuickPartWithDefinition qpwd)
  {
    return String.format(INVALIDITY_ERROR, qpwd.getPresentationName());
  }

  /**
   * Face types are sent to the server as plain ints in getConstructionFaces, so these values must
   * stay fixed.
   */
  public static final int INLET_FACE = 0;
  public static final int OUTLET_FACE = 1;
  public static final int LINER_FACE = 2;
  public static final int PISTON_FACE = 3;
  public static final int INTAKEPORT_FACE = 4;
  public static final int EXHAUSTPORT_FACE = 5;
  public static final int IOEXTRUSION_FACE = 6;
  public static final int SECTOR_HEAD_FACE = 7;
  public static final int PERIODIC_START_FACE = 8;
  public static final int PERIODIC_END_FACE = 9;

  /**
   * Returns the faces of the given type used to construct an incylinder model.
   *
   * @param faceType for which to query the model's geometry objects. One of the above face type
   * constants
   * @return the vector of cad faces for the requested type, empty if there are none.
   */
  public Vector<QuickGeometryObjectCadFace> getConstructionFaces(int faceType)
  {
    NeoProperty args = new NeoProperty();
    args.put("InCylinderBaseDefinition", this);
    args.put("FaceType", faceType);

    NeoProperty response = execute("GetConstructionFaces", args);

    // If the key is absent, an empty vector is returned instead of null, so callers can always
    // iterate the result.
    if (response.containsKey("ConstructionFaces")) {
      return response.getObjectVector("ConstructionFaces", getObjectRegistry());
    }

    return new Vector<QuickGeometryObjectCadFace>();
  }

  /**
   * Returns the cad faces describing the inlet geometry.
   *
   * @return the faces
   */
  public Vector<QuickGeometryObjectCadFace> getInletCadFaces()
  {
    return getCadFaces("Inlet");
  }

  /**
   * Returns the cad faces describing the outlet geometry.
   *
   * @return the faces
   */
  public Vector<QuickGeometryObjectCadFace> getOutletCadFaces()
  {
    return getCadFaces("Outlet");
  }

  protected Vector<QuickGeometryObjectCadFace> getCadFaces(String name)
  {
    NeoProperty args = new NeoProperty();

    // The command name is built from the argument, so "Inlet" sends "GetInletCadFaces". Unlike
    // getConstructionFaces, no arguments are passed.
    NeoProperty response = execute("Get" + name + "CadFaces", args);

    if (response.containsKey("CadFaces")) {
      return response.getObjectVector("CadFaces", getObjectRegistry());
    }

    return new Vector<QuickGeometryObjectCadFace>();
  }

  /**
   * These indices travel as plain ints in calls and journals, so renumbering them changes the
   * meaning of recorded values.
   */
  public static final int CYLINDER_VOLUME = 0; // Cylinder Volume
  public static final int INTAKE_PORTS = 1; // Intake Port Volume
  public static final int EXHAUST_PORTS = 2; // Exhaust Port Volume
  public static final int CHAMFER_VOLUME_CONTROL = 3; // Chamfer Volume Control
  public static final int LINER_GUIDE_SURFACE = 4; // Cylinder Wall Local Surface Control
  public static final int INTAKE_PORT_1 = 5; // Source index of Intake Port 1
  public static final int INTAKE_PORT_2 = 6; // Source index of Intake Port 2
  public static final int INTAKE_PORT_3 = 7; // Source index of Intake Port 3
  public static final int EXHAUST_PORT_1 = 8; // Source index of Exhaust Port 1
  public static final int EXHAUST_PORT_2 = 9; // Source index of Exhaust Port 2
  public static final int INLET_EXTRUSION = 10; // Air Assist Extrusion
  public static final int OUTLET_EXTRUSION = 11; // Exhaust Extrusion
  public static final int PISTON_CREVICE_VOLUME_CONTROL = 12; // Piston Crevice Volume Control
  public static final int FIXED_PLENUM = 13; // Fixed Plenum treatment
  public static final int REVOLVED_SECTOR = 14; // Revolved sector
  public static final int THICKENED_START = 15; // Thickened sector
  public static final int PISTON_BOWL_VOLUME_CONTROL = 16; // Piston Pocket Volume Control

  /**
   * Updates the Mass weightings for Cylinder Mass Summation and journals the call.
   *
   * @param isBoundary boolean argument to identify whether to use Volume or Boundaries
   * @param part part index identifying which surface/boundary to modify
   * @param portNumber port index for the modified surface/boundary
   * @param materialNames StringVector of material names used for mass weighing
   * @param weightings StringVector of mass weightings
   * @return Vector of Mass Weightings used in the summation
   */
  public Vector<ScalarPhysicalQuantity> updateMassWeightings(boolean isBoundary, int part,
      int portNumber, StringVector materialNames, StringVector weightings)
  {
    NeoProperty args = new NeoProperty();
    args.put("InCylinderBaseDefinition", this);
    args.put("IsBoundary", isBoundary);
    args.put("PartType", part);
    args.put("PortNumber", portNumber);
    args.put("Names", materialNames);
    args.put("Weightings", weightings);

    // The order and count of entries must match this method's parameters, so a replayed journal
    // calls updateMassWeightings with the same arguments.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[5];
    argsArray[0] = new NeoBoolArg(isBoundary);
    argsArray[1] = new NeoIntArg(part);
    argsArray[2] = new NeoIntArg(portNumber);
    argsArray[3] = new StringVectorArg(materialNames);
    argsArray[4] = new StringVectorArg(weightings);
    // The call is journaled before it runs, so it is recorded even if the server command then
    // fails.
    methodToJournal("updateMassWeightings", argsArray);

    // The call waits for the set to finish so that the following Get, which reuses the same args,
    // reads the new weightings.
    executeAndWait("SetMaterialMassWeightings", args);

    NeoProperty response = execute("GetMaterialMassWeightings", args);
    // Unlike the face queries, this assumes the response always contains "Weightings".
    Vector<ScalarPhysicalQuantity> weightingSPQs =
        response.getObjectVector("Weightings", getObjectRegistry());

    return weightingSPQs;
  }

  /**
   * Identifies a cylinder boundary by its part and port assignment.
   *
   * @param boundary to query
   * @return the identification of the boundary
   */
  public NeoProperty identifyBoundary(Boundary boundary)
  {
    NeoProperty args = new NeoProperty();
    args.put("Boundary", boundary);
    args.put("InCylinderBaseDefinition", this);

    // This blocks until the server returns the identification.
    return executeAndWait("IdentifyBoundary", args);
  }
}
