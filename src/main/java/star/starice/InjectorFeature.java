package star.starice;

import star.base.neo.ClientServerObjectKey;

/**
 * Objects of class <code>InjectorFeature</code> are used to define injector surfaces in the StarICE user
 * interface.
 */
public class InjectorFeature extends StarIceGeometryFeature
{

  /**
   * Constructor.
   */
  public InjectorFeature(ClientServerObjectKey objKey)
  {
    // Adds no state or behaviour beyond StarIceGeometryFeature.
    super(objKey);
  }

}
