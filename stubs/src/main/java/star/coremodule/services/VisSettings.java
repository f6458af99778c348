package star.coremodule.services;

/**
 * Stand-in for the host's visualisation settings: whether selected objects are highlighted in
 * scenes (on unless set off).
 */
public class VisSettings {

  private static final VisSettings DEFAULT = new VisSettings();

  private boolean _highlight = true;

  public static VisSettings getDefault() {
    return DEFAULT;
  }

  public boolean isHighlight() {
    return _highlight;
  }

  public void setHighlight(boolean highlight) {
    _highlight = highlight;
  }
}
