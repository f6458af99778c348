/*
 * Acts as the client-side manager for an engine in-cylinder setup. Most operations pack their
 * inputs into a NeoProperty, record an equivalent method call in the journal with methodToJournal,
 * and send a named command to the server with execute or executeAndWait. Child managers and
 * parameter sets are fetched from the server by string key, and journalChild maps those same
 * children back to getter calls so that recorded journals can find them again. Several UI hooks
 * return fixed flags or empty action lists. Mesh updates either run inline during macro playback
 * or on a SwingWorker thread.
 */
package star.starice;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.actions.SystemAction;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoExtensionFilenameFilter;
import star.base.neo.NeoFileChooser;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoPathArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.ColumnDescriptor;
import star.common.FieldFunctionManager;
import star.common.ScalarGlobalParameter;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.common.UserFieldFunction;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.actions.FileChooserAction;
import star.coremodule.ui.StarExplorerPanel;
import star.coremodule.ui.StarIceView;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickManagerAction;
import star.quickobjects.actions.QuickManagerActionBase;
import star.quickobjects.ui.QuickManagerNode;
import star.starice.actions.CreateSectorModelAction;
import star.starice.actions.InCylinderImport2DCurveAction;
import star.starice.actions.SetupEngineQuickPartsAction;
import star.starice.actions.StarIceLaunchAction;
import star.starice.ui.StarIceEngineNode;
import star.vis.Scene;

@StarBean(display="In-Cylinder", hint = "${Branding.STAR_CCM_PRODUCT_NAME} In-Cylinder")
public class StarIceEngine extends QuickManager
{

    @StarField("Cylinder")
    private final static String CYLINDER_NAME = Localizer.getField("CYLINDER_NAME");

    @StarField("Intake Valve")
    private final static String INTAKE_VALVE_NAME = Localizer.getField("INTAKE_VALVE_NAME");

    @StarField("Exhaust Valve")
    private final static String EXHAUST_VALVE_NAME = Localizer.getField("EXHAUST_VALVE_NAME");

    @StarField("Plenum")
    private final static String PLENUM_NAME = Localizer.getField("PLENUM_NAME");

    @StarField("Geometry")
    private final static String GEOMETRY = Localizer.getField("GEOMETRY");

    /**
     * Used together with TABLE_EXTENSIONS by getTableExtensions to build a single file-chooser
     * filter for csv, dat and txt tables.
     */
    @StarField("All Table Files (*.csv, *.dat, *.txt)")
    static public final String ALL_TABLE_FILES = Localizer.getField("ALL_TABLE_FILES");
    static public final String[] TABLE_EXTENSIONS = { "csv", "dat", "txt" };

    /**
     * Holds the stroke counts that match the numStrokes argument of setupEngineParts.
     * createStarIceSimulation and the shorter setupEngineParts overloads pass the literal 4, which
     * equals FOUR.
     */
    public class StrokeCount
    {
      public static final int TWO = 2;
    public static final int FOUR = 4;
    }

    /**
     * Stays null until setStarIceEngineNode is called, so getManagerNode and getStarIceEngineNode
     * return null before that.
     */
    private StarIceEngineNode _node = null;
    private boolean _editing = false;

    public StarIceEngine(ClientServerObjectKey key) {
      super(key);
    }

    /**
     * The construction-object manager is identified by the localized "Geometry" text rather than a
     * fixed key.
     */
    public String getConstructionObjectManagerName() {
      return GEOMETRY;
    }

    public StarIceResultsManager getStarIceResultsManager()
    {
        return (StarIceResultsManager) getResultsManager();
    }

    /**
     * The returned text starts with a dot, so it only forms a complete call once a receiver
     * expression is placed before it. It names the scene given by StarIceLaunchAction.SCENE_NAME.
     */
    protected String getLoadJournal() {
        return ".loadStarIce(\"" + StarIceLaunchAction.SCENE_NAME + "\");";
    }

    public boolean allow3DCadActionActivation() {
      return true;
    }

    public boolean isQPSMultiEditEnabled() {
      return true;
    }

    /** Get the manager for the supplied simulation.
      * @param sim The simulation from which to return the manager.
      * @return The manager, or null if none exists.
      */
    public static StarIceEngine getManager(Simulation sim) {
        // The instanceof test covers both a null result and a manager of another type, and returns
        // null in either case.
        QuickManager qm = QuickManager.getManager(sim, StarIceEngine.class);
        if (qm instanceof StarIceEngine) {
            return (StarIceEngine)qm;
        } else {
            return null;
        }
    }

