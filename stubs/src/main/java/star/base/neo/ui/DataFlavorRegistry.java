package star.base.neo.ui;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's register of the data flavors a scene's render window takes on a drop:
 * it keeps the flavors registered.
 */
public class DataFlavorRegistry {

  private static final List<DataFlavor> RENDER_WINDOW_FLAVORS = new ArrayList<>();

  public static void registerRenderWindowDataFlavor(DataFlavor flavor) {
    RENDER_WINDOW_FLAVORS.add(flavor);
  }
}
