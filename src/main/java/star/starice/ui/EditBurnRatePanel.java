/*
 * Builds and drives a Swing dialog for editing an in-cylinder burn rate model, with a combustion
 * reset time field, a method selector and either a Wiebe parameter panel or a burn rate table
 * panel. The constructor looks up the model, builds the widgets in makePanel, then hooks field
 * observers, so addObservers must run after makePanel has created the reset time field. Field
 * edits, focus loss, Enter presses and combo selections all route through validation into
 * setPanelApplyEnabled, which also redraws the preview plot. Changes reach the model only in
 * onApply, and onClose restores the plot when the previewed profile was never applied.
 */
package star.starice.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTaskPane;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.combustion.wiebe.BurnRateCombustionModel;
import star.combustion.wiebe.ProgressVariableBurnRateFunctionMethod;
import star.combustion.wiebe.ProgressVariableMethod;
import star.combustion.wiebe.ProgressVariableMethodOption;
import star.combustion.wiebe.ProgressVariableTableMethod;
import star.common.FileTable;
import star.common.PhysicalQuantityParser;
import star.common.Simulation;
import star.common.Table;
import star.common.TableManager;
import star.common.Units;
import star.coremodule.ui.SourceEditorPanel;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickSPQField;
import star.starice.InCylinderBurnRateModel;
import star.starice.InCylinderInternalTable;
import star.starice.StarIceEngine;

/**
 * User interface panel for the Edit Burn Rate Panel (Wiebe Function dialog)
 */
public class EditBurnRatePanel extends SourceEditorPanel implements ActionListener, java.awt.event.FocusListener

{

    @StarField("Specified Burn Rate Settings")
    private static final String BURNRATE_SETTINGS = Localizer.getField("BURNRATE_SETTINGS");
   
    @StarField("Combustion Reset Time")
    private static final String REGRESSION_TIMING = Localizer.getField("REGRESSION_TIMING");
   
    @StarField("Burn Rate Method")
    private static final String BURNRATE_METHOD = Localizer.getField("BURNRATE_METHOD");

    @StarField("Wiebe Settings")
    private static final String WIEBE_SETTINGS = Localizer.getField("WIEBE_SETTINGS");

    @StarField("Exponent")
    private static final String WIEBE_EXPONENT = Localizer.getField("WIEBE_EXPONENT");

    @StarField("Timing at 50% Fuel Burned")
    private static final String WIEBE_CA50 = Localizer.getField("WIEBE_CA50");
   
    @StarField("Duration of 10-90% Fuel Burned")
    private static final String WIEBE_CA10_90 = Localizer.getField("WIEBE_CA10_90");

    @StarField("Table Settings")
    private static final String TABLE_SETTINGS = Localizer.getField("TABLE_SETTINGS");
    
    @StarField("Table")
    private static final String TABLE = Localizer.getField("TABLE");
    
    @StarField("Import")
    private static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");
    
    @StarField("Import Burn Rate Table")
    private static final String IMPORT_BURN_RATE_TABLE = Localizer.getField("IMPORT_BURN_RATE_TABLE");
    
    @StarField("Value cannot be less than or equal zero")
    private static final String CANNOT_BE_LESS_THAN_EQUAL_ZERO = Localizer.getField("CANNOT_BE_LESS_THAN_EQUAL_ZERO");

    @StarField("Value cannot be greater than 100")
    private static final String CANNOT_BE_GREATER_THAN_100 = Localizer.getField("CANNOT_BE_GREATER_THAN_100");

    @StarField("Value cannot be greater than the cycle length")
    private static final String CANNOT_BE_GREATER_THAN_CYCLELEN = Localizer.getField("CANNOT_BE_GREATER_THAN_CYCLELEN");

