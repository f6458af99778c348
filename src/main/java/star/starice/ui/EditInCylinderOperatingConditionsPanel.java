/*
 * Builds a Swing editor for in-cylinder operating conditions: a task pane from the engine's
 * operating parameter manager and, when the engine's physics continuum has a
 * StarIceCombustionModel, a checkbox plus equivalence-ratio and EGR groups seeded from that model.
 * Edits from the checkbox, combo boxes and fields set the shared _updateEGR flag and enable the
 * scene's accept button. onApply pushes the operating parameters and, only if that flag is set,
 * gathers every field into one setEGR call. makePanel must run before onApply, because onApply
 * reads the combo boxes and field maps that makePanel fills.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;

import star.annotation.Internal;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.TitledSeparator;
import star.common.Simulation;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.InCylinderOperatingConditions;
import star.starice.InCylinderParameterLabelLocalizer;
import star.starice.SectorCylinderDefinition;
import star.starice.StarIceCombustionModel;
import star.starice.StarIceEngine;
import star.starice.StarIceParameterManager;
import star.starice.StarIcePhysicsContinuum;

/**
 * Editor panel that owns the EGR widgets, the field maps keyed by region and the dirty flag that
 * decides whether onApply writes back to the combustion model.
 */
@Internal
public class EditInCylinderOperatingConditionsPanel extends SourceEditorPanel {
  @StarField("Combustion")
  static private final String COMBUSTION = Localizer.getField("COMBUSTION");
  
  @StarField("Cylinder")
  static private final String CYLINDER = Localizer.getField("CYLINDER");
  
  @StarField("EGR")
  static private final String EGR = Localizer.getField("EGR");
  
  /**
   * Short labels for the four EGR definitions; each is paired with the tooltip string below it,
   * and EGRComboBox adds both in the same order.
   */
  @StarField("\u0116 / \u0226")
  static private final String EGR_MF_OVER_AIR_MF = Localizer.getField("EGR_MF_OVER_AIR_MF");
  
  @StarField("EGR Mass Flow Over Air Mass Flow")
  static private final String EGR_MF_OVER_AIR_MF_TOOLTIP = Localizer.getField("EGR_MF_OVER_AIR_MF_TOOLTIP");
  
  @StarField("\u0116 / (\u0226 + \u0116)")
  static private final String EGR_MF_OVER_AIR_MF_PLUS_EGR_MF = Localizer.getField("EGR_MF_OVER_AIR_MF_PLUS_EGR_MF");
  
  @StarField("EGR Mass Flow Over Air Mass Flow Plus EGR Mass Flow")
  static private final String EGR_MF_OVER_AIR_MF_PLUS_EGR_MF_TOOLTIP = Localizer.getField("EGR_MF_OVER_AIR_MF_PLUS_EGR_MF_TOOLTIP");
  
  @StarField("\u0116 / (\u0226 + \u1E1E)")
  static private final String EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF = Localizer.getField("EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF");
  
  @StarField("EGR Mass Flow Over Air Mass Flow Plus Fuel Mass Flow")
  static private final String EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF_TOOLTIP = Localizer.getField("EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF_TOOLTIP");
  
  @StarField("\u0116 / (\u0226 + \u1E1E + \u0116)")
  static private final String EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF_PLUS_EGR_MF = Localizer.getField("EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF_PLUS_EGR_MF");
  
  @StarField("EGR Mass Flow Over Air Mass Flow Plus Fuel Mass Flow Plus EGR Mass Flow")
  static private final String EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF_PLUS_EGR_MF_TOOLTIP = Localizer.getField("EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF_PLUS_EGR_MF_TOOLTIP");
  
  @StarField("Initialization of Exhaust Gas Composition")
  static private final String BURNT_INITIALIZATION = Localizer.getField("BURNT_INITIALIZATION");
  
  @StarField("Equivalence Ratio for Initialization")
  static private final String EQUIVALENCE_RATIO = Localizer.getField("EQUIVALENCE_RATIO");
  
  @StarField("Definition")
  static private final String DEFINITION = Localizer.getField("DEFINITION");
  
  @StarField("All Parts")
  static private final String ALL_PARTS = Localizer.getField("ALL_PARTS");
  
  @StarField("Exhaust")
  static private final String EXHAUST = Localizer.getField("EXHAUST");
  
