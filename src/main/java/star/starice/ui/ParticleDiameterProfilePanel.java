/*
 * Provides the Swing editor for how an injector's particle diameter profile is defined: a file
 * table read as a CDF or a PDF, a constant diameter, or Rosin-Rammler parameters. Callers set
 * labels, units, plot name and key, then call createPanel. createPanel reads the profile's
 * methods, builds each control once, lays them out as rows, and shows only the controls for the
 * selected method through updateVisibility. Each edit notifies the validate observable, enables
 * the parent's Apply button and marks the panel dirty. updateProfile later writes the chosen
 * method and values back to the profile, and the plot methods send NeoProperty argument maps to
 * the StarIce results manager. Most getters dereference the combo boxes, so they need createPanel
 * to have run first.
 */
package star.starice.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.common.ColumnDescriptor;
import star.common.ConstantScalarProfileMethod;
import star.common.FileTable;
import star.common.PhysicalQuantityParser;
import star.common.PlotManager;
import star.common.Profile;
import star.common.ProfileMethod;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.StarPlot;
import star.common.Table;
import star.common.TableManager;
import star.common.Units;
import star.common.ui.ScalarPhysicalQuantityField;
import star.coremodule.ui.ErrorDialog;
import star.coremodule.ui.StarFileOpenChooser;
import star.lagrangian.RosinRammlerParticleSizeDistribution;
import star.lagrangian.TabularParticleSizeDistribution;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.DifferentValuesDoubleField;
import star.quickobjects.ui.DifferentValuesSPQField;
import star.starice.InjectorDefinition;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsManager;

// The Particle Size Distribution Profile panel.  That is, select a Constant,
// CDF Table, PDF Table or Rosin-Rammler distribution.
@Internal
public class ParticleDiameterProfilePanel extends JPanel
{
  /**
   * Each label is a localized string looked up by key. The method combo box is filled with the
   * CDF_TABLE, PDF_TABLE, CONSTANT and ROSIN_RAMMLER instances, and its selection is compared with
   * == throughout, so those same String objects must be the ones added.
   */
  @StarField("CDF")
    public static final String CDF_LABEL =
    Localizer.getField("CDF_LABEL");

  @StarField("PDF")
    public static final String PDF_LABEL =
    Localizer.getField("PDF_LABEL");

  @StarField("Constant")
    public static final String CONSTANT =
    Localizer.getField("CONSTANT");

  @StarField("Constant Diameter")
    public static final String CONSTANT_DIAMETER =
    Localizer.getField("CONSTANT_DIAMETER");

  @StarField("CDF Table")
    public static final String CDF_TABLE =
    Localizer.getField("CDF_TABLE");

  @StarField("PDF Table")
    public static final String PDF_TABLE =
    Localizer.getField("PDF_TABLE");

  @StarField("Rosin-Rammler")
    public static final String ROSIN_RAMMLER =
    Localizer.getField("ROSIN_RAMMLER");

  @StarField("Minimum Diameter")
    public static final String MINIMUM_DIAMETER =
    Localizer.getField("MINIMUM_DIAMETER");

  @StarField("Maximum Diameter")
    public static final String MAXIMUM_DIAMETER =
    Localizer.getField("MAXIMUM_DIAMETER");

  @StarField("Sauter Mean Diameter")
    public static final String SAUTER_MEAN_DIAMETER =
    Localizer.getField("SAUTER_MEAN_DIAMETER");

  @StarField("Exponent")
    public static final String EXPONENT =
    Localizer.getField("EXPONENT");

  @StarField("File")
    public static final String PROFILE_FILE =
    Localizer.getField("PROFILE_FILE");

  @StarField("Import...")
    public static final String IMPORT_FILE =
    Localizer.getField("IMPORT_FILE");

  @StarField("Import Table")
    public static final String IMPORT_TABLE =
    Localizer.getField("IMPORT_TABLE");

  @StarField("X")
    public static final String X_LABEL =
    Localizer.getField("X_LABEL");

  @StarField("Y")
    public static final String Y_LABEL =
    Localizer.getField("Y_LABEL");

  @StarField("X Column")
    public static final String X_COLUMN =
    Localizer.getField("X_COLUMN");

  @StarField("Y Column")
    public static final String Y_COLUMN =
    Localizer.getField("Y_COLUMN");

  @StarField("X Units")
    public static final String X_UNITS =
    Localizer.getField("X_UNITS");

  @StarField("Y Units")
    public static final String Y_UNITS =
    Localizer.getField("Y_UNITS");

  @StarField("(none selected)")
    public static final String NONE_SELECTED =
    Localizer.getField("NONE_SELECTED");

  /**
   * Format templates whose %s is replaced with a field label, such as MAXIMUM_DIAMETER, when
   * updateProfile rejects a value and prints to the simulation output.
   */
  @StarField("ERROR: %s must be > 0.0")
    public static final String LESS_THAN_OR_EQUAL_TO_ZERO_ERROR =
    Localizer.getField("LESS_THAN_OR_EQUAL_TO_ZERO_ERROR");

  @StarField("ERROR: %s must be >= 0.0")
    public static final String LESS_THAN_ZERO_ERROR =
    Localizer.getField("LESS_THAN_ZERO_ERROR");

  /**
   * Shown when a table chosen in CDF mode has no column named exactly "CDF". The check compares
   * against that literal string, not CDF_LABEL.
   */
  @StarField("Droplet Diameter CDF Table must have Column Header with CDF. Please edit table or select correct table.")
    private static final String MISSING_CDF_COLUMN =
    Localizer.getField("MISSING_CDF_COLUMN");

  /**
   * Used for the table manager, the plot manager, the units manager and the StarIce engine
   * lookups.
   */
  private Simulation _sim;
  /**
   * Profile whose methods drive the controls and which updateProfile modifies. With a collection,
   * it is the first profile.
   */
  private Profile _profile;
  /**
   * Non-null only when built from a collection. In that case createPanel collects values from
   * every profile, so the fields can show that the profiles disagree.
   */
  private List<Profile> _profileList = null;
  /**
   * These lists hold one entry per profile that has the matching method. They feed the
   * DifferentValues fields, which can tell whether all entries agree.
   */
  private List<ScalarPhysicalQuantity> _constantProfileList = null;
  private List<ScalarPhysicalQuantity> _dMinList = null;
  private List<ScalarPhysicalQuantity> _dMaxList = null;
  private List<ScalarPhysicalQuantity> _dRefList = null;
  /**
   * The exponent list only decides whether the exponent field is flagged as having different
   * values; the field's initial value comes from _rosinRammlerMethod.
   */
  private List<Double> _exponentList = null;

  // The current profile method from a panel
  private enum ParticleSizeProfileType {TABLE, CONSTANT, ROSIN_RAMMLER}

  // The following are used to construct the dialog
  public static int RIGHT_YAXIS = 0;
  /**
   * Passed to the results manager as "YAxisPosition". It is set with setYAxisPosition.
   */
  public static int LEFT_YAXIS = 1;
  private int _yAxisPosition = LEFT_YAXIS;
  /**
   * An empty legend name makes resetStarIceProfilePlot do nothing.
   */
  private String _legendName = "";

  /**
   * Method instances found on _profile by createPanel. getMethod returns one of them, chosen by
   * the current combo selection.
   */
  private ConstantScalarProfileMethod _constantMethod;
  /**
   * Both CDF and PDF modes use this one tabular method. The mode is told apart only by the method
   * combo and the injector definition's table type.
   */
  private TabularParticleSizeDistribution _cdfSizeMethod;
  private RosinRammlerParticleSizeDistribution _rosinRammlerMethod;
  /**
   * Forwarded to setStarIceProfile when a table profile is written.
   */
  private String _independentVariable = "";