    /**
     * Owning engine; the simulation, physics continuum and cycle length are all read through it.
     */
    private StarIceEngine _engine;
    private Simulation _sim;
    /**
     * Stays null when the continuum has no burn rate model, in which case makePanel adds no
     * fields.
     */
    private InCylinderBurnRateModel _burnRateModel = null;
    private InCylinderTimeSPQField _regressionTiming = null;
    private BurnRateMethodComboBox _burnRateMethod = null;
    private BurnRateTableComboBox _burnRateTable = null;
    private QuickSPQField _nField = null;
    private QuickSPQField _ca50Field = null;
    private QuickSPQField _ca10_90Field = null;
  
    private JPanel _methodPanel = null;
    
    /**
     * Top-level collapsible container; the header grid and the active method panel are added to
     * it.
     */
    private JXTaskPane _mainPane = new JXTaskPane();

    /**
     * Last table chosen in the table combo, kept so a rebuilt table view can fall back to it when
     * the method has no table.
     */
    private Table _selectedTable = null;
    /**
     * Cycle length in crank-angle degrees, the upper limit for the 10-90% duration; the
     * constructor replaces the 720 default.
     */
    private double _cycleLenDeg = 720.;
    /**
     * Target unit for plot values and for the cycle-length check.
     */
    Units _degCA = null;

    /**
     * Constructor
     */
    public EditBurnRatePanel(StarIceEngine engine)

    {
        _engine = engine;
        _sim = engine.getSimulation();

        _burnRateModel = (InCylinderBurnRateModel)
        engine.getStarIcePhysicsContinuum().getModelManager().hasModel(InCylinderBurnRateModel.class);
 
        // The physics manager gives the cycle length in radians; for example 4π rad × 180/π gives
        // 720 degrees.
        _cycleLenDeg =  _engine.getStarIcePhysicsManager().getCycleLength()*180./Math.PI;
        _degCA = _sim.getUnitsManager().getUnits("degCA");

        makePanel();

        addObservers();
    }

    /**
     * Construct the InCylinder Burn Rate Settings dialog
     */
      public void makePanel()

    {    	
        // Each inner list becomes one row of label and widget in the group layout panel.
        List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();

        
      _mainPane.
           setTitle(BURNRATE_SETTINGS);

      

      // The header fields are built only when both the in-cylinder model and its combustion model
      // exist; otherwise the pane holds an empty grid.
      if (_burnRateModel != null) {

              BurnRateCombustionModel mdl = _burnRateModel.hasBurnRateModel();
           
              if (mdl != null) {
            // Guards against registering the model observer and building the reset field a second
            // time if makePanel is called again.
            if (_regressionTiming == null) {
          // Lets BurnRateModelObserver swap the method panel when the model switches method. The
          // observer field is initialised at declaration, so it already exists here.
          mdl.getChangedObservable().addObserver(_burnRateModelObserver);
          
          _regressionTiming =
                new InCylinderTimeSPQField(mdl.getCAregression(), _sim);
          

          _regressionTiming.setaskedAlready(true);

          _components.add(Arrays.asList(new JComponent[]
                {new JLabel(REGRESSION_TIMING), _regressionTiming}));
          
          ProgressVariableMethodOption.Type opt = mdl.getProgressVariableMethodOption().getOption().getSelected();
          // The option's integer value is used as the combo index, so it must match the order in
          // which BurnRateMethodComboBox adds its items.
          _burnRateMethod = new BurnRateMethodComboBox(opt.getValue());
          _components.add(Arrays.asList(new JComponent[]
                {new JLabel(BURNRATE_METHOD), _burnRateMethod}));

          // Builds the panel for whichever method the model currently holds; it stays null for a
          // method initPanel does not handle.
          _methodPanel = initPanel(mdl.getProgressVariableMethod());
              }       
            }
            }

          JPanel verticalPanel =  NeoGui.createGroupLayoutPanel(_components,12,6);
          _mainPane.add(verticalPanel);
          if (_methodPanel != null)
          _mainPane.add(_methodPanel);
        add(_mainPane);
        
        // Draws the initial preview from the freshly built fields.
        updateBurnRatePlot();

    }  // makePanel
      
