package star.quickobjects.vis;

import star.base.neo.DoubleVector;

/**
 * Stand-in for the host's arrow glyph drawn in the quick manager's scene. Here it holds its ends,
 * colour and end text as they were last set; nothing is rendered.
 */
public class QuickGlyphArrow {

  private DoubleVector _start;
  private DoubleVector _end;
  private double[] _color;
  private String _endText;

  public void updateDirection(DoubleVector start, DoubleVector end) {
    _start = start;
    _end = end;
  }

  public void updateColor(double[] color) {
    _color = color.clone();
  }

  public void updateEndText(String text) {
    _endText = text;
  }
}