  /**
   * Rows for NeoGui.applyGroupLayoutTo; each inner list is one row of label and control.
   * createPanel appends to this list, and buildFileTablePanel re-applies the layout from it.
   */
  private List<List<? extends Component>> components = new ArrayList<>();
  private NeoComboBox<String> _methodBox = null;
  private DifferentValuesSPQField _constantField = null;
  private JLabel _dMinJLabel;
  private JLabel _dMaxJLabel;
  private JLabel _SMDJLabel;
  private JLabel _exponentJLabel;
  private DifferentValuesSPQField _dMinField = null;
  private DifferentValuesSPQField _dMaxField = null;
  private DifferentValuesSPQField _SMDField = null;
  private DifferentValuesDoubleField _exponentField = null;

  /**
   * The X column and units combos are null-checked everywhere, because the layout and the enabling
   * code must work whether or not they exist.
   */
  private NeoComboBox<String> _tableCombo = null;
  private JButton _importTableFileButton = null;
  private NeoComboBox<String> _xColumnCombo = null;
  private NeoComboBox<String> _yColumnCombo = null;
  private NeoComboBox<Units> _xUnitsCombo = null;
  private NeoComboBox<Units> _yUnitsCombo = null;

  private JLabel _tableJLabel;
  private JLabel _xColumnJLabel;
  private JLabel _yColumnJLabel;
  private JLabel _xUnitsJLabel;
  private JLabel _yUnitsJLabel;
  /**
   * Presentation name of the table last chosen. It holds NONE_SELECTED instead of null, and
   * updateTableComboBox restores it after refilling.
   */
  private String _curTable = null;
  /**
   * Remembered so that a newly chosen table keeps the same X column when it has a data set with
   * that name.
   */
  private String _curXColumn;
  private String _curYColumn;
  /**
   * True while the table combo is being refilled in code. It makes the combo's listener return so
   * that refilling is not treated as a user choice.
   */
  private boolean _tableUpdating = false;
  /**
   * True while the column combos are cleared and refilled, so the X column listener ignores the
   * action events this causes.
   */
  private boolean _columnsUpdating = false;
  private String _tableLabel;
  private String _xLabel;
  private String _yLabel;
  private String _xColumnLabel;
  private String _yColumnLabel;
  private String _xUnitsLabel;
  private String _yUnitsLabel;
  private String _plotName;
  private String _plotKey = "";
  private Units _defaultXUnits;
  private Units _defaultYUnits;
  /**
   * Maps units to an axis label. LinkedHashMap keeps the order in which units were added.
   */
  private LinkedHashMap<Units, String> _xUnits;
  private LinkedHashMap<Units, String> _yUnits;
  private StarIceValuesEditor _parentEditor;
  /**
   * Observers are told on every edit, so the owner can re-check the inputs.
   */
  private final NeoSubject _validateObservable = new NeoSubject();
  /**
   * Fired only after a file import has created a table.
   */
  private final NeoSubject _importTableObservable = new NeoSubject();
  /**
   * Set by any user edit and cleared by panelClosing or closePanel. It is read through
   * somethingHasChangedFromStarIceGui.
   */
  private boolean _dirtyFromStarIceGui = false;

  /**
   * Edits a single profile. The controls later show that profile's values only.
   */
  ParticleDiameterProfilePanel(StarIceValuesEditor parent,
                               Simulation sim,
                               Profile profile)
  {
    commonConstructor(parent, sim);
    _profile = profile;
  }

  /**
   * Edits several profiles at once. An empty collection leaves _profile unset.
   */
  ParticleDiameterProfilePanel(StarIceValuesEditor parent,
                               Simulation sim,
                               Collection profileCollection)
  {
    commonConstructor(parent, sim);
    _profileList = new ArrayList<>(profileCollection);
    if (!_profileList.isEmpty())
      _profile = _profileList.get(0);
  }

  /**
   * Shared by both constructors. _tableLabel starts as null, so the method combo gets no row label
   * unless setProfileFileLabel is called before createPanel.
   */
  private void commonConstructor(StarIceValuesEditor parent, Simulation sim)
  {
    _parentEditor = parent;
    _sim = sim;
    _tableLabel = null;
    _xLabel = X_LABEL;
    _yLabel = Y_LABEL;
    _xColumnLabel = X_COLUMN;
    _yColumnLabel = Y_COLUMN;
    _xUnitsLabel = X_UNITS;
    _yUnitsLabel = Y_UNITS;

    _xUnits = new LinkedHashMap<Units, String>();
    _yUnits = new LinkedHashMap<Units, String>();
  }

  /**
   * The value is only used when updateProfile writes a table profile.
   */
  public void setIndependentVariable(String independentVariable)
  {
    _independentVariable =  independentVariable;
  }

  public NeoSubject getValidateObservable()
  {
    return _validateObservable;
  }

  public NeoSubject getImportTableObservable()
  {
    return _importTableObservable;
  }

  public void setProfileFileLabel(String label)
  {
    _tableLabel = label;
  }

  /**
   * If a previous name was set and the plot manager finds a plot with it, that plot is retitled
   * and renamed before the new name is stored. The first call only stores the name.
   */
  public void setPlotName(String name)
  {
    if (_plotName != null) {
      StarPlot sp =
        _sim.get(PlotManager.class).getPlot(_plotName);
      if (sp != null) {
        sp.setTitle(name);
        sp.setPresentationName(name);
      }
    }
    _plotName = name;
  }

  private String getPlotName()
  {
    return _plotName;
  }

  public void setPlotKey(String plotKey)
  {
    _plotKey = plotKey;
  }

  private String getPlotKey()
  {
    return _plotKey;
  }

  private Profile getProfile()
  {
    return _profile;
  }

  private int getYAxisPosition()
  {
    return _yAxisPosition;
  }

  public void setYAxisPosition(int yAxisPosition)
  {
    _yAxisPosition = yAxisPosition;
  }

  public String getLegendName()
  {
    return _legendName;
  }

  public void setLegendName(String legendName)
  {
    _legendName = legendName;
  }

  public void setXLabel(String label)
  {
    _xLabel = label;
  }

  public void setYLabel(String label)
  {
    _yLabel = label;
  }

  private String getXLabel()
  {
    return _xLabel;
  }

  private String getYLabel()
  {
    return _yLabel;
  }

  public void setXUnitsLabel(String label)
  {
    _xUnitsLabel = label;
  }

  public void setYUnitsLabel(String label)
  {
    _yUnitsLabel = label;
  }

  public void setXColumnLabel(String columnLabel)
  {
    _xColumnLabel = columnLabel;
  }

  public void setYColumnLabel(String columnLabel)
  {
    _yColumnLabel = columnLabel;
  }

  /**
   * The first units added become the default. Later calls do not replace it.
   */
  public void addXUnits(Units units)
  {
    _xUnits.put(units, _xLabel);
    if (_defaultXUnits == null)
      _defaultXUnits = units;
  }

  /**
   * Here the default moves to the given units whenever the flag is true. A null Boolean throws
   * NullPointerException when it is unboxed.
   */
  public void addXUnits(Units units, Boolean defaultUnits)
  {
    _xUnits.put(units, _xLabel);
    if (defaultUnits)
      _defaultXUnits = units;
  }

  /**
   * Stores a custom axis label for these units instead of the current X label.
   */
  public void addXUnits(Units units, String xLabel)
  {
    _xUnits.put(units, xLabel);
    if (_defaultXUnits == null)
      _defaultXUnits = units;
  }

  public void addYUnits(Units units)
  {
    _yUnits.put(units, _yLabel);
    if (_defaultYUnits == null)
      _defaultYUnits = units;
  }

