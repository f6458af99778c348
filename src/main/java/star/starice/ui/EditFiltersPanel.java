/*
 * Builds a Swing panel of labelled selectors, one per engine boundary, where the user picks a
 * query filter for each boundary and each choice is written back to a StarIceFilterManager. The
 * constructor reads the current filters and valve counts from the manager and caches them. It then
 * calls makePanel, which creates the selector fields, has updateDescriptors preselect each field
 * with its cached filter, and attaches a listener to each field. Valve boundaries live in flat
 * vectors indexed as valve times filters-per-valve plus surface, so labels, fields and cached
 * filters must share that layout. Each listener updates its cache and calls the matching manager
 * setter only when the selected filter object changes.
 */
package star.starice.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.annotation.Internal;
import star.base.neo.NeoGui;
import star.base.query.QueryFilter;
import star.base.query.QueryFilterManager;
import star.common.FilterModel;
import star.common.Simulation;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.starice.StarIceFilterManager;

/**
 * Panel whose state is the manager, the simulation, one selector field and one cached filter per
 * cylinder boundary, and parallel flat vectors of labels, fields and cached filters for each valve
 * surface.
 */
@Internal
public class EditFiltersPanel extends SourceEditorPanel {
    /**
     * Localized display names looked up by key through Localizer.getField; the side and surface
     * names among them are the words that get formatted into the valve labels.
     */
    @StarField("Intake")
	static
    public final String INTAKE = Localizer.getField("INTAKE");
    
    @StarField("Exhaust")
    static
    public final String EXHAUST = Localizer.getField("EXHAUST");
    
    @StarField("Head")
    static
    public final String HEAD = Localizer.getField("HEAD");
    
    @StarField("Face")
    static
    public final String FACE = Localizer.getField("FACE");
    
    @StarField("Stem")
    static
    public final String STEM = Localizer.getField("STEM");
    
    @StarField("Cylinder")
    static
    public final String CYLINDER = Localizer.getField("CYLINDER");
    
    @StarField("Cylinder Inlet")
    static
    public final String CYLINDER_INLET = Localizer.getField("CYLINDER_INLET");
    
    @StarField("Cylinder Outlet")
    static
    public final String CYLINDER_OUTLET = Localizer.getField("CYLINDER_OUTLET");
    
    @StarField("Cylinder Liner")
    static
    public final String CYLINDER_LINER = Localizer.getField("CYLINDER_LINER");
    
    @StarField("Cylinder Piston")
    static
    public final String CYLINDER_PISTON = Localizer.getField("CYLINDER_PISTON");
    
    @StarField("Cylinder Intake")
    static
    public final String CYLINDER_INTAKE = Localizer.getField("CYLINDER_INTAKE");
    
    @StarField("Cylinder Exhaust")
    static
    public final String CYLINDER_EXHAUST = Localizer.getField("CYLINDER_EXHAUST");
    
    /**
     * Format strings used by the constructor: VALVE_LABEL takes a side name and a valve number,
     * and VALVE_SURFACE_LABEL takes those plus a surface name.
     */
    @StarField("%s Valve %d")
    static
    public final String VALVE_LABEL = Localizer.getField("VALVE_LABEL");
    
    @StarField("%s Valve %d %s")
    static
    public final String VALVE_SURFACE_LABEL = Localizer.getField("VALVE_SURFACE_LABEL");
    
    /**
     * Source of the initial filters and target of every setter call made by the selection
     * listeners.
     */
    private StarIceFilterManager _fm;
    private Simulation _sim;
    
    /**
     * Valve counts read from the manager; they set how many valve rows are built and how far the
     * valve loops run.
     */
    private int _numIntakeValveFilters;
    private int _numExhaustValveFilters;
	/**
	 * Stride of the flat valve vectors: the entry for valve i (zero-based) and surface j sits at i
	 * * _numFiltersPerValve + j.
	 */
	private int _numFiltersPerValve;
    
