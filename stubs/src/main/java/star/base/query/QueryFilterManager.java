package star.base.query;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the session's query filters, held by name.
 */
public class QueryFilterManager extends ClientServerObjectManager<QueryFilter> {

  public QueryFilterManager(ClientServerObjectKey key) {
    super(key);
  }
}