  public void addYUnits(Units units, Boolean defaultUnits)
  {
    _yUnits.put(units, _yLabel);
    if (defaultUnits)
      _defaultYUnits = units;
  }

  /**
   * Only the axis label is stored with the units.
   */
  public void addYUnits(Units units, String yLabel, String yUnitsLabel)
  {
    _yUnits.put(units, yLabel);
    if (_defaultYUnits == null)
      _defaultYUnits = units;
  }

  /**
   * Both table modes return the same tabular method. Any selection other than a table or CONSTANT
   * falls through to the Rosin-Rammler method.
   */
  public ProfileMethod getMethod()
  {
    if (_methodBox.getSelectedItem() == CDF_TABLE || _methodBox.getSelectedItem() == PDF_TABLE)
      return _cdfSizeMethod;
    else if (_methodBox.getSelectedItem() == CONSTANT)
      return _constantMethod;
    else return _rosinRammlerMethod;
  }

  /**
   * Needs _methodBox, so it may only be called after createPanel.
   */
  public boolean useTable()
  {
    return _methodBox.getSelectedItem() == CDF_TABLE || _methodBox.getSelectedItem() == PDF_TABLE;
  }

  /**
   * Returns the displayed name, which can be NONE_SELECTED; that is not null.
   */
  public String getTableName()
  {
    if (_tableCombo.getSelectedItem() != null)
      return _tableCombo.getSelectedItem().toString();

    return null;
  }
  
  /**
   * A null name is stored as NONE_SELECTED. The column and units controls are enabled only if
   * getTable resolves a table. For example, with Constant selected, getTable returns null and the
   * controls are disabled even for a valid name.
   */
  public void setTableName(String name)
  {
    if (name != null)
      _curTable = name;
    else
      _curTable = NONE_SELECTED;
    _tableCombo.setSelectedItem(_curTable);

    // getTable also needs a table mode to be selected, so this enabled state depends on the method
    // combo as well as the name.
    boolean state = getTable() != null;
    if (_xColumnCombo != null) {
      _xColumnCombo.setEnabled(state);
      _xColumnJLabel.setEnabled(state);
    }

    if (_xUnitsCombo != null) {
      _xUnitsJLabel.setEnabled(state);
      _xUnitsCombo.setEnabled(state);
    }

    if (_yColumnCombo != null) {
      _yColumnJLabel.setEnabled(state);
      _yColumnCombo.setEnabled(state);
    }

    if (_yUnitsCombo != null) {
      _yUnitsJLabel.setEnabled(state);
      _yUnitsCombo.setEnabled(state);
    }
  }

  // Returns null unless a table method is selected
  public Table getTable()
  {
    if (getMethod() != _cdfSizeMethod)
      return null;
    TableManager tm = _sim.getTableManager();
    String tableName = getTableName();
    if (tableName != null)
      if (tableName.equals(NONE_SELECTED))
        return null;

      else {
        // The lookup is by the presentation name shown in the combo.
        return (Table) tm.hasObject(tableName);
      }
    
    return null;
  }

  /**
   * Reads the combo directly, so it needs buildFileTablePanel to have created _xColumnCombo.
   */
  public String getXColumnName()
  {
    if (_xColumnCombo.getSelectedItem() != null)
      return _xColumnCombo.getSelectedItem().toString();

    return null;
  }

  /**
   * The Y column name comes from the mode, not from a combo. PDF mode gives PDF_LABEL, and every
   * other mode, including Constant and Rosin-Rammler, gives CDF_LABEL.
   */
  public String getYColumnName()
  {
    if (_methodBox.getSelectedItem() == CDF_TABLE)
      return CDF_LABEL;
    else if (_methodBox.getSelectedItem() == PDF_TABLE)
      return PDF_LABEL;
    else
      return CDF_LABEL;
  }

  /**
   * Returns null while no units combo exists. That null goes to setStarIceProfile.
   */
  public Units getXColumnUnits()
  {
    if (_xUnitsCombo != null)
      return (Units) _xUnitsCombo.getSelectedItem();

    return null;
  }

  public Units getYColumnUnits()
  {
    if (_yUnitsCombo != null)
      return (Units) _yUnitsCombo.getSelectedItem();

    return null;
  }

  /**
   * Both constant accessors need createPanel to have built _constantField.
   */
  public String getConstantDefinition()
  {
    return  _constantField.getInput().getDefinition();
  }

  public Units getConstantUnits()
  {
    return _constantField.getInput().getUnits();
  }

  /**
   * Refills the combo with NONE_SELECTED first and then only FileTable instances, then reselects
   * _curTable. The flag stops the combo listener from reacting to the refill.
   */
  public void updateTableComboBox()
  {
    _tableUpdating = true;
    _tableCombo.removeAllItems();

    // Add all the tables into the combo box
    TableManager tm = _sim.getTableManager();
    _tableCombo.addItem(NONE_SELECTED);
    for (Table t : tm.getObjects()) {
      if (t instanceof FileTable)
        _tableCombo.addItem(t.getPresentationName());
    }

    // If _curTable is no longer among the tables, the combo selection stays whatever
    // removeAllItems and addItem left.
    setTableName(_curTable);

    _tableUpdating = false;
  }

