package star.starice.ui;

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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.common.ColumnDescriptor;
import star.common.ConstantScalarProfileMethod;
import star.common.CoordinateSystem;
import star.common.Dimensions;
import star.common.FileTable;
import star.common.InterpolationOption;
import star.common.PhysicalQuantityParser;
import star.common.PlotManager;
import star.common.Profile;
import star.common.ProfileMethod;
import star.common.ProxyProfile;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.SpqTabularScalarProfileMethod;
import star.common.StarPlot;
import star.common.Table;
import star.common.TableManager;
import star.common.Units;
import star.common.XyzTabularScalarProfileMethod;
import star.common.ui.ScalarPhysicalQuantityField;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickSPQField;
import star.starice.InCylinderInternalTable;
import star.starice.InjectorDefinition;
import star.starice.MorphMapCylinderDefinition;
import star.starice.StarIceEngine;
import star.starice.StarIceParameterManager;
import star.starice.StarIcePhysicsManager;
import star.starice.ValveDefinition;

@Internal
public class StarIceProfilePanel extends JPanel {

  @StarField("Constant")
  public static final String CONSTANT = Localizer.getField("CONSTANT");

  @StarField("Table")
  public static final String TABLE = Localizer.getField("TABLE");

  @StarField("Table XYZ")
  public static final String TABLE_XYZ = Localizer.getField("TABLE_XYZ");

  @StarField("Stepped Constant")
  public static final String STEPPED_CONSTANT = Localizer.getField("STEPPED_CONSTANT");

  @StarField("File")
  public static final String PROFILE_FILE = Localizer.getField("PROFILE_FILE");

  @StarField("Import")
  public static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");

  @StarField("Import Table")
  public static final String IMPORT_TABLE = Localizer.getField("IMPORT_TABLE");

  @StarField("X")
  public static final String X_LABEL = Localizer.getField("X_LABEL");

  @StarField("Y")
  public static final String Y_LABEL = Localizer.getField("Y_LABEL");

  @StarField("X Column")
  public static final String X_COLUMN = Localizer.getField("X_COLUMN");

  @StarField("Y Column")
  public static final String Y_COLUMN = Localizer.getField("Y_COLUMN");

  @StarField("X Units")
  public static final String X_UNITS = Localizer.getField("X_UNITS");

  @StarField("Y Units")
  public static final String Y_UNITS = Localizer.getField("Y_UNITS");

  @StarField("(none selected)")
  public static final String NONE_SELECTED = Localizer.getField("NONE_SELECTED");

  @StarField("<Different Values>")
  private static final String DIFFERENT_VALUES = Localizer.getField("DIFFERENT_VALUES");

  @StarField("Warning: Problem loading appropriate table (%s) headings for %s, please check/reset table settings.")
  private static final String PROBLEM_WITH_TABLE_SETTINGS = Localizer.getField("PROBLEM_WITH_TABLE_SETTINGS");

  private Simulation _sim;
  private Profile _profile;
  private List<Profile> _profileList;

  public static int RIGHT_YAXIS = 0;
  public static int LEFT_YAXIS = 1;
  private int _yAxisPosition = LEFT_YAXIS;
  private String _legendName = "";

  private ConstantScalarProfileMethod _constantMethod;
  private SpqTabularScalarProfileMethod _spqMethod;
  private XyzTabularScalarProfileMethod _xyzMethod;
  /**
   * The default folds the start angle into one cycle. For example, a start angle of 800 with a
   * cycle length of 720 gives 800 - 720 * 1 = 80.
   */
  private String _independentVariable = "${Start Angle} - ${Cycle Length} * floor(${Start Angle} / ${Cycle Length})";

  private InCylinderDifferentValuesProfileMethodComboBox _methodBox;
  private boolean _lockTable = false;
  private boolean _lockConstant = false;
  private boolean _enableSteppedConstant = false;
  private boolean _enableXyz = false;
  private String _steppedConstantTableName;

  private ConstantPanel _constantPanel;
  private SteppedConstantPanel _steppedConstantPanel;
  private SPQTablePanel _tablePanel;
  private XYZTablePanel _tableXYZPanel;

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
  private Class _tableProfileMethodClass;

  private LinkedHashMap<Units, String> _xUnits; // <Units, XLabel>
  private LinkedHashMap<Units, String> _yUnits; // <Units, YLabel>

  private StarIceValuesEditor _parentEditor;
  private final NeoSubject _validateObservable = new NeoSubject();
  private final NeoSubject _importTableObservable = new NeoSubject();

  private boolean _dirtyFromStarIceGui = false;

  private JPanel _steppedSubPanel = null;

  private ScalarPhysicalQuantity _constantSPQOverride = null;

  StarIceProfilePanel(StarIceValuesEditor parent, Simulation sim, Profile profile) {
    commonConstructor(parent, sim);
    _profile = profile;
  }

  StarIceProfilePanel(StarIceValuesEditor parent, Simulation sim, Profile profile, Collection profileCollection) {
    commonConstructor(parent, sim);
    _profile = profile;
    _profileList = new ArrayList<Profile>(profileCollection);
  }

  private void commonConstructor(StarIceValuesEditor parent, Simulation sim) {
    _constantPanel = new ConstantPanel();
    _steppedConstantPanel = new SteppedConstantPanel();
    _tablePanel = new SPQTablePanel();
    _tableXYZPanel = new XYZTablePanel();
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
    _tableProfileMethodClass = SpqTabularScalarProfileMethod.class;

    // Runs from the constructor, so _parentEditor must already be assigned above.
    if (shouldCreatePreviewDisplayer()) {
      createPreviewDisplayer();
    }
  }

  /**
   * This is true only for a surface editor whose part has a definition that is not an injector. It
   * gates every preview create, show, hide, update and destroy call.
   */
  private boolean shouldCreatePreviewDisplayer() {
    if (_parentEditor instanceof StarIceQPSValuesEditor) {
      StarIceQPSValuesEditor qpsEditor = (StarIceQPSValuesEditor) _parentEditor;
      QuickPartSurface qps = qpsEditor.getQuickPartSurface();
      if (qps.getPart() instanceof QuickPartWithDefinition) {
        QuickPartWithDefinition qpwd = (QuickPartWithDefinition) qps.getPart();

        if (!(qpwd.getPartDef() instanceof InjectorDefinition))
          return true;

      }
    }

    return false;
  }

  /************************************************************************
  // Function:     setTableProfileMethodClass
  // Description:  This method sets the profile method class used when a
  //               table is applied to the profile
  // Argument:     Class clazz
  // Return:       void
  *************************************************************************/
  public void setTableProfileMethodClass(Class clazz) {

    _tableProfileMethodClass = clazz;

  }

  /************************************************************************
  // Function:     setIndependentVariable
  // Description:  This method sets the independent variable definition that
  //               is passed along when a table is applied to the profile
  // Argument:     String (the string version of the desired independent variable)
  // Return:       void
  *************************************************************************/
  public void setIndependentVariable(String independentVariable) {

    _independentVariable = independentVariable;

  }

  /************************************************************************
  // Function:     setConstantSPQOverride
  // Description:  When set, the constant field edits this quantity instead
  //               of the constant quantities of the profiles
  // Argument:     ScalarPhysicalQuantity (input)
  // Return:       void
  *************************************************************************/
  public void setConstantSPQOverride(ScalarPhysicalQuantity constantSPQOverride) {

    _constantSPQOverride = constantSPQOverride;

  }

  /************************************************************************
  // Function:     setMultiplier
  // Description:  This method sets the definition of the multiplier of the
  //               table method if it differs from the current one
  // Argument:     String definition of the multiplier
  // Return:       void
  *************************************************************************/
  public void setMultiplier(String multiplier) {

    // _spqMethod is only set by createPanel and only when the profile has a tabular method. Call
    // this after that.
    ScalarPhysicalQuantity multiplierSpq = _spqMethod.getMultiplier();

    // The definition is only written when it differs, so an unchanged multiplier causes no update.
    if (!multiplierSpq.getDefinition().equals(multiplier)) {
      multiplierSpq.setDefinition(multiplier);
    }

  }

  /************************************************************************
  // Function:     getValidateObservable
  // Description:  This function returns the observable that is notified
  //               whenever an input of the panel changes
  // Argument:     none
  // Return:       NeoSubject (_validateObservable)
  *************************************************************************/
  public NeoSubject getValidateObservable() {

    return _validateObservable;

  }
  /************************************************************************
  // Function:     getImportTableObservable
  // Description:  This function returns the observable that is notified
  //               when a table file has been imported
  // Argument:     none
  // Return:       NeoSubject (_importTableObservable)
  *************************************************************************/
  public NeoSubject getImportTableObservable() {

    return _importTableObservable;

  }

  /************************************************************************
  // Function:     setProfileFileLabel
  // Description:  This method sets the label that is displayed next to
  //               the combo box for selecting the method
  // Argument:     String label
  // Return:       void
  *************************************************************************/
  public void setProfileFileLabel(String label) {

    _tableLabel = label;

  }

  /************************************************************************
  // Function:     setPlotName
  // Description:  This method sets the plot name; an existing plot with the
  //               previous name gets the new title and presentation name
  // Argument:     String name
  // Return:       void
  *************************************************************************/
  public void setPlotName(String name) {

    // Renaming retitles the plot stored under the old name. On the first call there is no old
    // name, so only the name is stored.
    if (_plotName != null) {
      StarPlot sp = ((PlotManager) _sim.get(PlotManager.class)).getPlot(_plotName);
      if (sp != null) {
        sp.setTitle(name);
        sp.setPresentationName(name);
      }
    }
    _plotName = name;

  }

  /************************************************************************
  // Function:     getPlotName
  // Description:  This method returns the plot name
  // Argument:     none
  // Return:       String _plotName (name of the StarPlot object)
  *************************************************************************/
  private String getPlotName() {

    return _plotName;

  }


  /************************************************************************
  // Function:     setPlotKey
  // Description:  This method sets the plot key that is passed along with
  //               the plot name
  // Argument:     String plotKey
  // Return:       void
  *************************************************************************/
  public void setPlotKey(String plotKey) {

    _plotKey = plotKey;

  }

  /************************************************************************
  // Function:     getPlotKey
  // Description:  This method returns the plot key
  // Argument:     none (uses _plotKey attribute [String])
  // Return:       String _plotKey
  *************************************************************************/
  private String getPlotKey() {

    return _plotKey;

  }


  /************************************************************************
  // Function:     getProfile
  // Description:  This method returns the edited profile
  // Argument:     none
  // Return:       Profile _profile
  *************************************************************************/
  private Profile getProfile() {

    return _profile;

  }

  /************************************************************************
  // Function:     getYAxisPosition
  // Description:  This method returns the y axis position of the plot,
  //               left by default
  // Argument:     none (uses _yAxisPosition attribute [int])
  // Return:       int (left y-axis = 1; right-axis = 0)
  *************************************************************************/
  private int getYAxisPosition() {

    return _yAxisPosition;

  }

  /************************************************************************
  // Function:     setYAxisPosition
  // Description:  This method sets the y axis position of the plot
  // Argument:     int (left y-axis = 1; right-axis = 0)
  // Return:       void
  *************************************************************************/
  public void setYAxisPosition(int yAxisPosition) {

    _yAxisPosition = yAxisPosition;

  }

