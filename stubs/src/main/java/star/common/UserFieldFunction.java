package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's user field function: a definition and an expression type (properties).
 */
public class UserFieldFunction extends FieldFunction {

  public UserFieldFunction(ClientServerObjectKey key) {
    super(key);
  }

  public String getDefinition() {
    return getString("Definition");
  }

  public int getExpressionType() {
    return getInt("ExpressionType");
  }
}