    /**
     * Row labels in flat valve order, four per valve (whole valve, then Head, Face, Stem); the
     * constructor builds 12 intake and 8 exhaust entries.
     */
    private Vector<String> _intakeValveFilterLabels = new Vector<>();
    private Vector<String> _exhaustValveFilterLabels = new Vector<>();
	
	/**
	 * Selector fields in the same flat order as the labels, filled by makePanel.
	 */
	private Vector<ObjectSelectorField> _selectedIntakeValveFilterFields =
			new Vector<>();

	private Vector<ObjectSelectorField> _selectedExhaustValveFilterFields =
			new Vector<>();

	/**
	 * Cached current filter per valve surface, seeded from the manager in the constructor and
	 * replaced or set to null by the listeners; an entry's value is what its field preselects.
	 */
	private Vector<QueryFilter> _intakeValveFilters = new Vector<>();
	private Vector<QueryFilter> _exhaustValveFilters = new Vector<>();

	/**
	 * Cylinder selector fields, null until makePanel creates them, so the getters below need
	 * makePanel to have run.
	 */
	private ObjectSelectorField _selectedCylinderFilterField = null;
	private ObjectSelectorField _selectedCylinderInletFilterField = null;
	private ObjectSelectorField _selectedCylinderOutletFilterField = null;
	private ObjectSelectorField _selectedCylinderLinerFilterField = null;
	private ObjectSelectorField _selectedCylinderPistonFilterField = null;
	private ObjectSelectorField _selectedCylinderIntakeFilterField = null;
	private ObjectSelectorField _selectedCylinderExhaustFilterField = null;
	
	/**
	 * Cached current cylinder filters; each is the preselection for its field and the reference
	 * the listener compares a new selection against.
	 */
	private QueryFilter _cylinderFilter = null;
	private QueryFilter _cylinderInletFilter = null;
	private QueryFilter _cylinderOutletFilter = null;
    private QueryFilter _cylinderLinerFilter = null;
    private QueryFilter _cylinderPistonFilter = null;
    private QueryFilter _cylinderIntakeFilter = null;
    private QueryFilter _cylinderExhaustFilter = null;