  @StarField("Initialization of Unburnt Fuel/Air Mixture")
  static private final String UNBURNT_INITIALIZATION = Localizer.getField("UNBURNT_INITIALIZATION");
  
  @StarField("Intake")
  static private final String INTAKE = Localizer.getField("INTAKE");
  
  /**
   * LAMBDA and PHI are the very String instances added to EquivalenceRatioComboBox, which is why
   * the selected item can be compared with == elsewhere in this class.
   */
  @StarField("\u03BB (Air/Fuel Ratio)")
  static private final String LAMBDA = Localizer.getField("LAMBDA");
  
  @StarField("\u0278 (Fuel/Air Ratio)")
  static private final String PHI = Localizer.getField("PHI");
  
  @StarField("Operating Conditions")
  static private final String OPERATING_CONDITIONS = Localizer.getField("OPERATING_CONDITIONS");
  
  @StarField("Automatic Composition Initialization")
  static private final String AUTO_COMP_INITIALIZATION = Localizer.getField("AUTO_COMP_INITIALIZATION");
  
  /**
   * When null is passed in, the constructor skips makePanel and the panel stays empty.
   */
  private InCylinderOperatingConditions _opConds;
  private ItemChangedListener _itemChangedListener = new ItemChangedListener();
  private ValueChangedObserver _valueChangedObserver = new ValueChangedObserver();
  /**
   * Set by the checkbox, either combo box or any field edit, and cleared at the end of onApply;
   * while false, onApply does not call setEGR.
   */
  private boolean _updateEGR = false;
  private JCheckBox _useEGRInit;
  private JPanel _erPanel;
  private JPanel _egrPanel;
  private EquivalenceRatioComboBox _equivalenceRatioComboBox;
  private EGRComboBox _egrComboBox;
  private EquivalenceRatioField _globalERField;
  /**
   * Keys match the index passed to getEquivalenceRatio and getEGR: 0 cylinder, 1 intake, 2
   * exhaust; for a sector engine only key 0 is filled.
   */
  private HashMap<Integer, EquivalenceRatioField> _erFields = new HashMap<Integer, EquivalenceRatioField>();
  private HashMap<Integer, EGRField> _egrFields = new HashMap<Integer, EGRField>();
  
  public EditInCylinderOperatingConditionsPanel(InCylinderOperatingConditions opConds) {
    _opConds = opConds;
    
    if (_opConds != null)
      makePanel();
  }
  
  /**
   * Follows simulation to StarIceEngine to its physics continuum and returns whatever hasModel
   * yields for StarIceCombustionModel; callers treat null as no combustion model, which hides the
   * EGR groups and skips setEGR.
   */
  protected StarIceCombustionModel hasCombustionProxyModel() {
    Simulation sim = (Simulation)_opConds.getManager().getSimulation();
    StarIceEngine engine = (StarIceEngine)sim.get(StarIceEngine.class);
    StarIcePhysicsContinuum pcproxy = (StarIcePhysicsContinuum)engine.getStarIcePhysicsContinuum();
    
    return (StarIceCombustionModel)pcproxy.getModelManager().hasModel(StarIceCombustionModel.class);
  }
  
