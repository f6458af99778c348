/*
 * Client access to the engine's results: its report group, plot manager and scene manager, plus
 * commands that manage profile plots and import or remove scenes and plots. Most public commands
 * build a NeoProperty, journal the call with matching arguments and then run a named server
 * command. The profile-plot update, reset and clear methods take arguments prepared by the caller
 * and are not journalled. journalChild maps the child managers to their getter calls, so
 * journalled scripts can reach them through this manager.
 */
package star.starice;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.base.report.ReportMonitor;
import star.common.Profile;
import star.common.StarPlot;
import star.locale.annotation.StarBean;
import star.quickobjects.AbstractQuickResultsManager;
import star.quickobjects.QuickPartSurface;
import star.vis.Scene;

/**
 * The StarIceResultsManager class contains methods and classes to manage StarIce results such as plots and scenes
 */
@StarBean(display = "Results")
public class StarIceResultsManager extends AbstractQuickResultsManager {

  public StarIceResultsManager(ClientServerObjectKey key) {
    super(key);
  }

  public StarIceEngine getStarIceEngine() {
    // The parent is expected to be the engine, otherwise the cast throws.
    return (StarIceEngine) getParent();
  }

  public ReportMonitor getCrankAngleMonitor() {
    // Each child getter looks up a client-server object by a fixed key and casts it to the
    // expected type.
    return (ReportMonitor) (Object) getClientServerObject("crankAngleMonitor");
  }

  public StarIceResultsPlotManager getStarIceResultsPlotManager() {
    return (StarIceResultsPlotManager) (Object) getClientServerObject("StarIceResultsPlotManager");
  }
  
  public StarIceResultsReportGroup getStarIceResultsReportGroup() {
    return (StarIceResultsReportGroup) getClientServerObject("StarIceResultsReportGroup");
  }

  public StarIceSimSceneManager getStarIceSimSceneManager() {
    return (StarIceSimSceneManager) getClientServerObject("SimSceneManager");
  }

  public Collection<Object> getChildren() {
    // Lists the children in the order report group, plot manager, scene manager.
    Vector<Object> objects = new Vector<Object>();
    objects.add(getStarIceResultsReportGroup());
    objects.add(getStarIceResultsPlotManager());
    objects.add(getStarIceSimSceneManager());
    return objects;
  }

  public void updateStarIceProfilePlot(NeoProperty args) {
    // Passes the caller's arguments unchanged and writes no journal entry. The reset and clear
    // methods below work the same way.
    execute("UpdateStarIceProfilePlot", args);
  }

  public void resetStarIceProfilePlot(NeoProperty args) {
    execute("ResetStarIceProfilePlot", args);
  }
  
  public void clearStarIceProfilePlot(NeoProperty args) {
    execute("ClearStarIceProfilePlot", args);
  }

  public void closeStarIceProfilePlot(QuickPartSurface plotParent, String plotName) {
    NeoProperty args = new NeoProperty();
    args.put("PlotParent", plotParent);
    args.put("PlotName", plotName);

    NeoJournableArgument[] argsArray = {
      plotParent,
      new NeoStringArg(plotName)
    };
    methodToJournal("closeStarIceProfilePlot", argsArray);

    execute("CloseStarIceProfilePlot", args);
  }
  
  public void setStarIceProfilePlot(ClientServerObject parentCSO, Profile profile, String plotName, int yAxisPosition, String legendName, String yLabel, String xLabel) {
    // With no plot key, the journal and the server arguments both omit it, so a replayed script
    // calls this seven-argument form again.
    this.setStarIceProfilePlot( parentCSO,  profile,  null,  plotName,  yAxisPosition,  legendName,  yLabel,  xLabel);
  }

