/*
 * Edits the fuel mixture, switching the table layout between a pre-mixed form (component, mass
 * weighting) and a liquid form with a mapped vapor column, chosen by whether the mixture reports a
 * droplet evaporation model. Below the table it shows a read-only stoichiometric air/fuel ratio.
 * When an ECFM base model is present it also shows an editable lower heating value with a reset
 * button. updatePanel recomputes both from the table rows, and _lockUpdate suppresses that while
 * setNewMappedComponents rewrites rows. An edit to the LHV field sets _lhvChanged through the
 * action and focus listeners, and the next pass with _isOnApply set pushes that value to the
 * mixture instead of reading back the calculated one.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialPhase;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.InCylinderMixture;

/**
 * A panel used to edit fuel mixture properties.
 */
public class InCylinderFuelMixtureEditPanel extends InCylinderMixtureEditPanel implements ActionListener, FocusListener {

  @StarField(value="Fuel Component")
  public static final String FUEL_COMPONENT = Localizer.getField("FUEL_COMPONENT");

  @StarField(value="Liquid")
  private static final String FUEL_LIQUID = Localizer.getField("FUEL_LIQUID");

  @StarField(value="Vapor")
  private static final String FUEL_VAPOR = Localizer.getField("FUEL_VAPOR");

  @StarField(value="Mass Weighting")
  private static final String FUEL_MASS_FRACTION = Localizer.getField("FUEL_MASS_FRACTION");

  @StarField(value="Fuel Properties")
  private static final String FUEL_PROPERTIES = Localizer.getField("FUEL_PROPERTIES");

  @StarField(value="Stoichiometric A/F Ratio")
  public static final String STOIC_AF_RATIO_LABEL = Localizer.getField("STOIC_AF_RATIO_LABEL");

  @StarField(value="LHV (Lower Heating Value)")
  public static final String LHV_LABEL = Localizer.getField("LHV_LABEL");

  @StarField(value="Reset")
  public static final String RESET_LABEL = Localizer.getField("RESET_LABEL");

  private JLabel _stoicAFRatioLabel;


  /**
   * Created lazily on the first call to getAdditionalComponents; updatePanel dereferences it, so
   * that call must come first.
   */
  private QuickDoubleField _stoicAFRatio = null;  
  
  private JLabel _lhvLabel;
  DoubleWithUnitsField _lhv = null;
  /**
   * Set when the LHV text field commits an edit; tells updateLHV during apply to send the field's
   * value rather than fetch the calculated one.
   */
  private boolean _lhvChanged = false;
  private JButton _resetLHV;
  /**
   * True while setNewMappedComponents rewrites mapped components, so updatePanel does not
   * recompute from a partly updated table.
   */
  private boolean _lockUpdate = false;

  /**
   * Column orders match the index getters below: the pre-mixed layout has mass fraction at 1 and
   * no mapped column (-1); with evaporation, liquid is 0, the mapped vapor is 1 and mass fraction
   * is 2.
   */
  private final String preMixedColumnNames[] = { FUEL_COMPONENT, FUEL_MASS_FRACTION };
  private final String columnNames[] = { FUEL_LIQUID, FUEL_VAPOR, FUEL_MASS_FRACTION };

  public InCylinderFuelMixtureEditPanel(InCylinderMixture mixture) {
    super(mixture);

    // build the UI since we are ready to use this panel
    makePanel(true);
  }

  @Override
  protected String getPaneTitle() {
    return FUEL_PROPERTIES;
  }

  /**
   * @return 'Fuel Component', if pre-mixed, 'Liquid' 'Vapor' otherwise
   */
  protected String[] getColumnNames() {
    if (getInCylinderMixture().hasDropletEvaporationModel() == null) {
      return preMixedColumnNames;
    } else {
      return columnNames;
    }
  }

  protected int getMappedMixtureComponentColumnIndex() { 
    if (getInCylinderMixture().hasDropletEvaporationModel() == null) {
      return -1;
    } else {
      return 1;
    }
  }