    public StarExplorerPanel getView() {
      Simulation sim = this.getSimulation();
      // Resolves the process node for this simulation through the node-manager singleton, then
      // returns the StarIceView bound to that node's process object.
      SimulationProcessNode node =
        SimulationProcessNodeManager.getSingleton().getSimulationNode(sim);
    StarIceView siv = StarIceView.getInstance(node.getSimulationProcessObject());

      return siv;
    }

    public void setStarIceEngineNode(StarIceEngineNode node) {
      _node = node;
    }

    @Override
    public QuickManagerNode getManagerNode() {
      return _node;
    }

    public StarIceEngineNode getStarIceEngineNode() {
      return _node;
    }

    public void setEditMode(boolean editing) {
      _editing = editing;
    }

    public StarIceFilterManager getStarIceFilterManager()
    {
      // Each child getter below fetches a server object by a string key and casts it. The key must
      // match the name the server registered, otherwise the lookup result will not be the expected
      // manager.
      return (StarIceFilterManager) getClientServerObject("FilterManager");
    }

    public StarIceEngineParameters getStarIceEngineParameters() {
      return (StarIceEngineParameters)
        getClientServerObject("EngineParameters");
    }

    /**
     * These parameter getters all return StarIceParameterManager and differ only in key.
     * journalChild compares against each of them, so adding a getter here without a branch there
     * makes that child journal through super.journalChild.
     */
    public StarIceParameterManager getEngineGeometryParameters() {
      return (StarIceParameterManager)
        getClientServerObject("EngineGeometryParameters");
    }

    public StarIceParameterManager getEngineOperatingParameters() {
      return (StarIceParameterManager)
        getClientServerObject("EngineOperatingParameters");
    }

    public StarIceParameterManager getEnginePistonMotionParameters() {
      return (StarIceParameterManager)
        getClientServerObject("EnginePistonMotionParameters");
    }

    public StarIceParameterManager getEngineValveMotionParameters() {
      return (StarIceParameterManager)
        getClientServerObject("EngineValveMotionParameters");
    }

    public StarIceParameterManager getEngineMaterialParameters() {
      return (StarIceParameterManager)
        getClientServerObject("EngineMaterialParameters");
    }

    public StarIceParameterManager getEngineRemeshParameters() {
      return (StarIceParameterManager)
        getClientServerObject("EngineRemeshParameters");
    }

    public StarIceParameterManager getEngineRemeshCriteria1Parameters() {
      return (StarIceParameterManager)
        getClientServerObject("EngineRemeshCriteria1Parameters");
    }

    public StarIceParameterManager getEngineRemeshCriteria2Parameters() {
      return (StarIceParameterManager)
        getClientServerObject("EngineRemeshCriteria2Parameters");
    }

    public StarIceParameterManager getEngineRemeshCriteria3Parameters() {
      return (StarIceParameterManager)
        getClientServerObject("EngineRemeshCriteria3Parameters");
    }

    public double getTDCVolume() {
      // Reads the user field function named "TDC Volume" and parses its definition text as a
      // number. A definition such as "5.0E-5" yields 5.0E-5, while an expression that is not a
      // plain number makes Double.parseDouble throw NumberFormatException. A missing function
      // gives 0.0.
      FieldFunctionManager ffm =
        getSimulation().get(FieldFunctionManager.class);
      UserFieldFunction tdcVol =
        (UserFieldFunction) ffm.hasObject("TDC Volume");

      if (tdcVol != null) {
        return Double.parseDouble(tdcVol.getDefinition());
      }

      return 0.0;
    }

   public double getBoreInternal() {
      return getDouble("BoreInternal");
    }

    /**
     * Only needed for non-Sector models.
     */
    @Deprecated
    public void setCompressionRatio(double cr) {
      setCompressionRatio(cr, /*isSectorModel*/ false);
    }

