/*
 * A continuum object whose journal text is reached through the simulation's StarIceEngine, so
 * recorded scripts locate it from the engine.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.Continuum;
import star.common.PhysicsContinuum;
import star.locale.annotation.StarBean;

@StarBean(display = "StarIcePhysicsContinum", hint = "A StarIce physics continuum")
public class StarIcePhysicsContinuum extends Continuum {

  public StarIcePhysicsContinuum(ClientServerObjectKey key) {
    super(key);
  }

  public PhysicsContinuum getPhysicsContinuum() {
    return null;
  }

  @Override
  public String asJournal() {

    StarIceEngine engine = (StarIceEngine) getSimulation().get(StarIceEngine.class);
    // Builds the engine's journal symbol followed by the getter call, so replay resolves this
    // continuum from the engine.
    return engine.asJournalSymbol() + ".getStarIcePhysicsContinuum()";
  }

}