    /**
     * Both method panels are cached after their first build, and _methodPanel is compared against
     * them by identity to tell which method is shown.
     */
    private JPanel _wiebePanel = null;
    private JPanel _tablePanel = null;
    /**
     * Returns the cached or newly built panel for the given method, or null for any other method
     * type.
     */
    private JPanel initPanel(ProgressVariableMethod method) {
      
     if (method instanceof ProgressVariableBurnRateFunctionMethod ) {
      if (_wiebePanel == null) {
      ProgressVariableBurnRateFunctionMethod wiebeMethod =  (ProgressVariableBurnRateFunctionMethod) method;


          List<List<? extends Component>> wcomponents = new ArrayList<List<? extends Component>>();
          
          _nField = new QuickSPQField(wiebeMethod.getNWiebe(), _sim);
          // Hooks validation, Enter and focus handling for each Wiebe field; the reset time field
          // is hooked separately in addObservers().
          addObservers(_nField);
          wcomponents.add(Arrays.asList(new JComponent[]
              {new JLabel(WIEBE_EXPONENT), _nField}));

          _ca50Field = new QuickSPQField(wiebeMethod.getCA50(), _sim);
          addObservers(_ca50Field);
          wcomponents.add(Arrays.asList(new JComponent[]
              {new JLabel(WIEBE_CA50), _ca50Field}));
          
          _ca10_90Field = new QuickSPQField(wiebeMethod.getCA10_90(), _sim);
          addObservers(_ca10_90Field);
          wcomponents.add(Arrays.asList(new JComponent[]
              {new JLabel(WIEBE_CA10_90), _ca10_90Field}));
          _wiebePanel = NeoGui.createGroupLayoutPanel(wcomponents,12,6);

          _wiebePanel.setBorder(new CompoundBorder(new TitledBorder(WIEBE_SETTINGS),new EmptyBorder(4, 4, 4, 4)));
      }
      return _wiebePanel;
    } else if (method instanceof ProgressVariableTableMethod) {

      ProgressVariableTableMethod tableMethod = (ProgressVariableTableMethod) method;
      // The first visit builds the table row; later visits only bring the existing combo in line
      // with the model.
      if (_tablePanel == null) {
      

        List<List<? extends Component>> tcomponents = new ArrayList<List<? extends Component>>();
        
        _selectedTable = tableMethod.getTable();
        
        // The combo's own constructor selects the table, which fires TableChangedListener before
        // this assignment, so that listener checks _burnRateTable for null.
        _burnRateTable = new BurnRateTableComboBox(_selectedTable);

        _burnRateTable.setPreferredSize(new Dimension(200, 20));

        JButton importTableFileButton = new JButton(IMPORT_FILE);

        importTableFileButton.addActionListener(new ActionListener() {

          public void actionPerformed(java.awt.event.ActionEvent e) {

            importTableFile();

          }
        });
        
        tcomponents.add(Arrays.asList(new JComponent[]
            {new JLabel(TABLE), _burnRateTable, importTableFileButton}));

        _tablePanel = NeoGui.createGroupLayoutPanel(tcomponents,12,6);
        
        _tablePanel.setBorder(new CompoundBorder(new TitledBorder(TABLE_SETTINGS),new EmptyBorder(4, 4, 4, 4)));

      } else {
        // Prefers the model's table and otherwise keeps the last user choice, then marks the combo
        // changed so onApply writes the table to the model.
        _burnRateTable.setSelectedItem(tableMethod.getTable() != null ? tableMethod.getTable() : _selectedTable);
        _burnRateTable.setValueChanged();
      }
         return _tablePanel;

      } else {
        return null;
      }
    }
    
    /**
     * Observer used to check if apply button should become enabled
     */
      protected ValidateNeoObserver _validateNeoObserver = new ValidateNeoObserver();

