/*
 * Time-step settings for ignitor runs, split into three phases (before ignition, after ignition
 * and expansion), each owning a period, a time step and a units choice stored as named child
 * objects. Getters fetch those children by name on every call, and the three units setters write
 * back through set under the same names. createPanel lays them out as a header row plus one row
 * per phase and records the widgets in the inherited _fields and _units maps. getMaxAutoTimestep
 * uses the three time steps, and journalChild checks all nine children.
 */
package star.starice;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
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

public class InCylinderAutoTimestepSettingsIgnitor extends StarIceAutoTimestepSettingsBase
{
   /**
    * Localized labels: TITLE is the settings title, and the rest label the panel's rows and column
    * headers.
    */
   @StarField("After Ignition") private static final String AFTER_IGNITION = Localizer.getField("AFTER_IGNITION");
   @StarField("Before Ignition") private static final String BEFORE_IGNITION = Localizer.getField("BEFORE_IGNITION");
   @StarField("Expansion") private static final String EXPANSION = Localizer.getField("EXPANSION");
   @StarField("Ignitors") private static final String TITLE = Localizer.getField("TITLE");
   @StarField("Period") private static final String PERIOD = Localizer.getField("PERIOD");
   @StarField("Time-Step") private static final String TIME_STEP = Localizer.getField("TIME_STEP");
   @StarField("Units") private static final String UNITS = Localizer.getField("UNITS");

   public InCylinderAutoTimestepSettingsIgnitor(ClientServerObjectKey key)
   {
      super(key);
   }

   @Override
   public String getTitle()
   {
      return TITLE;
   }

   /**
    * Each getter reads its child fresh by name through getClientServerObject and casts it; this
    * class keeps no reference to the children.
    */
   public ScalarPhysicalQuantity getBeforeIgnitionPeriod()
   {
      return (ScalarPhysicalQuantity)getClientServerObject("BeforeIgnitionPeriod");
   }

   public ScalarPhysicalQuantity getBeforeIgnitionDt()
   {
      return (ScalarPhysicalQuantity)getClientServerObject("BeforeIgnitionDt");
   }

   public Units getBeforeIgnitionUnits()
   {
      return (Units)getClientServerObject("BeforeIgnitionUnits");
   }

   /**
    * Writes the units under the key BeforeIgnitionUnits, the same key createPanel uses in the
    * _units map.
    */
   public void setBeforeIgnitionUnits(Units u)
   {
      set("BeforeIgnitionUnits", u);
   }

   public ScalarPhysicalQuantity getAfterIgnitionPeriod()
   {
      return (ScalarPhysicalQuantity)getClientServerObject("AfterIgnitionPeriod");
   }

   public ScalarPhysicalQuantity getAfterIgnitionDt()
   {
      return (ScalarPhysicalQuantity)getClientServerObject("AfterIgnitionDt");
   }

   public Units getAfterIgnitionUnits()
   {
      return (Units)getClientServerObject("AfterIgnitionUnits");
   }

   /**
    * Uses the key AfterIgnitionUnits, matching the _units entry built in createPanel.
    */
   public void setAfterIgnitionUnits(Units u)
   {
      set("AfterIgnitionUnits", u);
   }

   public ScalarPhysicalQuantity getExpansionPeriod()
   {
      return (ScalarPhysicalQuantity)getClientServerObject("ExpansionPeriod");
   }

   public ScalarPhysicalQuantity getExpansionDt()
   {
      return (ScalarPhysicalQuantity)getClientServerObject("ExpansionDt");
   }

   public Units getExpansionUnits()
   {
      return (Units)getClientServerObject("ExpansionUnits");
   }

   /**
    * Uses the key ExpansionUnits, matching the _units entry built in createPanel.
    */
   public void setExpansionUnits(Units u)
   {
      set("ExpansionUnits", u);
   }

