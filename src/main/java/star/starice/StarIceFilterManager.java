/*
 * Gets and sets the engine's query filters on the server. Each public accessor passes a filter
 * name to one of three private helpers, which build the server command by prefixing Get or Set and
 * appending Filter; for example, CylinderLiner becomes GetCylinderLinerFilter. Setters journal the
 * public method name with their arguments before sending the command. Valve accessors also send
 * the intake flag and the valve number.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.base.query.QueryFilter;
import star.common.SimulationObject;
import star.locale.annotation.StarBean;

/**
 * The query filters of the engine: one for each cylinder boundary, and for each valve one for its
 * construction object, head, face and stem. Valves are numbered from 1, intake and exhaust apart.
 * The server holds the filters; a filter not set is null.
 */
@StarBean(display="Filters",hint="StarIce Filters")
public class StarIceFilterManager extends SimulationObject 
{
  public StarIceFilterManager(ClientServerObjectKey key) {
    super(key);
  }

  public QueryFilter getCylinderFilter() {
    return getFilter("Cylinder", new NeoProperty());
  }

  public void setCylinderFilter(QueryFilter filter) {
    setFilter("Cylinder", filter);
  }

  public QueryFilter getCylinderInletFilter() {
    return getFilter("CylinderInlet", new NeoProperty());
  }

  public void setCylinderInletFilter(QueryFilter filter) {
    setFilter("CylinderInlet", filter);
  }

  public QueryFilter getCylinderOutletFilter() {
    return getFilter("CylinderOutlet", new NeoProperty());
  }

  public void setCylinderOutletFilter(QueryFilter filter) {
    setFilter("CylinderOutlet", filter);
  }

  public QueryFilter getCylinderLinerFilter() {
    return getFilter("CylinderLiner", new NeoProperty());
  }

  public void setCylinderLinerFilter(QueryFilter filter) {
    setFilter("CylinderLiner", filter);
  }

  public QueryFilter getCylinderPistonFilter() {
    return getFilter("CylinderPiston", new NeoProperty());
  }

  public void setCylinderPistonFilter(QueryFilter filter) {
    setFilter("CylinderPiston", filter);
  }

  public QueryFilter getCylinderIntakeFilter() {
    return getFilter("CylinderIntake", new NeoProperty());
  }

  public void setCylinderIntakeFilter(QueryFilter filter) {
    setFilter("CylinderIntake", filter);
  }

  public QueryFilter getCylinderExhaustFilter() {
    return getFilter("CylinderExhaust", new NeoProperty());
  }

  public void setCylinderExhaustFilter(QueryFilter filter) {
    setFilter("CylinderExhaust", filter);
  }

  /**
   * The intake flag and valve number pick the valve. For example, (false, 2) asks for the ValveCO
   * filter of exhaust valve 2. The number is not checked here against getNumExhaustValveFilters.
   */
  public QueryFilter getValveCOFilter(boolean intake, int valve) {
    return getFilter("ValveCO", valveArgs(intake, valve));
  }

  public void setValveCOFilter(QueryFilter filter, boolean intake, int valve) {
    setValveFilter("ValveCO", filter, intake, valve);
  }

  public QueryFilter getValveHeadFilter(boolean intake, int valve) {
    return getFilter("ValveHead", valveArgs(intake, valve));
  }

  public void setValveHeadFilter(QueryFilter filter, boolean intake, int valve) {
    setValveFilter("ValveHead", filter, intake, valve);
  }

  public QueryFilter getValveFaceFilter(boolean intake, int valve) {
    return getFilter("ValveFace", valveArgs(intake, valve));
  }

  public void setValveFaceFilter(QueryFilter filter, boolean intake, int valve) {
    setValveFilter("ValveFace", filter, intake, valve);
  }

  public QueryFilter getValveStemFilter(boolean intake, int valve) {
    return getFilter("ValveStem", valveArgs(intake, valve));
  }

  public void setValveStemFilter(QueryFilter filter, boolean intake, int valve) {
    setValveFilter("ValveStem", filter, intake, valve);
  }

  /** The number of intake valves, each with its valve filters. */
  public int getNumIntakeValveFilters() {
    // Asked of the server on every call; the count is not kept here.
    return execute("GetNumIntakeValveFilters").getInt("NumIntakeValveFilters");
  }

  /** The number of exhaust valves, each with its valve filters. */
  public int getNumExhaustValveFilters() {
    return execute("GetNumExhaustValveFilters").getInt("NumExhaustValveFilters");
  }

  /** The filters of one valve: construction object, head, face and stem. */
  public int getNumFiltersPerValve() {
    // Fixed at four, matching the four valve filter names used above (ValveCO, ValveHead,
    // ValveFace, ValveStem), so it must change along with them.
    return 4;
  }

  /**
   * Every getter goes through here. The command is "Get" + name + "Filter", and the QueryFilter
   * object in the reply is resolved through this object's registry.
   */
  private QueryFilter getFilter(String name, NeoProperty args) {
    NeoProperty response = execute("Get" + name + "Filter", args);
    return (QueryFilter) response.getObject("QueryFilter", getObjectRegistry());
  }

  /**
   * The journal names the public setter, "set" + name + "Filter", while the server command starts
   * with a capital "Set". Any name passed here must fit both: for example, Cylinder gives
   * setCylinderFilter and SetCylinderFilter.
   */
  private void setFilter(String name, QueryFilter filter) {
    NeoProperty args = new NeoProperty();
    args.put("QueryFilter", filter);
    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectArg(filter)
    };
    // Journaled before execute, so the line is already written if the server command fails.
    methodToJournal("set" + name + "Filter", argsArray);
    execute("Set" + name + "Filter", args);
  }

  /**
   * The journal arguments follow the public setter's parameter order (filter, intake, valve), so a
   * replayed line calls the setter correctly. The server receives the same values as named keys
   * added to valveArgs.
   */
  private void setValveFilter(String name, QueryFilter filter, boolean intake, int valve) {
    NeoProperty args = valveArgs(intake, valve);
    args.put("QueryFilter", filter);
    NeoJournableArgument[] argsArray = {
      new NeoJournalObjectArg(filter),
      new NeoBoolArg(intake),
      new NeoIntArg(valve)
    };
    methodToJournal("set" + name + "Filter", argsArray);
    execute("Set" + name + "Filter", args);
  }

  /**
   * Shared by the valve getters and setters, so both send the intake flag and valve number under
   * the same keys.
   */
  private static NeoProperty valveArgs(boolean intake, int valve) {
    NeoProperty args = new NeoProperty();
    args.put("Intake", intake);
    args.put("Valve", valve);
    return args;
  }
}
