package star.quickobjects;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.NeoProperty;
import star.quickobjects.vis.QuickGlyphArrow;
import star.quickobjects.vis.QuickGlyphCylinder;

/**
 * Stand-in for the host's handler of what the quick manager's scene shows. Showing objects is a
 * command to the server, sent through the manager; glyphs and highlights are the client's drawing,
 * and nothing is drawn here.
 */
public class QuickDrawableHandler {

  /** The glyph type createGlyph makes an arrow for. */
  public static final int ARROW_GLYPH = 1;

  /** The glyph type createGlyph makes a cylinder for. */
  public static final int CYLINDER_GLYPH = 2;

  private final QuickManager _manager;

  public QuickDrawableHandler(QuickManager manager) {
    _manager = manager;
  }

  public void showAllQuickParts() {
    _manager.execute("ShowAllQuickParts");
  }

  public void showAllQuickGeometryObjects() {
    _manager.execute("ShowAllQuickGeometryObjects");
  }

  public void showQuickParts(Vector<QuickPart> parts) {
    show("ShowQuickParts", parts);
  }

  public void showQuickGeometryObjects(Vector<QuickGeometryObject> objects) {
    show("ShowQuickGeometryObjects", objects);
  }

  private void show(String command, Vector<?> objects) {
    NeoProperty args = new NeoProperty();
    args.put("Objects", new Vector<Object>(objects));
    _manager.execute(command, args);
  }

  /** Makes a glyph of the type for the scene; null for a type with no glyph here. */
  public Object createGlyph(int type) {
    return type == CYLINDER_GLYPH ? new QuickGlyphCylinder() : type == ARROW_GLYPH ? new QuickGlyphArrow() : null;
  }

  /** Nothing is drawn here, so a removed glyph or cleared highlight leaves nothing to undo. */
  public void removeGlyph(Object glyph) {
  }

  public void setSpecialHighlightedObjects(Collection<?> objects) {
  }

  public void clearHighlights() {
  }
}
