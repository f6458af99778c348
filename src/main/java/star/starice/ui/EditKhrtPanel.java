/*
 * Builds an editor with two collapsible panes of numeric fields for the in-cylinder KH-RT breakup
 * model. The fields are filled from the KhrtModel that the InCylinderKhrtModel returns through
 * hasCorrespondingSimTreeModel. The constructor creates the widgets in makePanel before
 * addObservers wires them, so listeners attach only to fields that exist. Any edit turns on the
 * scene's accept control through the shared ValidateObserver. onApply compares each field with the
 * KhrtModel value, writes only the values that differ into the InCylinderKhrtModel, and then turns
 * accept off again.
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
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;

import star.annotation.Internal;
import star.base.neo.NeoGui;
import star.coremodule.ui.SourceEditorPanel;
import star.lagrangian.LagrangianPhase;
import star.lagrangian.spray.KhrtModel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickIntegerField;
import star.starice.InCylinderKhrtModel;
import star.starice.StarIceEngine;
import star.vis.Scene;

/**
 * UI panel to modify KH-RT standard model.
 * <p>
 * Displays KH parameters:
 * <ul>
 * <li>Length Coefficient (B<sub>0</sub>)</li>
 * <li>Time Coefficient (B<sub>1</sub>)</li>
 * <li>Normal Velocity Coefficient (A<sub>1</sub>)</li>
 * </ul>
 * and RT parameters:
 * <ul>
 * <li>Length Coefficient (C<sub>3</sub>)</li>
 * <li>Time Coefficient (&tau;)</li>
 * </ul>
 * </p>
 */
@Internal
public class EditKhrtPanel extends SourceEditorPanel implements ActionListener, FocusListener
{
    @StarField("KH Breakup")
    private static final String KH_BREAKUP = Localizer.getField("KH_BREAKUP");
    @StarField("RT Breakup")
    private static final String RT_BREAKUP = Localizer.getField("RT_BREAKUP");
    @StarField("Length Coefficient (B0)")
    private static final String B0 = Localizer.getField("B0");
    @StarField("Time Coefficient (B1)")
    private static final String B1 = Localizer.getField("B1");
    @StarField("Normal Velocity Coefficient (A1)")
    private static final String A1 = Localizer.getField("A1");
    @StarField("Number of Child Parcels")
    private static final String CHILD_PARCELS = Localizer.getField("CHILD_PARCELS");
    @StarField("Maximum Fractional Shed Mass")
    private static final String MAXIMUM_FRACTIONAL_SHED_MASS = Localizer.getField("MAXIMUM_FRACTIONAL_SHED_MASS");
    @StarField("Length Coefficient (C3)")
    private static final String C3 = Localizer.getField("C3");
    @StarField("Time Coefficient (Ctau)")
    private static final String CTAU = Localizer.getField("CTAU");

    /**
     * Engine every model lookup goes through; it is set once in the constructor.
     */
    StarIceEngine _engine;

    // KH widgets
    QuickIntegerField _childParcels;
    /**
     * These KH fields, and the RT fields below, stay null when no KhrtModel is found while the
     * panes are built, which is why addObservers checks each one.
     */
    QuickDoubleField _coeffB0;
    QuickDoubleField _coeffB1;
    QuickDoubleField _coeffA1;
    QuickDoubleField _maximumFractionalShedMass;
    // RT widgets
    QuickDoubleField _coeffC3;
    QuickDoubleField _coeffCTau;

    private class ValidateObserver implements Observer
    {
        /**
         * Any edit notification from a field enables accept without comparing against the model;
         * the comparison is left to onApply.
         */
        public void update(Observable o, Object arg)
        {
            setPanelApplyEnabled(true);
        }
    }

    /**
     * One observer instance is shared by all seven fields.
     */
    private Observer _validateObserver = new ValidateObserver();

    public EditKhrtPanel(StarIceEngine engine)
    {
        _engine = engine;

        // Order matters: addObservers registers only on fields that makePanel has already created.
        makePanel();
        addObservers();
    }

    private void setPanelApplyEnabled(boolean state)
    {
        // getScene can return null, and in that case the request is dropped rather than failing.
        Scene _scene = getScene();
        if (_scene != null)
        {
            _scene.setWidgetPanelAcceptEnabled(state);
        }
    }