  public void setStarIceProfilePlot(ClientServerObject parentCSO, Profile profile, String plotKey, String plotName, int yAxisPosition, String legendName, String yLabel, String xLabel) {
    NeoProperty args = new NeoProperty();
    args.put("StarIceResultsManager", this);
    args.put("PlotParent", parentCSO);
    args.put("Profile", profile);
    // The "PlotKey" entry is sent only when a key is given, leaving the server to handle plots
    // without one.
    if (plotKey != null) {
      args.put("PlotKey", plotKey);
    }
    args.put("PlotName", plotName);
    args.put("YAxisPosition", yAxisPosition);
    args.put("LegendName", legendName);
    args.put("YAxisTitle", yLabel);
    args.put("XAxisTitle", xLabel);

    // The journal arguments mirror the overload used, so replay picks the same method signature.
    if (plotKey != null) {
      NeoJournableArgument[] argsArray = {
        parentCSO,
        profile,
        new NeoStringArg(plotKey),
        new NeoStringArg(plotName),
        new NeoIntArg(yAxisPosition),
        new NeoStringArg(legendName),
        new NeoStringArg(yLabel),
        new NeoStringArg(xLabel)
      };
      methodToJournal("setStarIceProfilePlot", argsArray);
    } 
    else {
      NeoJournableArgument[] argsArray = {
        parentCSO,
        profile,
        new NeoStringArg(plotName),
        new NeoIntArg(yAxisPosition),
        new NeoStringArg(legendName),
        new NeoStringArg(yLabel),
        new NeoStringArg(xLabel)
      };
      methodToJournal("setStarIceProfilePlot", argsArray);
    }

    execute("SetStarIceProfilePlot", args);
  }

  public void importSimScenes(List<Scene> selectedScenes) {
    NeoProperty args = new NeoProperty();
    args.put("StarIceResultsManager", this);
    // The scene list is packed under "ScenesToImport". The remove and plot methods use their own
    // keys in the same way.
    NeoCommandHelper.addClientServerObjectsTo(args, "ScenesToImport", selectedScenes);

    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectVectorArg(selectedScenes)
    };
    methodToJournal("importSimScenes", argsArray);

    execute("ImportStarIceSimScenes", args);
  }

  public void removeSimScenes(List<Scene> selectedScenes) {
    NeoProperty args = new NeoProperty();
    args.put("StarIceResultsManager", this);
    NeoCommandHelper.addClientServerObjectsTo(args, "ScenesToRemove", selectedScenes);

    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectVectorArg(selectedScenes)
    };
    methodToJournal("removeSimScenes", argsArray);

    execute("RemoveStarIceSimScenes", args);
  }

  public void importSimPlots(List<StarPlot> selectedPlots) {
    NeoProperty args = new NeoProperty();
    args.put("StarIceResultsManager", this);
    NeoCommandHelper.addClientServerObjectsTo(args, "PlotsToImport", selectedPlots);

    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectVectorArg(selectedPlots)
    };
    methodToJournal("importSimPlots", argsArray);

    execute("ImportStarIceSimPlots", args);
  }

  public void removeSimPlots(List<StarPlot> selectedPlots) {
    NeoProperty args = new NeoProperty();
    args.put("StarIceResultsManager", this);
    NeoCommandHelper.addClientServerObjectsTo(args, "PlotsToRemove", selectedPlots);

    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectVectorArg(selectedPlots)
    };
    methodToJournal("removeSimPlots", argsArray);

    execute("RemoveStarIceSimPlots", args);
  }

  @Override
  public String journalChild(ClientServerObject child) {
    String j = asJournalSymbol() + ".";
    // Children are matched by identity with the current getters. Any other child falls back to the
    // inherited journal text.
    if (child == getStarIceSimSceneManager()) {
      j += "getStarIceSimSceneManager()";
    } 
    else if (child == getStarIceResultsPlotManager()) {
      j += "getStarIceResultsPlotManager()";
    } 
    else if (child == getStarIceResultsReportGroup()) {
      j += "getStarIceResultsReportGroup()";
    } 
    else {
      j = super.journalChild(child);
    }
    return j;
  }
}
