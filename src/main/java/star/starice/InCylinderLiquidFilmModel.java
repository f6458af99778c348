/*
 * Exposes the liquid film settings as a proxy model. Surface selection and shell-region queries
 * are sent to the server as named commands through execute. setClusterLengthMethods instead sets
 * up the Lagrangian two-way coupling solver directly. Changes made on the client side run with
 * journaling off, and each public setter leaves one journal entry named after itself.
 */
package star.starice;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.common.Simulation;
import star.common.Units;
import star.coremodule.ui.SourceEditorPanel;
import star.lagrangian.AbsoluteClusterLengthShellRegion;
import star.lagrangian.ClusterLengthSpecificationMethodManager;
import star.lagrangian.LagrangianMultiphaseSolver;
import star.lagrangian.NoSourceSmoothingMethod;
import star.lagrangian.ShellCellClusterSourceSmoothing;
import star.lagrangian.ShellSourceSmoothingMethodManager;
import star.lagrangian.TwoWayCouplingSolver;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickObjectGroup;
import star.quickobjects.QuickPartSurface;
import star.starice.ui.InCylinderLiquidFilmPanel;

@StarBean(
        display = "Liquid Film",
        hint = "Liquid Film"
)
public class InCylinderLiquidFilmModel extends StarIceProxyModel {

  public InCylinderLiquidFilmModel(final ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public boolean isVisibleUnderClientNode() {
    return true;
  }

  @Override
  public SourceEditorPanel getEditPanel(final StarIceEngine engine) {
    return new InCylinderLiquidFilmPanel(engine, this);
  }

  /**
   * Looks up the surface group by the name "LiquidFilmSurfaces" among this object's client-server
   * children.
   */
  public QuickObjectGroup getLiquidFilmSurfaces() {
    return (QuickObjectGroup) getClientServerObject("LiquidFilmSurfaces");
  }

  /**
   * The surfaces travel twice: once packed under the key "Surfaces" for the server command, and
   * once as an object-vector argument so the journal can replay the same selection.
   */
  public void setLiquidFilmSurfaces(final Vector<QuickPartSurface> surfaces) {
    final NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "Surfaces", surfaces);

    final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];

    argsArray[0] = new NeoJournalObjectVectorArg(surfaces);

    methodToJournal("setLiquidFilmSurfaces", argsArray);

    execute("SetLiquidFilmSurfaces", args);
  }

  public boolean hasMultipleShellRegions() {
    // The server answers under the same key as the command name, which holds the boolean result.
    final NeoProperty response = execute("HasMultipleShellRegions");
    return response.getBoolean("HasMultipleShellRegions");
  }

  /**
   * Journaled before the server command runs, with no arguments, since the server decides how to
   * merge the regions.
   */
  public void convertToSingleShellRegion() {
    methodToJournal("convertToSingleShellRegion");

    execute("ConvertToSingleShellRegion");
  }

  public StarIceEngine getStarIceEngine() {
    return (StarIceEngine) this.getContinuum().getSimulation().get(StarIceEngine.class);
  }

  /**
   * When selected, this makes sure shell source smoothing uses cell clusters with an absolute
   * cluster length, and fills in a default length if the fuel-count model rejects the current one.
   * When cleared, it turns shell smoothing off.
   */
  public void setClusterLengthMethods(final boolean isSelected) {
    final Simulation sim = getContinuum().getSimulation();
    final LagrangianMultiphaseSolver lmpSolver = (LagrangianMultiphaseSolver) sim.getSolverManager().
            getSolver(LagrangianMultiphaseSolver.class);
    final TwoWayCouplingSolver twcSolver = (TwoWayCouplingSolver) lmpSolver.getSolvers().
            getSolver(TwoWayCouplingSolver.class);
    final ShellSourceSmoothingMethodManager shellSmoothMgr = twcSolver.getShellSourceSmoothingMethodManager();

    final StarIcePhysicsContinuum sipc = ((StarIceEngine) sim.get(StarIceEngine.class)).getStarIcePhysicsContinuum();
    final StarIceFuelCountSingleModel injectionMdl = (StarIceFuelCountSingleModel) sipc.getModelManager().
            hasModel(StarIceFuelCountSingleModel.class);

    // Journaling stays off for all the nested setMethod and setDefinition calls, so replay runs
    // only the single setClusterLengthMethods entry recorded at the end.
    NeoJournal.getJournal(this).setJournalEnable(false);
    if (isSelected == true) {
      // setMethod runs only when the method type differs, which keeps an existing cell-cluster
      // setup and its settings.
      final ClientServerObject shellSmoothMethod = shellSmoothMgr.getMethod();
      if (!(shellSmoothMethod instanceof ShellCellClusterSourceSmoothing)) {
        shellSmoothMgr.setMethod(ShellCellClusterSourceSmoothing.class);
      }

      // The method is read back after a possible setMethod, so the cast matches the type just
      // ensured.
      final ShellCellClusterSourceSmoothing smoothMethod = (ShellCellClusterSourceSmoothing) shellSmoothMgr.getMethod();
      final ClusterLengthSpecificationMethodManager mgr = smoothMethod.getClusterLengthSpecificationMethod();
      if (!(mgr.getMethod() instanceof AbsoluteClusterLengthShellRegion)) {
        mgr.setMethod(AbsoluteClusterLengthShellRegion.class);
      }

      final AbsoluteClusterLengthShellRegion absolute = (AbsoluteClusterLengthShellRegion) mgr.getMethod();
      // The default length is the normalized prism thickness in metres, scaled by the Cell Cluster
      // Length Fraction field function. For example, a thickness of 0.0005 m gives the definition
      // "${Cell Cluster Length Fraction} * 5.0E-4", because String.valueOf prints the value in
      // exponent form.
      if (!injectionMdl.isCellClusterLengthDefinitionValid(absolute)) {
        final StarIceMeshOperation starIceMeshOperation = (StarIceMeshOperation) this.getStarIceEngine().
                getQuickMeshOperationManager().getObject("Mesh");
        final Units units = sim.getUnitsManager().getUnits("m");
        final double number = starIceMeshOperation.getNormalizedPrismThickness(units);

        absolute.getLength().setDefinition(
                "${Cell Cluster Length Fraction} * " + String.valueOf(number));
      }
    } else {
      // Deselecting replaces whatever smoothing method was set, including a cell-cluster setup
      // made earlier.
      shellSmoothMgr.setMethod(NoSourceSmoothingMethod.class);
    }
    NeoJournal.getJournal(this).setJournalEnable(true);

    final NeoProperty args = new NeoProperty();

    final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
    argsArray[0] = new NeoBoolArg(isSelected);

    // Recorded only after the solver changes, unlike the other setters, which journal before they
    // change anything.
    methodToJournal("setClusterLengthMethods", argsArray);
  }
}
