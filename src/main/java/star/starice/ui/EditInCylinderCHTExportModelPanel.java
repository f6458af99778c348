/*
 * Swing editor panel for an engine's in-cylinder CHT export model. It edits the start angle, delta
 * angle, sliding window, export format, an optional user y+ value, a separate-files flag, and
 * per-mapper alternate values. The constructor builds all editors once from the model's current
 * values. Edits and focus loss route through updateApplyButton, which turns the scene's accept
 * button on or off. onApply writes back only the values that differ or parsed as changed, then
 * turns the accept button off if anything was written.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.VerticalLayout;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.base.neo.StringVector;
import star.common.FieldFunction;
import star.common.FieldFunctionManager;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.coremodule.ui.SourceEditorPanel;
import star.energy.HtcUserYPlusFunction;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.mapping.AlternateValueSpecification;
import star.mapping.MapperTargetSpecification;
import star.mapping.MapperTargetSpecificationManager;
import star.mapping.SurfaceDataMapper;
import star.meshing.ui.DNDTaskPane;
import star.meshing.ui.DNDTaskPaneContainer;
import star.quickobjects.ui.QuickSPQField;
import star.starice.InCylinderCHTExportModel;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsManager;

public class EditInCylinderCHTExportModelPanel extends SourceEditorPanel implements ActionListener, FocusListener, ItemListener
{
 @StarField("Output Separate Files")
 private final static String SEPARATE_FILES = Localizer.getField("SEPARATE_FILES");
	@StarField("Offset From Start Angle To Begin")
  private final static String START_ANGLE = Localizer.getField("START_ANGLE");
  @StarField("Delta Angle")
  private final static String DELTA_ANGLE = Localizer.getField("DELTA_ANGLE");
  @StarField("Sliding Window")
  private final static String SLIDING_WINDOW = Localizer.getField("SLIDING_WINDOW");
   @StarField("CHT Export Setup")
  private final static String CHTEXPORT_SETUP = Localizer.getField("CHTEXPORT_SETUP");
  @StarField("SBD")
  private final static String SBD_EXPORT = Localizer.getField("SBD_EXPORT");
  @StarField("XYZ Internal Table")
  private final static String XYZ_INTERNAL_EXPORT = Localizer.getField("XYZ_INTERNAL_EXPORT");
  @StarField("Export Option")
  private final static String EXPORT_OPTION = Localizer.getField("EXPORT_OPTION");
  @StarField("Sliding window must be integer divisible by cycle length")
  private final static String SLIDING_WINDOW_MUST_BE_INTEGER_DIVISIBLE = Localizer.getField("SLIDING_WINDOW_MUST_BE_INTEGER_DIVISIBLE");
  @StarField("Alternate Values")
  private final static String ALTERNATE_VALUES = Localizer.getField("ALTERNATE_VALUES");
	@StarField("User Specified y+")
	private final static String SPECIFIED_Y_PLUS = Localizer.getField("SPECIFIED_Y_PLUS");

	/**
	 * Null when the engine's physics continuum lacks the export model; in that case makePanel adds
	 * only the empty setup pane.
	 */
	private InCylinderCHTExportModel _htcModel;
	private StarIceEngine _engine;

	private InCylinderTimeSPQField _startAngle;
	private InCylinderTimeSPQField _deltaAngle;
	private InCylinderTimeSPQField _slidingWindow;
	private NeoComboBox _exportOptionComboBox;
	private QuickSPQField _specifiedYPlusValue;
	private JCheckBox _separateFilesCheckBox;

	/**
	 * One editor set per surface data mapper, filled in makePanel and read back by
	 * updateApplyButton and onApply in the same specification and field order.
	 */
	private HashMap<SurfaceDataMapper, SAValues> _saValues = new HashMap<SurfaceDataMapper, SAValues>();

  /**
   * Parallel vectors of scalar field names and their editors, indexed by a running position across
   * all target specifications of one mapper.
   */
  private class SAValues
  {
  	private Vector<String> _fields = new Vector<String>();
  	private Vector<NeoDoubleField> _values = new Vector<NeoDoubleField>();

    public void addSAValue(int index, String field, NeoDoubleField value)
    {
    	// Indices arrive as 0, 1, 2… so each new index grows both vectors by one slot; e.g. with
    	// size 2, index 2 calls setSize(3) and the set below fills the padded slot.
    	if (index >= _fields.size())
    	{
    		_fields.setSize(index + 1);
    		_values.setSize(index + 1);
    	}
    	_fields.set(index,field);
    	_values.set(index,value);
    }

    public String getScalarField(int index)
    {
    	return _fields.get(index);
    }

    public NeoDoubleField getNeoDoubleField(int index)
    {
    	return _values.get(index);
    }
  }

  /**
   * Task pane type used for each mapper's collapsible alternate-values section; its persistence
   * key is whatever _dndKey holds.
   */
  private class AlternateValuesPane extends DNDTaskPane
  {
   private String _dndKey;

   public String getPersistenceKey()
   {
     return _dndKey;
   }
  }

  public EditInCylinderCHTExportModelPanel(StarIceEngine engine)
  {
    _engine = engine;
    // hasModel yields the model instance or null, and the cast keeps a null through.
    _htcModel = (InCylinderCHTExportModel)engine.getStarIcePhysicsContinuum().getModelManager().hasModel(InCylinderCHTExportModel.class);

    makePanel();
  }

  private void makePanel()
  {
  	JXTaskPane pane = new JXTaskPane();

  	List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

  	pane.setTitle(CHTEXPORT_SETUP);

  	// Every model-backed editor is created only inside this block, so all of them stay null when
  	// there is no model.
  	if (_htcModel != null)
  	{
    	ScalarGlobalParameter startAngle = _htcModel.getStartAngle();
    	_startAngle = new InCylinderTimeSPQField(startAngle.getQuantity(),_engine.getSimulation());
    	_startAngle.addActionListener(this);
    	_startAngle.addFocusListener(this);

    	ScalarGlobalParameter deltaAngle = _htcModel.getDeltaAngle();
    	_deltaAngle = new InCylinderTimeSPQField(deltaAngle.getQuantity(),_engine.getSimulation());
    	_deltaAngle.addActionListener(this);
    	_deltaAngle.addFocusListener(this);

      components.add(Arrays.asList(new JComponent[] {new JLabel(START_ANGLE), _startAngle}));
      components.add(Arrays.asList(new JComponent[] {new JLabel(DELTA_ANGLE), _deltaAngle}));

    	ScalarGlobalParameter slidingWindow = _htcModel.getSlidingWindow();
    	_slidingWindow = new InCylinderTimeSPQField(slidingWindow.getQuantity(),_engine.getSimulation());
    	_slidingWindow.addActionListener(this);
    	_slidingWindow.addFocusListener(this);

      components.add(Arrays.asList(new JComponent[] {new JLabel(SLIDING_WINDOW), _slidingWindow}));

    	_exportOptionComboBox = new NeoComboBox();
    	_exportOptionComboBox.addItem(SBD_EXPORT);
    	_exportOptionComboBox.addItem(XYZ_INTERNAL_EXPORT);

    	// The selected index is the model's export option, so option 0 must mean SBD and 1 XYZ,
    	// matching the order the items are added above.
    	_exportOptionComboBox.setSelectedIndex(_htcModel.getExportOption());
    	_exportOptionComboBox.addItemListener(this);

      components.add(Arrays.asList(new JComponent[] {new JLabel(EXPORT_OPTION), _exportOptionComboBox}));

    	FieldFunctionManager ffMgr = _engine.getSimulation().get(FieldFunctionManager.class);
    	// The y+ editor exists only when this field function is present, is an
    	// HtcUserYPlusFunction and its input is a scalar physical quantity; otherwise
    	// _specifiedYPlusValue stays null and later code skips it.
    	if (ffMgr.hasFunction("HeatTransferCoefficientUserYPlus"))
    	{
        FieldFunction ff = ffMgr.getFunction("HeatTransferCoefficientUserYPlus");
        if (ff instanceof HtcUserYPlusFunction)
        {
        	HtcUserYPlusFunction yFF = (HtcUserYPlusFunction)ff;
        	if (yFF.getUserYplusInput().getQuantity() instanceof ScalarPhysicalQuantity) 
        	{
          	ScalarPhysicalQuantity spq = (ScalarPhysicalQuantity)yFF.getUserYplusInput().getQuantity();
        		_specifiedYPlusValue = new QuickSPQField(spq,_engine.getSimulation());
        		_specifiedYPlusValue.addActionListener(this);
        		_specifiedYPlusValue.addFocusListener(this);
        		components.add(Arrays.asList(new JComponent[] {new JLabel(SPECIFIED_Y_PLUS), _specifiedYPlusValue}));
        	}
        }
    	}

      _separateFilesCheckBox = new JCheckBox(SEPARATE_FILES);
      _separateFilesCheckBox.setSelected(_htcModel.getOutputSeparateFiles());
      // Any click enables accept without comparing to the model; onApply later compares against
      // the model and writes only on a real difference.
      _separateFilesCheckBox.addActionListener(new ActionListener(){
      	public void actionPerformed(ActionEvent event)
      	{
          getScene().setWidgetPanelAcceptEnabled(true);
      	}
      });
      components.add(Arrays.asList(new JCheckBox[] {_separateFilesCheckBox}));
  	}

  	JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 12, 6);

  	pane.add(verticalPanel);

  	add(pane);



  	// Second section: one collapsible pane per data mapper listing each scalar field's alternate
  	// value as an editable number.
  	if (_htcModel != null)
  	{
    	DNDTaskPaneContainer taskPaneContainer = new DNDTaskPaneContainer();
    	JPanel savPanel = new JPanel();
    	NeoGui.setVerticalLayout(savPanel, 6);
    	savPanel.setBorder(NeoGui.createTitledBorder(ALTERNATE_VALUES));
    	((VerticalLayout)taskPaneContainer.getLayout()).setGap(12);

    	Vector<SurfaceDataMapper> dataMappers = _htcModel.getDataMappers();

    	for (SurfaceDataMapper sdm : dataMappers)
    	{
    		SAValues saValues = new SAValues();
    		// Running position shared across all specifications of this mapper, so two
    		// specifications with 2 and 3 fields give indices 0–4.
    		int index = 0;
    		_saValues.put(sdm,saValues);

    		DNDTaskPane paneSAV = new AlternateValuesPane();
    		List<List<? extends Component>> componentsSAV = new ArrayList<List<? extends Component>>();
    		paneSAV.setTitle(sdm.getPresentationName());

    		MapperTargetSpecificationManager mtsMgr = sdm.getTargetSpecificationManager();

    		for (MapperTargetSpecification mts : mtsMgr.getObjects())
    		{
    			AlternateValueSpecification avs = mts.getAlternateValueSpecification();
    			StringVector fields = avs.getScalarFields();
    			DoubleVector values = avs.getScalarAlternateValues();

    			for (int i = 0 ; i < fields.size() ; i++)
    			{
      			JLabel label = new JLabel(fields.get(i));

        		// The fixed label width keeps value fields aligned; the tooltip shows the full
        		// field name when the label is too narrow for it.
        		label.setPreferredSize(new Dimension( 210,20 ));

        		label.setToolTipText(fields.get(i));
    				// values is read at the same position as fields, so each specification must
    				// supply one alternate value per scalar field.
    				NeoDoubleField valueField = new NeoDoubleField(values.get(i));
    				valueField.addActionListener(this);
    				valueField.addFocusListener(this);
    				componentsSAV.add(Arrays.asList(new JComponent[] {label, valueField}));

    				saValues.addSAValue(index++, fields.get(i), valueField);
    			}
    		}





        paneSAV.add(NeoGui.createGroupLayoutPanel(componentsSAV, 6, 6));
        // Mapper sections start collapsed so many mappers don't push the setup pane off screen.
        paneSAV.setCollapsed(true);

    		taskPaneContainer.addTaskPane(paneSAV);
    	}

      savPanel.add(taskPaneContainer);
    	add(savPanel);
  	}
  }

	/**
	 * Fires for both deselect and select of the export combo, and either one simply enables
	 * accept; onApply decides whether the option really changed.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		getScene().setWidgetPanelAcceptEnabled(true);
	}

  /**
   * Enables accept when any editor holds a parsable change. The sliding-window check runs last, so
   * its result can turn accept back off even after an earlier step enabled it.
   */
  private void updateApplyButton()
  {
  	// check in cycle controls
  	if ((_deltaAngle.hasChanged() && _deltaAngle.parseField()) 
  	 || _startAngle.hasChanged() && _startAngle.parseField()) // check angle, if OK enable apply button (handles de-focus)
  	{
  		getScene().setWidgetPanelAcceptEnabled(true);
  	}
  	// check y+ control
  	else if (_specifiedYPlusValue != null && _specifiedYPlusValue.hasChanged() && _specifiedYPlusValue.parseField()) 
  	{
  		getScene().setWidgetPanelAcceptEnabled(true);
  	}
  	
  	// check alternative values
    altValues:
    for(Map.Entry<SurfaceDataMapper,SAValues> entry : _saValues.entrySet())
  	{
  		SurfaceDataMapper sdm = entry.getKey();
  		SAValues saValues = entry.getValue();
  		int index = 0;

  		MapperTargetSpecificationManager mtsMgr = sdm.getTargetSpecificationManager();

  		for (MapperTargetSpecification mts : mtsMgr.getObjects())
  		{
  			AlternateValueSpecification avs = mts.getAlternateValueSpecification();
  			StringVector fields = avs.getScalarFields();
  			DoubleVector values = avs.getScalarAlternateValues();

  			// Editors are looked up by the position of the field among the mapper's specifications'
  			// scalar fields. That order must match the one used when the panel was built.
  			for (int i = 0 ; i < fields.size() ; i++)
  			{
  				// Compares the model's stored alternate value with the editor's number; the first
  				// mismatch enables accept and the labelled break ends the scan over all mappers.
  				double currentValue =  (Double)values.get(i);
  				double fieldValue = ((Double)saValues.getNeoDoubleField(index++).getValue()).doubleValue();

  				if (currentValue != fieldValue)
  				{
  		  		getScene().setWidgetPanelAcceptEnabled(true);
  		  		break altValues;
  				}
  			}
  		}
  	}

  	// The window is validated only when it has a new parsable value; an unchanged window leaves
  	// the accept state from the earlier steps.
  	if (_slidingWindow.hasChanged() && _slidingWindow.parseField()) // validate sliding window against cycle length
  	{
  		checkSlidingWindow();
  	}


  }

  public void actionPerformed(ActionEvent event)
  {
  	updateApplyButton();
  }

  public void focusGained(FocusEvent event)
  {
  }

  public void focusLost(FocusEvent event)
  {
  	updateApplyButton();
  }
  /**
   * Works in whole degrees from the radian inputs. A cycle of 4π rad (720°) with a π rad (180°)
   * window gives 720 % 180 = 0, enabling accept; a 100° window gives 20, showing the error and
   * disabling accept.
   */
  private void checkSlidingWindow()
  {
  	// use degrees for simplified maths
  	int slidingWindowInDegrees = (int)Math.round(_slidingWindow.getDoubleValue()*180/Math.PI);
    StarIcePhysicsManager physMgr = _engine.getStarIcePhysicsManager();
    int cycleLengthInDegrees = (int)Math.round(physMgr.getCycleLength()*180/Math.PI);
    
    // A zero window is forced to modulus 1 so it reports the divisibility error instead of
    // dividing by zero.
    int modulus = slidingWindowInDegrees == 0 ? 1 : cycleLengthInDegrees % slidingWindowInDegrees;
    if (modulus != 0)
    {
    	_slidingWindow.showError(SLIDING_WINDOW_MUST_BE_INTEGER_DIVISIBLE);
    	getScene().setWidgetPanelAcceptEnabled(false);
    }
    else
    {
      getScene().setWidgetPanelAcceptEnabled(true);
    }
    return;
  }

  /**
   * Writes each changed, parsable editor value to the model and records in applied whether
   * anything was written.
   */
  public void onApply()
  {
  	boolean applied = false;

  	if (_startAngle.hasChanged())
  	{
    	if (_startAngle.parseField())
    	{
    		_htcModel.setStartAngle(_startAngle.getInput());
    		applied = true;
    	}
  	}
  	if (_deltaAngle.hasChanged())
  	{
    	if (_deltaAngle.parseField())
    	{
    		_htcModel.setDeltaAngle(_deltaAngle.getInput());
    		applied = true;
    	}
  	}
  	if (_slidingWindow.hasChanged())
  	{
    	if (_slidingWindow.parseField())
    	{
    		_htcModel.setSlidingWindow(_slidingWindow.getInput());
    		applied = true;
    	}
  	}

  	// Combo index and stored option share the same numbering, so a plain index comparison detects
  	// a change.
  	if (_exportOptionComboBox.getSelectedIndex() != _htcModel.getExportOption())
  	{
  		_htcModel.setExportOption(_exportOptionComboBox.getSelectedIndex());
  		applied = true;
  	}
  	if (_specifiedYPlusValue != null)
  	{
    	if (_specifiedYPlusValue.hasChanged())
    	{
    		if (_specifiedYPlusValue.parseField())
    		{
    			_htcModel.setSpecifiedYPlus(_specifiedYPlusValue.getInput());
    			applied = true;
    		}
    	}
  	}
  	
  	if (_separateFilesCheckBox.isSelected() != _htcModel.getOutputSeparateFiles())
  	{
  		_htcModel.setOutputSeparateFiles(_separateFilesCheckBox.isSelected());
  		applied = true;
  	}

    for(Map.Entry<SurfaceDataMapper,SAValues> entry : _saValues.entrySet())
  	{
  		SurfaceDataMapper sdm = entry.getKey();
  		SAValues saValues = entry.getValue();
  		int index = 0;

  		MapperTargetSpecificationManager mtsMgr = sdm.getTargetSpecificationManager();

  		for (MapperTargetSpecification mts : mtsMgr.getObjects())
  		{
  			AlternateValueSpecification avs = mts.getAlternateValueSpecification();
  			StringVector fields = avs.getScalarFields();
  			DoubleVector values = avs.getScalarAlternateValues();

  			// Walks fields in the same order makePanel used, so index lines up with the editor
  			// stored for each field.
  			for (int i = 0 ; i < fields.size() ; i++)
  			{
  				double currentValue =  (Double)values.get(i);
  				double fieldValue = ((Double)saValues.getNeoDoubleField(index++).getValue()).doubleValue();

  				// Only fields whose value differs are written, each by mapper and field name.
  				if (currentValue != fieldValue)
  				{
  		  		applied = true;
  		  		_htcModel.setAlternativeValue(sdm, fields.get(i), fieldValue);
  				}
  			}
  		}
  	}





  	// After a successful write the panel matches the model, so accept goes off until the next
  	// edit.
  	if (applied)
  	{
    	getScene().setWidgetPanelAcceptEnabled(false);
  	}
  }
}
