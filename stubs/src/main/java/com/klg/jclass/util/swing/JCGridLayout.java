package com.klg.jclass.util.swing;

import java.awt.GridLayout;

/**
 * Stand-in for the grid layout of a third-party widget library, served nowhere: it hands on to
 * java.awt.GridLayout.
 */
public class JCGridLayout extends GridLayout {

  public JCGridLayout(int rows, int cols, int hgap, int vgap) {
    super(rows, cols, hgap, vgap);
  }
}
