package star.quickobjects.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.quickobjects.QuickPartSurface;

/**
 * Stand-in for the host's setter of an edited value for one quick part surface: its commands name
 * the surface too.
 */
public class QPSValueSetter extends QOValueSetterBase {

  private final QuickPartSurface _qps;

  public QPSValueSetter(QuickPartSurface qps) {
    _qps = qps;
  }

  public QuickPartSurface getQuickPartSurface() {
    return _qps;
  }

  @Override
  protected void send(ClientServerObject cso, String command, NeoProperty args) {
    args.put("QuickPartSurface", _qps);
    super.send(cso, command, args);
  }
}
