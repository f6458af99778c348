package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's injector: its type is the child "InjectorType"; the phase it injects is
 * the object its property "LagrangianPhase" names.
 */
public class Injector extends NamedObject {

  public Injector(ClientServerObjectKey key) {
    super(key);
  }

  public InjectorType getInjectorType() {
    return (InjectorType) getClientServerObject("InjectorType");
  }

  public LagrangianPhase getLagrangianPhase() {
    return (LagrangianPhase) getObject("LagrangianPhase");
  }
}
