package star.quickobjects.ui;

import star.base.neo.ClientServerObject;

/**
 * Stand-in for the host's filter of the physics conditions and values a quick part surface's
 * edit panel shows. The base filter shows them all; the plug-in's filter narrows them.
 */
public class PhysicsConditionFilter {

  public boolean includeCondition(ClientServerObject condition) {
    return true;
  }

  public boolean includeValue(ClientServerObject value) {
    return true;
  }

  /** The class of the condition that governs the value, else null. */
  public Class getConditionForValue(ClientServerObject value) {
    return null;
  }
}
