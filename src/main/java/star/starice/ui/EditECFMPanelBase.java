/*
 * Base for ECFM editor panels: it holds the engine and the ECFM model, builds the shared ECFM
 * start and combustion reset time pane, and controls the Apply state of the scene's widget panel.
 * A subclass sets _ecfmModel before makeTimeSetupPane, calls addObservers after its fields exist,
 * and ends its onApply with this onApply, which writes the changed times and disables Apply. The
 * panel also listens to its own fields: Enter commits formatted text, focus gain clears the
 * selection, and focus loss marks the panel as edited.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.combustion.ecfm.common.EcfmBaseModel;
import star.common.Simulation;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.starice.StarIceECFMModelBase;
import star.starice.StarIceEngine;
import star.vis.Scene;

@SuppressWarnings("serial")
public abstract class EditECFMPanelBase extends SourceEditorPanel implements ActionListener, FocusListener
{

    @StarField(value = "ECFM Model Time Setup")
    protected static final String ECFM_TIME_SETUP = Localizer.getField("ECFM_TIME_SETUP");

    @StarField(value = "ECFM Start Time")
    protected static final String ECFM_START_TIME = Localizer.getField("ECFM_START_TIME");

    @StarField(value = "Combustion Reset Time")
    protected static final String COMB_RESET_TIME = Localizer.getField("COMB_RESET_TIME");

    protected StarIceEngine _engine;
    /**
     * Set by the subclass; while it is null the time pane stays empty and onApply writes no times.
     */
    protected StarIceECFMModelBase _ecfmModel = null;
    protected InCylinderTimeSPQField _ecfmStartTime = null;
    protected InCylinderTimeSPQField _combustionResetTime = null;

    public EditECFMPanelBase(StarIceEngine engine)
    {
        _engine = engine;
    }

    public abstract void makePanel();

    protected JXTaskPane makeTimeSetupPane()
    {
        JXTaskPane pane = new JXTaskPane();
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
        pane.setTitle(ECFM_TIME_SETUP);
        // Without a model or base model, both time fields stay null and the pane is empty.
        if (_ecfmModel != null)
        {
            EcfmBaseModel mdl = _ecfmModel.hasEcfmBaseModel();
            if (mdl != null)
            {
                Simulation sim = _engine.getSimulation();
                _ecfmStartTime = new InCylinderTimeSPQField(mdl.getStartTimeEcfm(), sim);
                _combustionResetTime = new InCylinderTimeSPQField(mdl.getCombustionResetTime(), sim);

                _components.add(Arrays.asList(new JComponent[] { new JLabel(ECFM_START_TIME), _ecfmStartTime }));
                _components.add(Arrays.asList(new JComponent[] { new JLabel(COMB_RESET_TIME), _combustionResetTime }));
            }
        }
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
        pane.add(verticalPanel);
        return pane;
    }

    protected ValidateNeoObserver _validateNeoObserver = new ValidateNeoObserver();

    /**
     * Tells the two time fields apart by the identity of their value-changed observables, and
     * enables Apply only when the firing field's text parses.
     */
    protected class ValidateNeoObserver extends NeoObserver
    {
        @Override
        public void update(NeoSubject s, Object arg)
        {
            // It is registered only in addObservers, and only on non-null fields; both fields are
            // created together, so neither reference is null here.
            if (s == _ecfmStartTime.getValueChangedObservable() && _ecfmStartTime.parseField())
            {
                setPanelApplyEnabled(true);
            }
            else if (s == _combustionResetTime.getValueChangedObservable() && _combustionResetTime.parseField())
            {
                setPanelApplyEnabled(true);
            }
        }
    }

    /**
     * Does nothing when the panel has no scene.
     */
    protected void setPanelApplyEnabled(boolean state)
    {
        Scene _scene = getScene();
        if (_scene != null)
        {
            _scene.setWidgetPanelAcceptEnabled(state);
        }
    }

    protected void addObservers()
    {
        if (_ecfmStartTime != null)
        {
            _ecfmStartTime.getValueChangedObservable().addObserver(_validateNeoObserver);
            _ecfmStartTime.addActionListener(this);
            _ecfmStartTime.addFocusListener(this);
        }

        if (_combustionResetTime != null)
        {
            _combustionResetTime.getValueChangedObservable().addObserver(_validateNeoObserver);
            _combustionResetTime.addActionListener(this);
            _combustionResetTime.addFocusListener(this);
        }
    }

    public void onApply()
    {
        // Both time fields must exist; they do only when makeTimeSetupPane found a base model.
        if (_ecfmModel != null && _ecfmStartTime != null && _combustionResetTime != null)
        {
            // A changed value that fails to parse is not written.
            if (_ecfmStartTime.valueChanged() && _ecfmStartTime.parseField())
            {
                _ecfmModel.setEcfmStartTime(_ecfmStartTime.getInput());
            }
            if (_combustionResetTime.valueChanged() && _combustionResetTime.parseField())
            {
                _ecfmModel.setCombustionResetTime(_combustionResetTime.getInput());
            }
        }
        // Apply is turned off after every apply, whether or not anything was written.
        getScene().setWidgetPanelAcceptEnabled(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Pressing Enter commits the formatted text. On a parse failure the exception is swallowed
        // and the Apply state is left as it was.
        if (e.getSource() instanceof JFormattedTextField)
        {
            try
            {
                ((JFormattedTextField) e.getSource()).commitEdit();
                setPanelApplyEnabled(true);
            }
            catch (ParseException e1)
            {
            }
        }
    }

/** 
 * Clears the selection of a JFormattedTextField that gained focus.
 * @param e the focus listener event
 */
    public void focusGained(FocusEvent e)
    {
        if (e.getComponent() instanceof JFormattedTextField)
        {
            // Clear selection
            ((JFormattedTextField)e.getComponent()).select(0, 0);
        }
    }

/**
 * Enables the apply button when a text field loses focus.
 * @param e the focus listener event
 */
    public void focusLost(FocusEvent e)
    {
        // Losing focus enables Apply for any text field, even when its value did not change.
        if (e.getComponent() instanceof JTextField)
        {
            setPanelApplyEnabled(true);
        }
    }

}