  /************************************************************************
  // Function:     getLegendName
  // Description:  This method returns the legend name; it is also the key
  //               under which the panel state is saved
  // Argument:     none (uses _legendName attribute [String])
  // Return:       String
  *************************************************************************/
  public String getLegendName() {

    return _legendName;

  }

  /************************************************************************
  // Function:     setLegendName
  // Description:  This method sets the legend name
  // Argument:     String legendName
  // Return:       void
  *************************************************************************/
  public void setLegendName(String legendName) {

    _legendName = legendName;

  }

  /************************************************************************
  // Function:     setXLabel
  // Description:  XLabel defaults to 'X'
  // Argument:     String label
  // Return:       void
  *************************************************************************/
  public void setXLabel(String label) {

    _xLabel = label;

  }

  /************************************************************************
  // Function:     setYLabel
  // Description:  YLabel defaults to 'Y'
  // Argument:     String label
  // Return:       void
  *************************************************************************/
  public void setYLabel(String label) {

    _yLabel = label;

  }

  /************************************************************************
  // Function:     getXLabel
  // Description:  XLabel defaults to 'X'
  // Argument:     none (uses _xLabel attribute [String])
  // Return:       String
  *************************************************************************/
  private String getXLabel() {

    return _xLabel;

  }


  /************************************************************************
  // Function:     getYLabel
  // Description:  YLabel defaults to 'Y'
  // Argument:     none (uses _yLabel attribute [String])
  // Return:       String
  *************************************************************************/
  private String getYLabel() {

    return _yLabel;

  }

  /************************************************************************
  // Function:     setXUnitsLabel
  // Description:  XUnitsLabel defaults to "X Units"
  // Argument:     String XUnits label
  // Return:       void
  *************************************************************************/
  public void setXUnitsLabel(String label) {

    _xUnitsLabel = label;

  }

  /************************************************************************
  // Function:     setYUnitsLabel
  // Description:  YUnitsLabel defaults to "Y Units"
  // Argument:     String YUnits label
  // Return:       void
  *************************************************************************/
  public void setYUnitsLabel(String label) {

    _yUnitsLabel = label;

  }

  /************************************************************************
  // Function:     setXColumnLabel
  // Description:  XColumnLabel defaults to "X Column"
  // Argument:     String XColumn Label
  // Return:       void
  *************************************************************************/
  public void setXColumnLabel(String columnLabel) {

    _xColumnLabel = columnLabel;

  }

  /************************************************************************
  // Function:     setYColumnLabel
  // Description:  YColumnLabel defaults to "Y Column"
  // Argument:     String YColumn Label
  // Return:       void
  *************************************************************************/
  public void setYColumnLabel(String columnLabel) {

    _yColumnLabel = columnLabel;

  }

  /************************************************************************
  // Function:     addXUnits
  // Description:  This method adds units to the x units choices together
  //               with the current x label; the first units added become
  //               the default x units
  // Argument:     Units
  // Return:       void
  *************************************************************************/
  public void addXUnits(Units units) {

    // The label paired with the units is the x label current at call time, so setXLabel must come
    // first. Re-adding units replaces their label but keeps their original position.
    _xUnits.put(units, _xLabel);
    if (_defaultXUnits == null) {
      _defaultXUnits = units;
    }

  }

  /************************************************************************
  // Function:     addXUnits
  // Description:  This method adds units to the x units choices together
  //               with the current x label; they become the default x
  //               units if defaultUnits is true
  // Argument:     Units & Boolean default units
  // Return:       void
  *************************************************************************/
  public void addXUnits(Units units, Boolean defaultUnits) {

    _xUnits.put(units, _xLabel);
    // defaultUnits must not be null, since it is unboxed. Each true call replaces the default.
    if (defaultUnits) {
      _defaultXUnits = units;
    }

  }

  /************************************************************************
  // Function:     addXUnits
  // Description:  This method adds units to the x units choices together
  //               with the given x label; the first units added become
  //               the default x units
  // Argument:     Units & String x label
  // Return:       void
  *************************************************************************/
  public void addXUnits(Units units, String xLabel) {

    _xUnits.put(units, xLabel);
    if (_defaultXUnits == null) {
      _defaultXUnits = units;
    }

  }

  /************************************************************************
  // Function:     addYUnits
  // Description:  This method adds units to the y units choices together
  //               with the current y label; the first units added become
  //               the default y units
  // Argument:     Units
  // Return:       void
  *************************************************************************/
  public void addYUnits(Units units) {

    // The label paired with the units is the y label current at call time, so setYLabel must come
    // first.
    _yUnits.put(units, _yLabel);
    if (_defaultYUnits == null) {
      _defaultYUnits = units;
    }

  }

  /************************************************************************
  // Function:     addYUnits
  // Description:  This method adds units to the y units choices together
  //               with the current y label; they become the default y
  //               units if defaultUnits is true
  // Argument:     Units & Boolean default units
  // Return:       void
  *************************************************************************/
  public void addYUnits(Units units, Boolean defaultUnits) {

    // defaultUnits must not be null, since it is unboxed. Each true call replaces the default.
    _yUnits.put(units, _yLabel);
    if (defaultUnits) {
      _defaultYUnits = units;
    }

  }

  /************************************************************************
  // Function:     addYUnits
  // Description:  This method adds units to the y units choices together
  //               with the given y label; the first units added become
  //               the default y units; the third argument is not used
  // Argument:     Units, String y label & String y units label
  // Return:       void
  *************************************************************************/
  public void addYUnits(Units units, String yLabel, String yUnitsLabel) {

    _yUnits.put(units, yLabel);
    if (_defaultYUnits == null) {
      _defaultYUnits = units;
    }

  }

  /************************************************************************
  // Function:     getMethod
  // Description:  This method returns the profile method based on the
  //               combo box selection Constant, Stepped Constant, Table
  //               or Table XYZ
  // Argument:     none - combo box option
  // Return:       ProfileMethod (null if the panel has not been created)
  *************************************************************************/
  public ProfileMethod getMethod() {

    if (_methodBox != null) {
      // Identity comparison works because the box only ever holds these same localized String
      // constants.
      if (_methodBox.getSelectedItem() == CONSTANT) {
        return _constantMethod;
      }
      else if (_methodBox.getSelectedItem() == STEPPED_CONSTANT) {
        // Stepped Constant and Table both return the tabular method. Any selection other than
        // Constant, Stepped Constant or Table returns the XYZ method.
        return _spqMethod;
      }
      else if (_methodBox.getSelectedItem() == TABLE) {
        return _spqMethod;
      }
      else {
        return _xyzMethod;
      }
    }
    return null;
  }

  /************************************************************************
  // Function:     lockTable
  // Description:  This selection restricts the combo box to the Table
  //               method (and Stepped Constant if enabled) and hides the
  //               constant panel
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void lockTable() {

    _lockTable = true;

  }

  /************************************************************************
  // Function:     lockConstant
  // Description:  This selection restricts the combo box to the Constant
  //               method and hides the table panel; the apply button is
  //               enabled if the profile is not constant yet
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void lockConstant() {

    // Apply is enabled when the profile is not yet constant, so that applying switches it to
    // constant.
    if (_profile != null) {
      if (!(_profile.getMethod() instanceof ConstantScalarProfileMethod)) {
        enableParentApplyButton(true);
      }
    }
    _lockConstant = true;

  }

  /************************************************************************
  // Function:     enableXyz
  // Description:  This selection adds the Table XYZ method to the combo box
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void enableXyz() {

    _enableXyz = true;

  }

  /************************************************************************
  // Function:     enableSteppedConstantTable
  // Description:  This selection adds the Stepped Constant method to the
  //               combo box when the table is locked
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void enableSteppedConstantTable() {

    _enableSteppedConstant = true;

  }

  /************************************************************************
  // Function:     hasXyzOption
  // Description:  This method checks for the presence of a drop down selection
  //               for the Table XYZ method
  // Argument:     none
  // Return:       boolean
  *************************************************************************/
  public boolean hasXyzOption() {

    if (_methodBox != null) {
      return _methodBox.hasItem(TABLE_XYZ);
    }
    return false;

  }

  /************************************************************************
  // Function:     useTable
  // Description:  This method checks whether the Table method is selected
  // Argument:     none
  // Return:       boolean
  *************************************************************************/
  public boolean useTable() {

    if (_methodBox != null) {
      return _methodBox.getSelectedItem() == TABLE;
    }
    return false;

  }

  /************************************************************************
  // Function:     useSteppedConstant
  // Description:  This method checks whether the Stepped Constant method
  //               is selected
  // Argument:     none
  // Return:       boolean
  *************************************************************************/
  public boolean useSteppedConstant() {

    if (_methodBox != null) {
      return _methodBox.getSelectedItem() == STEPPED_CONSTANT;
    }
    return false;

  }

  /************************************************************************
  // Function:     getTableName
  // Description:  This method retrieves the name of the currently selected
  //               table for the Table or Stepped Constant method
  // Argument:     none
  // Return:       String (name, empty for other methods)
  *************************************************************************/
  public String getTableName() {

    if (_methodBox.getSelectedItem() == TABLE) {
      return _tablePanel.getTableName();
    }
    else if (_methodBox.getSelectedItem() == STEPPED_CONSTANT) {
      return _steppedConstantPanel.getTableName();
    }
    else
      return "";

  }

  /************************************************************************
  // Function:     setTableName
  // Description:  This method selects the table of the table panel
  // Argument:     String (name)
  // Return:       void
  *************************************************************************/
  public void setTableName(String name) {

    _tablePanel.setTableName(name);

  }

  /************************************************************************
  // Function:     getTable
  // Description:  This method retrieves the table from the table manager
  //               based on the combo box user selection (Stepped Constant or Table)
  // Argument:     none
  // Return:       star.common.Table
  *************************************************************************/
  public Table getTable() {

    // Placeholder entries never resolve to a table. Other methods and a box not yet built give
    // null.
    if (_methodBox != null && (_methodBox.getSelectedItem() == TABLE ||
            _methodBox.getSelectedItem() == STEPPED_CONSTANT)) {
      String tableName = getTableName();
      if (tableName != null && !tableName.equals(NONE_SELECTED)
              && !tableName.equals(DIFFERENT_VALUES)) {
        return (Table) _sim.getTableManager().hasObject(tableName);
      }
    }
    return null;

  }

  /************************************************************************
  // Function:     getXColumnName
  // Description:  This method retrieves the XColumn text name (ie string)
  //               based on the combo box user selection (Stepped Constant or Table)
  // Argument:     none
  // Return:       string (name)
  *************************************************************************/
  public String getXColumnName() {

    if (_methodBox.getSelectedItem() == TABLE) {
      return _tablePanel.getXColumnName();
    }
    else if (_methodBox.getSelectedItem() == STEPPED_CONSTANT) {
      return _steppedConstantPanel.getXColumnName();
    }
    else
      return "";

  }

