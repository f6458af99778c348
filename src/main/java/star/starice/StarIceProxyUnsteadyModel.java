/*
 * Base class for unsteady proxy models that sends time-step changes to the engine. Each of its
 * three overloads journals itself and then runs the same "SetProxyUnsteadyModelTimeStep" command.
 * Only the argument key differs (value, units or definition), so the server can tell which part of
 * the time step is being set.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.Units;

public class StarIceProxyUnsteadyModel extends StarIceProxyModel {

  public StarIceProxyUnsteadyModel(ClientServerObjectKey key) {
    super(key);
  }

  public void setTimeStep(double value) {
    NeoProperty args = new NeoProperty();
    // Passes this proxy so the server knows which unsteady model the time step belongs to.
    args.put("ProxyUnsteadyModel", this);
    args.put("TimeStepValue", value);

    NeoJournableArgument[] argsArray = {
      new NeoDoubleArg(value)};
    methodToJournal("setTimeStep", argsArray);

    execute("SetProxyUnsteadyModelTimeStep", args);
  }

  public void setTimeStep(Units units) {
    NeoProperty args = new NeoProperty();
    args.put("ProxyUnsteadyModel", this);
    args.put("TimeStepUnits", units);

    // The units object is journalled as it is, without the wrapper used for the double and string
    // overloads.
    NeoJournableArgument[] argsArray = {
      units};
    methodToJournal("setTimeStep", argsArray);

    execute("SetProxyUnsteadyModelTimeStep", args);
  }

  public void setTimeStep(String definition) {
    NeoProperty args = new NeoProperty();
    args.put("ProxyUnsteadyModel", this);
    args.put("TimeStepDefinition", definition);

    NeoJournableArgument[] argsArray = {
        new NeoStringArg(definition)};
    methodToJournal("setTimeStep", argsArray);

    execute("SetProxyUnsteadyModelTimeStep", args);
  }
}
