/*
 * Asks for a number of sectors and passes it to the engine's createSectorModel when the dialog is
 * applied. The panel is created once, on first request. An action event from the field commits the
 * value and completes the dialog as if OK were chosen.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import star.base.neo.NeoGui;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.OkCancelSimulationDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.coremodule.ui.SimulationPanel;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickIntegerField;
import star.starice.StarIceEngine;

@StarDialog(title = "Create Sector Model")
public class CreateSectorModelDialog extends OkCancelSimulationDialog {

  private StarIceEngine _engine;

  @StarField("Number of Sectors")
  private static final String NUM_SECTORS = Localizer.getField("NUM_SECTORS");

  private CreateSectorModelPanel _content;

  /**
   * constructor.
   */
  public CreateSectorModelDialog(StarIceEngine engine) {
    this._engine = engine;
  }

  protected SimulationPanel createPanel() {
    if (_content == null) {
      _content = new CreateSectorModelPanel();
    }
    return _content;
  }

  private class CreateSectorModelPanel extends SimpleSimulationPanel {

    private QuickIntegerField _numSectorsField;

    public void update(SimulationProcessObject simObj) {

      // The field is built with the arguments 2, 1000 and 6; 6 is also the value restored whenever
      // an entry is rejected.
      this._numSectorsField = new QuickIntegerField(2, 1000, 6);

      final List<List<? extends Component>> components = new ArrayList<>();
      components.add(Arrays.asList(new JComponent[] {new JLabel(NUM_SECTORS), _numSectorsField}));
      this.add(NeoGui.createGroupLayoutPanel(components, 6, 6));

      _numSectorsField.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // A positive value is committed, then onOk and finish(null) run. An unparsable entry, or
          // a value of 0 or below, resets the field to 6 and leaves the dialog open.
          if ((Integer) _numSectorsField.getValue() > 0) {
              try {
                _numSectorsField.commitEdit();
                CreateSectorModelDialog.this.onOk();
                CreateSectorModelDialog.this.finish(null);
              } catch (ParseException ex) {
                _numSectorsField.setValue(6);
              }
          } else {
            _numSectorsField.setValue(6);
          }
        }
      });
    }

    public void onApply() {
      // The value is read as an Integer when the dialog is applied and passed straight to the
      // engine.
      _engine.createSectorModel((Integer) _numSectorsField.getValue());
    }
  }
}