  /************************************************************************
  // Function:     getYColumnName
  // Description:  This method retrieves the YColumn text name (ie string)
  //               based on the combo box user selection (Stepped Constant or Table)
  // Argument:     none
  // Return:       string (name)
  *************************************************************************/
  public String getYColumnName() {

    if (_methodBox.getSelectedItem() == TABLE) {
      return _tablePanel.getYColumnName();
    }
    else if (_methodBox.getSelectedItem() == STEPPED_CONSTANT) {
      return _steppedConstantPanel.getYColumnName();
    }
    else
      return "";

  }

  /************************************************************************
  // Function:     setXColumnName
  // Description:  This method selects the XColumn of the table panel
  // Argument:     String name
  // Return:       void
  *************************************************************************/
  public void setXColumnName(String name) {

    _tablePanel.setXColumnName(name);

  }

  /************************************************************************
  // Function:     setYColumnName
  // Description:  This method selects the YColumn of the table panel
  // Argument:     String name
  // Return:       void
  *************************************************************************/
  public void setYColumnName(String name) {

    _tablePanel.setYColumnName(name);

  }

  /************************************************************************
  // Function:     getXColumnUnits
  // Description:  This method retrieves the x units of the table panel
  // Argument:     none
  // Return:       Units
  *************************************************************************/
  public Units getXColumnUnits() {

    return _tablePanel.getXColumnUnits();

  }

  /************************************************************************
  // Function:     getYColumnUnits
  // Description:  This method retrieves the y units, taken from the stepped
  //               constant field when Stepped Constant is selected
  // Argument:     none
  // Return:       Units
  *************************************************************************/
  public Units getYColumnUnits() {

    // For Stepped Constant, the units of the stepped constant field take precedence when set.
    if (useSteppedConstant()) {
      if (_steppedConstantPanel.getConstantUnits() != null) {
        return _steppedConstantPanel.getConstantUnits();
      }
    }

    return _tablePanel.getYColumnUnits();

  }

  /************************************************************************
  // Function:     getConstantDefinition
  // Description:  This method retrieves the definition of the constant
  //               field input
  // Argument:     none
  // Return:       String (definition)
  *************************************************************************/
  public String getConstantDefinition() {

    return _constantPanel.getConstantDefinition();

  }

  /************************************************************************
  // Function:     getConstantField
  // Description:  This method retrieves the constant field
  // Argument:     none
  // Return:       QuickSPQField
  *************************************************************************/
  public QuickSPQField getConstantField() {

    return _constantPanel.getConstantField();

  }

  /************************************************************************
  // Function:     getSteppedConstantField
  // Description:  This method retrieves the stepped constant field
  // Argument:     none
  // Return:       QuickSPQField
  *************************************************************************/
  public QuickSPQField getSteppedConstantField() {

    return _steppedConstantPanel.getConstantField();

  }

  /************************************************************************
  // Function:     getConstantUnits
  // Description:  This method retrieves the units of the constant field
  // Argument:     none
  // Return:       Units
  *************************************************************************/
  public Units getConstantUnits() {

    return _constantPanel.getConstantUnits();

  }

  /************************************************************************
  // Function:     useXYZTable
  // Description:  This method checks whether the Table XYZ method is selected
  // Argument:     none
  // Return:       boolean
  *************************************************************************/
  public boolean useXYZTable() {

    if (_methodBox != null) {
      return _methodBox.getSelectedItem() == TABLE_XYZ;
    }
    return false;

  }

  /************************************************************************
  // Function:     getSpqTableMethodInterpolation
  // Description:  This method retrieves the interpolation option for the
  //               Stepped Constant versus default linear interpolation
  // Argument:     none
  // Return:       int -- based on InterpolationOption.Type.STEP.getValue()
  *************************************************************************/
  public int getSpqTableMethodInterpolation() {

    // Stepped Constant reads the table as steps. Table interpolates linearly between rows.
    if (useSteppedConstant()) {
      return InterpolationOption.Type.STEP.getValue();
    }
    else {
      return InterpolationOption.Type.LINEAR.getValue();
    }

  }

  /************************************************************************
  // Function:     getXYZTableName
  // Description:  This method retrieves the Table XYZ table name
  // Argument:     none
  // Return:       String
  *************************************************************************/
  public String getXYZTableName() {

    return _tableXYZPanel.getTableName();

  }

  /************************************************************************
  // Function:     setXYZTableName
  // Description:  This method sets the Table XYZ table name
  // Argument:     String name
  // Return:       void
  *************************************************************************/
  public void setXYZTableName(String name) {

    _tableXYZPanel.setTableName(name);

  }

  /************************************************************************
  // Function:     getXYZTable
  // Description:  This method retrieves the Table XYZ table (star.common.Table)
  //               from the table manager
  // Argument:     none
  // Return:       Table
  *************************************************************************/
  public Table getXYZTable() {

    // The XYZ table resolves only while Table XYZ is selected and a real name is chosen.
    if (_methodBox != null && _methodBox.getSelectedItem() == TABLE_XYZ) {
      String tableName = getXYZTableName();
      if (tableName != null && !tableName.equals(NONE_SELECTED) &&
              !tableName.equals(DIFFERENT_VALUES)) {
        return (Table) _sim.getTableManager().hasObject(tableName);
      }
    }
    return null;

  }

  /************************************************************************
  // Function:     getDataColumnName
  // Description:  This method retrieves the data column name for the
  //               Table XYZ method
  // Argument:     none
  // Return:       String
  *************************************************************************/
  public String getDataColumnName() {

    return _tableXYZPanel.getDataColumnName();

  }

  /************************************************************************
  // Function:     setDataColumnName
  // Description:  This method sets the data column name for the Table XYZ method
  // Argument:     String name
  // Return:       void
  *************************************************************************/
  public void setDataColumnName(String name) {

    _tableXYZPanel.setDataColumnName(name);

  }

  /************************************************************************
  // Function:     getCoordinateSystem
  // Description:  This method retrieves the coordinate system
  // Argument:     none
  // Return:       CoordinateSystem
  *************************************************************************/
  public CoordinateSystem getCoordinateSystem() {

    return _tableXYZPanel.getCoordinateSystem();

  }

  /************************************************************************
  // Function:     updateTableComboBox
  // Description:  This method updates the table combo boxes specific to TABLE
  //               and TABLE_XYZ profile methods
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void updateTableComboBox() {

    _tablePanel.updateTableComboBox();
    _tableXYZPanel.updateTableComboBox();

  }

  /************************************************************************
  // Function:     createPanel
  // Description:  This method creates the JPanel for the constant, table
  //               and table xyz, adding the given panel below the stepped
  //               constant field
  // Argument:     JPanel steppedSubPanel
  // Return:       void
  *************************************************************************/
  public void createPanel(JPanel steppedSubPanel) {

    // Stored before createPanel because the stepped constant panel reads it while building.
    _steppedSubPanel = steppedSubPanel;
    createPanel();

  }

  /************************************************************************
  // Function:     createPanel
  // Description:  This method creates the JPanel for the constant, table
  //               and table xyz
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void createPanel() {

    // The combo box, the cached method objects and the box listener are built only once. A
    // repeated createPanel call just rebuilds the sub panels and the layout.
    if (_methodBox == null) {
      // The profile's constant, tabular and XYZ methods are cached up front. Later code reads and
      // edits these objects directly, and the constant panel falls back to _constantMethod.
      for (ProfileMethod pm : _profile.getMethods()) {
        if (pm instanceof ConstantScalarProfileMethod) {
          _constantMethod = (ConstantScalarProfileMethod) pm;
        }
        else if (pm instanceof SpqTabularScalarProfileMethod) {
          _spqMethod = (SpqTabularScalarProfileMethod) pm;
        }
        else if (pm instanceof XyzTabularScalarProfileMethod) {
          _xyzMethod = (XyzTabularScalarProfileMethod) pm;
        }
      }

      _methodBox = new InCylinderDifferentValuesProfileMethodComboBox(_profileList);
      if (_lockConstant) {
        _methodBox.addItem(CONSTANT);
      }
      else if (_lockTable) {
        // Locking to the table restricts the box to Table, plus Stepped Constant when enabled.
        // Locking to the constant wins over locking to the table. These flags and the enable flags
        // are only read here, so they must be set before the first createPanel call.
        _methodBox.addItem(TABLE);
        if (_enableSteppedConstant) {
          _methodBox.addItem(STEPPED_CONSTANT);
        }
      }
      else {
        _methodBox.addItem(CONSTANT);
        _methodBox.addItem(TABLE);
        if (_enableXyz) {
          _methodBox.addItem(TABLE_XYZ);
        }
      }

      ProfileMethod meth = _profile.getMethod();
      // When the profiles in the list disagree on the method, the box shows the different-values
      // state instead of selecting an entry.
      if (_methodBox.hasDifferentValues()) {
        _methodBox.setDifferentValues(true);
      }
      else {
        if (meth instanceof ConstantScalarProfileMethod) {
          _methodBox.setSelectedItem(CONSTANT);
        }
        else if (meth instanceof SpqTabularScalarProfileMethod) {
          SpqTabularScalarProfileMethod spqMeth = (SpqTabularScalarProfileMethod) meth;
          // Stepped Constant and Table share the same SpqTabularScalarProfileMethod. The only
          // thing that tells them apart is whether its table is an InCylinderInternalTable.
          if (spqMeth.getTable() instanceof InCylinderInternalTable) {
            _methodBox.setSelectedItem(STEPPED_CONSTANT);
          }
          else {
            _methodBox.setSelectedItem(TABLE);
          }
        }
        else if (meth instanceof XyzTabularScalarProfileMethod) {
          _methodBox.setSelectedItem(TABLE_XYZ);
        }
      }

      // The order on a method change is: validation observers, apply button, visibility, XYZ
      // preview, shadow object, then the plot for the table variants. The dirty flag is set last.
      _methodBox.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          getValidateObservable().notifyObservers(this);
          enableParentApplyButton(true);
          updateVisibility();
          if (_enableXyz && _methodBox.getSelectedItem() == TABLE_XYZ && shouldCreatePreviewDisplayer()) {
            updatePreviewDisplayer();
          }
          updateShadowObject();
          if (_methodBox.getSelectedItem() == TABLE ||
                  _methodBox.getSelectedItem() == STEPPED_CONSTANT) {
            updateStarIceProfilePlot(true);
          }
          _dirtyFromStarIceGui = true;
        } // actionPerformed
      });
    }

    // The constant panel is skipped when the table is locked, and the table panel is skipped when
    // the constant is locked. All four panels are still added to the layout, and updateVisibility
    // decides which one shows.
    if (!_lockTable) {
      _constantPanel.makePanel(null);
    }
    if (!_lockConstant) {
      _tablePanel.makePanel();
    }
    if (_enableXyz) {
      _tableXYZPanel.makePanel();
    }
    if (_enableSteppedConstant) {
      _steppedConstantPanel.makePanel(_steppedSubPanel);
    }

    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
    if (_tableLabel != null) {
      components.add(Arrays.asList(new JComponent[]{new JLabel(_tableLabel), _methodBox}));
    }
    else {
      components.add(Arrays.asList(_methodBox));
    }

    components.add(Arrays.asList(_constantPanel));
    components.add(Arrays.asList(_steppedConstantPanel));
    components.add(Arrays.asList(_tablePanel));
    components.add(Arrays.asList(_tableXYZPanel));
    NeoGui.applyGroupLayoutTo(this, components, 6);

    // Visibility is set before the preview or plot is refreshed. The plot is always initialized
    // unless the XYZ preview applies.
    updateVisibility();
    if (_enableXyz && _methodBox.getSelectedItem() == TABLE_XYZ && shouldCreatePreviewDisplayer()) {
      updatePreviewDisplayer();
    }
    else {
      updateStarIceProfilePlot(true);
    }

    return;
  }

  /************************************************************************
  // Function:     enableParentApplyButton
  // Description:  This method enables the apply button of the parent editor
  // Argument:     boolean state
  // Return:       void
  *************************************************************************/
  private void enableParentApplyButton(boolean state) {

    _parentEditor.enableParentApplyButton(state);

  }