    /**
     * Reacts to value changes in the watched fields by enabling Apply only when the changed field
     * passes validation.
     */
    protected class ValidateNeoObserver extends NeoObserver
    {

        public void update(NeoSubject s, Object arg)

        { 

          if( s == _regressionTiming.getValueChangedObservable() ) {
            setPanelApplyEnabled(
                  _regressionTiming.parseField());
          } else  
        if (_methodPanel == _wiebePanel) {
        
          if (s == _nField.getValueChangedObservable()) {
            setPanelApplyEnabled(parseField(_nField));
          }
          else if( s == _ca50Field.getValueChangedObservable() ) {
            // CA50 has no range rule in parseField, so any change enables Apply.
            setPanelApplyEnabled(true);
          }
          else if( s == _ca10_90Field.getValueChangedObservable() ) {
            setPanelApplyEnabled(parseField(_ca10_90Field));
        }
      } 
        
      
    }
  
    
  }  // ValidateNeoObserver

    /**
       * Update Apply button and update burn rate plot
       *
       * @param state  The new state of the button.
       */
      protected void setPanelApplyEnabled(boolean state)
    {
        setAcceptEnabled( state);
       updateBurnRatePlot();
    }

    private class BurnRateMethodComboBox extends NeoComboBox
    {

      /**
       * Adds the two methods in a fixed order and attaches the listener before the initial
       * selection, so that selection can reach the listener.
       */
      public BurnRateMethodComboBox(int initialOpt)
        {
          addItem(ProgressVariableMethodOption.Type.WIEBEFUNCTION);
          addItem(ProgressVariableMethodOption.Type.TABLE);

            addItemListener(new MethodChangedListener());

            setSelectedIndex(initialOpt);
        }
    }  // BurnRateMethodComboBox

    private class MethodChangedListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
          _burnRateModel.hasBurnRateModel();

