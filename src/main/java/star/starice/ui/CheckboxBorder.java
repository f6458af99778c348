/*
 * Draws an etched border with a checkbox in its top-left corner, and lets that checkbox switch the
 * bordered container's contents on and off. The checkbox is not added to the container as a child.
 * Instead, paintBorder stamps it, records its position in _rect, and the mouse listener forwards
 * mouse events inside that rectangle to it. Toggling the checkbox calls refresh, which walks the
 * container tree enabling or disabling components and then notifies observers of the refresh
 * subject.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import star.base.neo.NeoSubject;

public class CheckboxBorder implements Border, MouseListener, SwingConstants {

  private final int _offset = 4;

  private JCheckBox _checkbox;
  private JComponent _container;
  private Rectangle  _rect;
  private Border     _border;
  private NeoSubject _refreshObservable = new NeoSubject();

  public CheckboxBorder(String checkBoxTitle, JComponent container, boolean state) {
    _checkbox  = new JCheckBox(checkBoxTitle, state);
    _container = container;
    _border    = BorderFactory.createEtchedBorder();

    _container.addMouseListener(this);
    _checkbox.setFocusPainted(false);
    _checkbox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        CheckboxBorder.this.refresh();
      }
    });
    _container.setBorder(this);
  }

  public void setComponentState(JComponent container, boolean enable) {

    Component [] components = container.getComponents();
    Border subBorder = container.getBorder();

    // A nested container with its own CheckboxBorder has its checkbox enabled or disabled, but its
    // content stays disabled while its box is unticked. For example, an outer box ticked with an
    // inner box unticked passes true to the inner checkbox but false to everything below it. This
    // border's own box is skipped, so it stays clickable.
    if (subBorder instanceof CheckboxBorder) {
      JCheckBox checkBox = ((CheckboxBorder) subBorder).getCheckBox();
      if (!checkBox.equals(_checkbox)) {
        checkBox.setEnabled(enable);
      }
      // the enable parameter to be passed down should be logical AND of
      // previous state and new state

      enable = enable && ((CheckboxBorder) subBorder).isSelected();
    }

    container.setEnabled(enable);

    for(int i = 0; i < components.length; i++) {
      if(components[i] instanceof JComponent) {
        setComponentState((JComponent) components[i], enable);
      }
    }
  }

  public JCheckBox getCheckBox() {
    return _checkbox;
  }

  public boolean isSelected() {
    return _checkbox.isSelected();
  }

  @Override
  public boolean isBorderOpaque() {
    return true;
  }

  public void refresh() {
    setComponentState(_container, _checkbox.isSelected());
    _refreshObservable.notifyObservers();
  }

  NeoSubject getRefreshObservable() {
    return _refreshObservable;
  }

  @Override
  public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {

    Insets borderInsets = _border.getBorderInsets(component);
    Insets insets = getBorderInsets(component);

    // The etched line is shifted down so it runs through the middle of the checkbox. With a
    // checkbox 20 pixels high and a border top inset of 2, insets.top is 20 and topOffset is (20 -
    // 2) / 2 = 9.
    int                 topOffset = (insets.top - borderInsets.top) / 2;
    Dimension   size = _checkbox.getPreferredSize();

    _border.paintBorder(component, g, x, y + topOffset, width, height - topOffset);
    // _rect is set only here, so mouse events are ignored until the first paint.
    _rect = new Rectangle(_offset, 0, size.width, size.height);
    SwingUtilities.paintComponent(g, _checkbox, (Container) component, _rect);
  }

  @Override
  public Insets getBorderInsets(Component component) {
    Dimension size     = _checkbox.getPreferredSize();
    Insets    insets   = _border.getBorderInsets(component);

    // The top inset grows to the checkbox's preferred height so content does not sit under it; the
    // bottom is at least 6 pixels and each side at least 4.
    insets.top     = Math.max(insets.top,     size.height);
    insets.bottom  = Math.max(insets.bottom,  6);
    insets.left    = Math.max(insets.left,    _offset);
    insets.right   = Math.max(insets.right,   _offset);
    return insets;
  }

  private void dispatchEvent(MouseEvent event) {
    if((_rect != null) && _rect.contains(event.getX(), event.getY())) {
      Point pt = event.getPoint();
      // Event coordinates are relative to the container. Shifting x by the offset makes them
      // relative to the checkbox, and y needs no shift because _rect starts at 0.
      pt.translate(-_offset, 0);
      _checkbox.setBounds(_rect);
      _checkbox.dispatchEvent(new MouseEvent(_checkbox,
                                              event.getID(),
                                              event.getWhen(),
                                              event.getModifiers(),
                                              pt.x,
                                              pt.y,
                                              event.getClickCount(),
                                              event.isPopupTrigger(),
                                              event.getButton()));
      // The checkbox is drawn only through this border, so a change in it becomes visible only
      // when the container repaints.
      if (!_checkbox.isValid()) {
        _container.repaint();
      }
    }
  }

  public void mouseClicked(MouseEvent event)  {
    dispatchEvent(event);
  }

  public void mouseEntered(MouseEvent event)  {
    dispatchEvent(event);
  }

  public void mouseExited(MouseEvent event)  {
    dispatchEvent(event);
  }

  public void mousePressed(MouseEvent event)  {
    dispatchEvent(event);
  }

  public void mouseReleased(MouseEvent event)  {
    dispatchEvent(event);
  }
}
