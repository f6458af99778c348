/*
 * Edits the boundary conditions of an in-cylinder quick part surface and keeps that surface's
 * boundary-condition profile plot in step with the edits. After the bucket panels are built, it
 * clears the pressure, mass-flow or temperature curves that the shadow boundary's type or values
 * do not use. Apply temporarily disables the bucket panels when more than one physics info is
 * edited. Close runs as a simulation lock operation: if any bucket panel holds unapplied changes,
 * the curves are rebuilt from the stored profiles of the shared boundary type; otherwise the plot
 * is closed. Every plot request is a property map sent to the engine's results manager, keyed by
 * the surface name.
 */
package star.starice.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.common.Boundary;
import star.common.BoundaryType;
import star.common.ByPartProfileMethod;
import star.common.Dimensions;
import star.common.InletBoundary;
import star.common.MassFlowBoundary;
import star.common.NamedPartGroup;
import star.common.PartSurface;
import star.common.PhysicsValueManager;
import star.common.PressureBoundary;
import star.common.Profile;
import star.common.ProxyProfile;
import star.common.SpqTabularScalarProfileMethod;
import star.common.StagnationBoundary;
import star.common.Units;
import star.common.UnitsManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.energy.StaticTemperatureProfile;
import star.energy.TotalTemperatureProfile;
import star.flow.MassFlowRateProfile;
import star.flow.StaticPressureProfile;
import star.flow.TotalPressureProfile;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QPSPhysicsInfo;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.ui.QuickPartSurfaceEditPanel;
import star.quickobjects.ui.QuickPhysicsBucketPanel;
import star.starice.StarIceEngine;

@SuppressWarnings("serial")
public class StarIceQPSEditPanel extends QuickPartSurfaceEditPanel {

  @StarField("Crank Angle")
  public static final String CRANKANGLE = Localizer
      .getField("CRANKANGLE");

  @StarField("Boundary Conditions")
  public static final String BOUNDARY_CONDITIONS = Localizer
      .getField("BOUNDARY_CONDITIONS");

  @StarField("Pressure")
  public static final String PRESSURE = Localizer
  .getField("PRESSURE");

  @StarField("Absolute Total Pressure")
  public static final String ABSOLUTE_TOTAL_PRESSURE = Localizer
  .getField("ABSOLUTE_TOTAL_PRESSURE");

  @StarField("Absolute Static Pressure")
  public static final String ABSOLUTE_STATIC_PRESSURE = Localizer
  .getField("ABSOLUTE_STATIC_PRESSURE");

  @StarField("Temperature")
  public static final String TEMPERATURE = Localizer
  .getField("TEMPERATURE");

  @StarField("Time")
  public static final String TIME = Localizer
  .getField("TIME");

  @StarField("Mass Flow")
  public static final String MASS_FLOW = Localizer
  .getField("MASS_FLOW");

  /** Constructor */
  public StarIceQPSEditPanel(Vector<QuickPartSurface> vQPS, Vector<QPSPhysicsInfo> info, SimulationProcessObject simObj) {
    super(vQPS, info, simObj);
  }

  /** Get the shadow boundary CSO */
  public ClientServerObject getShadowCSO() {
    // Only the first physics info is searched, and the first boundary bucket found wins;
    // firstElement throws if the info vector is empty.
    QPSPhysicsInfo qpi = _info.firstElement();
    Collection<PhysicsBucket> physicsBuckets = qpi.getBuckets();
    for (PhysicsBucket b: physicsBuckets) {
      if (b.isBoundaryBucket()) {
        Boundary shadowB = (Boundary) b.getShadowObject();
        return shadowB;
      }
    }
    // Reached when no bucket of the first info is a boundary bucket.
    return null;
  }

