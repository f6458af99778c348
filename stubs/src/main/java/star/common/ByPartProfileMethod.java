package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's by-part method of a profile: the part groups (child "Grouping") and a
 * proxy profile for each group (child "Profiles").
 */
public class ByPartProfileMethod extends ProfileMethod {

  public ByPartProfileMethod(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(ClientServerObjectManager.class, "Grouping", this);
    getObjectRegistry().create(ClientServerObjectManager.class, "Profiles", this);
  }

  public Profile getProfile() {
    return (Profile) getParent();
  }

  @SuppressWarnings("unchecked")
  public ClientServerObjectManager<NamedPartGroup> getGrouping() {
    return (ClientServerObjectManager<NamedPartGroup>) getClientServerObject("Grouping");
  }

  @SuppressWarnings("unchecked")
  public ClientServerObjectManager<ProxyProfile> getProfileManager() {
    return (ClientServerObjectManager<ProxyProfile>) getClientServerObject("Profiles");
  }
}