  protected int getMassFractionColumnIndex() { 
    if (getInCylinderMixture().hasDropletEvaporationModel() == null) {
      return 1;
    } else {
      return 2;
    }
  }

  @Override
  protected DataBaseMaterialPhase.Type getPhaseType() {
    if (getInCylinderMixture().hasDropletEvaporationModel() == null) {
      return DataBaseMaterialPhase.Type.GAS;
    } else {
      return DataBaseMaterialPhase.Type.LIQUID;
    }
  }
  
  protected DataBaseMaterialPhase.Type getMappedPhaseType() {
    if (getInCylinderMixture().hasDropletEvaporationModel() == null) {
      return null;
    } else {
      return DataBaseMaterialPhase.Type.GAS;
    }
  }
  
  @Override
  protected double getColumnWidth(int col) { 
    // These are fractions of the table width, and each layout sums to 1.0, for example 0.36 + 0.36
    // + 0.28. Any other index falls back to 1.0.
    if (getInCylinderMixture().hasDropletEvaporationModel() == null) {
      if (col == 0) {
        return 0.72;
      } else if (col == 1) {
        return 0.28;
      }
    } else {
      if ((col == 0) || (col == 1)) {
        return 0.36;
      } else if (col == 2) {
        return 0.28;
      }
    }

    return 1.0;
  }
  
  protected void getAdditionalComponents(List<List<? extends Component>> components) {
    // The widgets are built once. Later calls reuse them and only add them again to the rows list.
    if (_stoicAFRatio == null) {
      _stoicAFRatioLabel = new JLabel(STOIC_AF_RATIO_LABEL);
      _stoicAFRatio = new QuickDoubleField(getStoicAFRatio());

      // make the stoic A/F ratio uneditable
      _stoicAFRatio.setEditable(false);
    }
    components.add(Arrays.asList(new JComponent[] { _stoicAFRatioLabel, _stoicAFRatio }));

    if (hasEcfmBaseModel() != null) {
      if (_lhv == null) {
        _lhvLabel = new JLabel(LHV_LABEL);
        double lhv = 0.0;
        // The starting LHV is requested in J/kg. If the response has no LHV key, the field starts
        // at 0.0.
        Units Jperkg = (Units) getInCylinderMixture().getSimulation().getUnitsManager().getObject("J/kg");
        NeoProperty response = getInCylinderMixture().calculateLHV(Jperkg);
        if (response.containsKey("LHV")) {
          lhv = response.getDouble("LHV");
        }
        // The field accepts 0 up to Double.MAX_VALUE. Its edited observable enables Apply, while
        // the action and focus listeners mark the value as user-changed.
        _lhv = new DoubleWithUnitsField(lhv, Jperkg, 0.0, Double.MAX_VALUE);
        _lhv.getEditedObservable().addObserver(_lhvObserver);
        _lhv.addActionListener(this);
        _lhv.addFocusListener(this);
        _resetLHV = new JButton(RESET_LABEL);
        _resetLHV.addActionListener(this);
      }

      int tableSize = getMixturePropTable().getTableModel().getRowCount();
      // The LHV can be typed only when the table has exactly one row. With several components it
      // is shown but disabled.
      _lhv.setEnabled(tableSize == 1);
      _lhvLabel.setEnabled(tableSize == 1);

      components.add(Arrays.asList(new JComponent[] { _lhvLabel, _lhv, _resetLHV }));
    }
  }

  /**
   * Simple observer class that enables the apply button
   * when the LHV field is edited.
   */
  private Observer _lhvObserver = new LHVObserver();
  private class LHVObserver implements Observer {
    @Override
    public void update(Observable s, Object arg) {
      setPanelApplyEnabled(true);
    }    
  }

