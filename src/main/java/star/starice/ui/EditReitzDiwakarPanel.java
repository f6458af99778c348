/*
 * Builds an editor for four Reitz-Diwakar spray breakup coefficients, split into a bag breakup
 * pane and a stripping breakup pane. Current values are read from the simulation-tree model that
 * the StarIce model points to, while edits are written back through the StarIce model itself. The
 * constructor builds the panes before addObservers, which wires only the fields that were created.
 * Any edit notification enables the scene's Apply button, and onApply copies each coefficient that
 * differs and then disables the button.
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

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;

import star.annotation.Internal;
import star.base.neo.NeoGui;
import star.coremodule.ui.SourceEditorPanel;
import star.lagrangian.LagrangianPhase;
import star.lagrangian.spray.ReitzDiwakarModel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.StarIceEngine;
import star.starice.StarIceReitzDiwakarModel;
import star.vis.Scene;

@Internal
public class EditReitzDiwakarPanel extends SourceEditorPanel implements ActionListener, FocusListener {

  // naming key for Bag Breakup
  @StarField("Bag Breakup")
  private static final String BAG_BREAKUP = Localizer.getField("BAG_BREAKUP");

  // naming key for Stripping Breakup
  @StarField("Stripping Breakup")
  private static final String STRIPPING_BREAKUP = Localizer
      .getField("STRIPPING_BREAKUP");

  // naming key for Minimum Weber Number (WeCrit)
  @StarField("Minimum Weber Number (WeCrit)")
  private static final String WECRIT = Localizer.getField("WECRIT");

  // naming key for Time-scale coefficient (Cb2)
  @StarField("Time-scale coefficient (Cb2)")
  private static final String CB2 = Localizer.getField("CB2");

  // naming key for Onset coefficient (Cs1)
  @StarField("Onset coefficient (Cs1)")
  private static final String CS1 = Localizer.getField("CS1");

  // naming key for Time-scale coefficient (Cs2)
  @StarField("Time-scale coefficient (Cs2)")
  private static final String CS2 = Localizer.getField("CS2");

  // Parent engine
  StarIceEngine _engine;

  /**
   * All four fields stay null when the StarIce model has no corresponding simulation-tree model,
   * because both pane builders then skip creating them.
   */
  QuickDoubleField _coeffWeber;
  QuickDoubleField _coeffCb2;
  QuickDoubleField _coeffCs1;
  QuickDoubleField _coeffCs2;

  /**
   * Validation observer for enabling the Apply button when a field has been
   * edited.
   */
  private Observer _validateObserver = new ValidateObserver();

  /**
   * Enables Apply on every edited notification without checking whether the value now matches the
   * model; only onApply compares values.
   */
  private class ValidateObserver implements Observer {
    @Override
    public void update(Observable o, Object arg) {
      setPanelApplyEnabled(true);
    }
  }

  /**
   * Sets the enabled state of the scene's apply button.
   */
  private void setPanelApplyEnabled(boolean state) {
    Scene _scene = getScene();
    if (_scene != null) {
      _scene.setWidgetPanelAcceptEnabled(state);
    }
  }

  /**
   * Each of the four fields is wired the same way and only if it was created. This relies on being
   * called after makePanel.
   */
  private void addObservers() {
    if (_coeffWeber != null) {
      _coeffWeber.getEditedObservable().addObserver(_validateObserver);
      _coeffWeber.addActionListener(this);
      _coeffWeber.addFocusListener(this);
    }

    if (_coeffCb2 != null) {
      _coeffCb2.getEditedObservable().addObserver(_validateObserver);
      _coeffCb2.addActionListener(this);
      _coeffCb2.addFocusListener(this);
    }

    if (_coeffCs1 != null) {
      _coeffCs1.getEditedObservable().addObserver(_validateObserver);
      _coeffCs1.addActionListener(this);
      _coeffCs1.addFocusListener(this);
    }

    if (_coeffCs2 != null) {
      _coeffCs2.getEditedObservable().addObserver(_validateObserver);
      _coeffCs2.addActionListener(this);
      _coeffCs2.addFocusListener(this);
    }

  }

  /**
   * Returns the Reitz-Diwakar model from the Lagrangian phase's model manager, or null when the
   * physics manager has no Lagrangian phase.
   */
  private ReitzDiwakarModel hasReitzDiwakarModel() {
    LagrangianPhase lPhase = _engine.getStarIcePhysicsManager()
        .hasLagrangianPhase();
    if (lPhase != null) {
      return lPhase.getModelManager().hasModel(ReitzDiwakarModel.class);
    } else {
      return null;
    }
  }

  /**
   * Constructor
   *
   * @param engine
   *          the StarIceEngine object
   */
  public EditReitzDiwakarPanel( StarIceEngine engine) {
    _engine = engine;
    makePanel();
    addObservers();
  }

  /**
   * Returns StarIceReitzDiwakarModel associated with this panel.
   */
  public StarIceReitzDiwakarModel getStarIceReitzDiwakarModel( ) {
    // Looks the model up in the StarIce physics continuum's model manager on every call, so the
    // pane builders and onApply each fetch it anew.
    StarIceReitzDiwakarModel sirdModel = (StarIceReitzDiwakarModel) _engine
        .getStarIcePhysicsContinuum().getModelManager()
        .hasModel(StarIceReitzDiwakarModel.class);
    return (sirdModel);
  }

  /**
   * Creates a panel and arranges widgets.
   */
  public void makePanel( ) {
    // Each builder sets its pane title even when no model is found, so a titled pane with no
    // fields still appears.
    JXTaskPane pane1 = new JXTaskPane();
    makeBagBreakupPane(pane1);

    JXTaskPane pane2 = new JXTaskPane();
    makeStrippingBreakupPane(pane2);

    add(pane1);
    add(pane2);
  }

  /**
   * Makes the bag breakup section of this panel
   */
  private void makeBagBreakupPane(JXTaskPane pane) {
    pane.setTitle(BAG_BREAKUP);
    ReitzDiwakarModel rdMdl = getStarIceReitzDiwakarModel()
        .hasCorrespondingSimTreeModel();
    if (rdMdl != null) {
      List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
      // Fields start from the model's current values; onApply later compares them against the same
      // getters.
      _coeffWeber = new QuickDoubleField(rdMdl.getCriticalWeberNumber());
      _coeffCb2 = new QuickDoubleField(rdMdl.getBagTimeScaleCoefficient());

      _components.add(Arrays.asList(new JLabel(WECRIT), _coeffWeber));
      _components.add(Arrays.asList(new JLabel(CB2), _coeffCb2));
      JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
      pane.add(verticalPanel);
    }
  }

  /**
   * Makes the stripping breakup section of this panel
   */
  private void makeStrippingBreakupPane(JXTaskPane pane) {
    pane.setTitle(STRIPPING_BREAKUP);

    ReitzDiwakarModel rdMdl = getStarIceReitzDiwakarModel()
        .hasCorrespondingSimTreeModel();
    if (rdMdl != null) {
      List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
      _coeffCs1 = new QuickDoubleField(
          rdMdl.getStrippingOnsetCoefficient());
      _coeffCs2 = new QuickDoubleField(
          rdMdl.getStrippingTimeScaleCoefficient());
      _components.add(Arrays.asList(new JLabel(CS1), _coeffCs1));
      _components.add(Arrays.asList(new JLabel(CS2), _coeffCs2));
      JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
      pane.add(verticalPanel);
    }
  }


  @Override
  public void onApply( ) {
    // Values are compared against the simulation-tree model but set on the StarIce model. The
    // comparison is exact: a field holding 0.5 against a stored 0.5 sends no setter call, while
    // 0.5000001 does.
    ReitzDiwakarModel rdMdl = getStarIceReitzDiwakarModel().hasCorrespondingSimTreeModel();
    StarIceReitzDiwakarModel sirdModel = getStarIceReitzDiwakarModel();
    if (_coeffWeber.getDoubleValue() != rdMdl.getCriticalWeberNumber()) {
      sirdModel.setCriticalWeberNumber(_coeffWeber.getDoubleValue());
    }
    if (_coeffCb2.getDoubleValue() != rdMdl.getBagTimeScaleCoefficient()) {
      sirdModel.setBagTimeScaleCoefficient(_coeffCb2.getDoubleValue());
    }
    if (_coeffCs1.getDoubleValue() != rdMdl.getStrippingOnsetCoefficient()) {
      sirdModel.setStrippingOnsetCoefficient(_coeffCs1.getDoubleValue());
    }
    if (_coeffCs2.getDoubleValue() != rdMdl.getStrippingTimeScaleCoefficient()) {
      sirdModel.setStrippingTimeScaleCoefficient(_coeffCs2.getDoubleValue());
    }
    // Apply is turned off after the changed values are sent, even when none differed.
    this.getScene().setWidgetPanelAcceptEnabled(false);
  }

  @Override
  public void actionPerformed( ActionEvent e ) {
    // commitEdit turns the typed text into the field's value. A ParseException is swallowed, so
    // the field keeps its last valid value and no error is shown.
    if (e.getSource() instanceof JFormattedTextField) {
      // this will force a change to be committed
      try {
        ((JFormattedTextField) e.getSource()).commitEdit();
      } catch (ParseException e1) {
      }
    }
  }

  @Override
  public void focusGained( FocusEvent e ) {
    // select(0, 0) clears any selection and puts the caret at the start when a formatted field
    // gains focus.
    if (e.getComponent() instanceof JFormattedTextField) {
      ((JFormattedTextField) e.getComponent()).select(0, 0);
    }
  }

  @Override
  public void focusLost( FocusEvent e ) {

  }

}
