/*
 * Shows the Huh atomization coefficients of the engine's in-cylinder model as nine numeric fields
 * and writes edited values back when the user applies. The constructor fills the fields from the
 * sim-tree HuhModel that corresponds to the in-cylinder model, then attaches listeners, so
 * makePanel must run before addObservers. Edits reach the panel in three ways: an edit observer
 * turns the scene's Accept button on, Enter commits the typed text, and gaining focus clears the
 * selection. onApply compares each field with the HuhModel, sets only the coefficients that differ
 * on the in-cylinder model, then turns Accept off.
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
import star.common.Simulation;
import star.common.UnitsManager;
import star.coremodule.ui.SourceEditorPanel;
import star.lagrangian.LagrangianPhase;
import star.lagrangian.spray.HuhModel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.InCylinderHuhAtomizationModel;
import star.starice.InjectorDefinition;
import star.starice.StarIceEngine;
import star.vis.Scene;

/**
 * Panel for editing the Huh atomization model parameters.
 */
@Internal
public class EditHuhAtomizationPanel extends SourceEditorPanel implements ActionListener, FocusListener
{
  @StarField( value =  "Model Parameters") private static final String PARAMETERS = Localizer.getField("PARAMETERS");
  @StarField( value = "Atomization Length Scale Coefficient (C1)") private static final String C1 = Localizer.getField("C1");
  @StarField( value = "Wave Length Scale Coefficient (C2)") private static final String C2 = Localizer.getField("C2");
  @StarField( value = "Spontaneous Time Scale Coefficient (C3)") private static final String C3 = Localizer.getField("C3");
  @StarField( value = "Exponential Time Scale Coefficient (C4)") private static final String C4 = Localizer.getField("C4");
  @StarField( value = "Turbulence Time Scale Coefficient (CA1)") private static final String CA1 = Localizer.getField("CA1"); 
  @StarField( value = "Turbulence Length Scale Coefficient (CA2)") private static final String CA2 = Localizer.getField("CA2");
  @StarField( value = "Breakup Rate Coefficient (KA)") private static final String KA = Localizer.getField("KA");
  @StarField( value = "Normal Velocity Coefficient") private static final String A1 = Localizer.getField("A1");
  @StarField( value = "Critical Weber Number") private static final String WECRIT = Localizer.getField("WECRIT");

  private InjectorDefinition _injectorDef;
  /**
   * One observer is shared by all nine fields, so an edit in any of them turns Accept on.
   */
  private Observer _validateObserver = new ValidateObserver();
  private UnitsManager _um;
  private Simulation _sim;

  StarIceEngine _engine;

  /**
   * All nine fields stay null when no corresponding HuhModel exists, which is why addObservers
   * tests each one before using it.
   */
  QuickDoubleField _coeffC1;
  QuickDoubleField _coeffC2;
  QuickDoubleField _coeffC3;
  QuickDoubleField _coeffC4;
  QuickDoubleField _coeffCA1;
  QuickDoubleField _coeffCA2;
  QuickDoubleField _coeffKA;
  QuickDoubleField _coeffA1;
  QuickDoubleField _coeffWeCrit;

  private class ValidateObserver implements Observer
  {
    public void update(Observable o, Object arg)
    {
      setPanelApplyEnabled(true);
    }
  }


  public EditHuhAtomizationPanel(StarIceEngine engine)
  {
    _engine = engine;
    makePanel();
    // Runs after makePanel because the fields it hooks up are only created there.
    addObservers();
  }

  /**
   * getScene can return null, and then the call does nothing instead of failing.
   */
  private void setPanelApplyEnabled(boolean state)
  {
    Scene _scene = getScene();
    if (_scene != null)
      _scene.setWidgetPanelAcceptEnabled(state);
  }

