package star.coremodule;

/**
 * Stand-in for the host's interface of what supplies a simulation process object.
 */
public interface SimulationProcessObjectProvider {

  SimulationProcessObject getSimulationProcessObject();
}