  /**
   * Method called when the bucket panel is built, clearing the plot quantities
   * that do not apply to the boundary type
   */
  public void bucketPanelBuildFinished() {
    QPSPhysicsInfo qpi = _info.firstElement();
    Collection<PhysicsBucket> physicsBuckets = qpi.getBuckets();
    // Each boundary bucket is handled on its own, so a curve can be cleared once per bucket that
    // calls for it.
    for (PhysicsBucket b: physicsBuckets) {
      if (b.isBoundaryBucket()) {
        Boundary shadowB = (Boundary) b.getShadowObject();
        // Inlet boundaries keep only temperature, mass-flow inlets drop pressure, and pressure or
        // stagnation boundaries drop mass flow; any other type clears nothing here.
        if (shadowB.getBoundaryType() instanceof InletBoundary) {
          clearPressure();
          clearMassFlow();
        }
        else if (shadowB.getBoundaryType() instanceof MassFlowBoundary) {
          clearPressure();
        }
        else if (shadowB.getBoundaryType() instanceof PressureBoundary) {
          clearMassFlow();
        }
        else if (shadowB.getBoundaryType() instanceof StagnationBoundary) {
          clearMassFlow();
        }
        PhysicsValueManager pvm = (PhysicsValueManager) shadowB.has(PhysicsValueManager.class);
        if (pvm != null) {
          // Temperature is cleared only when the boundary's value manager holds neither a static
          // nor a total temperature profile; a missing value manager skips this check entirely.
          if (pvm.has(StaticTemperatureProfile.class) == null && pvm.has(TotalTemperatureProfile.class) == null) {
            clearTemperature();
          }
        }
      }
    }
  }

  /** Clear the temperature in one of the plots for the reinput of values */
  private void clearTemperature () {
    NeoProperty args = new NeoProperty();
    // The key must match the one built in resetPlot, for example a surface named Intake gives
    // "Intake: " followed by the localized Boundary Conditions label.
    args.put("PlotKey", getQuickPartSurface().getPresentationName() + ": " + BOUNDARY_CONDITIONS);
    Dimensions tempDims = new Dimensions();
    // Temperature to the first power selects the preferred temperature units, which are passed as
    // ClearUnits together with the right axis.
    tempDims.setTemperature(1);
    Units tUnits = ((UnitsManager)getSimulation().get(UnitsManager.class)).getPreferredUnits(tempDims);
    args.put("PlotParent", getQuickPartSurface());
    args.put("ClearUnits", tUnits);
    // Temperature sits on the right axis, while pressure and mass flow share the left axis and are
    // told apart by their units.
    args.put("ClearAxis", StarIceProfilePanel.RIGHT_YAXIS);
    getStarIceEngine().getStarIceResultsManager().clearStarIceProfilePlot(args);
  }

  /** Clear the pressure in one of the plots for the reinput of values */
  private void clearPressure () {
    NeoProperty args = new NeoProperty();
    args.put("PlotKey", getQuickPartSurface().getPresentationName() + ": " + BOUNDARY_CONDITIONS);
    Dimensions pressureDims = new Dimensions();
    // Pressure to the first power asks the units manager for the preferred pressure units.
    pressureDims.setPressure(1);
    Units pUnits = ((UnitsManager)getSimulation().get(UnitsManager.class)).getPreferredUnits(pressureDims);
    args.put("PlotParent", getQuickPartSurface());
    args.put("ClearUnits", pUnits);
    args.put("ClearAxis", StarIceProfilePanel.LEFT_YAXIS);
    getStarIceEngine().getStarIceResultsManager().clearStarIceProfilePlot(args);
  }

  /** Clear the mass flow in one of the plots for the reinput of values */
  private void clearMassFlow () {
    NeoProperty args = new NeoProperty();
    args.put("PlotKey", getQuickPartSurface().getPresentationName() + ": " + BOUNDARY_CONDITIONS);
    Dimensions massFlowDims = new Dimensions();
    // Mass to the first power and time to the minus one give mass per time, so the preferred
    // mass-flow units are cleared.
    massFlowDims.setMass(1);
    massFlowDims.setTime(-1);
    Units massFlowUnits = ((UnitsManager)getSimulation().get(UnitsManager.class)).getPreferredUnits(massFlowDims);
    args.put("PlotParent", getQuickPartSurface());
    args.put("ClearUnits", massFlowUnits);
    args.put("ClearAxis", StarIceProfilePanel.LEFT_YAXIS);
    getStarIceEngine().getStarIceResultsManager().clearStarIceProfilePlot(args);
  }