  /**
   * Can be called again. The per-profile lists are refilled each time, but each control is created
   * only while its field is still null. Each call appends rows to components, re-applies the
   * layout, refills the table combo and refreshes the plot with initialize set.
   */
  public void createPanel()
  {
    // With several profiles, the per-profile lists are rebuilt so the fields created below see
    // current values.
    if (_profileList != null) {

      // Get the values for this profile from the inputs
      if( _constantProfileList != null)
        _constantProfileList.clear();
      else
        _constantProfileList = new ArrayList<ScalarPhysicalQuantity>();
      if( _dMinList != null)
        _dMinList.clear();
      else
        _dMinList = new ArrayList<ScalarPhysicalQuantity>();
      if( _dMaxList != null)
        _dMaxList.clear();
      else
        _dMaxList = new ArrayList<ScalarPhysicalQuantity>();
      if( _dRefList != null)
        _dRefList.clear();
      else
        _dRefList = new ArrayList<ScalarPhysicalQuantity>();
      if( _exponentList != null)
        _exponentList.clear();
      else
        _exponentList = new ArrayList<Double>();
      // Profiles without a given method add nothing to that list, so the lists can have different
      // lengths.
      for (Profile p : _profileList) {        
        for (star.common.ProfileMethod pm : p.getMethods()) {
          if (pm instanceof ConstantScalarProfileMethod) {
            ConstantScalarProfileMethod cmethod =
              (ConstantScalarProfileMethod)pm;
            _constantProfileList.add(cmethod.getQuantity());
          }
          else if (pm instanceof RosinRammlerParticleSizeDistribution) {
            RosinRammlerParticleSizeDistribution rMethod =
              (RosinRammlerParticleSizeDistribution)pm;            
            _dMinList.add(rMethod.getMinimum());
            _dMaxList.add(rMethod.getMaximum());
            _dRefList.add(rMethod.getReference());
            _exponentList.add(rMethod.getExponent());
          }
        }
      }
    }

    // Create a new panel if not already done
    if (_methodBox == null) {
      // If the profile holds more than one method of a kind, the last one found is kept.
      for (star.common.ProfileMethod pm : _profile.getMethods()) {
        if( pm instanceof ConstantScalarProfileMethod)
          _constantMethod = (ConstantScalarProfileMethod)pm;
        else if (pm instanceof TabularParticleSizeDistribution)
          _cdfSizeMethod = (TabularParticleSizeDistribution) pm;
        else if( pm instanceof RosinRammlerParticleSizeDistribution)
          _rosinRammlerMethod = (RosinRammlerParticleSizeDistribution) pm;
      }

      // Create the droplet size profile setup panel
      _methodBox = new NeoComboBox<String>();
      // This item order matters. updateProfile compares the injector definition's table type with
      // getSelectedIndex, which relies on CDF being index 0 and PDF being index 1.
      _methodBox.addItem(CDF_TABLE);
      _methodBox.addItem(PDF_TABLE);
      _methodBox.addItem(CONSTANT);
      _methodBox.addItem(ROSIN_RAMMLER);
      
      // Set the default viewed panel
      ProfileMethod meth = _profile.getMethod();
      // The profile's active method picks the first view. For a tabular method, CDF or PDF is
      // chosen from the injector definition, and only when the parent editor is an injector
      // physics panel.
      if( meth instanceof ConstantScalarProfileMethod)
        _methodBox.setSelectedItem(CONSTANT);
      else if( meth instanceof TabularParticleSizeDistribution) {

        // The table type (CDF or PDF) is taken from the injector definition
        if (_parentEditor instanceof InjectorPanel.InjectorPhysicsPanel) {
          InjectorPanel.InjectorPhysicsPanel injPanel =
            (InjectorPanel.InjectorPhysicsPanel) _parentEditor;
          InjectorDefinition injDef =
            injPanel.getInjectorDefinition();
          if (injDef.getParticleSizeTableType() ==
              InjectorDefinition.CDF_TABLE) {
            _methodBox.setSelectedItem(CDF_TABLE);
            setYLabel(CDF_LABEL);
          }
          else if (injDef.getParticleSizeTableType() ==
                   InjectorDefinition.PDF_TABLE) {
            _methodBox.setSelectedItem(PDF_TABLE);
            setYLabel(PDF_LABEL);
          }
        }

      }
      else if( meth instanceof RosinRammlerParticleSizeDistribution)
        _methodBox.setSelectedItem(ROSIN_RAMMLER);

      // Every selection change relabels the Y axis, notifies validation, enables Apply, switches
      // visible controls, refreshes the plot and marks the panel dirty.
      _methodBox.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Set the y-axis labels
          if (_methodBox.getSelectedItem() == CDF_TABLE)
            setYLabel(CDF_LABEL);
          else
            setYLabel(PDF_LABEL);

          // Any selection other than CDF_TABLE sets the PDF label, including Constant and
          // Rosin-Rammler.
          getValidateObservable().notifyObservers(this);
          enableParentApplyButton(true);
          
          if (_methodBox.getSelectedItem() == CONSTANT)
            updateVisibility(ParticleSizeProfileType.CONSTANT);
          else if (_methodBox.getSelectedItem() == ROSIN_RAMMLER)
            updateVisibility(ParticleSizeProfileType.ROSIN_RAMMLER);
          else
            updateVisibility(ParticleSizeProfileType.TABLE);

          // Update plot
          updateStarIceProfilePlot(false);

          // Indicate that something has changed.
          _dirtyFromStarIceGui = true;
        }
      });
    }

    // With a single profile, the list is built from _constantMethod alone, so that profile must
    // carry a constant method.
    if (_constantField == null) {
      if( _constantProfileList == null) {
        _constantProfileList = new ArrayList<ScalarPhysicalQuantity>();
        _constantProfileList.add(_constantMethod.getQuantity());
      }
      // Create the constant value text field and add it to the panel
      _constantField =
        new DifferentValuesSPQField(_constantProfileList, _sim);
      // The observer reports value changes as they happen. The focus listener below only reports
      // when focus leaves a field whose value has changed.
      _constantField.getValueChangedObservable().
        addObserver(new ConstantChangedObserver(this));
      // Selecting the range (0, 0) on focus clears any selection instead of highlighting the whole
      // text.
      _constantField.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent e)
        {
          ((ScalarPhysicalQuantityField) e.getComponent()).select(0, 0);
        }

        public void focusLost(FocusEvent e)
        {
          if (_constantField.hasChanged()) {
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);

            // Indicate that something has changed.
            _dirtyFromStarIceGui = true;
          }
        }
      });
    }

    // The Rosin-Rammler fields follow the same pattern as the constant field. With a single
    // profile, each list comes from _rosinRammlerMethod, which must therefore exist.
    if (_dMinField == null) {
      if( _dMinList == null) {
        _dMinList = new ArrayList<ScalarPhysicalQuantity>();
        _dMinList.add(_rosinRammlerMethod.getMinimum());
      }
      // Create the rosin rammler minimum value text field
      _dMinJLabel = new JLabel(MINIMUM_DIAMETER);
      // Every field row pairs a JLabel with the field, and updateVisibility toggles both together.
      _dMinField = new DifferentValuesSPQField(_dMinList, _sim);
      
      _dMinField.getValueChangedObservable().
        addObserver(new ConstantChangedObserver(this));
      _dMinField.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent e)
        {
          ((ScalarPhysicalQuantityField) e.getComponent()).select(0, 0);
        }

        public void focusLost(FocusEvent e)
        {
          if (_dMinField.hasChanged()) {
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);

            // Indicate that something has changed.
            _dirtyFromStarIceGui = true;
          }
        }
      });
    }

    if (_dMaxField == null) {
      if( _dMaxList == null) {
        _dMaxList = new ArrayList<ScalarPhysicalQuantity>();
        _dMaxList.add(_rosinRammlerMethod.getMaximum());
      }
      // Create the rosin rammler maximum value text field
      _dMaxJLabel = new JLabel(MAXIMUM_DIAMETER);
      _dMaxField = new DifferentValuesSPQField(_dMaxList, _sim);
      
      _dMaxField.getValueChangedObservable().
        addObserver(new ConstantChangedObserver(this));
      _dMaxField.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent e)
        {
          ((ScalarPhysicalQuantityField) e.getComponent()).select(0, 0);
        }

        public void focusLost(FocusEvent e)
        {
          if (_dMaxField.hasChanged()) {
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);

            // Indicate that something has changed.
            _dirtyFromStarIceGui = true;
          }
        }
      });
    }

    if (_SMDField == null) {
      if( _dRefList == null) {
        _dRefList = new ArrayList<ScalarPhysicalQuantity>();
        _dRefList.add(_rosinRammlerMethod.getReference());
      }
      // Create the Sauter mean diameter text field
      _SMDJLabel = new JLabel(SAUTER_MEAN_DIAMETER);

      // With several profiles whose reference diameters differ, the field keeps showing that the
      // values differ.
      _SMDField = new DifferentValuesSPQField(_dRefList, _sim);

      // With a single value, show the injector's SMD definition instead
      if (!_SMDField.hasDifferentValues()) {

        // The parent editor is assumed to be an injector physics panel
        InjectorPanel.InjectorPhysicsPanel injPanel =
          (InjectorPanel.InjectorPhysicsPanel) _parentEditor;
        InjectorDefinition injDef =
          injPanel.getInjectorDefinition();

        // The injector's SMD definition is shown as it is written. If it parses as a plain
        // constant, its raw value and units are shown instead of the definition text.
        String def = injDef.getSMD().getDefinition();
        if (PhysicalQuantityParser.parseAsConstant(def) != null) {

          // A constant is shown as its value and units
          def = injDef.getSMD().getRawValue() + " " +
            injDef.getSMD().getUnits();
        }
        _SMDField.setText(def);
        // This keeps the text set here from counting as a user change.
        _SMDField.ignoreChange(true);
      }
      // The observer swallows its first notification and then resets its flag, so only later
      // updates reach validation, Apply and the plot.
      ConstantChangedObserver cco = new ConstantChangedObserver(this);
      cco.ignoreChange(true);
      _SMDField.getValueChangedObservable().addObserver(cco);
      _SMDField.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent e)
        {
          ((ScalarPhysicalQuantityField) e.getComponent()).select(0, 0);
        }

        public void focusLost(FocusEvent e)
        {
          if (_SMDField.hasChanged()) {
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);

            // Indicate that something has changed.
            _dirtyFromStarIceGui = true;
          }
        }
      });
    }

    // The exponent must lie between 1e-9 and Double.MAX_VALUE. The field starts from
    // _rosinRammlerMethod's exponent even when there are several profiles.
    if (_exponentField == null) {
      if( _exponentList == null) {
        _exponentList = new ArrayList<Double>();
        _exponentList.add(_rosinRammlerMethod.getExponent());
      }
      // Create the rosin rammler exponent field
      _exponentJLabel = new JLabel(EXPONENT);
      _exponentField = new DifferentValuesDoubleField(_rosinRammlerMethod.getExponent(), 1e-9, Double.MAX_VALUE);
      // Flags different values as soon as any entry differs from the first one. For example, [2.0,
      // 2.0, 3.5] is flagged when 3.5 is reached, while [2.0, 2.0] is not.
      for(double d:_exponentList) {
        if( d != _exponentList.get(0)) {
          _exponentField.setDifferentValues(true);
          break;
        }
      }
      // Unlike the diameter fields, the exponent reacts to each document edit, so every keystroke
      // that changes the value notifies validation and enables Apply.
      _exponentField.getDocument().addDocumentListener(new DocumentListener()
      {        
        public void changedUpdate(DocumentEvent e)
        {
          valueChanged();
        }
        
        public void removeUpdate(DocumentEvent e)
        {
          valueChanged();
        }
        
        public void insertUpdate(DocumentEvent e)
        {
          valueChanged();
        }

        public void valueChanged()
        {
          if (_exponentField.hasChanged()) {
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);

            // Indicate that something has changed.
            _dirtyFromStarIceGui = true;
          }
        }
      });
      
      _exponentField.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent e)
        {
          ((NeoDoubleField) e.getComponent()).select(0, 0);
        }

        public void focusLost(FocusEvent e)
        {
          if (_exponentField.hasChanged()) {
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);

            // Indicate that something has changed.
            _dirtyFromStarIceGui = true;
          }
        }
      });
    }

    // Built once. The remembered columns start as the tabular method's data and CDF column names.
    if (_tableCombo == null) {
      // Create the combo box of available tables
      _tableCombo = new NeoComboBox<String>();
      _tableCombo.setPreferredSize(new Dimension(150, 20));
      _tableJLabel = new JLabel(PROFILE_FILE);
      _curXColumn = _cdfSizeMethod.getData();
      _curYColumn = _cdfSizeMethod.getCdf();

      // Create the portion of the panel that requires a Table
      buildFileTablePanel();

      // Handles a user's table choice. It checks for a CDF column, rebuilds the column controls,
      // updates _curTable and refreshes or creates the plot.
      _tableCombo.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Refills done in code set this flag, so their action events are ignored here.
          if (_tableUpdating)
            return;

          // Check new _tableCombo selection for CDF column
          if (_tableCombo.getSelectedItem() != null) {
            String tableName = _tableCombo.getSelectedItem().toString();

            TableManager tm = _sim.getTableManager();

            Table t = null;
            if (tableName != null)
              if (!tableName.equals(NONE_SELECTED))
                t = (Table) tm.hasObject(tableName);

            // In CDF mode, a table with no column literally named "CDF" is refused with an error
            // dialog. The handler returns before _curTable or the columns change, although the
            // combo still shows the new name.
            if (t != null) {
              // Does newly selected Table have a CDF column
              boolean hasCDF = false;
              for (ColumnDescriptor cd : t.getColumnDescriptors()) {
                if (cd.getColumnName().equals("CDF")) {
                  hasCDF = true;
                  break;
                }
              }
              if (!hasCDF && _methodBox.getSelectedItem() == CDF_TABLE) {
                ErrorDialog ed = new ErrorDialog(MISSING_CDF_COLUMN);
                ed.show();
                return;
              }
            }
          }

          // Add the portion of the panel that requires a Table
          buildFileTablePanel();

          // Check for a Table selection change, if there is one,
          // we need to notify the parent PhysicsPanel that the user
          // enabled the _applyButton
          String tableName = getTableName();
          // Only a real change of table enables Apply. The remembered name uses NONE_SELECTED in
          // place of null.
          if( !tableName.equals(_curTable)) {
            if (tableName != null)
              _curTable = tableName;
            else
              _curTable = NONE_SELECTED;
            enableParentApplyButton(true);
          }

          FileTable table = (FileTable)getTable();

          // The Y column is recomputed from the mode label, not read from a combo.
          _curXColumn = getXColumnName();
          _curYColumn = getYColumnName();
          // The flag must be set before removeAllItems, because clearing and refilling fire action
          // events on the X column combo.
          _columnsUpdating = true;
          // Clear the x,y combo boxes and repopulate them
          if (_xColumnCombo != null)
            _xColumnCombo.removeAllItems();

          if (_yColumnCombo != null)
            _yColumnCombo.removeAllItems();

          if (table != null) {

            // Check if table & col are valid names
            String firstTag = null, secondTag = null;
            // Each column name is read only when the table has that many columns. For example, an
            // empty table leaves firstTag null.
            if( table.getNumColumns() > 0) {
              ColumnDescriptor firstColumn = table.getColumnDescriptorForColumn(0);
              firstTag = firstColumn.getColumnName();
            }
            if( table.getNumColumns() > 1) {
              ColumnDescriptor secondColumn = table.getColumnDescriptorForColumn(1);
              secondTag = secondColumn.getColumnName();
            }

            // The same data sets are offered for both X and Y.
            for (String c : table.getDataSets()) {
              if (_xColumnCombo != null)
                _xColumnCombo.addItem(c);

              if (_yColumnCombo != null)
                _yColumnCombo.addItem(c);
            }

            // If the current table has the same column as
            // the old one then don't change it
            if( _curXColumn != null && _xColumnCombo.hasItem(_curXColumn))
              _xColumnCombo.setSelectedItem(_curXColumn);
            else if( firstTag != null) {
              _curXColumn = firstTag;
              _xColumnCombo.setSelectedItem(_curXColumn);
            }
          }

          // The controls are enabled only when a table resolves. NONE_SELECTED disables them.
          boolean state = getTable() != null;
          if (_xColumnCombo != null) {
            _xColumnCombo.setEnabled(state);
            _xColumnJLabel.setEnabled(state);
          }

          if (_xUnitsCombo != null) {
            _xUnitsJLabel.setEnabled(state);
            _xUnitsCombo.setEnabled(state);
          }

          if (_yColumnCombo != null) {
            _yColumnJLabel.setEnabled(state);
            _yColumnCombo.setEnabled(state);
          }

          if (_yUnitsCombo != null) {
            _yUnitsJLabel.setEnabled(state);
            _yUnitsCombo.setEnabled(state);
          }

          // Update plot
          createStarIceProfilePlot();

          _columnsUpdating = false;

          // Indicate that something has changed.
          _dirtyFromStarIceGui = true;
        }
      });

      // Create the table external file import button
      _importTableFileButton = new JButton(IMPORT_FILE);
      // Import may create a table and select it. Validation and Apply follow even when the dialog
      // was cancelled.
      _importTableFileButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          importTableFile();
          getValidateObservable().notifyObservers(this);
          enableParentApplyButton(true);
        }
      });
    }

    // Create the list of visible components
    if (_tableLabel != null)
      components.add(Arrays.asList(new JComponent[]{new JLabel(_tableLabel),
                                                    _methodBox}));
    else
      components.add(Arrays.asList(_methodBox));

    components.add(Arrays.asList(_constantField));

    // The table row groups the label, the combo and the import button, so updateVisibility can
    // hide them together.
    components.add(Arrays.asList(_tableJLabel, _tableCombo, _importTableFileButton));

    if (_xColumnCombo != null)
      components.add(Arrays.asList(_xColumnJLabel, _xColumnCombo));

    if (_yColumnCombo != null)
      components.add(Arrays.asList(_yColumnJLabel, _yColumnCombo));

    if (_xUnitsCombo != null)
      components.add(Arrays.asList(_xUnitsJLabel, _xUnitsCombo));

    if (_yUnitsCombo != null)
      components.add(Arrays.asList(_yUnitsJLabel, _yUnitsCombo));

    components.add(Arrays.asList(_dMinJLabel, _dMinField));

    components.add(Arrays.asList(_dMaxJLabel, _dMaxField));

    components.add(Arrays.asList(_SMDJLabel, _SMDField));

    components.add(Arrays.asList(_exponentJLabel, _exponentField));

    // Set the combo box with the list of possible tables
    _tableUpdating = true;
    // Same refill as updateTableComboBox, but the selection afterwards comes from the tabular
    // method's own table, not from _curTable.
    _tableCombo.removeAllItems();

    // Add all the tables into the combo box
    TableManager tm = _sim.getTableManager();
    _tableCombo.addItem(NONE_SELECTED);
    for (Table t : tm.getObjects()) {
      if (t instanceof FileTable)
        _tableCombo.addItem(t.getPresentationName());
    }

    // Lays out every collected row. Hidden components then leave their rows empty.
    NeoGui.applyGroupLayoutTo(this, components, 6);

    // A method without a table selects NONE_SELECTED, which also disables the column controls
    // through setTableName.
    String selectedTable = NONE_SELECTED;
    Table table = _cdfSizeMethod.getTable();
    if (table != null)
      selectedTable = table.getPresentationName();
    setTableName(selectedTable);

    _tableUpdating = false;

    // Shows only the controls of the current mode, then asks for a plot with initialize set to
    // true.
    if (_methodBox.getSelectedItem() == CONSTANT)
      updateVisibility(ParticleSizeProfileType.CONSTANT);
    else if (_methodBox.getSelectedItem() == ROSIN_RAMMLER)
      updateVisibility(ParticleSizeProfileType.ROSIN_RAMMLER);
    else
      updateVisibility(ParticleSizeProfileType.TABLE);

    // Update plot
    updateStarIceProfilePlot(true);
  }

  /**
   * Creates the X column combo on its first call, filled from the tabular method's table and set
   * to its data column. Every call re-applies the layout from components and refreshes the UI.
   */
  private void buildFileTablePanel()
  {
    _sim.getUnitsManager();
    boolean xColumnComboCreated = false;
    if (_xColumnCombo == null) {
      xColumnComboCreated = true;
      // Create the combo box of available X columns
      _xColumnCombo = new NeoComboBox<String>();
      _xColumnJLabel = new JLabel(_xColumnLabel);
      Table table = _cdfSizeMethod.getTable();
      if( table != null) {
        for (String c : table.getDataSets()) {
          _xColumnCombo.addItem(c);
        }
      }
      String xColStr = _cdfSizeMethod.getData();
      _xColumnCombo.setSelectedItem(xColStr);
    }

    // Recreate the component list
    NeoGui.applyGroupLayoutTo(this, components, 6);
    // Refreshes the look of the controls after the layout changes.
    updateUI();

    // The listener is attached only on the call that created the combo, so repeated calls do not
    // add duplicate listeners.
    if (xColumnComboCreated) {
      // Add the action listener to the table column on the panel
      _xColumnCombo.addActionListener(new ActionListener()
      {
        // A user's change of X column notifies validation, enables Apply, refreshes the plot and
        // marks the panel dirty.
        public void actionPerformed(ActionEvent e)
        {
          // If we're updating the X column combo then just return
          if (_columnsUpdating)
            return;
          getValidateObservable().notifyObservers(this);
          enableParentApplyButton(true);

          // Update plot
          updateStarIceProfilePlot(false);

          // Indicate that something has changed.
          _dirtyFromStarIceGui = true;
        }
      });
    }
  }

  // Enable/disable the apply button in the parent object
  private void enableParentApplyButton(boolean state)
  {
    // Enable Apply button
    _parentEditor.enableParentApplyButton(state);
  }

  // This class is the observer for when the constant or droplet min and
  // max values are changed
  private class ConstantChangedObserver extends NeoObserver
  {
    private ParticleDiameterProfilePanel _panel;
    /**
     * One-shot flag: when set, the next update is dropped and the flag clears itself.
     */
    private boolean _ignoreChange = false;

    ConstantChangedObserver(ParticleDiameterProfilePanel p)
    {
      _panel = p;
    }

    /**
     * Unlike the focus listeners, this does not set the dirty flag. It only validates, enables
     * Apply and refreshes the plot.
     */
    public void update(NeoSubject subject, Object o)
    {
      // If we're supposed to ignore the change then do so and reset
      // the flag.
      if (_ignoreChange) {
        _ignoreChange = false;
        return;
      }
      _panel.getValidateObservable().notifyObservers(this);

      // Enable the 'Apply' button in the 'parent' object
      _panel.enableParentApplyButton(true);

      // Update plot
      _panel.updateStarIceProfilePlot(false);
    }

    // Ignore the next change notification
    public void ignoreChange(boolean ignoreChange)
    {
      _ignoreChange = ignoreChange;
    }
  }

  /**
   * Opens a single-file chooser. If the chosen path differs from the current table's file, or no
   * table is selected, the physics manager creates a file table keyed CDF or PDF by mode and links
   * it to the plot name and key.
   */
  private void importTableFile()
  {
    ImportTableFileChooser nfc = new ImportTableFileChooser();

    nfc.setExtensionValidated(false);
    nfc.setMultiSelectionEnabled(false);
    
    if (nfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      String path = nfc.getSelectedFile().getPath();

      // Check if file is already selected
      FileTable selectedFileTable = (FileTable)getTable();
      // Choosing the file that is already selected skips creation. The panel is still marked
      // dirty, because any approved dialog sets the flag.
      if(selectedFileTable == null ||
         !path.equals(selectedFileTable.getFile().getPath())) {

        // Get the StarIce Physics Manager
        StarIceEngine starIceEngine =
            _sim.get(StarIceEngine.class);
        StarIcePhysicsManager physMgr =
            starIceEngine.getStarIcePhysicsManager();

        // Create the table & profile plot
        String key = CDF_LABEL;
        if (_methodBox.getSelectedItem() == PDF_TABLE)
           key = PDF_LABEL;

        FileTable table = physMgr.createProfileFileTable(path,
            _parentEditor.getParentCSO(), getPlotName(), key, getPlotKey());
        // A null result means no table was created, so the combo and the plot stay as they were.
        if (table != null) {

          // Add to the combo box in case it doesn't already exist
          if (!_tableCombo.hasItem(table.getPresentationName()))
            _tableCombo.addItem(table.getPresentationName());

          // Set the selection to this file
          setTableName(table.getPresentationName());

          // Notify parent of this change
          getImportTableObservable().notifyObservers(this);

          // Update plot
          updateStarIceProfilePlot(false);
        }
      }
      // Indicate that something has changed.
      _dirtyFromStarIceGui = true;
    }
  }

  // FileChooser which allow files with table extensions
  private class ImportTableFileChooser extends StarFileOpenChooser
  {

    /**
     * Registers the engine's table extensions and titles the dialog.
     */
    public ImportTableFileChooser()
    {
      super(StarIceEngine.TABLE_EXTENSIONS, null, null, _sim );
      StarIceEngine engine = (StarIceEngine) _sim.get(StarIceEngine.class);
      engine.getTableExtensions(this);
      setDialogTitle(IMPORT_TABLE);
    }
  }

  /**
   * Each type turns on exactly one group: table controls, the constant field, or the four
   * Rosin-Rammler rows. The other groups are hidden.
   */
  private void updateVisibility(ParticleSizeProfileType type)
  {
    boolean showTable = false;
    boolean showConstant = false;
    boolean showRosinRammler = false;
    switch (type) {
      case TABLE:
        showTable = true;
        break;
      case CONSTANT:
        showConstant = true;
        break;
      case ROSIN_RAMMLER:
        showRosinRammler = true;
        break;
    }
    
    // Set visible components per selected method
    // If the table chosen, display the combo box of tables and column chooser
    _tableJLabel.setVisible(showTable);
    _tableCombo.setVisible(showTable);
    _importTableFileButton.setVisible(showTable);
    if (_xColumnCombo != null) {
      _xColumnJLabel.setVisible(showTable);
      _xColumnCombo.setVisible(showTable);
    }
    if (_xUnitsCombo != null) {
      _xUnitsJLabel.setVisible(showTable);
      _xUnitsCombo.setVisible(showTable);
    }
    if (_yColumnCombo != null) {
      _yColumnJLabel.setVisible(showTable);
      _yColumnCombo.setVisible(showTable);
    }
    if (_yUnitsCombo != null) {
      _yUnitsJLabel.setVisible(showTable);
      _yUnitsCombo.setVisible(showTable);
    }

    // If  the constant is requested, display the constant value text field
    _constantField.setVisible(showConstant);

    // Set the Rosin-Rammler controls visibility
    _dMinJLabel.setVisible(showRosinRammler);
    _dMinField.setVisible(showRosinRammler);
    _dMaxJLabel.setVisible(showRosinRammler);
    _dMaxField.setVisible(showRosinRammler);
    _SMDJLabel.setVisible(showRosinRammler);
    _SMDField.setVisible(showRosinRammler);
    _exponentJLabel.setVisible(showRosinRammler);
    _exponentField.setVisible(showRosinRammler);
  }

  /**
   * Safe before createPanel: returns false while the method combo does not exist.
   */
  private boolean isTableSelectedFromMethodBox()
  {
    if( _methodBox == null)
      return false;

    return (_methodBox.getSelectedItem() == CDF_TABLE ||
            _methodBox.getSelectedItem() == PDF_TABLE);
  }

  /**
   * True when the profile's active method is already tabular.
   */
  private boolean profileMethodCurrentInstance()
  {
    if( _profile.getMethod() instanceof TabularParticleSizeDistribution)
      return true;
    else
      return false;
  }

  /**
   * Both return the column names stored on the tabular method. updateProfile compares them with
   * the panel's choice.
   */
  private String currentMethodGetXColumnName()
  {
    return _cdfSizeMethod.getData();
  }

  private String currentMethodGetYColumnName()
  {
    return _cdfSizeMethod.getCdf();
  }

  /**
   * Fields with differing values give their text. A single constant value gives an empty
   * definition, because the raw value carries it. Any other single value, such as an expression,
   * gives its text.
   */
  private String getInputDefinition(DifferentValuesSPQField field)
  {
    if( field.hasDifferentValues())
      return field.getText();
    else {
      if(field.getInput().isConstantValue() != null)
        return "";
      else
        return field.getText();
    }
  }

  /**
   * Differing values have no single raw value, so 0 is passed.
   */
  private double getInputRawValue(DifferentValuesSPQField field)
  {
    if( field.hasDifferentValues())
      return 0.;
    else
      return field.getRawValue();
  }

  /**
   * Writes the selected mode back to the profile. If a table mode is selected but no table
   * resolves, the last branch runs and the profile becomes a constant profile.
   */
  public void updateProfile()
  {
    boolean useTable = isTableSelectedFromMethodBox();
    // The table profile is rewritten only if something differs. The checks run in order: method
    // type, table, X column, Y column, then the injector's table type.
    if( useTable && getTable() != null) {
      boolean changed = false;
      if( !profileMethodCurrentInstance())
        changed = true;

      if( !changed) {
        if( _cdfSizeMethod.getTable() != getTable())
          changed = true;

        if( !changed && !currentMethodGetXColumnName().equals(getXColumnName()))
          changed = true;

        if( !changed && !currentMethodGetYColumnName().equals(getYColumnName()))
          changed = true;
      }

      if( !changed) {
        // The parent editor is assumed to be an injector physics panel
        InjectorPanel.InjectorPhysicsPanel injPanel =
          (InjectorPanel.InjectorPhysicsPanel) _parentEditor;
        InjectorDefinition injDef =
          injPanel.getInjectorDefinition();
        // Compares the injector's table type with the combo index. For example, PDF selected is
        // index 1, so a stored CDF type counts as changed.
        if( injDef.getParticleSizeTableType() != _methodBox.getSelectedIndex())
          changed = true;
      }

      if( changed) {

        StarIceEngine starIceEngine =
          (StarIceEngine) _sim.get(StarIceEngine.class);
        StarIcePhysicsManager physMgr =
          starIceEngine.getStarIcePhysicsManager();

        // The physics manager installs a tabular distribution on the profile with the chosen
        // table, columns, units and independent variable.
        physMgr.setStarIceProfile(
          _profile,
          TabularParticleSizeDistribution.class,
          getTable(),
          getXColumnName(),
          getYColumnName(),
          getXColumnUnits(),
          getYColumnUnits(),
          _independentVariable);

        // When the table or columns are changed, reset the plot to
        // the old state and then re-create the plot.  Otherwise,
        // the old table and curve will still exist in the plot.
        resetStarIceProfilePlot(false);
      }
    }
    else if( _methodBox != null && _methodBox.getSelectedItem() == ROSIN_RAMMLER) {

      // If anything has changed, then we'll reset the profile
      if( !(_profile.getMethod() instanceof RosinRammlerParticleSizeDistribution) ||
          _dMinField.hasChanged() || _dMaxField.hasChanged() ||
          _SMDField.hasChanged() || _exponentField.hasChanged()) {

        // Minimum must be >= 0; maximum and SMD must be > 0. A field showing differing values is
        // not checked. Each failure prints a message and draws a red border, and any failure
        // blocks the whole write. Passing fields get the default text-field border back.
        boolean badValue = false;
        // Check the droplet min value >= 0.0
        Border normalBorder =
          UIManager.getBorder("FormattedTextField.border");
        if( !_dMinField.hasDifferentValues()) {
          if( _dMinField.getRawValue() < 0.0) {
            _sim.println(String.format(LESS_THAN_ZERO_ERROR, MINIMUM_DIAMETER));

            // Mark the entry box red
            _dMinField.setBorder(BorderFactory.createLineBorder(Color.RED));
            badValue = true;
          } else
            _dMinField.setBorder(normalBorder);
        }

        // Check the droplet max value > 0.0
        if( !_dMaxField.hasDifferentValues()) {
          if( _dMaxField.getRawValue() <= 0.0) {
            _sim.println(String.format(LESS_THAN_OR_EQUAL_TO_ZERO_ERROR, MAXIMUM_DIAMETER));

            // Mark the entry box red
            _dMaxField.setBorder(BorderFactory.createLineBorder(Color.RED));
            badValue = true;
          } else
            _dMaxField.setBorder(normalBorder);
        }

        // Check the reference diameter value (SMD) > 0.0
        if( !_SMDField.hasDifferentValues()) {
          if( _SMDField.getRawValue() <= 0.0) {
            _sim.println(String.format(LESS_THAN_OR_EQUAL_TO_ZERO_ERROR, SAUTER_MEAN_DIAMETER));

            // Mark the entry box red
            _SMDField.setBorder(BorderFactory.createLineBorder(Color.RED));
            badValue = true;
          } else
            _SMDField.setBorder(normalBorder);
        }

        if( !badValue) {
          // The parent editor is assumed to be an injector physics panel
          InjectorPanel.InjectorPhysicsPanel injPanel =
            (InjectorPanel.InjectorPhysicsPanel) _parentEditor;
          InjectorDefinition injDef =
            injPanel.getInjectorDefinition();

          // Passes a changed flag, definition, raw value and units for each diameter, plus the
          // exponent, so the injector definition can tell which values to apply.
          injDef.setRosinRammlerReferenceDiameter(
            _dMinField.hasChanged(), getInputDefinition(_dMinField),
            getInputRawValue(_dMinField), _dMinField.getInput().getUnits(),
            _dMaxField.hasChanged(), getInputDefinition(_dMaxField),
            getInputRawValue(_dMaxField), _dMaxField.getInput().getUnits(),
            _SMDField.hasChanged(), getInputDefinition(_SMDField),
            getInputRawValue(_SMDField), _SMDField.getInput().getUnits(),
            _SMDField.hasDifferentValues(), _exponentField.hasChanged(),
            _exponentField.getDoubleValue());

          // After a successful write, the current exponent becomes the baseline, so hasChanged is
          // false until it is edited again.
          _exponentField.resetLastAppliedValue();
        }
      }
    }
    else {

      // Check if we're already using a constant value profile.  If we're not
      // using one then we need to create a new constant value.
      if( !(_profile.getMethod() instanceof ConstantScalarProfileMethod))
        _profile.setMethod(ConstantScalarProfileMethod.class);

      if( _constantField.hasChanged()) {

        boolean badValue = false;
        // Check the constant value > 0.0
        Border normalBorder =
          UIManager.getBorder("FormattedTextField.border");
        // A value <= 0 is reported and left unapplied. For example, 0 prints the error and marks
        // the field red.
        if( _constantField.getRawValue() <= 0.0) {
          _sim.println(String.format(LESS_THAN_OR_EQUAL_TO_ZERO_ERROR, CONSTANT_DIAMETER));

          // Mark the entry box red
          _constantField.setBorder(BorderFactory.createLineBorder(Color.RED));
          badValue = true;
        } else
          _constantField.setBorder(normalBorder);

        // Update the inputs
        if( !badValue) {
          // Applies the field's input to the constant method's quantity on the profile.
          _constantField.getInput().applyTo(
            ((ConstantScalarProfileMethod)_profile.getMethod()).getQuantity());
        }
      }
    }
  }

  /**
   * True after any user edit since the panel was last closed.
   */
  public boolean somethingHasChangedFromStarIceGui()
  {
    return _dirtyFromStarIceGui;
  }

  /**
   * Both close paths fully reset and close the plot, then clear the dirty flag.
   */
  public void panelClosing()
  {
    // Reset the profile
    resetStarIceProfilePlot(true);

    _dirtyFromStarIceGui = false;
  }

  public void closePanel()
  {
    // Reset the profile
    resetStarIceProfilePlot(true);

    _dirtyFromStarIceGui = false;
  }

  /**
   * A plot is created only when none exists under the plot name. The following update runs with
   * initialize set to true only in that case.
   */
  public void createStarIceProfilePlot()
  {
    if( !_sim.get(PlotManager.class).has(getPlotName())) {
      // Get the StarIce Physics Manager
      StarIceEngine starIceEngine =
        _sim.get(StarIceEngine.class);
      StarIcePhysicsManager physMgr =
        starIceEngine.getStarIcePhysicsManager();

      physMgr.createProfilePlot(_parentEditor.getParentCSO(), getPlotName(), getPlotKey());

      updateStarIceProfilePlot(true);
    } else
      updateStarIceProfilePlot(false);
  }

  /**
   * Does nothing unless a table mode is selected and a table resolves. In CDF mode, a table
   * without a "CDF" column shows the error dialog instead of plotting.
   */
  public void updateStarIceProfilePlot(boolean initialize)
  {
    if(getTable() != null) {
      ClientServerObject parentCSO =
          _parentEditor.getParentCSO();
      if (parentCSO != null) {

        // Verify that a CDF column exists
        Table t = getTable();
        if (t != null) {
          boolean hasCDF = false;
          for (ColumnDescriptor cd : t.getColumnDescriptors()) {
            if (cd.getColumnName().equals("CDF")) {
              hasCDF = true;
              break;
            }
          }
          if (!hasCDF && _methodBox.getSelectedItem() == CDF_TABLE) {
            ErrorDialog ed = new ErrorDialog(MISSING_CDF_COLUMN);
            ed.show();
            return;
          }
        }

        // The results manager reads these named entries to find the plot, the curve and the axis
        // titles.
        NeoProperty args = new NeoProperty();
        args.put("PlotParent", parentCSO);
        args.put("Profile", getProfile());
        args.put("PlotName", getPlotName());
        args.put("PlotKey", getPlotKey());
        args.put("YAxisPosition", getYAxisPosition());
        args.put("LegendName", getLegendName());
        args.put("YAxisTitle", getYLabel());

        // Add table information
        args.put("SPQTable", getTable());
        // Both axes use the units registered under the empty name.
        Units noUnits = _sim.getUnitsManager().hasUnits("");
        args.put("XUnits", noUnits);
        args.put("YUnits", noUnits);
        args.put("Initialize", initialize);
        args.put("XColumnName", getXColumnName());
        args.put("YColumnName", getYColumnName());
        args.put("XAxisTitle", getXLabel());

        StarIceEngine starIceEngine =
          (StarIceEngine) _sim.get(StarIceEngine.class);
        // Tell the star ice results manager to create/update the plot.
        starIceEngine.getStarIceResultsManager().updateStarIceProfilePlot(args);
      }
    }
  }

  /**
   * Does nothing without a parent object or with an empty legend name. The plot key sent here is
   * always "Droplet Diameter", not _plotKey. With closePlot true, the plot is reset and closed;
   * with false, it is set back from the profile.
   */
  public void resetStarIceProfilePlot(boolean closePlot)
  {
    // Reset the profile plot to the previous state
    //
    ClientServerObject parentCSO =
        _parentEditor.getParentCSO();
    if( parentCSO != null && !getLegendName().isEmpty()) {

      NeoProperty args = new NeoProperty();
      args.put("PlotParent", parentCSO);
      args.put("Profile", getProfile());
      args.put("PlotName", getPlotName());
      args.put("PlotKey", "Droplet Diameter");
      args.put("YAxisPosition", getYAxisPosition());
      args.put("LegendName", getLegendName());
      args.put("YAxisTitle", getYLabel());
      args.put("XAxisTitle", getXLabel());
      
      StarIceEngine engine = (StarIceEngine) _sim.get(StarIceEngine.class);

      if( closePlot) {
        args.put("ClosePlot", closePlot);
        engine.getStarIceResultsManager().resetStarIceProfilePlot(args);
      } else {
        engine.getStarIceResultsManager().setStarIceProfilePlot(parentCSO, getProfile(),
          "Droplet Diameter", getPlotName(), getYAxisPosition(),
                                         getLegendName(), getYLabel(), getXLabel());
      }
    }
  }
}