          ProgressVariableMethodOption.Type type = (ProgressVariableMethodOption.Type) e.getItem();
          // A deselection hides the old panel. A selection writes the new method to the model, and
          // the model's change notification then makes BurnRateModelObserver show the matching
          // panel.
          if (e.getStateChange() == ItemEvent.DESELECTED) {
              if (_methodPanel != null)
                  _methodPanel.setVisible(false);
              
            }
            else if (e.getStateChange() == ItemEvent.SELECTED)
            {
             
              
              int v = type.getValue();
              _burnRateModel.setBurnRateMethod(v);
              setPanelApplyEnabled(true);
          
            }
            
        }
    }  // MethodChangedListener
    
    /**
     * Observer used to switch the method panel when the burn rate method changes
     */

      protected BurnRateModelObserver _burnRateModelObserver =
            new BurnRateModelObserver();

    /**
     * Swaps the method panel when the model's method no longer matches the panel on screen.
     */
    protected class BurnRateModelObserver extends NeoObserver
    {
      @Override
      public void update(NeoSubject s, Object arg)

      {
            BurnRateCombustionModel mdl = _burnRateModel.hasBurnRateModel();
            
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            // Acts only on a real mismatch, so repeated notifications for the same method do not
            // add the panel again.
            if( (_methodPanel == _tablePanel && mt instanceof ProgressVariableBurnRateFunctionMethod) ||
                (_methodPanel == _wiebePanel && mt instanceof ProgressVariableTableMethod)  ) {
              _methodPanel = initPanel(mt);
              // Re-adds the cached or new panel to the pane and shows it again, undoing the hide
              // done on deselection.
              _mainPane.add(_methodPanel);
              _methodPanel.setVisible(true);
              updateBurnRatePlot();
            
          }
            
      }
    }  // BurnRateModelObserver

    /**
     * Offers every table in the simulation except the in-cylinder internal ones, and records a
     * dirty flag that onApply reads and clears.
     */
    private class BurnRateTableComboBox extends NeoComboBox<Table>

    {
        private boolean _valueChanged = false;

        public BurnRateTableComboBox(final Table initialTable)
        {
            for (Table t : 
                _sim.getTableManager().getObjects())

            {
                if (!(t instanceof InCylinderInternalTable))

                {
                    addItem(t);

                }
            }

            addItemListener(new TableChangedListener());

            setSelectedItem(initialTable);

        }

        /**
         * Set by selection changes and by initPanel so the next onApply writes the selected table
         * to the model.
         */
        public void setValueChanged()

        {
          _valueChanged = true;

        }

        public boolean valueChanged()

        {
          return _valueChanged;

        }

        public void resetValueChanged()

        {
          _valueChanged = false;

        }
    }  // BurnRateTableComboBox

    private class TableChangedListener implements ItemListener

    {
        public void itemStateChanged(ItemEvent e)

        {
          // Skips the selection event fired while the combo is still being constructed.
          if (_burnRateTable != null) {
          BurnRateTableComboBox cb = (BurnRateTableComboBox) e.getSource();
          cb.setValueChanged();
          _selectedTable = (Table) _burnRateTable.getSelectedItem();
          setPanelApplyEnabled(true);
        }
      }

    } // TableChangedListener

    /**
     * Lets the user pick a table file and makes it the selected table unless it is the file
     * already selected.
     */
    private void importTableFile()

    {
        ImportTableFileChooser fileChooser =
                new ImportTableFileChooser();

        // Turns off the chooser's extension validation and allows only one file to be picked.
        fileChooser.setExtensionValidated(false);

        fileChooser.setMultiSelectionEnabled(false);

        if (fileChooser.showOpenDialog(this) ==
                JFileChooser.APPROVE_OPTION)

        {
            String path = fileChooser.getSelectedFile().getPath();
            String selectedTableName = null;
            // selectedTableName stays null when the current selection is not file-based.
            if (_burnRateTable.getSelectedItem() instanceof FileTable) {
              selectedTableName = ((FileTable) _burnRateTable.getSelectedItem()). getFile().getPath();
            }

            TableManager tm = _sim.getTableManager();
            // Looks up the selected file table in the table manager, using its file path as the
            // object name.
            FileTable selectedFileTable =
                    (FileTable) tm.hasObject(selectedTableName);

            // Creates a new table only when nothing file-based is selected or the chosen path
            // differs from it; choosing the current file again changes nothing.
            if (selectedFileTable == null ||

                !path.equals(selectedFileTable.getFile().getPath()))
            {
                FileTable table =
                        (FileTable) _sim.getTableManager().
                        createFromFile(path);

                if (table != null)

                {
                  // Avoids duplicate entries when the created table is already listed.
                  if (!_burnRateTable.hasItem(table))

                    {
                      _burnRateTable.addItem(table);

                    }

                  _selectedTable = table;
                   // Selecting the table fires TableChangedListener, which marks the combo changed
                   // and enables Apply.
                   _burnRateTable.setSelectedItem(table);

                }
            }
        }
    }  // importTableFile

    /**
     * File Chooser for importing a table
     */
    private class ImportTableFileChooser extends StarFileOpenChooser

    {
        /**
         * Starts from the engine's table extensions and asks the engine to register its table file
         * filters on this chooser.
         */
        public ImportTableFileChooser() {
          super(StarIceEngine.TABLE_EXTENSIONS, null, null,
                _sim);

          ((StarIceEngine) _sim.get(StarIceEngine.class)).
             getTableExtensions(this);
          setDialogTitle(IMPORT_BURN_RATE_TABLE);

        }
    }  // ImportTableFileChooser

    /**
     * Only the reset time field is hooked here; Wiebe fields are hooked as initPanel creates them.
     */
    protected void addObservers()

    {
      if (_regressionTiming != null)
        addObservers(_regressionTiming);

    } // addObservers

    /**
     * Routes value changes to the validating observer, Enter presses to actionPerformed and focus
     * changes to the focus handlers.
     */
    private void addObservers(QuickSPQField spqField)

    {
    	spqField.getValueChangedObservable().addObserver(_validateNeoObserver);

    	spqField.addActionListener(this);

      spqField.addFocusListener(this);

    } // addObservers

    /**
     * Validates a field and shows an error message on it for each broken rule; parseField on the
     * field itself decides the first result.
     */
    private boolean parseField(QuickSPQField spqField) {
      boolean parsed = spqField.parseField();
      if (parsed) {
        // Every checked field except CA50 must be positive, for example an exponent of 0 or a
        // duration of -5 fails.
        if (spqField != _ca50Field && spqField.getSIValue()  <= 0.) {
          spqField.showError(CANNOT_BE_LESS_THAN_EQUAL_ZERO);
          parsed = false;
        }
        if (spqField == _nField) { 
          // The Wiebe exponent may not exceed 100.
          if ( _nField.getSIValue() > 100.) {
            spqField.showError(CANNOT_BE_GREATER_THAN_100);
            parsed = false;
          }
        } else if (spqField == _ca10_90Field) {
          Units u = _ca10_90Field.getUnits();
          // The duration is converted from SI into degrees as a difference, without a zero offset;
          // for example 800 degCA exceeds a 720-degree cycle and is rejected.
          if (_degCA.convertDeltaOutput(u.convertDeltaInput(_ca10_90Field.getSIValue())) > _cycleLenDeg) {
            spqField.showError(CANNOT_BE_GREATER_THAN_CYCLELEN);
            parsed = false;
          }
        }
      } else {
        // When the plain parse fails, the text is parsed again to see whether it is an expression;
        // parser errors count as invalid.
        PhysicalQuantityParser.ParseResult pr = null;
        try {
         pr = PhysicalQuantityParser.parse(spqField.getText(), spqField.unitsManager);
        } catch (Exception e) {
          return false;
        }
         // An expression is accepted when its SI value is positive. Text that fails to parse and
         // is not an expression stays invalid.
         if (pr.isExpression) {
           if ( spqField.getSIValue() <= 0.) {
             spqField.showError(CANNOT_BE_LESS_THAN_EQUAL_ZERO);
             parsed = false;
         } else {
           parsed = true;
         }
        }
      }
      return parsed;
    }
    /**
     * Apply the changed settings to the burn rate model
     */
    @Override
    public void onApply()


    {
      // Each value is written only when its field changed and passes the same checks used for
      // Apply enabling. CA50 is written without range checks.
      if (_burnRateModel != null) {
        if (_regressionTiming.valueChanged()) {
          if ( _regressionTiming.parseField())
          _burnRateModel.setRegressionTiming(_regressionTiming.getInput());
        }
        if (_nField != null) {
          if (_nField.valueChanged()) {
            if (parseField(_nField)) 
            _burnRateModel.setNWiebe(_nField.getInput());
          }
          
        }

        if (_ca50Field != null) {
          if (_ca50Field.valueChanged()) {
              _burnRateModel.setCA50(_ca50Field.getInput());
            
          }
        }
          
        if (_ca10_90Field != null) {
          if (_ca10_90Field.valueChanged()) {
          if (parseField(_ca10_90Field))
            _burnRateModel.setCA10_90(_ca10_90Field.getInput());
          }
        }
            
        if (_burnRateTable != null) {
        
          if (_burnRateTable.valueChanged()) {
            _burnRateModel.setBurnRateTable((Table)_burnRateTable.getSelectedItem());
            // Clears the dirty flag so the same table is not written again on the next apply.
            _burnRateTable.resetValueChanged();
          }
        }


       }

      // Apply is disabled until the next edit. The plot refresh clears _updatedProfile, so the
      // flag must be set after it.
      setPanelApplyEnabled(false);
      updateBurnRatePlot();
      _updatedProfile = true;
    }

    /**
     * True only between an apply and the next plot refresh; onClose uses it to decide whether to
     * restore the plot.
     */
    private boolean _updatedProfile = false;
    /**
       * On Close the dialog, make sure the plot is reset to what it was originally
       */
      public void onClose()  

    {
        // Discards a previewed profile that was never applied, restoring the model's plot.
        if (!_updatedProfile) _burnRateModel.resetBurnRatePlot();
    }
    /**
     * Update the parameters in the plot.
     */
    private void updateBurnRatePlot()

    {

      // Collects the preview parameters under the keys the model's plot update reads.
      NeoProperty args = new NeoProperty();
      Table selectedFileTable = null;
      if (_burnRateTable != null)
        selectedFileTable = (Table) _burnRateTable.getSelectedItem();
     
        args.put("BurnRateModel", _burnRateModel);
        // Table mode passes the selected table and a zero exponent.
        if (_methodPanel == _tablePanel) {
          args.put("BurnRateTable", selectedFileTable);
          args.put("Exponent", 0.);
     
        } else if (_methodPanel == _wiebePanel) {
        double n = _nField.getSIValue();
        args.put("Exponent", n);
            
        double v = _ca50Field.getSIValue();
        Units u = _ca50Field.getUnits();

        // CA50 is an absolute angle, so it uses the full unit conversion into degCA, unlike the
        // duration below, which uses the delta conversion.
        if( u != null ) {
          v = u.convertInput(v);
          v = _degCA.convertOutput(v);

        }
         
        args.put("CA50", v);
            
        v = _ca10_90Field.getSIValue();
        u = _ca10_90Field.getUnits();

        if( u != null ) {
          v = u.convertDeltaInput(v);
          v = _degCA.convertDeltaOutput(v);

              
        }
        args.put("CA10_90", v);
      }
  
        // Wiebe fields only exist once the Wiebe panel has been built
        if ((_nField == null || parseField(_nField)) && (_ca10_90Field == null || parseField(_ca10_90Field)))
        _burnRateModel.updateBurnRatePlot(args);
        _updatedProfile = false;
    
       
    }


    /**
     * ACTION LISTENER METHODS
     */
    @Override
    public void actionPerformed(ActionEvent e)
    
    {

      // On Enter, the typed text is committed before the plot redraws, so the preview uses the new
      // value.
      if (e.getSource() instanceof JFormattedTextField) {

        try {

            ((JFormattedTextField) e.getSource()).commitEdit();

          updateBurnRatePlot();

        } catch (ParseException e1) {

            // Error parsing input value for field; the invalid
            // input is left in the field.

        }

      }

    }


    /**
     * FOCUS LISTENER METHODS
     */
      @Override
      public void focusGained(FocusEvent e)

    {
      // select(0, 0) places the caret at the start of the text without selecting any of it.
      if (e.getComponent() instanceof JFormattedTextField)
      ((JFormattedTextField) e.getComponent()).select(0, 0);
    }

      @Override
      public void focusLost(FocusEvent e)

    {
      Component c = e.getComponent();

      if (c instanceof JTextField)

      {
        // Validates the field that lost focus, using the same rules as ValidateNeoObserver, so
        // Apply and the plot update even when no change event was fired.
        if (c == _regressionTiming) {
          setPanelApplyEnabled( _regressionTiming.parseField());
        } else if (_methodPanel == _wiebePanel) {
          if (c == _nField) {

            setPanelApplyEnabled(parseField(_nField));
        
          } else if (c == _ca50Field) {
              setPanelApplyEnabled(true);

          } else if (c == _ca10_90Field ) {
            setPanelApplyEnabled(parseField(_ca10_90Field));
        }
      }
     }

  }  // focusLost

}  // EditBurnRatePanel.
