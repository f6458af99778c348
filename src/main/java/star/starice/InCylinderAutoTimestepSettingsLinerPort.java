/*
 * Holds the timestep settings for liner ports in three phases: before, during and after
 * intersection. Each phase has a position quantity, a timestep quantity and a units object, all
 * fetched by string key from server-side children. createPanel lays these out as a grid with a
 * header row and one row per phase, and registers the widgets in the inherited _fields and _units
 * maps. getMaxAutoTimestep reduces the three timesteps to their largest value. journalChild maps
 * each child object back to the getter text that reaches it.
 */
package star.starice;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickSPQField;

/**
 * InCylinder Liner Port AutoTimestep Settings
 * Contains settings for Intake/Exhaust Liner Port Assistant Timestep generation.
 */
public class InCylinderAutoTimestepSettingsLinerPort extends StarIceAutoTimestepSettingsBase
{
  /**
   * Row label for the first phase; the annotation carries the English text for the field that
   * Localizer.getField looks up by name.
   */
  @StarField("Before Intersection")
  private static final String BEFORE_INTERSECTION = Localizer.getField("BEFORE_INTERSECTION");

  @StarField("During Intersection") 
  private static final String DURING_INTERSECTION = Localizer.getField("DURING_INTERSECTION");

  @StarField("After Intersection") 
  private static final String AFTER_INTERSECTION = Localizer.getField("AFTER_INTERSECTION");

  @StarField("Liner Ports")
  private static final String TITLE = Localizer.getField("TITLE");

  /**
   * Column header strings, used only in the header row built by createPanel.
   */
  @StarField("Delta Position")
  private static final String DELTA_POSITION = Localizer.getField("DELTA_POSITION");

  @StarField("Time-Step")
  private static final String TIME_STEP = Localizer.getField("TIME_STEP");

  @StarField("Units")
  private static final String UNITS = Localizer.getField("UNITS");

  /**
   * Binds this settings object to its server-side counterpart; every getter below resolves
   * children through that key.
   */
  public InCylinderAutoTimestepSettingsLinerPort(ClientServerObjectKey key)
  {
    super(key);
  }

  @Override
  public String getTitle() {
    return TITLE;
  }

  // Before Intersection Settings
  public ScalarPhysicalQuantity getBeforeIntersectionPosition()
  {
    // The key string here must match the server-side child name, and journalChild compares against
    // the object this returns.
    return (ScalarPhysicalQuantity) getClientServerObject("BeforeIntersectionPosition");
  }

