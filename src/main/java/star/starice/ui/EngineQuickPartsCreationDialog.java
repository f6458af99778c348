/*
 * Builds the OK/Cancel dialog that sets up engine parts. getContent reads the intake and exhaust
 * valve counts from the simulation's StarIceEngine manager, then has the inner panel build its
 * configuration, feature-edge and symmetry sections from those counts. Checkbox and combo-box
 * events re-run updateGUI to enable or disable the symmetry controls. On OK the panel reads every
 * control back and passes the values in one call to setupEngineParts; Cancel forwards to the
 * panel's onClose.
 */
package star.starice.ui;

import com.klg.jclass.util.swing.JCGridLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.OkCancelSimulationDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.coremodule.ui.SimulationPanel;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;
import star.starice.StarIceEngine;
import star.vis.Scene;

@StarDialog(title="Engine Parts Creation")
public class EngineQuickPartsCreationDialog 
      extends OkCancelSimulationDialog 
{
  @StarField("Engine Configuration")
  public static final String NUMBER_TITLE = Localizer.getField("NUMBER_TITLE");

  @StarField("Engine Symmetry")
  public static final String SYMMETRY_TITLE = Localizer.getField("SYMMETRY_TITLE");

  @StarField("Half Model")
  public static final String HALF_MODEL = Localizer.getField("HALF_MODEL");

  @StarField("Symmetry Plane")
  public static final String SYMMETRY_PLANE = Localizer.getField("SYMMETRY_PLANE");

  @StarField(" + side")
  public static final String PLUS_SIDE = Localizer.getField("PLUS_SIDE");

  @StarField(" - side")
  public static final String MINUS_SIDE = Localizer.getField("MINUS_SIDE");

  @StarField("Intake Valve(s)")
  public static final String INTAKE_VALVES = Localizer.getField("INTAKE_VALVES");

  @StarField("Exhaust Valve(s)")
  public static final String EXHAUST_VALVES = Localizer.getField("EXHAUST_VALVES");

  @StarField("Strokes")
  public static final String STROKES = Localizer.getField("STROKES");

  @StarField("Part Creation Option")
  private static final String PART_CREATION_OPTION = Localizer.getField("PART_CREATION_OPTION");

  @StarField("Keep Feature Edges (deg)")
  private static final String KEEP_FEATURE_EDGES = Localizer.getField("KEEP_FEATURE_EDGES");

  /**
   * Shared by createPanel and getContent: whichever runs first creates it, so both return the same
   * panel instance.
   */
  private Panel _content;
  private Scene _scene;
  /**
   * Valve counts cached by getContent; the panel copies them into read-only text fields, so they
   * must be set before the panel's update runs.
   */
  private int _numIntakeValves = 0;
  private int _numExhaustValves = 0;

  protected SimulationPanel createPanel()
  {
    if (_content == null)
      _content = new Panel();
    return _content;
  }

  /**
   * Loads the valve counts before calling update, because update turns them into the field text
   * that updateGUI and onApply later parse back to ints.
   */
  @Override
  protected Component getContent(SimulationProcessObject spo)
  {
    if (_content == null)
      _content = new Panel();

    StarIceEngine engine = StarIceEngine.getManager(spo.getSimulation());
    _numIntakeValves = engine.getValveCount(true);
    _numExhaustValves = engine.getValveCount(false); 

    _content.update(spo);

    return _content;
  }

  @Override
  protected void onOk()
  {
    _content.onApply();
  }

  protected void onCancel()
  {
    _content.onClose();
  }

  public void setScene(Scene scene)
  {
    _scene = scene;
  }

  private class Panel extends SimpleSimulationPanel implements ActionListener
  {
    private JPanel _configurationPanel;
    private JPanel _partCreationOptionsPanel;
    private JPanel _symmetryPanel;
    private JTextField _intakeField;
    private JTextField _exhaustField;
    private NeoDoubleField _keepFeatureEdgesField;
    private NeoComboBox<String> _strokeBox;
    private JCheckBox _halfModel;
    private NeoComboBox<String> _symmetryBox;
    private JLabel _symmetryLabel;
    SimulationProcessObject _simObj;

    public Panel()
    {
    }

    /**
     * Rebuilds the whole layout on each call: a configuration section at the top, the feature-edge
     * option in the centre and the symmetry section at the bottom, then syncs enablement through
     * updateGUI.
     */
    @Override
    public void update(SimulationProcessObject simObj)
    {
      _simObj = simObj;

      setLayout(new BorderLayout());

      _configurationPanel = new JPanel(new JCGridLayout(0,2,5,5));
      _configurationPanel.setBorder(new TitledBorder(NUMBER_TITLE));
      
      _intakeField = new JTextField();
      _intakeField.setPreferredSize(new Dimension(100, 22));
      // The valve fields are display-only, and their text is always produced by Integer.toString,
      // so the Integer.parseInt calls in updateGUI and onApply receive plain integers.
      _intakeField.setText(Integer.toString(_numIntakeValves)); 
      _intakeField.setEnabled(false);
      _exhaustField = new JTextField();
      _exhaustField.setText(Integer.toString(_numExhaustValves)); 
      _exhaustField.setEnabled(false);
      
      // Stroke choices are stored as strings and parsed back in onApply; index 0, the four-stroke
      // option, is preselected.
      Vector<String> strokeOptions = new Vector<>(2);
      strokeOptions.add(Integer.toString(4));
      strokeOptions.add(Integer.toString(2));
      
      _strokeBox = new NeoComboBox<>();
      _strokeBox.setItems(strokeOptions);
      _strokeBox.setSelectedItem(_strokeBox.getItemAt(0));
      _strokeBox.addActionListener(this);
      JLabel strokeLabel = NeoGui.createLabeledComponent(STROKES,_strokeBox);
      List<List<? extends Component>> components = new ArrayList<>();
      components.add(Arrays.asList(new JLabel(INTAKE_VALVES),_intakeField));
      components.add(Arrays.asList(new JLabel(EXHAUST_VALVES),_exhaustField));
      components.add(Arrays.asList(new JSeparator(SwingConstants.HORIZONTAL)));
      components.add(Arrays.asList(strokeLabel,_strokeBox));
      _configurationPanel.add(NeoGui.createGroupLayoutPanel(components,6,6));
      add(_configurationPanel, BorderLayout.PAGE_START);      

      _partCreationOptionsPanel = new JPanel(new JCGridLayout(0,2,5,5));
      _partCreationOptionsPanel.setBorder(new TitledBorder(PART_CREATION_OPTION));

      StarIceEngine.getManager(_simObj.getSimulation());

      _keepFeatureEdgesField = new NeoDoubleField(0.0,180.0, 3,5.0);  
       
      // The one components list is reused for each section: it is cleared before new rows are
      // added, so the previous section's rows are not repeated.
      components.clear();
      components.add(Arrays.asList(new JLabel(KEEP_FEATURE_EDGES),_keepFeatureEdgesField));
      _partCreationOptionsPanel.add(NeoGui.createGroupLayoutPanel(components,6,6));
      add(_partCreationOptionsPanel, BorderLayout.CENTER);      

      _symmetryPanel = new JPanel(new JCGridLayout(0,2,5,5));
      _symmetryPanel.setBorder(new TitledBorder(SYMMETRY_TITLE));

      components.clear();
      _halfModel = new JCheckBox(HALF_MODEL);
      _halfModel.addActionListener(this);

      // Order matters: onApply treats selected index 1 as the plus side, so minus must be added
      // first; plus is the default selection.
      Vector<String> symmetryOptions = new Vector<>(4);
      symmetryOptions.add(MINUS_SIDE);
      symmetryOptions.add(PLUS_SIDE);
      _symmetryBox = new NeoComboBox<>();
      _symmetryBox.setItems(symmetryOptions);
      _symmetryBox.setSelectedItem(_symmetryBox.getItemAt(1));
      _symmetryLabel = new JLabel(SYMMETRY_PLANE);
      components.add(Arrays.asList(_halfModel));
      components.add(Arrays.asList(_symmetryLabel,_symmetryBox));
      _symmetryPanel.add(NeoGui.createGroupLayoutPanel(components,6,6));
      add(_symmetryPanel, BorderLayout.PAGE_END);      
      // Sets the initial enabled state of the symmetry controls to match the valve counts and the
      // still unchecked half-model box.
      updateGUI();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      updateGUI();
    } 

    /**
     * Half model is offered only when each valve count is 0 or 2, and the side selector is enabled
     * only when that holds and the box is also ticked. Example: 2 intake and 1 exhaust valve gives
     * false, so both the checkbox and the selector are disabled.
     */
    private void updateGUI() {
 
       int iValveNum = Integer.parseInt(_intakeField.getText());
       int eValveNum = Integer.parseInt(_exhaustField.getText());
   
       boolean symValid = (iValveNum==0 || iValveNum==2) && (eValveNum==0 || eValveNum==2);
   
       _halfModel.setEnabled(symValid);
       if (symValid)
         symValid &= _halfModel.isSelected();
   
       _symmetryLabel.setEnabled(symValid);
       _symmetryBox.setEnabled(symValid);
    }

    /**
     * Reads all controls and hands them to setupEngineParts in this order: intake count, exhaust
     * count, half-model flag, plus-side flag, stroke count and the keep-feature-edges value.
     */
    public void onApply()
    {
      int iValveNum = Integer.parseInt(_intakeField.getText());
      int eValveNum = Integer.parseInt(_exhaustField.getText());
      String strokeNumStr = (String) _strokeBox.getSelectedItem();
      int strokeNum = Integer.parseInt(strokeNumStr);

      StarIceEngine engine = StarIceEngine.getManager(_simObj.getSimulation());

      double kfeValue = _keepFeatureEdgesField.getDoubleValue();
      
      engine.setupEngineParts(iValveNum,eValveNum,_halfModel.isSelected(),_symmetryBox.getSelectedIndex()==1,strokeNum,kfeValue);
    }
  }
}