  /** Return the StarIceEngine associated with this panel */
  private StarIceEngine getStarIceEngine() {
    // The quick part surface's manager is cast directly, so this relies on that manager being a
    // StarIceEngine.
    return (StarIceEngine) getQuickPartSurface().getQuickManager();
  }

  /** Override method called when an apply happens */
  public void onApply() {
    
    // With more than one physics info, every bucket panel is disabled while the superclass applies
    // and enabled again afterwards.
    if (_info.size() > 1) {
      for (QuickPhysicsBucketPanel qpsp: _panelList) {
        disable(qpsp);
      }
    }

    super.onApply();

    if (_info.size() > 1) {
      for (QuickPhysicsBucketPanel qpsp: _panelList) {
        enable(qpsp);
      }
    }

  }

  /** Override method called when a close is pushed */
  public void onClose() {
    // Closing goes through a lock operation so that the plot update and the superclass close run
    // under the simulation lock.
    new CloseStarIceQPSEditPanel(getSimulation().getSimulationProcessObject()).execute();
  }


  /** Class to close the QPS Edit Panel */
  @StarOperation(title = "Close ${Branding.STAR_CCM_PRODUCT_NAME} In-Cylinder Quick Part Surface Edit Panel")
  private class CloseStarIceQPSEditPanel extends SimulationLockOperation {

    /** Constructor */
    public CloseStarIceQPSEditPanel(SimulationProcessObject simObj) {
      super(simObj);
    }

    /** Method that finishes this locking operation */
    protected void finish() {
      // Any single bucket panel with changed values or conditions is enough to rebuild the plot
      // instead of closing it.
      boolean panelChangesNotApplied = false;
      for (QuickPhysicsBucketPanel qpsp: _panelList) {
        if (qpsp.valuesChanged() || qpsp.conditionsChanged()) {
          panelChangesNotApplied = true;
        }
      }
      if (panelChangesNotApplied) {
        // A mixed set of boundary types yields null, and then no curve is rebuilt, though the
        // superclass finish still runs.
        if (getBoundaryType() != null) {
          if (getBoundaryType() instanceof InletBoundary) {
            // Each boundary type rebuilds the curves it uses, for example a mass-flow boundary
            // restores the mass-flow rate on the left axis and total temperature on the right.
            resetStaticTemperature();
          }
          else if (getBoundaryType() instanceof MassFlowBoundary) {
            resetMassFlowRate();
            resetTotalTemperature();
          }
          else if (getBoundaryType() instanceof PressureBoundary) {
            resetPressure();
            resetStaticTemperature();
          }
          else if (getBoundaryType() instanceof StagnationBoundary) {
            resetTotalPressure();
            resetTotalTemperature();
          }
        }
      }
      else {
        // The plot name is the part name, the surface name and the Boundary Conditions label
        // joined by spaces, for example "Cylinder Intake Boundary Conditions", the same name
        // resetPlot stores as PlotName.
        getStarIceEngine().getStarIceResultsManager().closeStarIceProfilePlot(getQuickPartSurface(), getQuickPartSurface().getPart().getPresentationName() + 
            " " + getQuickPartSurface().getPresentationName() + " " + BOUNDARY_CONDITIONS);
      }
      super.finish();
    }

    /** Method to perform the action associated with this locking operation */
    protected void performAction() {
      StarIceQPSEditPanel.super.onClose();
    }
  }

