package star.quickobjects.vis;

import star.base.neo.DoubleVector;

/**
 * Stand-in for the host's cylinder glyph drawn in the quick manager's scene. Here it holds its
 * ends, radius and colour as they were last set; nothing is rendered.
 */
public class QuickGlyphCylinder {

  private DoubleVector _start;
  private DoubleVector _end;
  private double _radius;
  private double[] _color;

  public void updatePosition(DoubleVector start, DoubleVector end, boolean redraw) {
    _start = start;
    _end = end;
  }

  public void updateRadius(double radius, boolean redraw) {
    _radius = radius;
  }

  public void updateColor(double[] color, boolean redraw) {
    _color = color.clone();
  }
}
