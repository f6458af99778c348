package star.quickobjects.vis;

import star.quickobjects.QuickDrawableHandler;

/**
 * Stand-in for the host's state of the quick manager's scene interactor: it belongs to its
 * interactor and reaches the drawable handler of the interactor's quick manager.
 */
public class QuickManagerState {

  private final QuickManagerInteractor _interactor;

  public QuickManagerState(QuickManagerInteractor interactor) {
    _interactor = interactor;
  }

  public QuickDrawableHandler getDrawableHandler() {
    return _interactor.getQuickManager().getDrawableHandler();
  }
}