  /** Get the boundary type shared by all boundaries of this panel, or null if they differ */
  private BoundaryType getBoundaryType() {
    // Types are compared by reference: with three boundaries sharing one type object that object
    // is returned, but a different object on the second boundary returns null at once, and a
    // surface with no boundaries also returns null.
    Collection<Boundary> qpsBoundaries = getQuickPartSurface().getBoundaries();
    BoundaryType bt = null;
    for (Boundary b: qpsBoundaries) {
      if (bt == null) {
        bt = b.getBoundaryType();
      }
      else if (b.getBoundaryType() != bt) {
        bt = null;
        break;
      }
    }
    return bt;
  }

  /** Method to reset the static temperature */
  private void resetStaticTemperature() {
    // Every matching profile on every boundary of the surface triggers its own plot reset.
    for (Boundary b: getQuickPartSurface().getBoundaries()) {
      for (ClientServerObject cso: b.getValues().getObjects()) {
        if (cso instanceof StaticTemperatureProfile) {
          StaticTemperatureProfile stp = (StaticTemperatureProfile) cso;
          resetPlot(stp, StarIceProfilePanel.RIGHT_YAXIS, TEMPERATURE, stp.getPresentationName());
        }
      }
    }
  }

  /** Method to reset the mass flow rate */
  private void resetMassFlowRate() {
    for (Boundary b: getQuickPartSurface().getBoundaries()) {
      for (ClientServerObject cso: b.getValues().getObjects()) {
        if (cso instanceof MassFlowRateProfile) {
          MassFlowRateProfile mfrp = (MassFlowRateProfile) cso;
          resetPlot(mfrp, StarIceProfilePanel.LEFT_YAXIS, MASS_FLOW, mfrp.getPresentationName());
        }
      }
    }
  }

  /** Method to reset the total temperature */
  private void resetTotalTemperature() {
    for (Boundary b: getQuickPartSurface().getBoundaries()) {
      for (ClientServerObject cso: b.getValues().getObjects()) {
        if (cso instanceof TotalTemperatureProfile) {
          TotalTemperatureProfile ttp = (TotalTemperatureProfile) cso;
          resetPlot(ttp, StarIceProfilePanel.RIGHT_YAXIS, TEMPERATURE, ttp.getPresentationName());
        }
      }
    }
  }

  /** Method to reset the pressure */
  private void resetPressure() {
    QuickPartSurface qps = getQuickPartSurface();
    for (Boundary b: qps.getBoundaries()) {
      for (ClientServerObject cso: b.getValues().getObjects()) {
        if (cso instanceof StaticPressureProfile) {
          StaticPressureProfile spp = (StaticPressureProfile) cso;
          // The plot labels come from the engine's type for this surface: 0 gives the absolute
          // total pressure label, 1 the absolute static label, and any other value the plain
          // pressure label, used both as legend and as y-axis title.
          int qpsType = getStarIceEngine().getQPSType(qps);
          if (qpsType == 0) {
            resetPlot(spp, StarIceProfilePanel.LEFT_YAXIS, ABSOLUTE_TOTAL_PRESSURE, ABSOLUTE_TOTAL_PRESSURE);
          }
          else if (qpsType == 1) {
            resetPlot(spp, StarIceProfilePanel.LEFT_YAXIS, ABSOLUTE_STATIC_PRESSURE, ABSOLUTE_STATIC_PRESSURE);
          }
          else {
            resetPlot(spp, StarIceProfilePanel.LEFT_YAXIS, PRESSURE, PRESSURE);
          }
        }
      }
    }
  }

  /** Method to reset the total pressure */
  private void resetTotalPressure() {
    for (Boundary b: getQuickPartSurface().getBoundaries()) {
      for (ClientServerObject cso: b.getValues().getObjects()) {
        if (cso instanceof TotalPressureProfile) {
          TotalPressureProfile tpp = (TotalPressureProfile) cso;
          // Same mapping from surface type to legend and axis title as in resetPressure.
          int qpsType = getStarIceEngine().getQPSType(getQuickPartSurface());
          if (qpsType == 0) {
            resetPlot(tpp, StarIceProfilePanel.LEFT_YAXIS, ABSOLUTE_TOTAL_PRESSURE, ABSOLUTE_TOTAL_PRESSURE);
          }
          else if (qpsType == 1) {
            resetPlot(tpp, StarIceProfilePanel.LEFT_YAXIS, ABSOLUTE_STATIC_PRESSURE, ABSOLUTE_STATIC_PRESSURE);
          }
          else {
            resetPlot(tpp, StarIceProfilePanel.LEFT_YAXIS, PRESSURE, PRESSURE);
          }
        }
      }
    }
  }