  /**
   * Each field gets the same three hooks: the shared edit observer, this panel as action listener
   * for Enter, and this panel as focus listener.
   */
  private void addObservers()
  {
    if (_coeffC1 != null)
    {
      _coeffC1.getEditedObservable().addObserver(_validateObserver);
      _coeffC1.addActionListener(this);
      _coeffC1.addFocusListener(this);
    }
    if (_coeffC2 != null)
    {
      _coeffC2.getEditedObservable().addObserver(_validateObserver);
      _coeffC2.addActionListener(this);
      _coeffC2.addFocusListener(this);
    }
    if (_coeffC3 != null)
    {
      _coeffC3.getEditedObservable().addObserver(_validateObserver);
      _coeffC3.addActionListener(this);
      _coeffC3.addFocusListener(this);
    }
    if (_coeffC4 != null)
    {
      _coeffC4.getEditedObservable().addObserver(_validateObserver);
      _coeffC4.addActionListener(this);
      _coeffC4.addFocusListener(this);
    }
    if (_coeffCA1 != null)
    {
      _coeffCA1.getEditedObservable().addObserver(_validateObserver);
      _coeffCA1.addActionListener(this);
      _coeffCA1.addFocusListener(this);
    }
    if (_coeffCA2 != null)
    {
      _coeffCA2.getEditedObservable().addObserver(_validateObserver);
      _coeffCA2.addActionListener(this);
      _coeffCA2.addFocusListener(this);
    }
    if (_coeffKA != null)
    {
      _coeffKA.getEditedObservable().addObserver(_validateObserver);
      _coeffKA.addActionListener(this);
      _coeffKA.addFocusListener(this);
    }
    if (_coeffA1 != null)
    {
      _coeffA1.getEditedObservable().addObserver(_validateObserver);
      _coeffA1.addActionListener(this);
      _coeffA1.addFocusListener(this);
    }
    if (_coeffWeCrit != null)
    {
      _coeffWeCrit.getEditedObservable().addObserver(_validateObserver);
      _coeffWeCrit.addActionListener(this);
      _coeffWeCrit.addFocusListener(this);
    }
  }

  /**
   * Looks for the HuhModel through the Lagrangian phase rather than the continuum. It returns null
   * when there is no Lagrangian phase; otherwise it returns the result of that phase's model
   * manager lookup.
   */
  private HuhModel hasHuhModel()
  {
    LagrangianPhase lPhase = _engine.getStarIcePhysicsManager().hasLagrangianPhase();
    if (lPhase != null)
    {
      return (HuhModel) lPhase.getModelManager().hasModel(HuhModel.class);
    }
    else
    {
      return null;
    }
  }

  /**
   * Casts whatever the continuum's model manager returns for the in-cylinder Huh model class. Both
   * makeParametersPane and onApply call hasCorrespondingSimTreeModel on the result.
   */
  public InCylinderHuhAtomizationModel getInCylinderHuhAtomizationModel()
  {
    InCylinderHuhAtomizationModel ichuhaModel = (InCylinderHuhAtomizationModel) _engine.getStarIcePhysicsContinuum().
      getModelManager().hasModel(InCylinderHuhAtomizationModel.class);
    return ichuhaModel;
  }

  public void makePanel()
  {
    JXTaskPane pane;
    pane = new JXTaskPane();
    makeParametersPane(pane);
    add(pane);
  }

  private void makeParametersPane(JXTaskPane pane)
  {
    pane.setTitle(PARAMETERS);

    // The fields are filled from the sim-tree HuhModel, while onApply writes to the in-cylinder
    // model, so the values shown are the HuhModel's current coefficients.
    HuhModel huhModel = getInCylinderHuhAtomizationModel().hasCorrespondingSimTreeModel();
    if (huhModel != null)
    {
      java.util.List<java.util.List<? extends Component>> _components = new ArrayList<java.util.List<? extends Component>>();

      // Each field is built with 0.0 and Double.MAX_VALUE as its first two arguments and the
      // model's current coefficient as the third. Only A1 takes 0.0 and 1.0 instead.
      _coeffC1 = new QuickDoubleField(0.0, Double.MAX_VALUE, huhModel.getAtomizationLengthScaleCoefficient());
      _coeffC2 = new QuickDoubleField(0.0, Double.MAX_VALUE, huhModel.getWaveLengthScaleCoefficient());
      _coeffC3 = new QuickDoubleField(0.0, Double.MAX_VALUE, huhModel.getSpontaneousTimeScaleCoefficient());
      _coeffC4 = new QuickDoubleField(0.0, Double.MAX_VALUE, huhModel.getExponentialTimeScaleCoefficient());
      _coeffCA1 = new QuickDoubleField(0.0, Double.MAX_VALUE, huhModel.getTurbulenceTimeScaleCoefficient());
      _coeffCA2 = new QuickDoubleField(0.0, Double.MAX_VALUE, huhModel.getTurbulenceLengthScaleCoefficient());
      _coeffKA = new QuickDoubleField(0.0, Double.MAX_VALUE, huhModel.getDropletBreakupRateCoefficient());
      _coeffA1 = new QuickDoubleField(0.0, 1.0, huhModel.getHuhNormalVelocityCoefficient());
      _coeffWeCrit = new QuickDoubleField(0.0, Double.MAX_VALUE, huhModel.getHuhCriticalWeberNumber());

      // Each inner list is one label and field row, in the same order as the fields above, and is
      // handed to NeoGui.createGroupLayoutPanel.
      _components.add(Arrays.asList(new JComponent[] {
          new JLabel(C1),
          _coeffC1
        }));
      _components.add(Arrays.asList(new JComponent[] {
          new JLabel(C2),
          _coeffC2
        }));
      _components.add(Arrays.asList(new JComponent[] {
          new JLabel(C3),
          _coeffC3
        }));
      _components.add(Arrays.asList(new JComponent[] {
          new JLabel(C4),
          _coeffC4
        }));
      _components.add(Arrays.asList(new JComponent[] {
          new JLabel(CA1),
          _coeffCA1
        }));
      _components.add(Arrays.asList(new JComponent[] {
          new JLabel(CA2),
          _coeffCA2
        }));
      _components.add(Arrays.asList(new JComponent[] {
          new JLabel(KA),
          _coeffKA
        }));
      _components.add(Arrays.asList(new JComponent[] {
          new JLabel(A1),
          _coeffA1
        }));
      _components.add(Arrays.asList(new JComponent[] {
          new JLabel(WECRIT),
          _coeffWeCrit
        }));
      JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
      pane.add(verticalPanel);
    }
  }


