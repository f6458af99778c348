/*
 * Edits the engine remesh parameters: the panel shows one task pane, titled with the parameter
 * manager's name, that holds the panel the manager builds. Applying passes the call on to the
 * manager and then disables Apply.
 */
package star.starice.ui;

import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

import star.annotation.Internal;
import star.coremodule.ui.SourceEditorPanel;
import star.starice.StarIceEngine;
import star.starice.StarIceParameterManager;

@SuppressWarnings("serial")
@Internal
public class EditEngineParametersPanel extends SourceEditorPanel
{

    private StarIceEngine _engine;
    private JTextField _dispField = new JTextField();
    private JTextField _crField = new JTextField();

    public EditEngineParametersPanel(StarIceEngine engine)
    {
        _engine = engine;
        makePanel();
    }

    public void makePanel()
    {
        StarIceParameterManager pm = _engine.getEngineRemeshParameters();
        JXTaskPane pane = new JXTaskPane();
        pane.setTitle(pm.getName());
        // The manager builds its own controls and receives this panel as their owner.
        pane.add(pm.createPanel(this));
        add(pane);
    }

    @Override
    public void onApply()
    {
        _engine.getEngineRemeshParameters().onApply(false);
        // Apply is disabled once the manager has applied its values.
        getScene().setWidgetPanelAcceptEnabled(false);
    }

}
