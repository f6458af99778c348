package star.quickobjects.vis;

/**
 * Stand-in for the host's interactor state in which clicks select quick parts. Here it is a plain
 * state of its interactor.
 */
public class SelectQuickPartState extends QuickManagerState {

  public SelectQuickPartState(QuickManagerInteractor interactor) {
    super(interactor);
  }
}
