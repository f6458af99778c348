/*
 * Lets the user edit the engine's gravity vector in a task pane and mirrors it in the scene as a
 * black arrow glyph, drawn from the origin and labelled with GRAVITY_G. The constructor reads the
 * bore and the gravity quantity, and builds the pane only when a gravity vector exists. makePanel
 * creates the field and the glyph, onApply writes an edited value back and redraws the arrow, and
 * onClose removes the glyph. The drawing steps share _bore, _zero and _arrow, so
 * updateArrowDirection can only run after makePanel has created the arrow.
 */
package star.starice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingx.JXTaskPane;

import star.annotation.Internal;
import star.base.neo.DoubleVector;
import star.common.RGBColors;
import star.common.ScalarGlobalParameter;
import star.common.Units;
import star.common.Vector3;
import star.common.VectorPhysicalQuantity;
import star.common.VectorPhysicalQuantityInput;
import star.common.ui.VectorPhysicalQuantityField;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.vis.QuickGlyphArrow;
import star.starice.StarIceEngine;

/**
 * Panel for editing the gravity vector, shown as an arrow glyph in the scene.
 */
@Internal
public class EditGravityPanel extends SourceEditorPanel
{
  @StarField(value = "Gravity") private static final String GRAVITY =
    Localizer.getField("GRAVITY");
  @StarField(value = "g") private static final String GRAVITY_G =
    Localizer.getField("GRAVITY_G");
  @StarField(value = "WARNING: '%s' units are not defined for gravity") private static final String BAD_UNITS =
    Localizer.getField("BAD_UNITS");

  private StarIceEngine _engine;

  VectorPhysicalQuantityField _refValue;
  VectorPhysicalQuantity _gravity;

  QuickGlyphArrow _arrow;

  DoubleVector _zero;
  double _bore;

  public EditGravityPanel(StarIceEngine engine)
  {
    _engine = engine;

    ScalarGlobalParameter boreParam =
      _engine.getEngineGeometryParameters()
      .getGlobalParameter("Bore");
    _bore = boreParam.getQuantity().getSIValue();
    // A zero bore falls back to 0.1, so the arrow scaled from the bore in updateArrowDirection
    // does not collapse to zero length.
    if (_bore == 0.0)
    {
      _bore = 0.1;
    }

    _gravity = _engine.getStarIcePhysicsManager().getGravityVector();
    _zero = new DoubleVector(0,0,0);
    // When there is no gravity vector the panel stays empty and neither the field nor the arrow is
    // created.
    if (_gravity != null)
    {
      makePanel();
    }
  }

  public void makePanel()
  {
    JXTaskPane pane = new JXTaskPane();
    pane.setTitle(GRAVITY);

    _refValue = new VectorPhysicalQuantityField(_gravity.getInput());
    _refValue.addActionListener (new ActionListener ()
        {
          public void actionPerformed(ActionEvent evt)
          {
            // Any action in the field turns the scene's Accept button on, so the user can confirm
            // the edit.
            getScene().setWidgetPanelAcceptEnabled(true);
          }
        });
    pane.add(_refValue);
    add(pane);

    _arrow = (QuickGlyphArrow) _engine.getDrawableHandler().createGlyph(1);

    // Must follow the glyph creation above, because the direction update writes to _arrow.
    updateArrowDirection();
    _arrow.updateColor(RGBColors.black);
    _arrow.updateEndText(GRAVITY_G);
  }

  public void onApply()
  {
    // Nothing is written when the entered value equals the current input, and a value whose units
    // are null is not applied either. Accept is turned off in every case.
    if (!((VectorPhysicalQuantityInput) _refValue.getValue()).equals(_gravity.getInput()) )
    {
      Units units = ((VectorPhysicalQuantityInput) _refValue.getValue()).getQuantity().getUnits();

      if (units != null)
      {
        _gravity.setDefinition(((VectorPhysicalQuantityInput) _refValue.getValue()).getDefinition());
        _gravity.setUnits(((VectorPhysicalQuantityInput) _refValue.getValue()).getUnits());
        updateArrowDirection();
      }
    }
    getScene().setWidgetPanelAcceptEnabled(false);
  }

  // Arrow length is scaled to a tenth of the bore
  private void updateArrowDirection()
  {
    // The internal vector's components are multiplied by _bore/10. With a bore of 0.08 and g = (0,
    // 0, -9.81), the arrow runs from the origin to (0, 0, -0.07848).
    DoubleVector ginternal  = _gravity.getInternalVector();
    Vector3 g = new Vector3(ginternal.getComponent(0),ginternal.getComponent(1),ginternal.getComponent(2));
    g.scaleLocal(_bore/10.0);
    _arrow.updateDirection(_zero, new DoubleVector(g.x,g.y,g.z));
  }

  public void onClose()
  {
    _engine.getDrawableHandler().removeGlyph(_arrow);
  }
}
