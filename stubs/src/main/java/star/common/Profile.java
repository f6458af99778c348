package star.common;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's profile: a quantity (of the Dimensions property) specified by one of
 * its method children, the one its Method property names.
 */
public class Profile extends ClientServerObject {

  public Profile(ClientServerObjectKey key) {
    super(key);
  }

  public Dimensions getDimensions() {
    return (Dimensions) get("Dimensions");
  }

  public ProfileMethod getMethod() {
    return (ProfileMethod) get("Method");
  }

  public Collection<ProfileMethod> getMethods() {
    Collection<ProfileMethod> methods = new ArrayList<>();
    for (ClientServerObject o : getClientServerObjects()) {
      if (o instanceof ProfileMethod) {
        methods.add((ProfileMethod) o);
      }
    }
    return methods;
  }

  /** Makes the method of the class (created the first time) the profile's method. */
  public void setMethod(Class<? extends ProfileMethod> cls) {
    ProfileMethod m = has(cls);
    set("Method", m != null ? m : getObjectRegistry().create(cls, cls.getSimpleName(), this));
  }
}