  /** Method to reset a plot */
  private void resetPlot(Profile profile, int yAxisPosition, String legendName, String yAxisTitle) {
    // Finds the proxy profile whose part group covers this surface's part surfaces and sends it to
    // the results manager to redraw one curve.
    Collection<PartSurface> qpsPartSurfaces = getQuickPartSurface().getPartSurfaces();
    NamedPartGroup matchedNPG = null;
    ByPartProfileMethod bppm = null;
    // Only by-part profile methods are searched; any other method leaves the match null, and
    // nothing is sent.
    if (profile.getMethod() instanceof ByPartProfileMethod) {
      bppm = (ByPartProfileMethod) profile.getMethod();
      // The first group that contains every part surface of this quick part surface is taken, even
      // if the group also holds other surfaces; a surface with no part surfaces matches the first
      // group.
      searchAllgroups: for (NamedPartGroup npg: bppm.getGrouping().getObjects()) {
        boolean foundMatchingGroup = true;
        for (PartSurface ps: qpsPartSurfaces) {
          if (!npg.getObjects().contains(ps)) {
            foundMatchingGroup = false;
            break;
          }
        }
        if (foundMatchingGroup) {
          matchedNPG = npg;
          break searchAllgroups;
        }
      }
    }

    ProxyProfile proxyProfile = null;
    if (matchedNPG != null && bppm != null) {
      // The proxy is matched to the group by reference, and the first match is used.
      searchAllProxies: for (ProxyProfile proxy: bppm.getProfileManager().getObjects()) {
        if (proxy.getGroup() == matchedNPG) {
          proxyProfile = proxy;
          break searchAllProxies;
        }
      }
    }

    // Store these for the results plots
    if (proxyProfile != null) {
      NeoProperty pArgs = new NeoProperty();
      pArgs.put("PlotParent", getQuickPartSurface());
      pArgs.put("Profile", proxyProfile);
      pArgs.put("PlotName", getQuickPartSurface().getPart().getPresentationName() + 
          " " + getQuickPartSurface().getPresentationName() + 
          " " + BOUNDARY_CONDITIONS);
      // Same key format as the clear methods, so a reset replaces the curves they cleared.
      pArgs.put("PlotKey", getQuickPartSurface().getPresentationName() + ": " + BOUNDARY_CONDITIONS);
      pArgs.put("YAxisPosition", yAxisPosition);
      pArgs.put("LegendName", legendName);
      pArgs.put("YAxisTitle", yAxisTitle);
      // Set up the xAxisTitle
      if (proxyProfile.getMethod() instanceof SpqTabularScalarProfileMethod) {
        SpqTabularScalarProfileMethod meth = (SpqTabularScalarProfileMethod)proxyProfile.getMethod();
        Dimensions angDims = new Dimensions();
        angDims.setAngle(1);
        // A tabular profile gets the crank-angle title only when its independent variable has pure
        // angle dimensions; any other tabular variable gets an empty title.
        if (meth.getIndependentVariable().getUnits().getDimensions().equals(angDims)) {
          pArgs.put("XAxisTitle", CRANKANGLE);
        }
        else {
          pArgs.put("XAxisTitle", "");
        }
      } else {
        // Profiles that are not tabular are labelled against time.
        pArgs.put("XAxisTitle", TIME);
      }
      pArgs.put("ClosePlot", true);
      getStarIceEngine().getStarIceResultsManager().resetStarIceProfilePlot(pArgs); 
    }
  }

}