  //This observer listens to the constant fields
  private class ConstantChangedObserver extends NeoObserver {
    private StarIceProfilePanel _panel;

    ConstantChangedObserver(StarIceProfilePanel p) {
      _panel = p;
    }

    @Override
    public void update(NeoSubject subject, Object o) {
      // A change notifies validation and enables apply, but does not set the dirty flag.
      _panel.getValidateObservable().notifyObservers(this);
      _panel.enableParentApplyButton(true);
    }

  }

  private class ImportTableFileChooser extends StarFileOpenChooser {

    public ImportTableFileChooser() {
      super(StarIceEngine.TABLE_EXTENSIONS, null, null, _sim);
      // The engine adds its table extensions to this chooser.
      StarIceEngine engine = (StarIceEngine) _sim.get(StarIceEngine.class);
      ((StarIceEngine) _sim.get(StarIceEngine.class)).getTableExtensions(this);
      setDialogTitle(IMPORT_TABLE);
    }
  }

  //------ Constant Panel ----------------------
  private class ConstantPanel extends JPanel {

    protected InCylinderDifferentValuesSPQField _constantField;

    void makePanel(JPanel subPanel) {
      List<ScalarPhysicalQuantity> constantProfileList = new ArrayList<ScalarPhysicalQuantity>();
      // Quantities the constant field edits: the override if one is set, otherwise the constant
      // quantity of every profile in the list, otherwise the current profile's constant method.
      if (_constantSPQOverride != null) {
        constantProfileList.add(_constantSPQOverride);
      }
      else if (_profileList != null) {
        for (Profile p : _profileList) {
          for (ProfileMethod pm : p.getMethods()) {
            if (pm instanceof ConstantScalarProfileMethod) {
              ConstantScalarProfileMethod cmethod = (ConstantScalarProfileMethod) pm;
              constantProfileList.add(cmethod.getQuantity());
            }
          }
        }
      }

      //A pressure proxy profile shows the constant absolute pressure parameter of its group
      Dimensions dims = _profile.getDimensions();
      ScalarGlobalParameter sgp = null;
      // This fallback reads _constantMethod, so the profile must have a constant method by the
      // time the panel is built. createPanel caches that method before building the sub panels.
      if (constantProfileList.isEmpty()) {
        Dimensions pressureDims = new Dimensions();
        pressureDims.setPressure(1);
        // Pressure is matched by exact dimensions: pressure exponent 1 and nothing else.
        if (dims.equals(pressureDims)) {
          if (_profile instanceof ProxyProfile) {
            ProxyProfile proxy = (ProxyProfile) _profile;
            StarIceEngine engine = (StarIceEngine) _sim.get(StarIceEngine.class);
            StarIceParameterManager sipm = engine.getEngineOperatingParameters();
            // The parameter name is built from the group, e.g. a group named "Intake" gives
            // "Constant Absolute Pressure Intake".
            String parameterName = "Constant Absolute Pressure " + proxy.getGroup().getPresentationName();
            sgp = sipm.getGlobalParameter(parameterName);
            constantProfileList.add(_constantMethod.getQuantity());
          }
          else {
            constantProfileList.add(_constantMethod.getQuantity());
          }
        }
        else {
          constantProfileList.add(_constantMethod.getQuantity());
        }
      }

      _constantField = new InCylinderDifferentValuesSPQField(constantProfileList, _sim);

      // When the parameter exists, the field shows its input, is held to the profile's dimensions,
      // and does not allow a new parameter to be created.
      if (sgp != null) {
        _constantField.setCurrentDimensions(dims);
        _constantField.setText(sgp.getQuantity().getInput().toString());
        _constantField.setAllowNewParameter(false);
      }
      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      components.add(Arrays.asList(_constantField));
      if (subPanel != null) {
        components.add(Arrays.asList(subPanel));
      }

      NeoGui.applyGroupLayoutTo(this, components, 6);
      // A value change enables apply. The dirty flag is only set on focus loss, and only if the
      // field reports a change.
      _constantField.getValueChangedObservable().addObserver(new ConstantChangedObserver(StarIceProfilePanel.this));
      _constantField.addFocusListener(new FocusListener() {
        @Override
        public void focusGained(FocusEvent e) {
          ((ScalarPhysicalQuantityField) e.getComponent()).select(0, 0);
        }

        @Override
        public void focusLost(FocusEvent e) {
          if (_constantField.hasChanged()) {
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);
            updateShadowObject();
            _dirtyFromStarIceGui = true;
          }
        }
      });
    }

    public InCylinderDifferentValuesSPQField getConstantField() {

      return _constantField;

    }

    public String getConstantDefinition() {

      if (_constantField != null) {
        return _constantField.getInputSilently().getDefinition();
      }
      return null;

    }

    public Units getConstantUnits() {

      if (_constantField != null) {
        return _constantField.getInputSilently().getUnits();
      }
      return null;

    }