    /**
     * Gives each existing field three hooks: the edited observable to enable accept, the action
     * listener so Enter commits the typed text, and the focus listener that clears the selection
     * on entry.
     */
    private void addObservers()
    {
        if (_coeffB0 != null)
        {
            _coeffB0.getEditedObservable().addObserver(_validateObserver);
            _coeffB0.addActionListener(this);
            _coeffB0.addFocusListener(this);
        }

        if (_coeffB1 != null)
        {
            _coeffB1.getEditedObservable().addObserver(_validateObserver);
            _coeffB1.addActionListener(this);
            _coeffB1.addFocusListener(this);
        }

        if (_coeffA1 != null)
        {
            _coeffA1.getEditedObservable().addObserver(_validateObserver);
            _coeffA1.addActionListener(this);
            _coeffA1.addFocusListener(this);
        }
        if (_childParcels != null)
        {
            _childParcels.getEditedObservable().addObserver(_validateObserver);
            _childParcels.addActionListener(this);
            _childParcels.addFocusListener(this);
        }
        if (_maximumFractionalShedMass != null)
        {
            _maximumFractionalShedMass.getEditedObservable().addObserver(_validateObserver);
            _maximumFractionalShedMass.addActionListener(this);
            _maximumFractionalShedMass.addFocusListener(this);
        }

        if (_coeffC3 != null)
        {
            _coeffC3.getEditedObservable().addObserver(_validateObserver);
            _coeffC3.addActionListener(this);
            _coeffC3.addFocusListener(this);
        }
        if (_coeffCTau != null)
        {
            _coeffCTau.getEditedObservable().addObserver(_validateObserver);
            _coeffCTau.addActionListener(this);
            _coeffCTau.addFocusListener(this);
        }
    }

    /**
     * Looks up the KhrtModel through the Lagrangian phase held by the physics manager, and returns
     * null when there is no such phase.
     */
    private KhrtModel hasKhrtModel()
    {
        LagrangianPhase lPhase;
        lPhase = _engine.getStarIcePhysicsManager().hasLagrangianPhase();
        if (lPhase != null)
        {
            return lPhase.getModelManager().hasModel(KhrtModel.class);
        }
        return null;
    }

    // get information from SimTree INC model.
    public InCylinderKhrtModel getInCylinderKhrtModel()
    {

        // The model manager's result is cast to InCylinderKhrtModel; makeKhPane, makeRtPane and
        // onApply all start from this object.
        InCylinderKhrtModel ickhrtModel = (InCylinderKhrtModel) _engine.getStarIcePhysicsContinuum()
                .getModelManager().hasModel(InCylinderKhrtModel.class);
        return ickhrtModel;

    }

    /**
     * Both panes are added even when their fields were not built, so an empty titled pane appears
     * in that case.
     */
    public void makePanel()
    {
        // KH parameters
        JXTaskPane khPane = new JXTaskPane();
        makeKhPane(khPane);

        // RT parameters
        JXTaskPane rtPane = new JXTaskPane();
        makeRtPane(rtPane);

        add(khPane);
        add(rtPane);
    }

    private void makeKhPane(JXTaskPane pane)
    {
        pane.setTitle(KH_BREAKUP);
        // The values shown come from the sim-tree KhrtModel, not from the InCylinderKhrtModel
        // itself; when none is found the pane keeps only its title.
        KhrtModel khrtModel = getInCylinderKhrtModel().hasCorrespondingSimTreeModel();

        if (khrtModel != null)
        {
            List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();

            // Double.MIN_VALUE is the smallest positive double, so B0 and B1 get a lower argument
            // just above zero while A1 starts at 0. The child parcel count runs from 1 to 199 and
            // the shed mass fraction from 0.001 to 1.
            _coeffA1 = new QuickDoubleField(0, Double.MAX_VALUE, khrtModel.getNormalVelocityCoefficient());
            _coeffB0 = new QuickDoubleField(Double.MIN_VALUE, Double.MAX_VALUE, khrtModel.getKhLengthCoefficient());
            _coeffB1 = new QuickDoubleField(Double.MIN_VALUE, Double.MAX_VALUE, khrtModel.getKhTimeCoefficient());
            _childParcels = new QuickIntegerField(1, 199, khrtModel.getNumberOfChildParcels());
            _maximumFractionalShedMass = new QuickDoubleField(0.001, 1, khrtModel.getMaxKhShedMass());

            // Each inner list is one row of label and field. Rows appear in the order B0, B1, A1,
            // child parcels, shed mass, which differs from the order in which the fields are
            // created.
            _components.add(Arrays.asList(new JComponent[] { new JLabel(B0), _coeffB0 }));
            _components.add(Arrays.asList(new JComponent[] { new JLabel(B1), _coeffB1 }));
            _components.add(Arrays.asList(new JComponent[] { new JLabel(A1), _coeffA1 }));
            _components.add(Arrays.asList(new JComponent[] { new JLabel(CHILD_PARCELS), _childParcels }));
            _components.add(Arrays.asList(new JComponent[] { new JLabel(MAXIMUM_FRACTIONAL_SHED_MASS), _maximumFractionalShedMass }));

            JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
            pane.add(verticalPanel);
        }
    }

