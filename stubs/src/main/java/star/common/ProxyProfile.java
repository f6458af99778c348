package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's profile that stands for the profile of a group of parts: its
 * SourceProfile and Group are properties.
 */
public class ProxyProfile extends Profile {

  public ProxyProfile(ClientServerObjectKey key) {
    super(key);
  }

  public Profile getSourceProfile() {
    return (Profile) get("SourceProfile");
  }

  public NamedPartGroup getGroup() {
    return (NamedPartGroup) get("Group");
  }
}
