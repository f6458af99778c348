package star.base.query;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's query filter: a named object of that type, held by the session's
 * query filter manager.
 */
public class QueryFilter extends NamedObject {

  public QueryFilter(ClientServerObjectKey key) {
    super(key);
  }
}