  private ValidateObserver _validateObserver = new ValidateObserver();
  private class ValidateObserver extends NeoObserver {
    public void update(NeoSubject s, Object arg) {
      setPanelApplyEnabled(true);
    }    
  }

  /**
   * Pre-mixed rows carry the gas component directly. With evaporation, the mapped vapor component
   * is used, so the ratio and the LHV are both computed from the gas side.
   */
  private DataBaseMaterial getMixtureComponentDataBaseMaterial(MixtureEntry me) {
    if (getInCylinderMixture().hasDropletEvaporationModel() == null) {
      return me.getMixtureComponentDataBaseMaterial();
    } else {
      return me.getMappedMixtureComponentDataBaseMaterial();      
    }
  }

  /**
   * Collects each row's material with its mass fraction, skipping rows that have no material, and
   * asks the mixture for the ratio. Returns 0.0 when no row has a material.
   */
  private double getStoicAFRatio() {
    Vector<DataBaseMaterial> components = new Vector<DataBaseMaterial>();
    DoubleVector weights = new DoubleVector();
    double sumWeight = 0.0;
    for (int r = 0; r < getMixturePropTable().getTableModel().getRowCount(); r++) {
      MixtureEntry me = getMixturePropTable().getTableModel().getMixtureEntry(r);
      DataBaseMaterial dbm = getMixtureComponentDataBaseMaterial(me);
      if (dbm != null) {
        components.add(dbm);
        weights.add(me.getMassFraction());
        sumWeight += me.getMassFraction();
      }
    }

    if (!components.isEmpty()) {
      // All-zero weights are replaced by equal weights. For example, two components weighted 0 and
      // 0 become 1 and 1, so the calculation receives an even blend.
      if (sumWeight == 0.0) {
        Collections.fill(weights, 1.0);
      }

      return getInCylinderMixture().calculateStoicAFRatio(components, weights);
    }

    return 0.0;
  }

  /**
   * Recalculate and set the LHV
   */
  private void updateLHV() {
    // During apply, this either stores the user's LHV or refreshes the field from the mixture's
    // calculated value. Otherwise it computes a preview from the current table rows rather than
    // from the stored mixture.
    if (_isOnApply) {
      if (_lhvChanged) {
        // apply the user-entered LHV
        getInCylinderMixture().setLHV(_lhv.getDoubleValue(), _lhv.getUnits());

        // reset the change flag
        _lhvChanged = false;
      } else {
        // request the calculated LHV
        NeoProperty response = getInCylinderMixture().calculateLHV(_lhv.getUnits());
        // The field is updated only when the response carries both the value and its units;
        // otherwise it keeps its current contents.
        if (response.containsKey("LHV") && response.containsKey("LHVUnits")) {
          // update the LHV field
          double lhv = response.getDouble("LHV");
          Units u = (Units) response.getObject("LHVUnits", getInCylinderMixture().getObjectRegistry());
          _lhv.set(lhv, u);
        }        
      }
    } else {
      // calculate from the components currently in the table
      Vector<DataBaseMaterial> components = new Vector<DataBaseMaterial>();
      DoubleVector weights = new DoubleVector();
      double sumWeight = 0.0;
      for (int r = 0; r < getMixturePropTable().getTableModel().getRowCount(); r++) {
        MixtureEntry me = getMixturePropTable().getTableModel().getMixtureEntry(r);
        DataBaseMaterial dbm = getMixtureComponentDataBaseMaterial(me);
        if (dbm != null) {
          components.add(dbm);
          weights.add(me.getMassFraction());
          sumWeight += me.getMassFraction();
        }
      }

      if (!components.isEmpty()) {
        // Same equal-weight fallback as in getStoicAFRatio, so the ratio and the LHV use matching
        // weights.
        if (sumWeight == 0.0) {
          Collections.fill(weights, 1.0);
        }

        // request the calculated LHV
        NeoProperty response = getInCylinderMixture().calculateLHV(components, weights, _lhv.getUnits());
        if (response.containsKey("LHV") && response.containsKey("LHVUnits")) {
          // update the LHV field
          double lhv = response.getDouble("LHV");
          Units u = (Units) response.getObject("LHVUnits", getInCylinderMixture().getObjectRegistry());
          _lhv.set(lhv, u);
        }
      }
    }

    // always update the enabled state of the LHV field
    int tableSize = getMixturePropTable().getTableModel().getRowCount();
    _lhv.setEnabled(tableSize == 1);
    _lhvLabel.setEnabled(tableSize == 1);
  }