   /**
    * Builds a grid in which every row is a list of four components, then hands it to
    * NeoGui.createGroupLayoutPanel.
    */
   @Override
   public JPanel createPanel(Simulation sim)
   {
      // The header row starts with an empty label so the three column titles line up over the
      // period, time-step and units columns of the phase rows.
      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      components.add(Arrays.asList(
        new JLabel(""),
        new JLabel(PERIOD),
        new JLabel(TIME_STEP),
        new JLabel(UNITS)));

      QuickSPQField beforeIgnitionField = new QuickSPQField(getBeforeIgnitionPeriod(), sim);
      QuickSPQField dtField = new QuickSPQField(getBeforeIgnitionDt(), sim);
      NeoComboBox<Units> unitsCombo = createUnitsCombo(sim);
      unitsCombo.setSelectedItem(getBeforeIgnitionUnits());
      // _fields is cleared before the first put so widgets from an earlier panel do not remain;
      // _units needs no clearing because the same three keys are overwritten on each call.
      _fields.clear();
      // Fields are keyed by the quantity objects the getters return, which links each widget to
      // the value it edits.
      _fields.put(getBeforeIgnitionPeriod(), beforeIgnitionField);
      _fields.put(getBeforeIgnitionDt(), dtField);
      _units.put("BeforeIgnitionUnits", unitsCombo);
      components.add(Arrays.asList(new JLabel(BEFORE_IGNITION), beforeIgnitionField, dtField, unitsCombo));

      QuickSPQField afterIgnitionField = new QuickSPQField(getAfterIgnitionPeriod(), sim);
      // dtField and unitsCombo are reused as variables; the earlier objects stay referenced from
      // _fields, _units and the previous row.
      dtField = new QuickSPQField(getAfterIgnitionDt(), sim);
      unitsCombo = createUnitsCombo(sim);
      unitsCombo.setSelectedItem(getAfterIgnitionUnits());
      _fields.put(getAfterIgnitionPeriod(), afterIgnitionField);
      _fields.put(getAfterIgnitionDt(), dtField);
      _units.put("AfterIgnitionUnits", unitsCombo);
      components.add(Arrays.asList(new JLabel(AFTER_IGNITION), afterIgnitionField, dtField, unitsCombo));

      QuickSPQField expansionField = new QuickSPQField(getExpansionPeriod(), sim);
      dtField = new QuickSPQField(getExpansionDt(), sim);
      unitsCombo = createUnitsCombo(sim);
      unitsCombo.setSelectedItem(getExpansionUnits());
      _fields.put(getExpansionPeriod(), expansionField);
      _fields.put(getExpansionDt(), dtField);
      _units.put("ExpansionUnits", unitsCombo);
      components.add(Arrays.asList(new JLabel(EXPANSION), expansionField, dtField, unitsCombo));

      // Rows are passed in insertion order, so the grid reads header, before ignition, after
      // ignition, expansion.
      JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      return verticalPanel;
   }

   /**
    * Returns the largest of the three phase time steps and does not use rpm; for example time
    * steps of 1e-5, 5e-6 and 2e-5 give 2e-5.
    */
   @Override
   public double getMaxAutoTimestep(double rpm)
   {
      double maxDt = getBeforeIgnitionDt().getValue();
      maxDt = Math.max(maxDt, getAfterIgnitionDt().getValue());
      maxDt = Math.max(maxDt, getExpansionDt().getValue());

      return maxDt;
   }

   /**
    * Builds the journal expression for a child as this object's journal symbol followed by the
    * matching getter call, so the after-ignition time step becomes the symbol plus
    * ".getAfterIgnitionDt()". Each child is compared by reference against what each getter returns
    * at call time, in the order listed; any other child falls back to the base class, whose result
    * replaces the prefix built here.
    */
   @Override
   public String journalChild(ClientServerObject child)
{
      String j = asJournalSymbol() + ".";

      if (child == getBeforeIgnitionPeriod())
   {
         j += "getBeforeIgnitionPeriod()";
      }
      else if (child == getBeforeIgnitionDt())
   {
         j += "getBeforeIgnitionDt()";
      }
      else if (child == getBeforeIgnitionUnits())
   {
         j += "getBeforeIgnitionUnits()";
      }
      else if (child == getAfterIgnitionPeriod())
   {
         j += "getAfterIgnitionPeriod()";
      }
      else if (child == getAfterIgnitionDt())
   {
         j += "getAfterIgnitionDt()";
      }
      else if (child == getAfterIgnitionUnits())
   {
         j += "getAfterIgnitionUnits()";
      }
      else if (child == getExpansionPeriod())
   {
         j += "getExpansionPeriod()";
      }
      else if (child == getExpansionDt())
   {
         j += "getExpansionDt()";
      }
      else if (child == getExpansionUnits())
   {
         j += "getExpansionUnits()";
      }
      else
   {
         j = super.journalChild(child);
      }

      return j;
   }
}