    // Constructor
    public EditFiltersPanel(StarIceFilterManager fm, Simulation sim)
    {
        // The order of steps matters: caches and counts must be filled before makePanel, because
        // updateDescriptors reads the caches and the loops in makePanel read the counts.
        _fm = fm;
        _sim = sim;
        
        // Labels are appended valve by valve, four per valve, so index 6 is the label formatted
        // from VALVE_SURFACE_LABEL with INTAKE, 2 and FACE: valve 2 starts at 4 and FACE is its
        // third entry.
        _intakeValveFilterLabels.addElement(String.format(VALVE_LABEL, INTAKE, 1));
        _intakeValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, INTAKE, 1, HEAD));
        _intakeValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, INTAKE, 1, FACE));
        _intakeValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, INTAKE, 1, STEM));
        
        _intakeValveFilterLabels.addElement(String.format(VALVE_LABEL, INTAKE, 2));
        _intakeValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, INTAKE, 2, HEAD));
        _intakeValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, INTAKE, 2, FACE));
        _intakeValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, INTAKE, 2, STEM));
        
        _intakeValveFilterLabels.addElement(String.format(VALVE_LABEL, INTAKE, 3));
        _intakeValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, INTAKE, 3, HEAD));
        _intakeValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, INTAKE, 3, FACE));
        _intakeValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, INTAKE, 3, STEM));

        _exhaustValveFilterLabels.addElement(String.format(VALVE_LABEL, EXHAUST, 1));
        _exhaustValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, EXHAUST, 1, HEAD));
        _exhaustValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, EXHAUST, 1, FACE));
        _exhaustValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, EXHAUST, 1, STEM));
        
        _exhaustValveFilterLabels.addElement(String.format(VALVE_LABEL, EXHAUST, 2));
        _exhaustValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, EXHAUST, 2, HEAD));
        _exhaustValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, EXHAUST, 2, FACE));
        _exhaustValveFilterLabels.addElement(String.format(VALVE_SURFACE_LABEL, EXHAUST, 2, STEM));
        
        // Seeds each cylinder cache from the manager so the panel opens showing the filters
        // already assigned.
        _cylinderFilter = _fm.getCylinderFilter();
        _cylinderInletFilter = _fm.getCylinderInletFilter();
        _cylinderOutletFilter = _fm.getCylinderOutletFilter();
        _cylinderLinerFilter = _fm.getCylinderLinerFilter();
        _cylinderPistonFilter = _fm.getCylinderPistonFilter();
        _cylinderIntakeFilter = _fm.getCylinderIntakeFilter();
        _cylinderExhaustFilter = _fm.getCylinderExhaustFilter();
        
        // For each valve, four filters are appended in the order CO, Head, Face, Stem, with valves
        // numbered from 1, matching the label order and the filterIndex mapping used by the
        // listeners.
        _numIntakeValveFilters = _fm.getNumIntakeValveFilters();
        for (int i = 0; i < _numIntakeValveFilters; i++) {
        		_intakeValveFilters.addElement(_fm.getValveCOFilter(true, (i + 1)));
        		_intakeValveFilters.addElement(_fm.getValveHeadFilter(true, (i + 1)));
        		_intakeValveFilters.addElement(_fm.getValveFaceFilter(true, (i + 1)));
        		_intakeValveFilters.addElement(_fm.getValveStemFilter(true, (i + 1)));
        }
        _numExhaustValveFilters = _fm.getNumExhaustValveFilters();
        for (int i = 0; i < _numExhaustValveFilters; i++) {
    			_exhaustValveFilters.addElement(_fm.getValveCOFilter(false, (i + 1)));
    			_exhaustValveFilters.addElement(_fm.getValveHeadFilter(false, (i + 1)));
    			_exhaustValveFilters.addElement(_fm.getValveFaceFilter(false, (i + 1)));
    			_exhaustValveFilters.addElement(_fm.getValveStemFilter(false, (i + 1)));
        }
        
        // Read before makePanel, since all flat index arithmetic in makePanel and
        // updateDescriptors uses this stride.
        _numFiltersPerValve = _fm.getNumFiltersPerValve();
        
        // Called last so every cache, count and label it reads is already set.
        makePanel();
    }

	// Functions to call get the filter belonging to each boundary
    public Collection<QueryFilter> getSelectedCylinderFilter() {
        // Returns the filters currently chosen in the field, as reported by ObjectSelectorField;
        // the listeners call these getters to read the new selection.
        return _selectedCylinderFilterField.getSelectedInstances();
    }

    public Collection<QueryFilter> getSelectedCylinderInletFilter() {
        return _selectedCylinderInletFilterField.getSelectedInstances();
    }

	public Collection<QueryFilter> getSelectedCylinderOutletFilter() {
		return _selectedCylinderOutletFilterField.getSelectedInstances();
	}

	public Collection<QueryFilter> getSelectedCylinderLinerFilter() {
		return _selectedCylinderLinerFilterField.getSelectedInstances();
	}

	public Collection<QueryFilter> getSelectedCylinderPistonFilter() {
		return _selectedCylinderPistonFilterField.getSelectedInstances();
	}

	public Collection<QueryFilter> getSelectedCylinderIntakeFilter() {
		return _selectedCylinderIntakeFilterField.getSelectedInstances();
	}

	public Collection<QueryFilter> getSelectedCylinderExhaustFilter() {
		return _selectedCylinderExhaustFilterField.getSelectedInstances();
	}

	/**
	 * Picks the intake or exhaust field vector by the flag; the Boolean is unboxed, so a null flag
	 * throws NullPointerException. fieldIndex is the flat index, for example exhaust valve 2 Head
	 * is 1 * 4 + 1 = 5 with four filters per valve.
	 */
	public Collection<QueryFilter> getSelectedValveFilter(Boolean intake, int fieldIndex) {
		if (intake) {
			return _selectedIntakeValveFilterFields.elementAt(fieldIndex).getSelectedInstances();
		}
		else {
			return _selectedExhaustValveFilterFields.elementAt(fieldIndex).getSelectedInstances();
		}
	}

    // Create the UI panel
    public void makePanel() {
        // Create the panel stuff
        List<List<? extends Component>> _components = new ArrayList<>();
        
        // New field objects are created on each call, replacing any earlier ones.
        _selectedCylinderFilterField = new ObjectSelectorField();
        _selectedCylinderInletFilterField = new ObjectSelectorField();
        _selectedCylinderOutletFilterField = new ObjectSelectorField();
        _selectedCylinderLinerFilterField = new ObjectSelectorField();
        _selectedCylinderPistonFilterField = new ObjectSelectorField();
        _selectedCylinderIntakeFilterField = new ObjectSelectorField();
        _selectedCylinderExhaustFilterField = new ObjectSelectorField();
        
        // Appends one field per valve surface in flat order; the vectors are appended to rather
        // than cleared, and the constructor calls makePanel once.
        for (int i = 0; i < _numIntakeValveFilters; i++) {
            for (int j = 0; j < _numFiltersPerValve; j++)
            		_selectedIntakeValveFilterFields.addElement(new ObjectSelectorField());
        }
        
        for (int i = 0; i < _numExhaustValveFilters; i++) {
            for (int j = 0; j < _numFiltersPerValve; j++)
            		_selectedExhaustValveFilterFields.addElement(new ObjectSelectorField());
        }
        
        // Runs after every field exists, since it calls setModelDescriptor on each of them, and
        // before the listeners are attached.
        updateDescriptors();

        // Each inner list becomes one row holding a label and its field; rows appear in the order
        // they are added here.
        _components.add(Arrays.asList(new JLabel(CYLINDER), _selectedCylinderFilterField));
        
        // On a selection change, the selection is copied into a Vector so its first element can be
        // read by index.
        _selectedCylinderFilterField.addSelectionListener(new SelectionListener() {
				@Override
        		public void selectionChanged(SelectionEvent e) {
                	Vector<QueryFilter> selectedFilter =
                			new Vector<>(getSelectedCylinderFilter());
        			// An empty selection only clears the cached filter; the manager is not called
        			// in this branch, so its stored filter stays as it was.
        			if (selectedFilter.isEmpty()) {
        				if (_cylinderFilter != null) {
        					_cylinderFilter = null;
        				}
        			} else if(selectedFilter.get(0) != _cylinderFilter) {
        				// The != compares object references, so the manager setter runs only when
        				// a different filter object is chosen, not when the same one is reported
        				// again.
        				_cylinderFilter = selectedFilter.get(0);
        				_fm.setCylinderFilter(selectedFilter.get(0));
        			}
                }
			});
        _components.add(Arrays.asList(new JLabel(CYLINDER_INLET),
                _selectedCylinderInletFilterField));
        
        // Same pattern as the cylinder listener above, bound to the inlet cache and the manager's
        // inlet setter; the outlet, liner, piston, intake and exhaust listeners below follow it
        // with their own cache and setter.
        _selectedCylinderInletFilterField.addSelectionListener(new SelectionListener() {
                @Override
        		public void selectionChanged(SelectionEvent e) {
                	Vector<QueryFilter> selectedFilter =
                			new Vector<>(getSelectedCylinderInletFilter());
        			if (selectedFilter.isEmpty()) {
        				if (_cylinderInletFilter != null) {
        					_cylinderInletFilter = null;
        				}
        			} else if(selectedFilter.get(0) != _cylinderInletFilter) {
        				_cylinderInletFilter = selectedFilter.get(0);
        				_fm.setCylinderInletFilter(selectedFilter.get(0));
        			}
                }
            });

        _components.add(Arrays.asList(new JLabel(CYLINDER_OUTLET),
                _selectedCylinderOutletFilterField));
        
        _selectedCylinderOutletFilterField.addSelectionListener(new SelectionListener() {
                @Override
        		public void selectionChanged(SelectionEvent e) {
                	Vector<QueryFilter> selectedFilter =
                			new Vector<>(getSelectedCylinderOutletFilter());
        			if (selectedFilter.isEmpty()) {
        				if (_cylinderOutletFilter != null) {
        					_cylinderOutletFilter = null;
        				}
        			} else if(selectedFilter.get(0) != _cylinderOutletFilter) {
        				_cylinderOutletFilter = selectedFilter.get(0);
        				_fm.setCylinderOutletFilter(selectedFilter.get(0));
        			}
                }
            });
        
        _components.add(Arrays.asList(new JLabel(CYLINDER_LINER),
                _selectedCylinderLinerFilterField));
        
        _selectedCylinderLinerFilterField.addSelectionListener(new SelectionListener() {
                @Override
        		public void selectionChanged(SelectionEvent e) {
                	Vector<QueryFilter> selectedFilter =
                			new Vector<>(getSelectedCylinderLinerFilter());
        			if (selectedFilter.isEmpty()) {
        				if (_cylinderLinerFilter != null) {
        					_cylinderLinerFilter = null;
        				}
        			} else if(selectedFilter.get(0) != _cylinderLinerFilter) {
        				_cylinderLinerFilter = selectedFilter.get(0);
        				_fm.setCylinderLinerFilter(selectedFilter.get(0));
        			}
                }
            });

        _components.add(Arrays.asList(new JLabel(CYLINDER_PISTON),
                _selectedCylinderPistonFilterField));
        
        _selectedCylinderPistonFilterField.addSelectionListener(new SelectionListener() {
                @Override
        		public void selectionChanged(SelectionEvent e) {
                	Vector<QueryFilter> selectedFilter  =
                			new Vector<>(getSelectedCylinderPistonFilter());
        			if (selectedFilter.isEmpty()) {
        				if (_cylinderPistonFilter != null) {
        					_cylinderPistonFilter = null;
        				}
        			} else if(selectedFilter.get(0) != _cylinderPistonFilter) {
        				_cylinderPistonFilter = selectedFilter.get(0);
        				_fm.setCylinderPistonFilter(selectedFilter.get(0));
        			}
                }
            });
        
        _components.add(Arrays.asList(new JLabel(CYLINDER_INTAKE),
                _selectedCylinderIntakeFilterField));
        
        _selectedCylinderIntakeFilterField.addSelectionListener(new SelectionListener() {
                @Override
        		public void selectionChanged(SelectionEvent e) {
                	Vector<QueryFilter> selectedFilter  =
                			new Vector<>(getSelectedCylinderIntakeFilter());
        			if (selectedFilter.isEmpty()) {
        				if (_cylinderIntakeFilter != null) {
        					_cylinderIntakeFilter = null;
        				}
        			} else if(selectedFilter.get(0) != _cylinderIntakeFilter) {
        				_cylinderIntakeFilter = selectedFilter.get(0);
        				_fm.setCylinderIntakeFilter(selectedFilter.get(0));
        			}
                }
            });
        
        _components.add(Arrays.asList(new JLabel(CYLINDER_EXHAUST),
                _selectedCylinderExhaustFilterField));
        
        _selectedCylinderExhaustFilterField.addSelectionListener(new SelectionListener() {
                @Override
        		public void selectionChanged(SelectionEvent e) {
                	Vector<QueryFilter> selectedFilter  =
                			new Vector<>(getSelectedCylinderExhaustFilter());
        			if (selectedFilter.isEmpty()) {
        				if (_cylinderExhaustFilter != null) {
        					_cylinderExhaustFilter = null;
        				}
        			} else if(selectedFilter.get(0) != _cylinderExhaustFilter) {
        				_cylinderExhaustFilter = selectedFilter.get(0);
        				_fm.setCylinderExhaustFilter(selectedFilter.get(0));
        			}
                }
            });
        
        // One row and listener per intake valve surface, walking valves outside and surfaces
        // inside so rows follow the flat order.
        for (int i = 0; i < _numIntakeValveFilters; i++) {
        		for (int j = 0; j < _numFiltersPerValve; j++) {
        			// Copies of the loop counters are taken here because the anonymous listener
        			// can only capture effectively final locals; each listener thus keeps its own
        			// valve number (one-based), surface index and flat index.
        			int valveIndex  =i + 1;
        			int filterIndex = j;
        			// For example, with four filters per valve, valve i = 2 (the third valve) and
        			// surface j = 3 give fieldIndex 2 * 4 + 3 = 11, the last of the 12 intake
        			// labels.
        			int fieldIndex = i * _numFiltersPerValve + j;
        			
	            // The label vector is built for three intake valves of four entries each, so
	            // fieldIndex must stay below 12 here.
	            _components.add(Arrays.asList(new JLabel(_intakeValveFilterLabels.elementAt(fieldIndex)),
	                    _selectedIntakeValveFilterFields.elementAt(fieldIndex)));
	            
	            _selectedIntakeValveFilterFields.elementAt(fieldIndex).addSelectionListener(new SelectionListener() {
	                    @Override
	            		public void selectionChanged(SelectionEvent e) {
	                    	Vector<QueryFilter> selectedFilter  =
	                    			new Vector<>(getSelectedValveFilter(true, fieldIndex));
	            			if (selectedFilter.isEmpty()) {
	            				// An empty selection sets the cached entry to null with
	            				// Vector.set, keeping the vector's size and thus the flat indexing
	            				// intact.
	            				if (_intakeValveFilters.elementAt(fieldIndex) != null) {
	            					_intakeValveFilters.set(fieldIndex, null);
	            				}
	            			} else if(selectedFilter.get(0) != _intakeValveFilters.elementAt(fieldIndex)) {
	            				_intakeValveFilters.set(fieldIndex, selectedFilter.get(0));
	            				
	            				// Surface index 0 to 3 selects the CO, Head, Face or Stem setter,
	            				// the same order the constructor used to read them; for any other
	            				// index only the cache is updated.
	            				if (filterIndex == 0)
	            					_fm.setValveCOFilter(selectedFilter.get(0), true, valveIndex);
	            				else if (filterIndex == 1)
	            					_fm.setValveHeadFilter(selectedFilter.get(0), true, valveIndex);
	            				else if (filterIndex == 2)
	            					_fm.setValveFaceFilter(selectedFilter.get(0), true, valveIndex);
	            				else if (filterIndex == 3)
	            					_fm.setValveStemFilter(selectedFilter.get(0), true, valveIndex);
	            			}
	                    }
	                });
        		}
        }
        
        // Mirrors the intake loop with the flag false, using the exhaust vectors.
        for (int i = 0; i < _numExhaustValveFilters; i++) {
        		for (int j = 0; j < _numFiltersPerValve; j++) {
        			int valveIndex  =i + 1;
        			int filterIndex = j;
        			int fieldIndex = i * _numFiltersPerValve + j;
        			
	            // The exhaust label vector holds two valves of four entries each, so fieldIndex
	            // must stay below 8 here.
	            _components.add(Arrays.asList(new JLabel(_exhaustValveFilterLabels.elementAt(fieldIndex)),
	                    _selectedExhaustValveFilterFields.elementAt(fieldIndex)));
	            
	            _selectedExhaustValveFilterFields.elementAt(fieldIndex).addSelectionListener(new SelectionListener() {
	                    @Override
	            		public void selectionChanged(SelectionEvent e) {
	                    	Vector<QueryFilter> selectedFilter  =
	                    			new Vector<>(getSelectedValveFilter(false, fieldIndex));
	            			if (selectedFilter.isEmpty()) {
	            				if (_exhaustValveFilters.elementAt(fieldIndex) != null) {
	            					_exhaustValveFilters.set(fieldIndex, null);
	            				}
	            			} else if(selectedFilter.get(0) != _exhaustValveFilters.elementAt(fieldIndex)) {
	            				_exhaustValveFilters.set(fieldIndex, selectedFilter.get(0));
	            				
	            				if (filterIndex == 0)
	            					_fm.setValveCOFilter(selectedFilter.get(0), false, valveIndex);
	            				else if (filterIndex == 1)
	            					_fm.setValveHeadFilter(selectedFilter.get(0), false, valveIndex);
	            				else if (filterIndex == 2)
	            					_fm.setValveFaceFilter(selectedFilter.get(0), false, valveIndex);
	            				else if (filterIndex == 3)
	            					_fm.setValveStemFilter(selectedFilter.get(0), false, valveIndex);
	            			}
	                    }
	                });
        		}
        }
        
		// NeoGui lays the collected label and field rows out in one group-layout panel, which is
		// added to this panel.
		JPanel verticalPanel =
	            NeoGui.createGroupLayoutPanel(_components, 6, 6);
	        add(verticalPanel);
    }

    // The ObjectSelectors need to be updated
    private void updateDescriptors() {
        //
        // Cylinder Filter
        //
        ArrayList<String> cylinderContext = new ArrayList<>();
        // The context list holds the object key of the simulation's QueryFilterManager, as a
        // string; every field gets its own list built the same way.
        cylinderContext.add(_sim.get(QueryFilterManager.class).getObjectKeyAsString());

        // The descriptor lets the field offer query filters, preselects the cached cylinder
        // filter, and uses the SingleRequired selection type.
        SelectorDescriptor cylinderFilterDescriptor =
                new SelectorDescriptor.Builder(_sim, FilterModel.QueryFilterFilterModel)
                .selected(_cylinderFilter)
                .selectionType(ModelDescriptor.SelectionType.SingleRequired)
                .context(cylinderContext)
                .build();

        _selectedCylinderFilterField.setModelDescriptor(cylinderFilterDescriptor);
        
        //
        // Cylinder Inlet Filter
        //
        ArrayList<String> cylinderInletContext = new ArrayList<>();
        cylinderInletContext.add(_sim.get(QueryFilterManager.class).getObjectKeyAsString());

        SelectorDescriptor cylinderInletFilterDescriptor =
                new SelectorDescriptor.Builder(_sim, FilterModel.QueryFilterFilterModel)
                .selected(_cylinderInletFilter)
                .selectionType(ModelDescriptor.SelectionType.SingleRequired)
                .context(cylinderInletContext)
                .build();

        _selectedCylinderInletFilterField.setModelDescriptor(cylinderInletFilterDescriptor);

        //
        // Cylinder Outlet Filter
        //
        ArrayList<String> cylinderOutletContext = new ArrayList<>();
        cylinderOutletContext.add(_sim.get(QueryFilterManager.class).getObjectKeyAsString());

        SelectorDescriptor cylinderOutletFilterDescriptor =
                new SelectorDescriptor.Builder(_sim, FilterModel.QueryFilterFilterModel)
                .selected(_cylinderOutletFilter)
                .selectionType(ModelDescriptor.SelectionType.SingleRequired)
                .context(cylinderOutletContext)
                .build();

        _selectedCylinderOutletFilterField.setModelDescriptor(cylinderOutletFilterDescriptor);
       
        //
        // Cylinder Liner Filter
        //
        ArrayList<String> cylinderLinerContext = new ArrayList<>();
        cylinderLinerContext.add(_sim.get(QueryFilterManager.class).getObjectKeyAsString());

        SelectorDescriptor cylinderLinerFilterDescriptor =
                new SelectorDescriptor.Builder(_sim, FilterModel.QueryFilterFilterModel)
                .selected(_cylinderLinerFilter)
                .selectionType(ModelDescriptor.SelectionType.SingleRequired)
                .context(cylinderLinerContext)
                .build();

        _selectedCylinderLinerFilterField.setModelDescriptor(cylinderLinerFilterDescriptor);
       
        //
        // Cylinder Piston Filter
        //
        ArrayList<String> cylinderPistonContext = new ArrayList<>();
        cylinderPistonContext.add(_sim.get(QueryFilterManager.class).getObjectKeyAsString());

        SelectorDescriptor cylinderPistonFilterDescriptor =
                new SelectorDescriptor.Builder(_sim, FilterModel.QueryFilterFilterModel)
                .selected(_cylinderPistonFilter)
                .selectionType(ModelDescriptor.SelectionType.SingleRequired)
                .context(cylinderPistonContext)
                .build();

        _selectedCylinderPistonFilterField.setModelDescriptor(cylinderPistonFilterDescriptor);
        
        //
        // Cylinder Intake Filter
        //
        ArrayList<String> cylinderIntakeContext = new ArrayList<>();
        cylinderIntakeContext.add(_sim.get(QueryFilterManager.class).getObjectKeyAsString());

        SelectorDescriptor cylinderIntakeFilterDescriptor =
                new SelectorDescriptor.Builder(_sim, FilterModel.QueryFilterFilterModel)
                .selected(_cylinderIntakeFilter)
                .selectionType(ModelDescriptor.SelectionType.SingleRequired)
                .context(cylinderIntakeContext)
                .build();

        _selectedCylinderIntakeFilterField.setModelDescriptor(cylinderIntakeFilterDescriptor);
       
        //
        // Cylinder Exhaust Filter
        //
        ArrayList<String> cylinderExhaustContext = new ArrayList<>();
        cylinderExhaustContext.add(_sim.get(QueryFilterManager.class).getObjectKeyAsString());

        SelectorDescriptor cylinderExhaustFilterDescriptor =
                new SelectorDescriptor.Builder(_sim, FilterModel.QueryFilterFilterModel)
                .selected(_cylinderExhaustFilter)
                .selectionType(ModelDescriptor.SelectionType.SingleRequired)
                .context(cylinderExhaustContext)
                .build();

        _selectedCylinderExhaustFilterField.setModelDescriptor(cylinderExhaustFilterDescriptor);
       
        // Same descriptor setup for each valve field, walking the flat index the same way
        // makePanel does so each field is paired with its own cached filter.
        for (int i = 0; i < _numIntakeValveFilters; i++) {
        		for (int j = 0; j < _numFiltersPerValve; j++) {
        			int fieldIndex = i * _numFiltersPerValve + j;
        			
	        		ArrayList<String> context = new ArrayList<>();
	            context.add(_sim.get(QueryFilterManager.class).getObjectKeyAsString());
	
	            // Preselects the cached entry at the same flat index, which may be null if the
	            // manager returned none.
	            SelectorDescriptor desc = new SelectorDescriptor.Builder(_sim, FilterModel.QueryFilterFilterModel) 
	            		.selected(_intakeValveFilters.elementAt(fieldIndex))
	            		.selectionType(ModelDescriptor.SelectionType.SingleRequired)
	            		.context(context)
	            		.build();
	            
	            _selectedIntakeValveFilterFields.elementAt(fieldIndex).setModelDescriptor(desc);
        		}
        }
        
        for (int i = 0; i < _numExhaustValveFilters; i++) {
	    		for (int j = 0; j < _numFiltersPerValve; j++) {
	    			int fieldIndex = i * _numFiltersPerValve + j;
	    			
	        		ArrayList<String> context = new ArrayList<>();
	            context.add(_sim.get(QueryFilterManager.class).getObjectKeyAsString());
	
	            SelectorDescriptor desc = new SelectorDescriptor.Builder(_sim, FilterModel.QueryFilterFilterModel) 
	            		.selected(_exhaustValveFilters.elementAt(fieldIndex))
	            		.selectionType(ModelDescriptor.SelectionType.SingleRequired)
	            		.context(context)
	            		.build();
	            
	            _selectedExhaustValveFilterFields.elementAt(fieldIndex).setModelDescriptor(desc);
        		}
        }
    }
}