    public void apply() {

      if (_constantField != null) {
        Dimensions dims = _profile.getDimensions();
        // Every dimension set with a pressure exponent of 1 takes this path.
        if (dims.getPressure() == 1) {
          StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
          // A null result means the definition is not a plain number, such as an expression or a
          // parameter. In that case it is passed as text. Otherwise the raw value and its units
          // are passed.
          Double value = PhysicalQuantityParser.parseAsConstant(getConstantDefinition());
          if (value == null)
            physMgr.setConstantAbsolutePressure(_profile, getConstantDefinition());
          else
            physMgr.setConstantAbsolutePressure(_profile, _constantField.getRawValue(), _constantField.getInput().getUnits());
        }
        else {
          // The profile's current method must be constant here. updateProfile switches the method
          // before calling apply.
          _constantField.getInputSilently().applyTo(((ConstantScalarProfileMethod) _profile.getMethod()).getQuantity());
        }
      }
    }

  }

  //------ Stepped Constant Panel ----------------------
  private class SteppedConstantPanel extends ConstantPanel {
    /**
     * Until a table exists, this placeholder name is reported.
     */
    String getTableName() {

      if (_spqMethod.getTable() != null)
        return _spqMethod.getTable().getPresentationName();
      else
        return "Stepped Constant Table";
    }

    /**
     * The column names are fixed and do not depend on the selected table.
     */
    String getXColumnName() {

      return "Crank Angle";
    }

    String getYColumnName() {

      return "Mass Flow Rate";
    }

  }

  //---------- SPQ Table Panel ----------------
  private class SPQTablePanel extends JPanel {
    
    private InCylinderDifferentValuesTableComboBox _tableCombo;
    private JButton _importTableFileButton;
    private InCylinderDifferentValuesTableColumnComboBox _xColumnCombo;
    private InCylinderDifferentValuesTableColumnComboBox _yColumnCombo;
    private NeoComboBox<Units> _xUnitsCombo;
    private NeoComboBox<Units> _yUnitsCombo;
    private JLabel _tableJLabel;
    private JLabel _xColumnJLabel;
    private JLabel _yColumnJLabel;
    private JLabel _xUnitsJLabel;
    private JLabel _yUnitsJLabel;
    private String _curTable;
    private String _curXColumn;
    private String _curYColumn;
    private boolean _tableUpdating = false;
    private boolean _columnsUpdating = false;

    void makePanel() {

      _sim.getUnitsManager();

      if (_spqMethod != null) {
        _curXColumn = _spqMethod.getXColumnName();
        _curYColumn = _spqMethod.getData();
      }

      if (_tableCombo == null) {
        _tableCombo = new InCylinderDifferentValuesTableComboBox(_profileList);
        _tableCombo.setPreferredSize(new Dimension(150, 20));
        _tableJLabel = new JLabel(PROFILE_FILE);
      }

      if (_xColumnCombo == null) {
        _xColumnCombo = new InCylinderDifferentValuesTableColumnComboBox(_profileList, InCylinderDifferentValuesTableColumnComboBox.Column.X);
        _xColumnJLabel = new JLabel(_xColumnLabel);

        if (_spqMethod != null) {
          Table table = _spqMethod.getTable();

          if (table != null) {
            for (String c : table.getDataSets()) {
              _xColumnCombo.addItem(c);
            }
          }
        }

        String xColName = "";
        if (_spqMethod != null) {
          xColName = _spqMethod.getXColumnName();
        }

        if (_xColumnCombo.hasDifferentValues()) {
          _xColumnCombo.setDifferentValues(true);
        }
        else {
          _xColumnCombo.setSelectedItem(xColName);
        }
      }

      if (_yColumnCombo == null) {
        _yColumnCombo = new InCylinderDifferentValuesTableColumnComboBox(_profileList, InCylinderDifferentValuesTableColumnComboBox.Column.Y);
        _yColumnJLabel = new JLabel(_yColumnLabel);

        if (_spqMethod != null) {
          Table table = _spqMethod.getTable();

          if (table != null) {
            for (String c : table.getDataSets()) {
              _yColumnCombo.addItem(c);
            }
          }
        }

        String yColName = "";
        if (_spqMethod != null) {
          yColName = _spqMethod.getData();
        }

        if (_yColumnCombo.hasDifferentValues()) {
          _yColumnCombo.setDifferentValues(true);
        }
        else {
          _yColumnCombo.setSelectedItem(yColName);
        }
      }

      // Units combos exist only when units were registered with addXUnits or addYUnits before
      // makePanel. Without them, the column units are reported as null.
      if (_xUnitsCombo == null && !_xUnits.isEmpty()) {
        _xUnitsCombo = new NeoComboBox<Units>();
        _xUnitsJLabel = new JLabel(_xUnitsLabel);

        for (Units u : _xUnits.keySet()) {
          _xUnitsCombo.addItem(u);
        }
        _xUnitsCombo.setSelectedItem(_defaultXUnits);

        updateUnitsEditability(true, true);
      }

      if (_yUnitsCombo == null && !_yUnits.isEmpty()) {
        _yUnitsCombo = new NeoComboBox<Units>();
        _yUnitsJLabel = new JLabel(_yUnitsLabel);

        for (Units u : _yUnits.keySet()) {
          _yUnitsCombo.addItem(u);
        }
        // The y combo opens on the default y units. That is the first units added, unless a later
        // call marked other units as the default.
        _yUnitsCombo.setSelectedItem(_defaultYUnits);

        updateUnitsEditability(false, true);
      }

      if (_xUnitsCombo != null) {
        _xUnitsCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);
            // Only units from the map are offered, so this lookup finds the label paired with the
            // chosen units.
            _xLabel = _xUnits.get(_xUnitsCombo.getSelectedItem());
            updateShadowObject();
            updateStarIceProfilePlot(false);
            _dirtyFromStarIceGui = true;
          }
        });
      }

      if (_yUnitsCombo != null) {
        _yUnitsCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);
            _yLabel = _yUnits.get(_yUnitsCombo.getSelectedItem());
            updateShadowObject();
            updateStarIceProfilePlot(false);
            _dirtyFromStarIceGui = true;
          }
        });
      }

      if (_xColumnCombo != null) {
        _xColumnCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if (_columnsUpdating)
              return;

            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);
            updateUnitsEditability(true, false);
            updateShadowObject();
            updateStarIceProfilePlot(false);
            _dirtyFromStarIceGui = true;
          }
        });
      }

      if (_yColumnCombo != null) {
        _yColumnCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if (_columnsUpdating)
              return;

            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);
            updateUnitsEditability(false, false);
            updateShadowObject();
            updateStarIceProfilePlot(false);
            _dirtyFromStarIceGui = true;
          }
        });
      }

      if (_tableCombo != null) {
        _tableCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // removeAllItems and addItem fire this listener while the list is being refilled. The
            // flag set around those refills makes the listener ignore them.
            if (_tableUpdating)
              return;

            String tableName = getTableName();
            if (tableName.equals(DIFFERENT_VALUES)) //user hasn't made a choice yet
              return;

            createStarIceProfilePlot();

            // A different-values state also enables apply even when the name matches, so the one
            // table can be written to every profile.
            if (!tableName.equals(_curTable) || _tableCombo.hasDifferentValues()) {

              if (tableName != null) {
                _curTable = tableName;
              }
              else {
                _curTable = NONE_SELECTED;
              }
              enableParentApplyButton(true);
            }

            FileTable table = (FileTable) getTable();
            _curXColumn = getXColumnName();
            _curYColumn = getYColumnName();

            // The column combos are cleared and refilled below, and each removal or addition fires
            // their listeners. This flag keeps those listeners silent until the refill is done.
            _columnsUpdating = true;

            if (_xColumnCombo != null)
              _xColumnCombo.removeAllItems();

            if (_yColumnCombo != null)
              _yColumnCombo.removeAllItems();

            if (table != null) {
              String firstTag = null;
              String secondTag = null;

              // Defaults for a newly chosen table: X takes the first column and Y takes the
              // second. Y falls back to the first column when the table has only one. For example,
              // columns "Crank Angle" and "Pressure" give X = Crank Angle and Y = Pressure.
              if (table.getNumColumns() > 0) {
                ColumnDescriptor firstColumn = table.getColumnDescriptorForColumn(0);
                firstTag = firstColumn.getColumnName();
              }

              if (table.getNumColumns() > 1) {
                ColumnDescriptor secondColumn = table.getColumnDescriptorForColumn(1);
                secondTag = secondColumn.getColumnName();
              }

              for (String c : table.getDataSets()) {
                _xColumnCombo.addItem(c);
                _yColumnCombo.addItem(c);
              }

              // A column chosen earlier is kept if the new table has a column with the same name.
              if (_curXColumn != null && _xColumnCombo.hasItem(_curXColumn)) {
                _xColumnCombo.setSelectedItem(_curXColumn);
              }
              else if (firstTag != null) {
                _curXColumn = firstTag;
                _xColumnCombo.setSelectedItem(_curXColumn);
              }

              if (_curYColumn != null && _yColumnCombo.hasItem(_curYColumn)) {
                _yColumnCombo.setSelectedItem(_curYColumn);
              }
              else if (secondTag != null) {
                _curYColumn = secondTag;
                _yColumnCombo.setSelectedItem(_curYColumn);
              }
              else if (firstTag != null) {
                _curYColumn = firstTag;
                _yColumnCombo.setSelectedItem(_curYColumn);
              }

            }

            // getTable only resolves a table while Table or Stepped Constant is selected and a
            // real table name is chosen. The column combos stay disabled otherwise.
            boolean state = getTable() != null;
            _xColumnCombo.setEnabled(state);
            _xColumnJLabel.setEnabled(state);
            updateUnitsEditability(true, false);
            _yColumnJLabel.setEnabled(state);
            _yColumnCombo.setEnabled(state);
            updateUnitsEditability(false, false);

            // The guard is cleared before the shadow and plot updates so that later user edits of
            // the columns are handled again.
            _columnsUpdating = false;
            _dirtyFromStarIceGui = true;
            updateShadowObject();
            updateStarIceProfilePlot(false);
          }
        });

        _importTableFileButton = new JButton(IMPORT_FILE);
        _importTableFileButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // The import runs before validation, so observers see the newly selected table.
            importTableFile();
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);
          }
        });
      }

      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      SPQTablePanel tablePanel = new SPQTablePanel();
      components.add(Arrays.asList(_tableJLabel, _tableCombo, _importTableFileButton));
      if (_xColumnCombo != null) {
        components.add(Arrays.asList(_xColumnJLabel, _xColumnCombo));
      }
      if (_yColumnCombo != null) {
        components.add(Arrays.asList(_yColumnJLabel, _yColumnCombo));
      }
      if (_xUnitsCombo != null) {
        components.add(Arrays.asList(_xUnitsJLabel, _xUnitsCombo));
      }
      if (_yUnitsCombo != null) {
        components.add(Arrays.asList(_yUnitsJLabel, _yUnitsCombo));
      }

      NeoGui.applyGroupLayoutTo(this, components, 6);

      TableManager tm = _sim.getTableManager();

      // The table list always starts with NONE_SELECTED, followed by every FileTable by
      // presentation name. The flag keeps this refill from running the table listener.
      _tableUpdating = true;
      _tableCombo.removeAllItems();
      _tableCombo.addItem(NONE_SELECTED);
      
      for (Table t : tm.getObjects()) {
        if (t instanceof FileTable) {
          _tableCombo.addItem(t.getPresentationName());
        }
      }

      String selectedTable = NONE_SELECTED;
      if (_spqMethod != null) {
        Table table = _spqMethod.getTable();
        if (table != null) {
          selectedTable = table.getPresentationName();
        }
      }
      // Passing true keeps a different-values state when the profiles point at different tables.
      setTableName(selectedTable, true);
      _tableUpdating = false;
    }

    public String getTableName() {

      if (_tableCombo != null && _tableCombo.getSelectedItem() != null)
        return _tableCombo.getSelectedItem().toString();
      else
        return null;

    }

    public void setTableName(String name) {
      setTableName(name, false);
    }

    public void setTableName(String name, boolean initializing) {

      // A null name is kept as NONE_SELECTED, so _curTable is never null after this call.
      if (name != null)
        _curTable = name;
      else
        _curTable = NONE_SELECTED;

      if (_tableCombo != null) {
        // Only the initial fill keeps the different-values state. A later call always selects
        // _curTable.
        if (initializing && _tableCombo.hasDifferentValues()) {
          _tableCombo.setDifferentValues(true);
        }
        else {
          _tableCombo.setSelectedItem(_curTable);
        }
        // getTable is the outer lookup, so the column combos are enabled only while Table or
        // Stepped Constant is selected in the method box. makePanel creates the column combos
        // before the table list is filled, which this line relies on.
        boolean state = getTable() != null;
        _xColumnCombo.setEnabled(state);
        _xColumnJLabel.setEnabled(state);
        _yColumnCombo.setEnabled(state);
        _yColumnJLabel.setEnabled(state);
      }
    }

    public String getXColumnName() {
      if (_xColumnCombo != null && _xColumnCombo.getSelectedItem() != null)
        return _xColumnCombo.getSelectedItem().toString();
      else
        return "";
    }

    public String getYColumnName() {
      if (_yColumnCombo != null && _yColumnCombo.getSelectedItem() != null)
        return _yColumnCombo.getSelectedItem().toString();
      else
        return "";
    }

    public void setXColumnName(String name) {
      if (_xColumnCombo != null)
        _xColumnCombo.setSelectedItem(name);
    }

    public void setYColumnName(String name) {
      if (_yColumnCombo != null)
        _yColumnCombo.setSelectedItem(name);
    }

    public Units getXColumnUnits() {
      if (_xUnitsCombo != null) {
        return (Units) _xUnitsCombo.getSelectedItem();
      }
      else
        return null;
    }

    public Units getYColumnUnits() {
      if (useSteppedConstant()) {
        if (_steppedConstantPanel.getConstantUnits() != null) {
          return _steppedConstantPanel.getConstantUnits();
        }
      }
      if (_yUnitsCombo != null) {
        return (Units) _yUnitsCombo.getSelectedItem();
      }
      else
        return null;
    }

    public void setXColumnUnits(Units u) {
      if (_xUnitsCombo != null) {
        _xUnitsCombo.setSelectedItem(u);
      }
    }

    public void setYColumnUnits(Units u) {
      if (_yUnitsCombo != null) {
        _yUnitsCombo.setSelectedItem(u);
      }
    }

    public void updateTableComboBox() {

      if (_tableCombo != null) {
        _tableUpdating = true;
        _tableCombo.removeAllItems();
        TableManager tm = _sim.getTableManager();
        
        _tableCombo.addItem(NONE_SELECTED);
        for (Table t : tm.getObjects()) {
          if (t instanceof FileTable) {
            _tableCombo.addItem(t.getPresentationName());
          }
        }
        setTableName(_curTable);
        _tableUpdating = false;
      }

    }                     // updateTableComboBox()

    private void importTableFile() {

      ImportTableFileChooser nfc = new ImportTableFileChooser();
      nfc.setExtensionValidated(false);
      nfc.setMultiSelectionEnabled(false);

      if (nfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {

        String path = nfc.getSelectedFile().getPath();
        // A new table is created only when the chosen file is not the file of the currently
        // selected table. Picking the same file again only marks the panel dirty.
        FileTable selectedFileTable = (FileTable) getTable();
        if (selectedFileTable == null || !path.equals(selectedFileTable.getFile().getPath())) {
          StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
          FileTable table = physMgr.createProfileFileTable(path,
                  _parentEditor.getParentCSO(), getPlotName(), "", getPlotKey());
          if (table != null) {
            // The name is added only if absent, so an import never duplicates an entry.
            if (!_tableCombo.hasItem(table.getPresentationName()))
              _tableCombo.addItem(table.getPresentationName());
            setTableName(table.getPresentationName());

            // Observers hear of the import before the plot is refreshed from the new selection.
            getImportTableObservable().notifyObservers(this);

            updateStarIceProfilePlot(false);

            if (getXColumnUnits() != null) {
              if (getXColumnUnits().compatible(getXColumnUnits().getUnitsManager().hasUnits("deg"))) {
              }
            }
          }
        }
        _dirtyFromStarIceGui = true;
      }
    } // importTableFile()

    /**
     * The units combo is locked to the units stored in the table column whenever that column has
     * named units. It is also locked when no table is resolved. It stays editable only when the
     * column has no units or units with a blank name. It also stays editable when the column is
     * not found, in which case a warning is printed.
     */
    private void updateUnitsEditability(boolean xUnits, boolean initializing) {
      boolean fixUnits = false;
      Table table = null;
      NeoComboBox<Units> unitsCombo = null;
      JLabel unitsJLabel;
      String columnName = "";

      if (xUnits) {
        unitsCombo = _xUnitsCombo;
        unitsJLabel = _xUnitsJLabel;
        if (initializing) {
          if (_spqMethod != null) {
            columnName = _spqMethod.getXColumnName();
          }
          else {
            columnName = getXColumnName();
          }
        }
        else {
          columnName = getXColumnName();
        }
      }
      else {
        unitsCombo = _yUnitsCombo;
        unitsJLabel = _yUnitsJLabel;
        if (initializing) {
          if (_spqMethod != null) {
            columnName = _spqMethod.getData();
          }
          else {
            columnName = getXColumnName();
          }
        }
        else {
          columnName = getYColumnName();
        }
      }

      if (unitsCombo == null)
        return;

      // While initializing, the column and table come from the stored method, because the combos
      // may not yet reflect it.
      if (initializing) {
        if (_spqMethod != null)
          table = _spqMethod.getTable();
      }
      else {
        table = getTable();
      }

      if (table != null) {
        ColumnDescriptor descriptor = null;
        for (ColumnDescriptor cd : table.getColumnDescriptors()) {
          if (cd.getColumnName().equals(columnName)) {
            descriptor = cd;
            break;
          }
        }

        if (descriptor != null) {
          Units units = descriptor.getUnits(); // get units from table
          if (units != null) {
            if (!units.getPresentationName().isEmpty()) {

              // The combo is only set when its value differs, which avoids firing its listener
              // with no change.
              if (!units.equals(unitsCombo.getSelectedItem())) {
                unitsCombo.setSelectedItem(units);
              }

              // The axis label follows the locked units through the units-to-label map.
              if (xUnits)
                _xLabel = _xUnits.get(_xUnitsCombo.getSelectedItem());
              else
                _yLabel = _yUnits.get(_yUnitsCombo.getSelectedItem());

              fixUnits = true;
            }
          }
        }
        else {
          // warn in the simulation output
          _sim.println(String.format(PROBLEM_WITH_TABLE_SETTINGS, table.getPresentationName(), getPlotName()));
        }
      }
      else {
        fixUnits = true; // if no table has been selected, set units combobox accordingly
      }

      if (unitsJLabel != null)
        unitsJLabel.setEnabled(!fixUnits);

      unitsCombo.setEnabled(!fixUnits);

    } // updateUnitsEditability()

  }                   // SPQTablePanel

  //---------- XYZ Table Panel ----------------
  private class XYZTablePanel extends JPanel {

    private InCylinderDifferentValuesTableComboBox _tableCombo;
    private JButton _importTableFileButton;
    private NeoComboBox<String> _dataColumnCombo;
    private JLabel _tableJLabel;
    private JLabel _dataColumnJLabel;
    private String _curTable;
    private String _curDataColumn;
    private boolean _tableUpdating = false;
    private boolean _columnsUpdating = false;

    public void makePanel() {

      if (_xyzMethod != null) {
        _curDataColumn = _xyzMethod.getData();
      }

      if (_tableCombo == null) {
        _tableCombo = new InCylinderDifferentValuesTableComboBox(_profileList);
        _tableCombo.setPreferredSize(new Dimension(150, 20));
        _tableJLabel = new JLabel(PROFILE_FILE);
      }

      if (_dataColumnCombo == null) {
        _dataColumnCombo = new NeoComboBox<String>();
        _dataColumnJLabel = new JLabel(_yColumnLabel);
        if (_xyzMethod != null) {
          Table table = _xyzMethod.getTable();
          if (table != null) {
            for (String c : table.getDataSets()) {
              if (!isReservedColumnName(c)) {
                _dataColumnCombo.addItem(c);
              }
            }
          }
        }

        String dataColName = "";
        if (_xyzMethod != null) {
          dataColName = _xyzMethod.getData();
        }

        _dataColumnCombo.setSelectedItem(dataColName);

      }

      if (_tableCombo != null) {
        _tableCombo.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            if (_tableUpdating)
              return;

            String tableName = getTableName();
            if (tableName.equals(DIFFERENT_VALUES)) //user hasn't made a choice yet
              return;

            if (!tableName.equals(_curTable) || _tableCombo.hasDifferentValues()) {

              if (tableName != null) {
                _curTable = tableName;
              }
              else {
                _curTable = NONE_SELECTED;
              }
              enableParentApplyButton(true);
            }

            FileTable table = (FileTable) getXYZTable();
            _curDataColumn = getDataColumnName();

            _columnsUpdating = true;

            if (_dataColumnCombo != null)
              _dataColumnCombo.removeAllItems();

            if (table != null) {

              for (String c : table.getDataSets()) {
                if (!isReservedColumnName(c)) {
                  _dataColumnCombo.addItem(c);
                }
              }

              // The previous data column is kept if the new table has it. Otherwise the first
              // non-reserved column is chosen. The combo stays empty when the table only has X, Y
              // and Z.
              if (_curDataColumn != null && _dataColumnCombo.hasItem(_curDataColumn)) {
                _dataColumnCombo.setSelectedItem(_curDataColumn);
              }
              else if (_dataColumnCombo.getItemCount() > 0) {
                _curDataColumn = _dataColumnCombo.getItemAt(0);
                _dataColumnCombo.setSelectedItem(_curDataColumn);
              }
            }

            boolean state = (table != null);

            _dataColumnJLabel.setEnabled(state);
            _dataColumnCombo.setEnabled(state);

            _columnsUpdating = false;

            _dirtyFromStarIceGui = true;
            updateShadowObject();

            // The preview follows the newly chosen XYZ table only where a preview applies.
            if (shouldCreatePreviewDisplayer())
              updatePreviewDisplayer();
          }
        });
      }

      if (_dataColumnCombo != null) {
        _dataColumnCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if (_columnsUpdating)
              return;

            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);

            updateShadowObject();

            if (shouldCreatePreviewDisplayer())
              updatePreviewDisplayer();

            _dirtyFromStarIceGui = true;
          }
        });
      }

      _importTableFileButton = new JButton(IMPORT_FILE);
      _importTableFileButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            importTableFile();
            getValidateObservable().notifyObservers(this);
            enableParentApplyButton(true);
          }
      });

      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      JPanel tablePanel = new JPanel();
      components.add(Arrays.asList(_tableJLabel, _tableCombo, _importTableFileButton));
      if (_dataColumnCombo != null) {
        components.add(Arrays.asList(_dataColumnJLabel, _dataColumnCombo));
      }

      NeoGui.applyGroupLayoutTo(this, components, 6);

      TableManager tm = _sim.getTableManager();

      _tableUpdating = true;
      _tableCombo.removeAllItems();
      _tableCombo.addItem(NONE_SELECTED);
      // The initial list holds only file tables that pass the X, Y and Z check.
      for (Table t : tm.getObjects()) {
        if (t instanceof FileTable && isValidTable(t)) {
          _tableCombo.addItem(t.getPresentationName());
        }
      }
      String selectedXYZTable = NONE_SELECTED;
      if (_xyzMethod != null) {
        Table table = _xyzMethod.getTable();
        if (table != null) {
          selectedXYZTable = table.getPresentationName();
        }
      }

      setTableName(selectedXYZTable, true);
      _tableUpdating = false;
    }                 // makePanel()

    public String getTableName() {

      if (_tableCombo != null && _tableCombo.getSelectedItem() != null)
        return _tableCombo.getSelectedItem().toString();
      else
        return null;

    }

    public void setTableName(String name) {
      setTableName(name, false);
    }

    public void setTableName(String name, boolean initializing) {

      if (name != null)
        _curTable = name;
      else
        _curTable = NONE_SELECTED;

      if (_tableCombo != null) {
        if (initializing && _tableCombo.hasDifferentValues()) {
          _tableCombo.setDifferentValues(true);
        }
        else {
          _tableCombo.setSelectedItem(_curTable);
        }
      }
    }

    public String getDataColumnName() {
      if (_dataColumnCombo != null && _dataColumnCombo.getSelectedItem() != null)
        return _dataColumnCombo.getSelectedItem().toString();
      else
        return "";
    }

    public void setDataColumnName(String name) {
      if (_dataColumnCombo != null)
        _dataColumnCombo.setSelectedItem(name);
    }

    /**
     * A valve surface uses the valve's moving coordinate system. A cylinder surface uses the
     * cylinder's moving system only when it belongs to the set returned for the argument 3.
     * Everything else uses the lab coordinate system.
     */
    public CoordinateSystem getCoordinateSystem() {
      if (_parentEditor instanceof StarIceQPSValuesEditor) {
        StarIceQPSValuesEditor qpsEditor = (StarIceQPSValuesEditor) _parentEditor;
        QuickPartSurface qps = qpsEditor.getQuickPartSurface();
        if (qps.getPart() instanceof QuickPartWithDefinition) {
          QuickPartWithDefinition qpwd = (QuickPartWithDefinition) qps.getPart();

          if (qpwd.getPartDef() instanceof ValveDefinition) {
            ValveDefinition valveDef = (ValveDefinition) qpwd.getPartDef();
            return valveDef.getMovingCoordinateSystem();
          }
          else if (qpwd.getPartDef() instanceof MorphMapCylinderDefinition) {
            MorphMapCylinderDefinition cylinderDef = (MorphMapCylinderDefinition) qpwd.getPartDef();
            // Membership in this set of surfaces decides whether the cylinder's moving system
            // applies.
            if (cylinderDef.getQuickPartSurfaces(qpwd, 3).contains(qps)) {
              return cylinderDef.getMovingCoordinateSystem();
            }
          }
        }
      }
      return _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    }

    /**
     * X, Y and Z are kept out of the data column list. For example, columns X, Y, Z and T offer
     * only T.
     */
    private boolean isReservedColumnName(String columnName) {

      // X, Y and Z are the coordinate columns of an XYZ table, not data columns
      
      if (columnName.equals("X") || columnName.equals("Y") || columnName.equals("Z"))
        return true;

      return false;
    }

    /**
     * A table qualifies only if it has columns named exactly X, Y and Z, in any order. The loop
     * stops as soon as all three have been seen.
     */
    private boolean isValidTable(Table table) {

      /** Be valid if it contains X,Y,Z as column headings*/

      boolean hasX = false;
      boolean hasY = false;
      boolean hasZ = false;

      int numColumns = table.getNumColumns();
      int i;
      String columnName;
      for (i = 0; i < numColumns; i++) {
        columnName = table.getColumnDescriptorForColumn(i).getColumnName();
        hasX = hasX || columnName.equals("X");
        hasY = hasY || columnName.equals("Y");
        hasZ = hasZ || columnName.equals("Z");

        if (hasX && hasY && hasZ)
          return true;
      }

      return false;
    }

    public void updateTableComboBox() {

      if (_tableCombo != null) {
        _tableUpdating = true;
        _tableCombo.removeAllItems();
        TableManager tm = _sim.getTableManager();
        _tableCombo.addItem(NONE_SELECTED);
        // The refill lists every file table that passes the X, Y and Z check.
        for (Table t : tm.getObjects()) {
          if (t instanceof FileTable && isValidTable(t)) {
            _tableCombo.addItem(t.getPresentationName());
          }
        }
        setTableName(_curTable);
        _tableUpdating = false;
      }
    }                     // updateTableComboBox()

    private void importTableFile() {

      ImportTableFileChooser nfc = new ImportTableFileChooser();
      nfc.setExtensionValidated(false);
      nfc.setMultiSelectionEnabled(false);

      if (nfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
    
        String path = nfc.getSelectedFile().getPath();
        FileTable selectedFileTable = (FileTable) getXYZTable();
        if (selectedFileTable == null || !path.equals(selectedFileTable.getFile().getPath())) {
          StarIceQPSValuesEditor qpsEditor = (StarIceQPSValuesEditor) _parentEditor;
          StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
          FileTable table = physMgr.createProfileFileTable(path, _parentEditor.getParentCSO(),
            "", "", "", qpsEditor.getQuickPartSurface(),
            getCoordinateSystem().getPresentationName(), getDataColumnName());
          
          if (table != null) {
            if (!_tableCombo.hasItem(table.getPresentationName()))
              _tableCombo.addItem(table.getPresentationName());
            setTableName(table.getPresentationName());

            getImportTableObservable().notifyObservers(this);
          }
        }
        _dirtyFromStarIceGui = true;
      }
    }
  }                   // XYZTablePanel

  /**
   * Exactly one of the four sub panels is visible for each known selection, and none is visible
   * for an unknown one. Constant, Stepped Constant and Table reopen the plot view when it has
   * data. Table XYZ shows the preview instead.
   */
  private void updateVisibility() {

    if (_methodBox != null) {
      if (_methodBox.getSelectedItem() == CONSTANT) {
        _constantPanel.setVisible(true);
        _steppedConstantPanel.setVisible(false);
        _tablePanel.setVisible(false);
        _tableXYZPanel.setVisible(false);
        if (shouldCreatePreviewDisplayer())
          hidePreviewDisplayer();

        // The plot view is opened only if the plot exists and its data set manager holds data.
        if (((PlotManager) _sim.get(PlotManager.class)).has(getPlotName())) {
          StarPlot sp = ((PlotManager) _sim.get(PlotManager.class)).getPlot(getPlotName());
          if (sp.getDataSetManager() != null && !sp.getDataSetManager().isEmpty()) {
            sp.openViewObjectViewComponent();
          }
        }
      }
      else if (_methodBox.getSelectedItem() == STEPPED_CONSTANT) {
        _steppedConstantPanel.setVisible(true);
        _constantPanel.setVisible(false);
        _tablePanel.setVisible(false);
        _tableXYZPanel.setVisible(false);

        if (shouldCreatePreviewDisplayer())
          hidePreviewDisplayer();

        if (((PlotManager) _sim.get(PlotManager.class)).has(getPlotName())) {
          StarPlot sp = ((PlotManager) _sim.get(PlotManager.class)).getPlot(getPlotName());
          if (sp.getDataSetManager() != null && !sp.getDataSetManager().isEmpty()) {
            sp.openViewObjectViewComponent();
          }
        }
      }
      else if (_methodBox.getSelectedItem() == TABLE) {
        _tablePanel.setVisible(true);
        _constantPanel.setVisible(false);
        _steppedConstantPanel.setVisible(false);
        _tableXYZPanel.setVisible(false);

        if (shouldCreatePreviewDisplayer())
          hidePreviewDisplayer();

        if (((PlotManager) _sim.get(PlotManager.class)).has(getPlotName())) {
          StarPlot sp = ((PlotManager) _sim.get(PlotManager.class)).getPlot(getPlotName());
          if (sp.getDataSetManager() != null && !sp.getDataSetManager().isEmpty()) {
            sp.openViewObjectViewComponent();
          }
        }
      }
      else if (_methodBox.getSelectedItem() == TABLE_XYZ) { //TABLE_XYZ
        _tableXYZPanel.setVisible(true);
        _constantPanel.setVisible(false);
        _steppedConstantPanel.setVisible(false);
        _tablePanel.setVisible(false);

        if (shouldCreatePreviewDisplayer())
          showPreviewDisplayer();

        // For Table XYZ, highlights are cleared and the engine scene is activated so the preview
        // can be seen.
        QuickManager qm = QuickManager.getManager(_sim);
        qm.getDrawableHandler().clearHighlights();
        ((StarIceEngine) _sim.get(StarIceEngine.class)).getScene().activate();
      }
      else { // other profile
        _constantPanel.setVisible(false);
        _steppedConstantPanel.setVisible(false);
        _tablePanel.setVisible(false);
        _tableXYZPanel.setVisible(false);
        if (shouldCreatePreviewDisplayer())
          hidePreviewDisplayer();
      }
    }

    return;
  }                 //updateVisibility()

  /************************************************************************
  // Function:     updateProfile
  // Description:  This method compares the display options of constant
  //               versus table and if there is a difference then the
  //               profile is updated/changed accordingly
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void updateProfile() {

    if (_methodBox != null) {
      boolean changed;
      boolean useTable = _methodBox.getSelectedItem() == TABLE || _methodBox.getSelectedItem() == STEPPED_CONSTANT;

      // The table path runs only when a table resolves. Table or Stepped Constant with no real
      // table selected falls through to the constant branch, like every other selection.
      if (useTable && getTable() != null) {
        changed = false;

        if (!(_profile.getMethod() instanceof SpqTabularScalarProfileMethod))
          changed = true;

        // The checks run in order and stop at the first difference: table, x column, y column,
        // then the units of each stored column against the chosen units.
        if (!changed) {
          SpqTabularScalarProfileMethod spqMethod = (SpqTabularScalarProfileMethod) _profile.getMethod();
          if (spqMethod.getTable() != getTable())
            changed = true;
          if (!changed && !spqMethod.getXColumnName().equals(getXColumnName()))
            changed = true;
          if (!changed && !spqMethod.getData().equals(getYColumnName()))
            changed = true;
          if (!changed) {
            Units currentCAUnits = spqMethod.getTable().getColumnDescriptor(spqMethod.getXColumnName()).getUnits();
            if (currentCAUnits != getXColumnUnits())
              changed = true;
          }
          if (!changed) {
            Units currentProfileUnits = spqMethod.getTable().getColumnDescriptor(spqMethod.getData()).getUnits();
            if (currentProfileUnits != getYColumnUnits()) {
              changed = true;
            }
          }
        }

        if (changed) {
          StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
          // Reapplies the method with step interpolation for Stepped Constant and linear
          // interpolation otherwise, with _independentVariable as the independent variable.
          physMgr.setStarIceProfile(_profile, _tableProfileMethodClass,
                  getTable(), getXColumnName(), getYColumnName(),
                  getXColumnUnits(), getYColumnUnits(),
                  getSpqTableMethodInterpolation(), _independentVariable);

          // After a change the plot is reset with the current key. The units combos are
          // re-evaluated only for Table, since only that panel owns them.
          resetStarIceProfilePlot(false);
          if (_methodBox.getSelectedItem() == TABLE) {
            _tablePanel.updateUnitsEditability(true, false);
            _tablePanel.updateUnitsEditability(false, false);
          }
        }
      }
      else { //Constant
        if (!(_profile.getMethod() instanceof ConstantScalarProfileMethod)) {
          // The method is switched to constant before apply, which casts the profile's method to
          // ConstantScalarProfileMethod.
          _profile.setMethod(ConstantScalarProfileMethod.class);
        }
        _constantPanel.apply();
      }
    }
    return;
  }                 // updateProfile()

  /************************************************************************
  // Function:     somethingHasChangedFromStarIceGui
  // Description:  This method tells whether the user has changed something
  //               in this panel since it was last closed
  // Argument:     none
  // Return:       boolean
  *************************************************************************/
  public boolean somethingHasChangedFromStarIceGui() {

    return _dirtyFromStarIceGui;

  }

  /***********************************************************************
  // Function:     setStarIceGuiDirty
  // Description:  This method marks the panel as changed by the user
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void setStarIceGuiDirty() {

    _dirtyFromStarIceGui = true;

  }

  /**
   * Closing destroys the preview where one applies and clears the dirty flag, so the next opening
   * starts clean.
   */
  public void panelClosing() {

    if (shouldCreatePreviewDisplayer())
      destroyPreviewDisplayer();

    _dirtyFromStarIceGui = false;

  }

  /**
   * Does the same as panelClosing.
   */
  public void closePanel() {

    if (shouldCreatePreviewDisplayer())
      destroyPreviewDisplayer();

    _dirtyFromStarIceGui = false;

  } // closePanel()

  /************************************************************************
  // Function:     createStarIceProfilePlot
  // Description:  This method has the physics manager create the profile
  //               plot if it does not exist yet and then updates the plot
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void createStarIceProfilePlot() {

    // A newly created plot is initialized. An existing plot is only refreshed from the current
    // table.
    if (!((PlotManager) _sim.get(PlotManager.class)).has(getPlotName())) {
      StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
      physMgr.createProfilePlot(_parentEditor.getParentCSO(), getPlotName(), getPlotKey());
      updateStarIceProfilePlot(true);
    }
    else {
      //Make sure the plot is the same as the table
      updateStarIceProfilePlot(false);
    }
  }                   // createStarIceProfilePlot()

  /************************************************************************
  // Function:     updateStarIceProfilePlot
  // Description:  This method calls the star ice results manager to update
  //               the profile plot, creating it first if needed; only
  //               pressure, temperature and mass flow profiles are plotted
  // Argument:     boolean initialize
  // Return:       void
  *************************************************************************/

  public void updateStarIceProfilePlot(boolean initialize) {
    // Only exact pressure, temperature or mass flow dimensions are plotted, with mass flow being
    // mass to the power 1 and time to the power -1. Any other dimensions leave the plot alone.
    Dimensions dims = _profile.getDimensions();
    Dimensions pressureDims = new Dimensions();
    Dimensions temperatureDims = new Dimensions();
    Dimensions massflowDims = new Dimensions();

    pressureDims.setPressure(1);
    temperatureDims.setTemperature(1);
    massflowDims.setMass(1);
    massflowDims.setTime(-1);

    //Only updates pressure, temperature and mass flow profiles
    if (dims.equals(pressureDims) || dims.equals(temperatureDims) || dims.equals(massflowDims)) {
      ClientServerObject parentCSO = _parentEditor.getParentCSO();
      // Without a parent object there is nothing to attach the plot to, so nothing is done.
      if (parentCSO != null) {
        if (!((PlotManager) _sim.get(PlotManager.class)).has(getPlotName())) {
          StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
          physMgr.createProfilePlot(parentCSO, getPlotName(), getPlotKey());
        }

        NeoProperty args = new NeoProperty();
        args.put("PlotParent", parentCSO);
        args.put("Profile", getProfile());
        args.put("PlotName", getPlotName());
        args.put("PlotKey", getPlotKey());
        args.put("YAxisPosition", getYAxisPosition());
        args.put("LegendName", getLegendName());
        args.put("YAxisTitle", getYLabel());
        args.put("SPQTable", getTable());
        args.put("XUnits", getXColumnUnits());
        args.put("YUnits", getYColumnUnits());
        args.put("Initialize", initialize);
        args.put("XColumnName", getXColumnName());
        args.put("YColumnName", getYColumnName());
        args.put("XAxisTitle", getXLabel());

        StarIceEngine engine = ((StarIceEngine) _sim.get(StarIceEngine.class));
        engine.getStarIceResultsManager().updateStarIceProfilePlot(args);
      }
    }
  }                                       // updateStarIceProfilePlot(boolean initialize)

  /************************************************************************
  // Function:     resetStarIceProfilePlot
  // Description:  This method resets the profile plot with the current
  //               plot key
  // Argument:     boolean closePlot
  // Return:       void
  *************************************************************************/
  public void resetStarIceProfilePlot(boolean closePlot) {

    resetStarIceProfilePlot(closePlot, getPlotKey(), false);

  }

  /************************************************************************
  // Function:     resetStarIceProfilePlot
  // Description:  If closePlot is true the results manager resets the
  //               profile plot; otherwise the profile is set on the plot,
  //               using the given plot key if addPlotKey is true
  // Argument:     boolean closePlot, String plotKey, boolean addPlotKey
  // Return:       void
  *************************************************************************/
  public void resetStarIceProfilePlot(boolean closePlot, String plotKey, boolean addPlotKey) {

    ClientServerObject parentCSO = _parentEditor.getParentCSO();
    // Nothing happens while the legend name is empty, which is the default, so setLegendName must
    // be called for resets to take effect.
    if (parentCSO != null && !getLegendName().isEmpty()) {
      NeoProperty args = new NeoProperty();
      args.put("PlotParent", parentCSO);
      args.put("Profile", getProfile());
      args.put("PlotName", getPlotName());
      args.put("PlotKey", getPlotKey());
      args.put("YAxisPosition", getYAxisPosition());
      args.put("LegendName", getLegendName());
      args.put("YAxisTitle", getYLabel());
      args.put("XAxisTitle", getXLabel());
      StarIceEngine engine = ((StarIceEngine) _sim.get(StarIceEngine.class));
      if (closePlot) {
        args.put("ClosePlot", closePlot);
        engine.getStarIceResultsManager().resetStarIceProfilePlot(args);
      }
      else
      {
        // When addPlotKey is true, the given key is used rather than the panel's own key.
        if (addPlotKey) {
          engine.getStarIceResultsManager().setStarIceProfilePlot(parentCSO, getProfile(),
                  plotKey, getPlotName(), getYAxisPosition(), getLegendName(), getYLabel(), getXLabel());
        }
        else {
          engine.getStarIceResultsManager().setStarIceProfilePlot(parentCSO, getProfile(),
                  getPlotName(), getYAxisPosition(), getLegendName(), getYLabel(), getXLabel());
        }
      }
    }
  }                       // resetStarIceProfilePlot()

  /************************************************************************
  // Function:     createPreviewDisplayer
  // Description:  This method has the physics manager create the preview
  //               displayer unless it already has one
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void createPreviewDisplayer() {

    // Creating the preview again is a no-op while the physics manager already holds one.
    StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
    if (!physMgr.hasPreviewDisplayer()) {
      physMgr.createPreviewDisplayer();
    }

  }

  /************************************************************************
  // Function:     destroyPreviewDisplayer
  // Description:  This method has the physics manager destroy the preview
  //               displayer if it has one
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void destroyPreviewDisplayer() {

    StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
    if (physMgr.hasPreviewDisplayer()) {
      physMgr.destroyPreviewDisplayer();
    }

  }

  /************************************************************************
  // Function:     updatePreviewDisplayer
  // Description:  This method updates the preview displayer with the
  //               selected XYZ table, coordinate system and data column
  //               for the surfaces of the editor
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void updatePreviewDisplayer() {

    // The preview is updated only when the box offers Table XYZ and the editor edits surfaces.
    if (hasXyzOption()) {
      StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();

      if (_parentEditor instanceof StarIceQPSValuesEditor) {
        StarIceQPSValuesEditor qpsEditor = (StarIceQPSValuesEditor) _parentEditor;
        physMgr.updatePreviewDisplayer(qpsEditor.getQuickPartSurfaces(), getXYZTableName(),
                getCoordinateSystem().getPresentationName(), getDataColumnName());
      }
    }

  }

  /************************************************************************
  // Function:     hidePreviewDisplayer
  // Description:  This method hides the preview displayer if the Table XYZ
  //               option is available
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void hidePreviewDisplayer() {

    if (hasXyzOption()) {
      StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
      physMgr.setPreviewDisplayerVisibility(false);
    }

  }

  /************************************************************************
  // Function:     showPreviewDisplayer
  // Description:  This method shows the preview displayer if the Table XYZ
  //               option is available
  // Argument:     none
  // Return:       void
  *************************************************************************/
  public void showPreviewDisplayer() {

    if (hasXyzOption()) {
      StarIcePhysicsManager physMgr = ((StarIceEngine) _sim.get(StarIceEngine.class)).getStarIcePhysicsManager();
      physMgr.setPreviewDisplayerVisibility(true);
    }

  }

  /**
   * The shadow object is updated only for a surface editor whose edit panel has a shadow object.
   * Every current selection is sent, whichever method is chosen.
   */
  private void updateShadowObject() {

    StarIceEngine engine = (StarIceEngine) _sim.get(StarIceEngine.class);
    if (_parentEditor instanceof StarIceQPSValuesEditor) {
      StarIceQPSValuesEditor qpsEditor = (StarIceQPSValuesEditor) _parentEditor;
      StarIceQPSEditPanel qpsEditPanel = (StarIceQPSEditPanel) qpsEditor.getQPSEditPanel();
      if (qpsEditPanel != null) {
        ClientServerObject shadowCSO = qpsEditPanel.getShadowCSO();

        if (shadowCSO != null) {
          NeoProperty args = new NeoProperty();
          args.put("QuickPartSurface", qpsEditor.getQuickPartSurface());
          args.put("ShadowCSO", shadowCSO);
          args.put("Profile", getProfile());
          args.put("SPQTable", getTable());
          args.put("XColumnName", getXColumnName());
          args.put("YColumnName", getYColumnName());
          args.put("XUnits", getXColumnUnits());
          args.put("YUnits", getYColumnUnits());
          args.put("XYZTable", getXYZTable());
          args.put("DataColumnName", getDataColumnName());
          args.put("CoordinateSystem", getCoordinateSystem());

          if (useTable() || useSteppedConstant()) {
            args.put("SelectedMethod", _spqMethod);
          }
          else if (useXYZTable()) {
            args.put("SelectedMethod", _xyzMethod);
          }
          else {
            args.put("SelectedMethod", _constantMethod);
            InCylinderDifferentValuesSPQField constantField = _constantPanel.getConstantField();
            // Nothing constant is sent while the field shows the different-values text. A
            // simulation parameter is sent as its text, and any other entry as a number with
            // units.
            if (constantField != null && !(constantField.getText().equals(DIFFERENT_VALUES))) {
              if (constantField.isSimulationParameter()) {
                args.put("ConstantDefinition", constantField.getText());
              }
              else {
                args.put("ConstantValue", constantField.getDoubleValue());
                args.put("ConstantUnits", constantField.getUnits());
              }
            }
          }

          engine.getStarIcePhysicsManager().updateShadowStarIceProfile(args);
        }
      }
    }
  }

  /**
   * Only the Table selection is checked, and it needs a table that resolves. Every other selection
   * counts as valid.
   */
  public boolean areInputsValid() {

    if (useTable())
      if (getTable() == null)
        return false;
    return true;

  }

  /**
   * The state is stored under the legend name. Panels that share a legend name overwrite each
   * other's state, and the default empty name is used as a key too.
   */
  public void onDestroy(NeoProperty argsToSave)
  {
    NeoProperty localArgsToSave = new NeoProperty();
    // Table and units are saved only after a user change, and only for columns of the table that
    // match the selected x or y column.
    if (_dirtyFromStarIceGui) {
      Table t = getTable();

      if (t != null) {
        for (ColumnDescriptor cd : t.getColumnDescriptors()) {
          boolean addTable = false;
          if (cd.getColumnName().equals(getXColumnName())) {
            localArgsToSave.put("XUnits", getXColumnUnits());
            addTable = true;
          }
          else if (cd.getColumnName().equals(getYColumnName()))
          {
            localArgsToSave.put("YUnits", getYColumnUnits());
            addTable = true;
          }

          // The table is added once, the first time one of its columns matches.
          if (addTable && !localArgsToSave.containsKey("Table")) {
            localArgsToSave.put("Table", t);
          }
        }
      }
    }

    if (_methodBox != null) {
      localArgsToSave.put("Method", (String) _methodBox.getSelectedItem());
    }

    InCylinderDifferentValuesSPQField constantField = _constantPanel.getConstantField();
    if (constantField != null) {
      localArgsToSave.put("ConstantDefinition", constantField.getText());
    }

    if (getTableName() != null)
      localArgsToSave.put("SPQTableName", getTableName());

    if (getXColumnName() != null)
      localArgsToSave.put("XColumnName", getXColumnName());

    if (getYColumnName() != null)
      localArgsToSave.put("YColumnName", getYColumnName());

    if (getXYZTableName() != null)
      localArgsToSave.put("XYZTableName", getXYZTableName());

    if (getDataColumnName() != null)
      localArgsToSave.put("DataColumnName", getDataColumnName());

    // Nothing is written when there is nothing to save, so postCreate then finds no entry for this
    // legend name.
    if (!localArgsToSave.isEmpty())
      argsToSave.put(getLegendName(), localArgsToSave); // saved under the legend name

  } //onDestroy


  /**
   * Reads back the keys written by onDestroy. Units are restored first, then the method selection,
   * the constant text, the table and column names, and finally the XYZ table and data column.
   */
  public void postCreate(NeoProperty argsToSave) {
    if (argsToSave != null && argsToSave.containsKey(getLegendName())) {
      NeoProperty args = argsToSave.getNeoProperty(getLegendName());

      if (args.containsKey("Table")) {
        Table t = (Table)args.getObject("Table", _sim.getObjectRegistry());
        // Saved units are restored only if the saved table still resolves in the object registry.
        if (t != null) {
          if (args.containsKey("XUnits")) {
            Units u = (Units)args.getObject("XUnits", _sim.getObjectRegistry());
            _tablePanel.setXColumnUnits(u);
          }

          if (args.containsKey("YUnits")) {
            Units u = (Units)args.getObject("YUnits", _sim.getObjectRegistry());
            _tablePanel.setYColumnUnits(u);
          }
        }
      }

      if (_methodBox != null)
        if (args.containsKey("Method"))
          _methodBox.setSelectedItem(args.getString("Method"));

      InCylinderDifferentValuesSPQField constantField = _constantPanel.getConstantField();
      if (constantField != null && args.containsKey("ConstantDefinition"))
        constantField.setText(args.getString("ConstantDefinition"));

      if (args.containsKey("SPQTableName"))
        setTableName(args.getString("SPQTableName"));

      if (args.containsKey("XColumnName"))
        setXColumnName(args.getString("XColumnName"));

      if (args.containsKey("YColumnName"))
        setYColumnName(args.getString("YColumnName"));

      if (args.containsKey("XYZTableName"))
        setXYZTableName(args.getString("XYZTableName"));

      if (args.containsKey("DataColumnName"))
        setDataColumnName(args.getString("DataColumnName"));
    }
  } //postCreate
} // StarIceProfilePanel