  /**
   * The operating-parameter pane is always added; the checkbox and both groups exist only when a
   * combustion model is present, so those fields stay null otherwise.
   */
  public void makePanel() {
    Simulation sim = (Simulation)_opConds.getManager().getSimulation();
    StarIceEngine engine = (StarIceEngine)sim.get(StarIceEngine.class);
    StarIceParameterManager engineOperatingParams = (StarIceParameterManager)engine.getEngineOperatingParameters();
    
    JXTaskPane pane = new JXTaskPane();
    pane.setTitle(InCylinderParameterLabelLocalizer.getInstance().localizeLabel(engineOperatingParams.getName()));
    
    pane.add(engineOperatingParams.createPanel(this));
    
    add(pane);
    
    StarIceCombustionModel iccm = hasCombustionProxyModel();
    
    if (iccm != null) {
      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      
      _useEGRInit = new JCheckBox(AUTO_COMP_INITIALIZATION);
      _useEGRInit.setSelected(iccm.getUseEGRInit());
      // Toggling the checkbox enables or disables both groups and marks the panel dirty even when
      // no scene is attached.
      _useEGRInit.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          setPanelEnabled(_erPanel, _useEGRInit.isSelected());
          setPanelEnabled(_egrPanel, _useEGRInit.isSelected());
          
          _updateEGR = true;
          if (getScene() != null)
            getScene().setWidgetPanelAcceptEnabled(true);
        }
      });
      add(_useEGRInit);
      
      pane = new JXTaskPane();
      pane.setTitle(EQUIVALENCE_RATIO);
      
      _equivalenceRatioComboBox = new EquivalenceRatioComboBox(iccm.getEquivalenceRatioType());
      components.add(Arrays.asList((JComponent)new JLabel(DEFINITION), (JComponent)_equivalenceRatioComboBox));
      components.add(Arrays.asList(new TitledSeparator(BURNT_INITIALIZATION)));
      
      // The bound is 100 for PHI and 1.0E20 for LAMBDA; the same rule appears in
      // addEquivalenceRatioFields and ItemChangedListener, so the three must change together.
      double maximum = 100.0;
      if (_equivalenceRatioComboBox.getSelectedItem() == LAMBDA)
        maximum = 1.0E20;
      
      _globalERField = new EquivalenceRatioField(iccm.getGlobalEquivalenceRatio(), maximum);
      components.add(Arrays.asList((JComponent)new JLabel(ALL_PARTS), (JComponent)_globalERField));
      components.add(Arrays.asList(new TitledSeparator(UNBURNT_INITIALIZATION)));
      
      // isSector decides whether intake and exhaust rows are added besides the cylinder row.
      addEquivalenceRatioFields(iccm, isSector(engine), components);
      
      _erPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      pane.add(_erPanel);
      
      // The groups are built first and then disabled, so the fields still show the model's values
      // but cannot be edited until the checkbox is ticked.
      if (!_useEGRInit.isSelected())
        setPanelEnabled(_erPanel, false);
      
      add(pane);
      pane = new JXTaskPane();
      pane.setTitle(EGR);
      
      // The list is reused, so it is emptied so the EGR group is built only from the rows added
      // after this point.
      components.clear();
      _egrComboBox = new EGRComboBox(iccm.getEGRType());
      components.add(Arrays.asList((JComponent)new JLabel(EGR), (JComponent)_egrComboBox));
      
      addEGRFields(iccm, isSector(engine), components);
      
      _egrPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      pane.add(_egrPanel);
      
      if (!_useEGRInit.isSelected())
        setPanelEnabled(_egrPanel, false);
      
      add(pane);
    }
  }
  
  /**
   * Always creates the cylinder field under key 0; the intake and exhaust fields under keys 1 and
   * 2 are added only for a non-sector engine, each bounded by the same maximum as the global
   * field.
   */
  private void addEquivalenceRatioFields(final StarIceCombustionModel iccm, boolean isSector, List<List<? extends Component>> components) {
    double maximum = 100.0;
    
    if (_equivalenceRatioComboBox.getSelectedItem() == LAMBDA) {
      maximum = 1.0E20;
    }
    
    EquivalenceRatioField cvField = new EquivalenceRatioField(iccm.getEquivalenceRatio(0), maximum);
    _erFields.put(0, cvField);
    components.add(Arrays.asList(new JComponent[] { new JLabel(CYLINDER), cvField }));
    
    if (!isSector) {
      EquivalenceRatioField ipField = new EquivalenceRatioField(iccm.getEquivalenceRatio(1), maximum);
      _erFields.put(1, ipField);
      components.add(Arrays.asList(new JComponent[] { new JLabel(INTAKE), ipField }));
      
      EquivalenceRatioField epField = new EquivalenceRatioField(iccm.getEquivalenceRatio(2), maximum);
      _erFields.put(2, epField);
      components.add(Arrays.asList(new JComponent[] { new JLabel(EXHAUST), epField }));
    }
  }
  
  /**
   * EGR values are bounded 0 to 100 and shown with a percent label; keys follow the same 0, 1, 2
   * layout as the equivalence-ratio fields.
   */
  private void addEGRFields(final StarIceCombustionModel iccm, boolean isSector, List<List<? extends Component>> components) {
    EGRField cvField = new EGRField(iccm.getEGR(0));
    _egrFields.put(0, cvField);
    components.add(Arrays.asList(new JComponent[] { new JLabel(CYLINDER), cvField, new JLabel("%") }));
    
    if (!isSector) {
      EGRField ipField = new EGRField(iccm.getEGR(1));
      _egrFields.put(1, ipField);
      components.add(Arrays.asList(new JComponent[] { new JLabel(INTAKE), ipField, new JLabel("%") }));
      
      EGRField epField = new EGRField(iccm.getEGR(2));
      _egrFields.put(2, epField);
      components.add(Arrays.asList(new JComponent[] { new JLabel(EXHAUST), epField, new JLabel("%") }));
    }
  }
  
  /**
   * Shared by both combo boxes, so changing the EGR definition also reapplies the
   * equivalence-ratio bound. Example: switching from LAMBDA to PHI with a field at 150 lowers its
   * max to 100 and sets it to 100; switching back raises the max to 1.0E20 without changing any
   * value.
   */
  private class ItemChangedListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      if (getScene() != null) {
        _updateEGR = true;
        
        double maximum = 100.0;
        
        if (_equivalenceRatioComboBox.getSelectedItem() == LAMBDA) {
          maximum = 1.0E20;
        }
        
        _globalERField.getRange().setMax(maximum);
        
        if (((Double)_globalERField.getValue()).doubleValue() > maximum) {
          _globalERField.setValue(maximum);
        }
        
        Iterator<Map.Entry<Integer, EquivalenceRatioField>> it = _erFields.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry<Integer, EquivalenceRatioField> entry = it.next();
          entry.getValue().getRange().setMax(maximum);
          
          if (((Double)entry.getValue().getValue()).doubleValue() > maximum) {
            entry.getValue().setValue(maximum);
          }
        }
        
        getScene().setWidgetPanelAcceptEnabled(true);
      }
    }
  }
  
  /**
   * Registered on every field's edited observable; with a scene attached, any edit marks the panel
   * dirty and enables accept.
   */
  private class ValueChangedObserver implements Observer {
    public void update(Observable o, Object arg) {
      if (getScene() != null) {
        _updateEGR = true;
        getScene().setWidgetPanelAcceptEnabled(true);
      }
    }
  }
  
  /**
   * Item order fixes the index passed to setEGR as the equivalence-ratio type: 0 is PHI, 1 is
   * LAMBDA.
   */
  private class EquivalenceRatioComboBox extends NeoComboBox {
    public EquivalenceRatioComboBox(int initialSelection) {
      addItem(PHI);
      addItem(LAMBDA);
      
      // The listener is attached before setSelectedIndex, so the initial selection also reaches
      // ItemChangedListener.
      addItemListener(_itemChangedListener);
      setSelectedIndex(initialSelection);
    }
  }
  
  /**
   * Range runs from 0 to the given maximum; every field registers the shared observer so edits set
   * the dirty flag.
   */
  private class EquivalenceRatioField extends QuickDoubleField {
    public EquivalenceRatioField(double initialValue, double maxValue) {
      super(0.0D, maxValue, initialValue);
      getEditedObservable().addObserver(_valueChangedObserver);
    }
  }
  
  /**
   * Item order fixes the EGR type index sent to setEGR, and tooltips must be appended in that same
   * order for the renderer's index lookup.
   */
  private class EGRComboBox extends NeoComboBox {
    
    private class EGRComboBoxToolTipRenderer extends DefaultListCellRenderer {
      private List<String> _tooltips;
      
      /**
       * Sets the list's tooltip to the entry at the rendered index; index -1, a null value or
       * unset tooltips leave the tooltip unchanged.
       */
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JComponent comp = (JComponent)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        if ((-1 < index) && (null != value) && (null != _tooltips)) {
          list.setToolTipText(_tooltips.get(index));
        }
        
        return comp;
      }
      
      public void setTooltips(List<String> tooltips) {
        _tooltips = tooltips;
      }
    }
    
    public EGRComboBox(int initialSelection) {
      EGRComboBoxToolTipRenderer renderer = new EGRComboBoxToolTipRenderer();
      
      setRenderer(renderer);
      
      List<String> tooltips = new Vector<String>();
      
      addItem(EGR_MF_OVER_AIR_MF);
      tooltips.add(EGR_MF_OVER_AIR_MF_TOOLTIP);
      addItem(EGR_MF_OVER_AIR_MF_PLUS_EGR_MF);
      tooltips.add(EGR_MF_OVER_AIR_MF_PLUS_EGR_MF_TOOLTIP);
      addItem(EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF);
      tooltips.add(EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF_TOOLTIP);
      addItem(EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF_PLUS_EGR_MF);
      tooltips.add(EGR_MF_OVER_AIR_MF_PLUS_FUEL_MF_PLUS_EGR_MF_TOOLTIP);
      
      renderer.setTooltips(tooltips);
      
      addItemListener(_itemChangedListener);
      setSelectedIndex(initialSelection);
    }
  }
  
  private class EGRField extends QuickDoubleField {
    public EGRField(double initialValue) {
      super(0.0D, 100.0D, initialValue);
      getEditedObservable().addObserver(_valueChangedObserver);
    }
  }
  
  /**
   * Returns true as soon as any leaf quick part carries a SectorCylinderDefinition; an engine with
   * no such part, or no leaf parts at all, counts as non-sector.
   */
  private boolean isSector(StarIceEngine engine) {
    Iterator<QuickPart> qps = engine.getQuickPartManager().getLeafQuickParts().iterator();
    QuickPart qp;
    while (qps.hasNext()) {
      qp = (QuickPart)qps.next();
      if ((qp instanceof QuickPartWithDefinition)) {
        QuickPartWithDefinition qpwd = (QuickPartWithDefinition)qp;
        if (((Object)qpwd.getPartDef() instanceof SectorCylinderDefinition)) {
          return true;
        }
      }
    }
    
    return false;
  }
  
  /**
   * Engine operating parameters are applied every time; combustion settings are written only when
   * the panel is dirty and a model exists.
   */
  public void onApply() {
    Simulation sim = (Simulation)_opConds.getManager().getSimulation();
    StarIceEngine engine = (StarIceEngine)sim.get(StarIceEngine.class);
    engine.getEngineOperatingParameters().onApply(false);
    
    if (_updateEGR) {
      StarIceCombustionModel iccm = hasCombustionProxyModel();
      
      if (iccm != null) {
        // Key 0 is always filled by makePanel when a model exists, so the cylinder value is read
        // without a check.
        double cvER = _erFields.get(0).getDoubleValue();
        
        // Intake and exhaust stay 0.0 for a sector engine, since their fields were never created.
        double ipER = 0.0D;
        double epER = 0.0D;
        
        if (!isSector(engine)) {
          ipER = _erFields.get(1).getDoubleValue();
          epER = _erFields.get(2).getDoubleValue();
        }
        
        double cvEGR = _egrFields.get(0).getDoubleValue();
        
        double ipEGR = 0.0D;
        double epEGR = 0.0D;
        
        if (!isSector(engine)) {
          ipEGR = _egrFields.get(1).getDoubleValue();
          epEGR = _egrFields.get(2).getDoubleValue();
        }
        
        // Arguments go in this order: checkbox state, equivalence-ratio type index, global value,
        // cylinder, intake and exhaust ratios, EGR type index, then cylinder, intake and exhaust
        // EGR.
        iccm.setEGR(_useEGRInit.isSelected(), _equivalenceRatioComboBox.getSelectedIndex(), _globalERField
            .getDoubleValue(), cvER, ipER, epER, _egrComboBox.getSelectedIndex(), cvEGR, ipEGR, epEGR);
      }
    }
    
    // Clearing the flag and disabling accept means a second apply with no new edits skips setEGR.
    _updateEGR = false;
    getScene().setWidgetPanelAcceptEnabled(false);
  }
  
  public void onClose() {}
  
  /**
   * Recurses into nested JPanels before setting each child, so the whole tree, not just the top
   * level, is enabled or disabled together.
   */
  private void setPanelEnabled(JPanel p, Boolean isEnabled) {
    p.setEnabled(isEnabled.booleanValue());
    
    Component[] components = p.getComponents();
    
    for (Component c : components) {
      if ((c instanceof JPanel)) {
        setPanelEnabled((JPanel)c, isEnabled);
      }
      
      c.setEnabled(isEnabled.booleanValue());
    }
  }
}