  public void onApply()
  {
    // huhModel supplies the current values to compare against, and ichuhaModel receives the
    // writes. The comparison is exact: typing 0.5 over a stored 0.5 writes nothing, while 0.50001
    // writes.
    HuhModel huhModel = getInCylinderHuhAtomizationModel().hasCorrespondingSimTreeModel();
    InCylinderHuhAtomizationModel ichuhaModel = getInCylinderHuhAtomizationModel();
    if (_coeffC1.getDoubleValue() != huhModel.getAtomizationLengthScaleCoefficient())
    {
      ichuhaModel.setAtomizationLengthScaleCoefficient(_coeffC1.getDoubleValue());
    }
    if (_coeffC2.getDoubleValue() != huhModel.getWaveLengthScaleCoefficient())
    {
      ichuhaModel.setWaveLengthScaleCoefficient(_coeffC2.getDoubleValue());
    }
    if (_coeffC3.getDoubleValue() != huhModel.getSpontaneousTimeScaleCoefficient())
    {
      ichuhaModel.setSpontaneousTimeScaleCoefficient(_coeffC3.getDoubleValue());
    }
    if (_coeffC4.getDoubleValue() != huhModel.getExponentialTimeScaleCoefficient())
    {
      ichuhaModel.setExponentialTimeScaleCoefficient(_coeffC4.getDoubleValue());
    }
    if (_coeffCA1.getDoubleValue() != huhModel.getTurbulenceTimeScaleCoefficient())
    {
      ichuhaModel.setTurbulenceTimeScaleCoefficient(_coeffCA1.getDoubleValue());
    }
    if (_coeffCA2.getDoubleValue() != huhModel.getTurbulenceLengthScaleCoefficient())
    {
      ichuhaModel.setTurbulenceLengthScaleCoefficient(_coeffCA2.getDoubleValue());
    }
    if (_coeffKA.getDoubleValue() != huhModel.getDropletBreakupRateCoefficient())
    {
      ichuhaModel.setDropletBreakupRateCoefficient(_coeffKA.getDoubleValue());
    }
    if (_coeffA1.getDoubleValue() != huhModel.getHuhNormalVelocityCoefficient())
    {
      ichuhaModel.setHuhNormalVelocityCoefficient(_coeffA1.getDoubleValue());
    }
    if (_coeffWeCrit.getDoubleValue() != huhModel.getHuhCriticalWeberNumber())
    {
      ichuhaModel.setHuhCriticalWeberNumber(_coeffWeCrit.getDoubleValue());
    }
    // Accept is turned off after applying, whether or not any coefficient changed.
    getScene().setWidgetPanelAcceptEnabled(false);
  }

  /**
   * Pressing Enter in a formatted field commits its text to the field's value. Text that fails to
   * parse is ignored, and the field keeps its previous value.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() instanceof JFormattedTextField)
    {
      try
      {
        ((JFormattedTextField) e.getSource()).commitEdit();
      }
      catch (ParseException e1)
      {
        //empty
      }
    }
  }

  /**
   * select(0, 0) leaves no text selected when a formatted field gains focus.
   */
  public void focusGained(FocusEvent e)
  {
    if (e.getComponent() instanceof JFormattedTextField)
      ((JFormattedTextField) e.getComponent()).select(0, 0);
  }

  public void focusLost(FocusEvent e)
  {
    //empty
  }

}