  /**
   * Update the panel based on new information in the model
   */
  protected void updatePanel() {
    // Skipped while _lockUpdate is set. setNewMappedComponents clears the flag and then calls this
    // method itself, so the skipped refresh still happens.
    if (!_lockUpdate) {
      _stoicAFRatio.setValue(getStoicAFRatio());
  
      if (hasEcfmBaseModel() != null) {
        updateLHV();
      }    
    }
  }

  protected void setNewMappedComponents(Collection<DataBaseMaterial> newComponents) {
    // Pre-mixed: the new materials are added to _context and the panel refreshes. With
    // evaporation, the mixture maps them to vapor components, which are written onto the last rows
    // of the table.
    if (getInCylinderMixture().hasDropletEvaporationModel() == null) {
      for (DataBaseMaterial dbm : newComponents) {
        if (dbm != null) {
          _context.add(dbm.toString());
        }
      }

      updatePanel();
    } else {
      _lockUpdate = true;
      
      // get the newly mapped components that associate with this fuel
      Vector<DataBaseMaterial> newMappedComponents = getInCylinderMixture().getNewMappedComponents(newComponents);

      // adjust the mapped components
      int tableSize = getMixturePropTable().getTableModel().getRowCount();
      int mapIndex=0;
      // Assumes the new rows were appended at the end of the table. With 5 rows and 2 mapped
      // components, rows 3 and 4 receive mapped entries 0 and 1. A null mapping leaves its row
      // unchanged but still advances the index.
      for (int r = (tableSize - newMappedComponents.size()); r < tableSize; r++) {
        MixtureEntry me = getMixturePropTable().getTableModel().getMixtureEntry(r);
        DataBaseMaterial mappedDBM = newMappedComponents.get(mapIndex++);
        if (mappedDBM != null) {
          me.setMappedMixtureComponent(mappedDBM);
          _context.add(mappedDBM.toString());
        }
      }

      _lockUpdate = false;
      
      updatePanel();
    }
  }

  // ActionListener method
  public void actionPerformed(ActionEvent e) {
    // Enter in the LHV field commits the text. A parse failure leaves _lhvChanged untouched and
    // the field's previous value in place.
    if (e.getSource() instanceof JFormattedTextField) {
      try {
        ((JFormattedTextField) e.getSource()).commitEdit();
        _lhvChanged = true;
      } catch (ParseException e1) {
      }

    } else if (e.getSource() == _resetLHV) {
      // Reset clears the mixture's stored LHV and refreshes the field; outside apply, that refresh
      // recalculates from the table rows.
      getInCylinderMixture().resetLHV();
      _lhvChanged = false;
      updateLHV();
    }
  }

  // FocusListener methods
  public void focusGained(FocusEvent e) {
    Component c = e.getComponent();
    if (c instanceof JFormattedTextField) {
      JFormattedTextField tf = (JFormattedTextField) e.getComponent();
      // Collapses any selection when the field gains focus.
      tf.select(0, 0);
    }
  }

  public void focusLost(FocusEvent e) {
    if (e.getSource() instanceof JFormattedTextField) {
      try {
        ((JFormattedTextField) e.getSource()).commitEdit();
        // Leaving the field commits the text the same way Enter does, so any successful commit,
        // even of an unchanged value, marks the LHV as user-set.
        _lhvChanged = true;
      } catch (ParseException e1) {
      }
    }
  }

}
