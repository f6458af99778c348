package star.base.neo;

/**
 * Stand-in for the host's provider of an object's key (as an object selector hands them out).
 */
public interface CsoKeyProvider {

  ClientServerObjectKey getKey();
}
