package star.material;

/**
 * Stand-in for the host's phase of a database material; the plug-in uses only its phase types.
 */
public class DataBaseMaterialPhase {

  public enum Type {
    GAS, LIQUID
  }
}