    private void makeRtPane(JXTaskPane pane)
    {
        pane.setTitle(RT_BREAKUP);

        KhrtModel khrtModel = getInCylinderKhrtModel().hasCorrespondingSimTreeModel();
        if (khrtModel != null)
        {
            List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();

            // Both RT coefficients take arguments from 1e-10 to 1e10.
            _coeffC3 = new QuickDoubleField(0.0000000001, 10000000000.0, khrtModel.getRtLengthCoefficient());
            _coeffCTau = new QuickDoubleField(0.0000000001, 10000000000.0, khrtModel.getRtTimeCoefficient());

            _components.add(Arrays.asList(new JComponent[] { new JLabel(C3), _coeffC3 }));
            _components.add(Arrays.asList(new JComponent[] { new JLabel(CTAU), _coeffCTau }));

            JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
            pane.add(verticalPanel);
        }
    }

    @Override
    public void onApply()
    {
        // Reference values are read from the KhrtModel, but every change is written to the
        // InCylinderKhrtModel.
        KhrtModel khrtModel = getInCylinderKhrtModel().hasCorrespondingSimTreeModel();
        InCylinderKhrtModel ickhrtModel = getInCylinderKhrtModel();
        // change values as needed
        if (_coeffB0.getDoubleValue() != khrtModel.getKhLengthCoefficient())
        {
            ickhrtModel.setKhLengthCoefficient(_coeffB0.getDoubleValue());
        }
        // Each check uses exact != on the values. A field still holding 0.61 against a model value
        // of 0.61 triggers no setter call, and any other number does.
        if (_coeffB1.getDoubleValue() != khrtModel.getKhTimeCoefficient())
        {
            ickhrtModel.setKhTimeCoefficient(_coeffB1.getDoubleValue());
        }
        if (_coeffA1.getDoubleValue() != khrtModel.getNormalVelocityCoefficient())
        {
            ickhrtModel.setNormalVelocityCoefficient(_coeffA1.getDoubleValue());
        }
        if (_childParcels.getIntegerValue() != khrtModel.getNumberOfChildParcels())
        {
            ickhrtModel.setNumberOfChildParcels(_childParcels.getIntegerValue());
        }

        if (_coeffC3.getDoubleValue() != khrtModel.getRtLengthCoefficient())
        {
            ickhrtModel.setRtLengthCoefficient(_coeffC3.getDoubleValue());
        }
        if (_coeffCTau.getDoubleValue() != khrtModel.getRtTimeCoefficient())
        {
            ickhrtModel.setRtTimeCoefficient(_coeffCTau.getDoubleValue());
        }

        if (_maximumFractionalShedMass.getDoubleValue() != khrtModel.getMaxKhShedMass())
        {
            ickhrtModel.setMaxKhShedMass(_maximumFractionalShedMass.getDoubleValue());
        }

        // Accept stays off after writing until ValidateObserver sees the next edit.
        getScene().setWidgetPanelAcceptEnabled(false);
    }

    // From ActionListener
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Enter in a formatted field commits its text to the field's value. Text that fails to
        // parse raises ParseException, which is ignored, so the previously committed value stays.
        if (e.getSource() instanceof JFormattedTextField)
        {
            JFormattedTextField text = (JFormattedTextField) e.getSource();
            try
            {
                text.commitEdit();
            }
            catch (ParseException ex)
            {
            }
        }
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        // select(0, 0) leaves the caret at the start with nothing selected when a formatted field
        // gains focus.
        if (e.getComponent() instanceof JFormattedTextField)
        {
            JFormattedTextField t = ((JFormattedTextField) e.getComponent());
            t.select(0, 0);
        }
    }

    /**
     * Focus loss needs no handling here, because commits happen on Enter in actionPerformed.
     */
    @Override
    public void focusLost(FocusEvent arg0)
    {}
}