    /**
     * In the sector case the server computes the change. In the other case the piston position
     * offset is derived here from the compression ratio relation cr = (Vc + disp) / Vc, which
     * gives the clearance volume Vc = disp / (cr - 1).
     */
    public void setCompressionRatio(double cr, boolean isSector) {
      if (isSector) {
        NeoProperty args = new NeoProperty();

        // The server receives only the ratio under "CompressionRatio". The journal records both
        // arguments, so replay calls this two-argument form with true.
        args.put("CompressionRatio", cr);
        NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
          new NeoDoubleArg(cr),
          new NeoBoolArg(isSector)
        };
        methodToJournal("setCompressionRatio", argsArray);
        execute("SetSectorCompressionRatio", args);

      }
      else {

        // Stroke is read as an SI value and the bore through getBoreInternal. The bore's piston
        // area is pi*bore^2/4, so a bore of 0.1 gives 0.0078540, and with a stroke of 0.1 the
        // displacement is 0.00078540.
        StarIceParameterManager engpm = this.getEngineGeometryParameters();
        ScalarGlobalParameter strokeParam = (ScalarGlobalParameter)
          engpm.getGlobalParameter("Stroke");
        double stroke = strokeParam.getQuantity().getSIValue();

        double bore = this.getBoreInternal();
        double area = (bore*bore*Math.PI)/4;

        double tdcVol = this.getTDCVolume();
        double disp = area*stroke;

        StarIceParameterManager pospm =
          this.getEnginePistonMotionParameters();
        ScalarGlobalParameter posParam = (ScalarGlobalParameter)
          pospm.getGlobalParameter("Piston Position Offset");
        // tc adds the TDC volume to the area times the current offset. pn is the gap between the
        // target clearance disp/(cr-1) and tc, divided by the area. Example: with cr = 11, tdcVol
        // = 5.0E-5 and p = 0, the target is 7.854E-5, tc is 5.0E-5, and pn = 2.854E-5 / 0.0078540,
        // about 0.003634, so the offset becomes about -0.003634.
        double p = posParam.getQuantity().getInternalValue(); //not a geometric value
        double tc = tdcVol + p*area;
        double pn = (disp/(cr - 1) - tc)/area;
        // The journal line carries only cr, so replay goes through the one-argument overload,
        // which passes false and recomputes the offset from that session's values.
        NeoJournal.getJournal(this).add(this.asJournalSymbol() +
                ".setCompressionRatio(" + Double.toString(cr) + ");");
        // Journaling is switched off around the quantity change so that the offset assignment is
        // not recorded next to the setCompressionRatio line already written. Without this, replay
        // would apply the offset twice.
        NeoJournal.getJournal(this).setJournalEnable(false);
        posParam.getQuantity().setInternalValue(-pn);
        NeoJournal.getJournal(this).setJournalEnable(true);
      }
    }

    public StarIcePhysicsManager getStarIcePhysicsManager()
    {
      return (StarIcePhysicsManager)
        getClientServerObject("QuickPhysicsManager");
    }

    @Override
    public StarIceQuickPartManager getQuickPartManager()
    {
      return (StarIceQuickPartManager)
        getClientServerObject("QuickParts");
    }



    public InCylinderMixtureManager getInCylinderMixtureManager() {
      return (InCylinderMixtureManager)
        getClientServerObject("InCylinderMixtureManager");
    }

    /**
     * Get the continuum used for setting up the StarIce model.
     *
     * @return The proxy continuum for StarIce.
     */
    public StarIcePhysicsContinuum getStarIcePhysicsContinuum()
    {
        // The proxy continuum comes from the physics manager. That manager must exist, because its
        // getter result is dereferenced without a null check.
        return getStarIcePhysicsManager().getProxyPhysicsContinuum();
    }

    public boolean isVisible() {
      return false;
    }

    /** Start StarIce layer recreation but don't wait for it to complete.
      */
    public void startStarIce() {
      // The command is sent with execute, not executeAndWait, and the TimeStepLock check follows
      // straight after.
      execute("CreateStarIce");
      Boolean timeStepLock = this.getBoolean("TimeStepLock");
      Simulation sim = this.getSimulation();

      // TimeStepLock is forced to true only when it is currently false. The change is made with
      // simulation journaling off, so the journal holds just the startStarIce call written
      // afterwards.
      if (!timeStepLock) {
        NeoJournal.getJournal(sim).setJournalEnable(false);
        set("TimeStepLock", true);
        NeoJournal.getJournal(sim).setJournalEnable(true);
      }
      this.methodToJournal("startStarIce");
    }

    /** Stop StarIce layer recreation.
      */
    public void stopStarIce() {
      // The call is journaled before the blocking command, so it is recorded even if the stop
      // command fails.
      methodToJournal("stopStarIce");
      executeAndWait("StopStarIce");
    }

    public void updateStarIce() {
      updateStarIce(null);
    }

    public void updateStarIce(Runnable r) {

      // While a macro is playing, the update and then the callback run on the calling thread in
      // order, so any following macro line sees the finished update. Otherwise the work moves to
      // UpdateStarIceTask and this method returns immediately.
      if (this.getSimulation().getServer().getServerProxy().isMacroPlaying()) {
        methodToJournal("updateStarIce");
        executeAndWait("UpdateStarIce");
        if (r != null) {
          r.run();
        }
      }
      else {
        UpdateStarIceTask task = new UpdateStarIceTask(r);
        task.execute();
      }
    }

    // Update mesh inside a thread so the UI isn't locked up
    private class UpdateStarIceTask extends SwingWorker<Void, Void> {

      /**
       * The callback is run from done() only after a successful update and may be null.
       */
      private Runnable _r = null;

      UpdateStarIceTask(Runnable r) {
        _r = r;
      }

      @Override
      public Void doInBackground() throws Exception {
        methodToJournal("updateStarIce");
        executeAndWait("UpdateStarIce");
        return null;
      }

      @Override
      public void done() {
        // get() rethrows any failure from doInBackground as an ExecutionException. In that case
        // the stack trace is printed and the callback is skipped, so a caller's follow-up code
        // runs only after a successful update. As a standard SwingWorker callback, done runs on
        // the Swing event thread.
        try {
          get();
        } catch (InterruptedException | ExecutionException e) {
          Exceptions.printStackTrace(e);
          return;
        }
        if (_r != null) {
          _r.run();
        }
      }
    }

    public void setScene(Scene scene) {
      set("Scene", scene);
    }

    public boolean childVisible() {
      // Tied to isEmpty, which returns false, so this always reports visible children.
      return !isEmpty();
    }

    public boolean isCheckCadInterferenceNeeded() {
      return false;
    }

    public boolean isEmpty() {
      //Currently always false.
      return false;
    }

    public int childOrder() {
      return 95;
    }

    /**
     * Sends the same CreateStarIceSimulation command as setupEngineParts but with fixed values:
     * two intake valves, two exhaust valves and four strokes, and without a plenum name or a
     * feature-edge value.
     */
    public void createStarIceSimulation() {

        NeoProperty args = new NeoProperty();

        args.put("CylinderName", CYLINDER_NAME);
        args.put("IntakeValveName", INTAKE_VALVE_NAME);
        args.put("ExhaustValveName", EXHAUST_VALVE_NAME);
        args.put("NumIntakeValves", 2);
        args.put("NumExhaustValves", 2);
        args.put("NumStrokes", 4);

        methodToJournal("createStarIceSimulation");
        execute("CreateStarIceSimulation", args);

    }

    /**
     * Create an injector quick part.
     *
     * @param injectorName The name of the injector.
     * @return The newly created injector quick part instance.
     */
    public QuickPartInstance createInjector(String injectorName)
    {
      return createInjector(injectorName, null);
    }

    /**
     * Create an injector quick part.
     *
     * @param injectorName The name of the injector.
     * @param cylinder The cylinder quickpart that this injector will be tied to.
     * @return The newly created injector quick part instance.
     */
    public QuickPartInstance createInjector(String injectorName, QuickPartWithDefinition cylinder)
    {
      NeoProperty args = new NeoProperty();
      args.put("InjectorName", injectorName);
      if (cylinder != null) {
        args.put("Cylinder", cylinder);
      }

      // The server response is keyed by the injector name, so the new object is found by looking
      // up injectorName in the response through the object registry.
      NeoProperty response = execute("CreateStarIceInjector", args);
      // Create the equivalent journal calls
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoStringArg(injectorName),
        new NeoJournalObjectArg(cylinder)
      };

      ClientServerObjectKey newKey =
          response.getObjectKey(injectorName, getObjectRegistry());

      QuickPartInstance created = (QuickPartInstance) newKey.getObject();

      // Journaled after creation and with the created instance and its return type, so the journal
      // can bind the returned part to a symbol for later lines that use it.
      methodToJournal("createInjector", argsArray, created,
          /*returnTypeForJournal*/ QuickPartInstance.class);
      return created;
    }

    /**
     * Create an ignitor quick part.
     *
     * @param ignitorName The name of the ignitor.
     * @return The newly created ignitor quick part instance.
     */
    public QuickPartInstance createIgnitor(String ignitorName)
    {
      return createIgnitor(ignitorName, null);
    }

    /**
     * Create an ignitor quick part.
     *
     * @param ignitorName The name of the ignitor
     * @param cylinder The cylinder quickpart that this ignitor will be tied to.
     * @return The newly created ignitor quick part instance.
     */
    public QuickPartInstance createIgnitor(String ignitorName, QuickPartWithDefinition cylinder)
    {
      NeoProperty args = new NeoProperty();
      args.put("StarIceEngine", this);
      args.put("InCylinderIgnitorName", ignitorName);
      if (cylinder != null) {
        args.put("Cylinder", cylinder);
      }

      NeoProperty response = execute("CreateInCylinderIgnitor", args);
      ClientServerObjectKey newKey =
          response.getObjectKey(ignitorName, getObjectRegistry());

      QuickPartInstance created = (QuickPartInstance) newKey.getObject();

      // Create the equivalent journal calls
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoStringArg(ignitorName),
        new NeoJournalObjectArg(cylinder)
      };

      methodToJournal("createIgnitor", argsArray, created,
          /*returnTypeForJournal*/ QuickPartInstance.class);
      return created;
    }

    @Deprecated //use 6-arg version
    public void setupEngineParts(int numIntake, int numExhaust) {
      setupEngineParts(numIntake, numExhaust, false, false);
    }

    @Deprecated //use 6-arg version
    public void setupEngineParts(int numIntake, int numExhaust,
                                 boolean halfModel, boolean symmetryPlane) {
      setupEngineParts(numIntake, numExhaust, halfModel, symmetryPlane, 4);
    }

    @Deprecated //use 6-arg version
    public void setupEngineParts(
      int numIntake, int numExhaust,
      boolean halfModel, boolean symmetryPlane, int numStrokes)
    {
      UnitsManager um = getSimulation().getUnitsManager();
      // Only the feature-edge value of 5 is passed on. The units lookup's result is not used by
      // the call that follows.
      um.hasUnits("deg");
      double keepFeatureEdgesValue = 5;
      setupEngineParts(numIntake, numExhaust, halfModel, symmetryPlane, numStrokes, keepFeatureEdgesValue);
    }

    /**
     * Unlike createStarIceSimulation, this sends the plenum name and the caller's valve counts,
     * stroke count and feature-edge value. The journal records all six values before the command
     * is sent.
     */
    public void setupEngineParts(
      int numIntake, int numExhaust,
      boolean halfModel, boolean symmetryPlane, int numStrokes,
      double keepFeatureEdgesValue)
    {
      NeoProperty args = new NeoProperty();

      args.put("CylinderName", CYLINDER_NAME);
      args.put("IntakeValveName", INTAKE_VALVE_NAME);
      args.put("ExhaustValveName", EXHAUST_VALVE_NAME);
      args.put("PlenumName", PLENUM_NAME);
      args.put("NumIntakeValves", numIntake);
      args.put("NumExhaustValves", numExhaust);
      args.put("HalfModel", halfModel);
      args.put("SymmetryPlane", symmetryPlane);
      args.put("NumStrokes", numStrokes);
      args.put("KeepFeatureEdgesValue", keepFeatureEdgesValue);

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoIntArg(numIntake),
        new NeoIntArg(numExhaust),
        new NeoBoolArg(halfModel),
        new NeoBoolArg(symmetryPlane),
        new NeoIntArg(numStrokes),
        new NeoDoubleArg(keepFeatureEdgesValue)
      };
      methodToJournal("setupEngineParts", argsArray);

      execute("CreateStarIceSimulation", args);

    }

    /**
     * The engine and the sector count go to the server, and the call is journaled before the
     * command is sent.
     */
    public void createSectorModel(int numSectors) {
      NeoProperty args = new NeoProperty();
      args.put("StarIceEngine", this);
      args.put("NumSectors", numSectors);

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoIntArg(numSectors)
      };
      methodToJournal("createSectorModel", argsArray);

      execute("CreateInCylinderSectorModel", args);
    }

    public int getValveCount(boolean intake) {
      NeoProperty args = new NeoProperty();
      args.put("Intake", intake);

      // Uses executeAndWait because the method returns the "Count" value read from the server's
      // reply. The flag picks intake valves when true and exhaust valves when false.
      NeoProperty response = executeAndWait("GetValveCount", args);
      return response.getInt("Count");
    }

    /**
     * Replace the geometry for the engine.
     *
     * @param filename the geometry file to import
     * @param repairBodyCheck whether or not to invoke the invalid body
     *                        surface mesh repair.
     * @param removeRedundantTopology whether or not to invoke the
     *                        redundant geometry topology repair.
     */
    public void replaceEngineGeometry(String filename, boolean repairBodyCheck, boolean removeRedundantTopology)
    {
      NeoProperty args = new NeoProperty();

      args.put("StarIceEngine", this);
      args.put("Filename", filename);
      args.put("RepairBodyCheck", repairBodyCheck);
      args.put("RemoveRedundantTopology", removeRedundantTopology);

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoStringArg(filename),
        new NeoBoolArg(repairBodyCheck),
        new NeoBoolArg(removeRedundantTopology)
      };

      methodToJournal("replaceEngineGeometry", argsArray);

      execute("ReplaceEngineGeometry", args);
    }

    public void showOnlyInScene(ConstructionObject constructObj, QuickPart qkPart)
    {
      // A null construction object returns before anything is sent or journaled. A null quick part
      // is passed on unchanged.
      if (constructObj == null) return;

      NeoProperty args = new NeoProperty();

      args.put("ConstructionObjectOfInterest", constructObj);
      args.put("QuickPartOfInterest", qkPart);

      execute("ShowOnlyInScene", args);

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoJournalObjectArg(constructObj),
        new NeoJournalObjectArg(qkPart)
      };
      methodToJournal("showOnlyInScene", argsArray);
    }

    public void showQuickGeometryObjectsInScene()
    {
      // These four show methods go straight to the drawable handler and are not journaled.
      getDrawableHandler().showAllQuickGeometryObjects();
    }

    public void showAllQuickPartsInScene()
    {
      getDrawableHandler().showAllQuickParts();
    }

    public void showQuickPartsInScene(Vector<QuickPart> qpVtr)
    {
      getDrawableHandler().showQuickParts(qpVtr);
    }

    public void showQuickGeometryObjectsInScene(Vector<QuickGeometryObject> qgoVtr)
    {
      getDrawableHandler().showQuickGeometryObjects(qgoVtr);
    }
    /**
     * Get all of the QuickPart that aren't hidden.
     *
     * @return non-hidden quick parts
     */
    public Vector<QuickPart> getNonHiddenQuickParts()
    {
      Vector<QuickPart> qpVtr = new Vector<QuickPart>();

      // Keeps the order of the quick-part manager's list and leaves out every part whose isHidden
      // is true.
      for (QuickPart qp : getQuickPartManager().getQuickParts())
      {
        if (!qp.isHidden())
        {
          qpVtr.add(qp);
        }
      }

      return qpVtr;
    }

    /**
     * Get all of the QuickGeometryObjects that aren't hidden.
     *
     * @return non-hidden quick geometry objects
     */
    public Vector<QuickGeometryObject> getNonHiddenQuickGeometryObjects()
    {
      Vector<QuickGeometryObject> qgoVtr = new Vector<QuickGeometryObject>();

      // Filters getQuickGeometryObjects the same way, preserving its order.
      for (QuickGeometryObject qgo : getQuickGeometryObjects())
      {
        if (!qgo.isHidden())
        {
          qgoVtr.add(qgo);
        }
      }

      return qgoVtr;
    }

    public Vector<FileChooserAction> getImportPartActions()
    {
      Vector<FileChooserAction> actions = new Vector<FileChooserAction>();

      // No actions needed currently
      return actions;
    }

    /**
     * Get all of the geometry import actions.
     *
     * @return action
     */
    public Vector<FileChooserAction> getImportGeometryActions()
    {
      Vector<FileChooserAction> actions = new Vector<FileChooserAction>();

      // SystemAction.get returns the shared instance of the action class, so every caller gets the
      // same action object.
      actions.add((FileChooserAction)
        SystemAction.get(InCylinderImport2DCurveAction.class));

      return actions;
    }

    public Vector<QuickManagerAction> getImportLibraryQuickPartAction(boolean isSceneAction)
    {
      Vector<QuickManagerAction> actions = new Vector<QuickManagerAction>();

      // No actions needed currently
      return actions;
    }

    public boolean needExportQuickPartToLibrary()
    {
      // No exporting required for ICE
      return false;
    }

    public void loadQuickPartLibrary()
    {
      // Do nothing
    }

    @Override
    public Vector<QuickManagerAction> getNewQuickPartActions(boolean isSceneAction)
    {
      // Both actions are shared SystemAction instances, so setSceneAction changes state seen by
      // every holder. The most recent call's isSceneAction value is the one in effect.
      Vector<QuickManagerAction> actions = new Vector<QuickManagerAction>();

      SetupEngineQuickPartsAction act =
        SystemAction.get(SetupEngineQuickPartsAction.class);
      act.setSceneAction(isSceneAction);
      actions.add(act);

      CreateSectorModelAction csma =
        SystemAction.get(CreateSectorModelAction.class);
      csma.setSceneAction(isSceneAction);
      actions.add(csma);

      return actions;
    }

    public Vector<QuickManagerActionBase> getCadFaceActions()
    {
      Vector<QuickManagerActionBase> actions = new Vector<QuickManagerActionBase>();

      // No actions for ICE
      return actions;
    }

    @Internal
    public int getQPSType(QuickPartSurface qps) {

      NeoProperty args = new NeoProperty();

      args.put("QuickPartSurface", qps);

      // Returns the integer type code the server reports for the surface under "QPSType".
      NeoProperty response = execute("GetQuickPartSurfaceType", args);

      int qpsType = response.getInt("QPSType");

      return qpsType;
    }

    public Vector<QuickManagerActionBase> getQuickPartSurfaceActions()
    {
      Vector<QuickManagerActionBase> actions = new Vector<QuickManagerActionBase>();

      // No actions needed currently
      return actions;
    }

    public boolean showRepairInvalidBodyOption() {
      return true;
    }

    public boolean showRemoveRedundantTopologyOption() {
      return true;
    }

    public boolean getRepairInvalidBodyOption() {
      return false; //not default for ICE
    }

    public boolean getRemoveRedundantTopologyOption() {
      return false; //not default for ICE
    }

    /**
     * Is scene reset required when loading New Part from file.
     *
     * @return True if it's required else false.
     */
    public boolean requireSceneReset() {
      return true;
    }

    /**
     * Builds a new list on every call. The InCylinderParameters, InCylinderOperatingConditions and
     * StarIceSolverSettings wrappers are newly constructed each time rather than fetched.
     */
    public Collection<Object> getChildren()
    {
      Vector<Object> objects = new Vector<Object>();

      objects.add(getConstructionObjectManager());
      objects.add(getStarIcePhysicsManager());
      objects.add(getInCylinderMixtureManager());
      objects.add(new InCylinderParameters(this));
      objects.add(getQuickPartManager());
      objects.add(new InCylinderOperatingConditions(this));
      objects.add(new StarIceSolverSettings(this));
      // Mesh operations are flattened in as their individual children, and only when a mesh
      // operation manager exists.
      if (this.getQuickMeshOperationManager() != null)
          objects.addAll(this.getQuickMeshOperationManager().getChildren());
      objects.add(getResultsManager());

      return objects;
    }

    public double evaluateFieldFunction(String name) {

        FieldFunctionManager ffm = getSimulation().getFieldFunctionManager();
        double z = 0.0;

        // Evaluates the function's definition with its expression type and returns the value of
        // the first map entry in iteration order, cast to Double. An empty result leaves z at 0.0.
        UserFieldFunction function = (UserFieldFunction)ffm.hasObject(name);

        if (function != null) {
          Map<String,Object> result = ffm.evaluate(function.getDefinition(),
              function.getExpressionType());

          for (Iterator i = result.entrySet().iterator(); i.hasNext(); ) {
              Map.Entry<String,Object> entry = (Map.Entry<String,Object>)i.next();
              String key = entry.getKey();
              Object obj = entry.getValue();
              z = (Double)obj;
              break;
          }

        }
        else {
          // A missing function is reported through the simulation's output, and the method still
          // returns 0.0.
          getSimulation().println("ERROR: field function \"" + name +
              "\" does not exist!");

        }

        return z;
    }

    public void getTableExtensions(NeoFileChooser nfc) {
      NeoExtensionFilenameFilter neff =
        new NeoExtensionFilenameFilter(TABLE_EXTENSIONS, ALL_TABLE_FILES);
      // Registers the filter and also selects it as the chooser's current filter.
      nfc.addChoosableFileFilter(neff);
      nfc.setFileFilter(neff);
    }

    public void setColumnDescriptorUnits(ColumnDescriptor cd,
                                          Units units) {
      // Does nothing when the descriptor is null or already uses the given units, so no redundant
      // journal line or server command is produced.
      if ((cd != null) && (!cd.getUnits().equals(units))) {
        NeoProperty args = new NeoProperty();

        args.put("ColumnDescriptor", cd);
        args.put("Units", units);

        NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
          new NeoJournalObjectArg(cd),
          new NeoJournalObjectArg(units)
        };
        methodToJournal("setColumnDescriptorUnits", argsArray);
        execute("SetColumnDescriptorUnits", args);

      }
    }

    /**
     * Import a 2D curve file.
     * @param filename the curve file to import
     * @param importedSectionType the type of section to import
     */
    public void import2DCurve(String filename, int importedSectionType) {
      NeoProperty args = new NeoProperty();

      args.put("2DCurveFilename", filename);
      args.put("ImportedSectionType", importedSectionType);

      // The file name is journaled as a NeoPathArg instead of a plain string argument, and the
      // section type as an integer.
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoPathArg(filename),
        new NeoIntArg(importedSectionType)
      };

      methodToJournal("import2DCurve", argsArray);
      execute("InCylinderImport2DCurve", args);
    }

    public void retessellateParts(double sharpEdgeAngle) {
      NeoProperty args = new NeoProperty();

      // The angle is sent under the same "KeepFeatureEdgesValue" key that setupEngineParts uses,
      // and the call waits for the server to finish.
      args.put("KeepFeatureEdgesValue", sharpEdgeAngle);

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoDoubleArg(sharpEdgeAngle)
      };

      methodToJournal("retessellateParts", argsArray);

      executeAndWait("RetessellateParts", args);
    }

    @Override
    public String journalChild(final ClientServerObject child) {

      // Each branch compares identity against a fresh getter result and appends that getter's call
      // to the engine's journal symbol. The first match wins, and any unmatched child falls back
      // to super.journalChild, which replaces the whole string.
      String j = this.asJournalSymbol() + ".";

      if (child == getStarIceFilterManager()) {
        j += "getStarIceFilterManager()";
      }
      else if (child == getQuickMeshOperationManager()) {
        j += "getQuickMeshOperationManager()";
      }
      else if (child == getStarIceEngineParameters()) {
        j += "getStarIceEngineParameters()";
      }
      else if (child == getEngineGeometryParameters()) {
        j += "getEngineGeometryParameters()";
      }
      else if (child == getEngineOperatingParameters()) {
        j += "getEngineOperatingParameters()";
      }
      else if (child == getEnginePistonMotionParameters()) {
        j += "getEnginePistonMotionParameters()";
      }
      else if (child == getEngineValveMotionParameters()) {
        j += "getEngineValveMotionParameters()";
      }
      else if (child == getEngineMaterialParameters()) {
        j += "getEngineMaterialParameters()";
      }
      else if (child == getEngineRemeshParameters()) {
        j += "getEngineRemeshParameters()";
      }
      else if (child == getEngineRemeshCriteria1Parameters()) {
        j += "getEngineRemeshCriteria1Parameters()";
      }
      else if (child == getEngineRemeshCriteria2Parameters()) {
        j += "getEngineRemeshCriteria2Parameters()";
      }
      else if (child == getEngineRemeshCriteria3Parameters()) {
        j += "getEngineRemeshCriteria3Parameters()";
      }
      else if (child == getStarIceResultsManager()) {
        j += "getStarIceResultsManager()";
      }
      else if (child == getStarIcePhysicsManager()) {
        j += "getStarIcePhysicsManager()";
      }
      else if (child == getInCylinderMixtureManager()) {
        j += "getInCylinderMixtureManager()";
      }
      else {
        j = super.journalChild(child);
      }

      return j;
    }
}