  public ScalarPhysicalQuantity getBeforeIntersectionDt()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("BeforeIntersectionDt");
  }

  public Units getBeforeIntersectionUnits()
  {
    return (Units) getClientServerObject("BeforeIntersectionUnits");
  }

  /**
   * Writes under the same key the getter reads, and createPanel registers this phase's units combo
   * in _units under that same key.
   */
  public void setBeforeIntersectionUnits(Units u)
  {
    set("BeforeIntersectionUnits", u);
  }
  // -------------------------------------------------------------------------------------------------------------------

  // During Intersection Settings
  public ScalarPhysicalQuantity getDuringIntersectionPosition()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("DuringIntersectionPosition");
  }

  public ScalarPhysicalQuantity getDuringIntersectionDt()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("DuringIntersectionDt");
  }

  public Units getDuringIntersectionUnits()
  {
    return (Units) getClientServerObject("DuringIntersectionUnits");
  }

  public void setDuringIntersectionUnits(Units u)
  {
    set("DuringIntersectionUnits", u);
  }
  // -------------------------------------------------------------------------------------------------------------------


  // After Intersection Settings
  public ScalarPhysicalQuantity getAfterIntersectionPosition()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("AfterIntersectionPosition");
  }

  public ScalarPhysicalQuantity getAfterIntersectionDt()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("AfterIntersectionDt");
  }

  public Units getAfterIntersectionUnits()
  {
    return (Units) getClientServerObject("AfterIntersectionUnits");
  }

  public void setAfterIntersectionUnits(Units u)
  {
    set("AfterIntersectionUnits", u);
  }
  // -------------------------------------------------------------------------------------------------------------------

  /**
   * Creates the panel for this auto timestep settings object
   *
   * @param sim the Simulation the panel will be for.
   * @return A JPanel with the settings exposed in our neo-ified layout.
   */
  @Override
  public JPanel createPanel(Simulation sim)
  {
    // Each inner list is one grid row of four cells. The header row starts with a blank label so
    // the headers line up over the position, timestep and units columns, not over the phase
    // labels.
    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
    components.add(Arrays.asList(new JLabel(""), new JLabel(DELTA_POSITION), new JLabel(TIME_STEP), new JLabel(UNITS)));

    // Before Intersection Settings
    QuickSPQField beforeIntersectionField = new QuickSPQField(getBeforeIntersectionPosition(), sim);
    QuickSPQField dtField = new QuickSPQField(getBeforeIntersectionDt(), sim);
    NeoComboBox<Units> unitsCombo = createUnitsCombo(sim);
    unitsCombo.setSelectedItem(getBeforeIntersectionUnits());
    // Only _fields is cleared before the first put, so calling createPanel again drops the old
    // field entries. _units is not cleared, but its three keys are simply overwritten.
    _fields.clear();
    // The map key is the quantity object itself, not its name, so each position and timestep maps
    // to the widget editing it.
    _fields.put(getBeforeIntersectionPosition(), beforeIntersectionField);
    _fields.put(getBeforeIntersectionDt(), dtField);
    _units.put("BeforeIntersectionUnits", unitsCombo);
    components.add(Arrays.asList(new JLabel(BEFORE_INTERSECTION), beforeIntersectionField, dtField, unitsCombo));


    // During Intersection Settings
    beforeIntersectionField = new QuickSPQField(getDuringIntersectionPosition(), sim);
    dtField = new QuickSPQField(getDuringIntersectionDt(), sim);
    unitsCombo = createUnitsCombo(sim);
    unitsCombo.setSelectedItem(getDuringIntersectionUnits());
    _fields.put(getDuringIntersectionPosition(), beforeIntersectionField);
    _fields.put(getDuringIntersectionDt(), dtField);
    _units.put("DuringIntersectionUnits", unitsCombo);
    components.add(Arrays.asList(new JLabel(DURING_INTERSECTION), beforeIntersectionField, dtField, unitsCombo));

    // After Intersection Settings
    beforeIntersectionField = new QuickSPQField(getAfterIntersectionPosition(), sim);
    dtField = new QuickSPQField(getAfterIntersectionDt(), sim);
    unitsCombo = createUnitsCombo(sim);
    unitsCombo.setSelectedItem(getAfterIntersectionUnits());
    _fields.put(getAfterIntersectionPosition(), beforeIntersectionField);
    _fields.put(getAfterIntersectionDt(), dtField);
    _units.put("AfterIntersectionUnits", unitsCombo);
    components.add(Arrays.asList(new JLabel(AFTER_INTERSECTION), beforeIntersectionField, dtField, unitsCombo));

    // Turns the row lists into one panel, with the header row first and then one row per phase in
    // list order.
    JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);

    return verticalPanel;
  }

  @Override
  public double getMaxAutoTimestep(double rpm)
  {
    // rpm is not used; the result is the plain maximum of the three timestep values. For example,
    // 1e-5, 5e-6 and 2e-5 give 2e-5. Each value is taken from getValue as stored, and no
    // conversion through the units objects is done.
    double maxDt = getBeforeIntersectionDt().getValue();
    maxDt = Math.max(maxDt, getDuringIntersectionDt().getValue());
    maxDt = Math.max(maxDt, getAfterIntersectionDt().getValue());
    return maxDt;
  }

  @Override
  public String journalChild(ClientServerObject child)
  {
    // The checks use reference equality and the first match wins, so the order of the branches
    // only matters if two getters return the same object.
    String j = asJournalSymbol() + ".";
    // Before Intersection Settings
    if (child == getBeforeIntersectionPosition()) {
      j += "getBeforeIntersectionPosition()";
    }
    else if (child == getBeforeIntersectionDt()) {
      j += "getBeforeIntersectionDt()";
    }
    else if (child == getBeforeIntersectionUnits()) {
      j += "getBeforeIntersectionUnits()";
    }

    // During Intersection Settings
    else if (child == getDuringIntersectionPosition()) {
      j += "getDuringIntersectionPosition()";
    }
    else if (child == getDuringIntersectionDt()) {
      j += "getDuringIntersectionDt()";
    }
    else if (child == getDuringIntersectionUnits()) {
      j += "getDuringIntersectionUnits()";
    }

    // After Intersection Settings
    else if (child == getAfterIntersectionPosition()) {
      j += "getAfterIntersectionPosition()";
    }
    else if (child == getAfterIntersectionDt()) {
      j += "getAfterIntersectionDt()";
    }
    else if (child == getAfterIntersectionUnits()) {
      j += "getAfterIntersectionUnits()";
    }
    else {
      // An unmatched child discards the prefix built above and uses the parent's journal text as a
      // whole.
      j = super.journalChild(child);
    }

    return j;
  }

}
