package star.starice.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTaskPane;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

import star.base.neo.CsoKeyProvider;
import star.base.neo.NeoGui;
import star.combustion.ecfm.common.EcfmBaseModel;
import star.common.FilterModel;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.objectselector.ui.BasicObjectSelectorFieldUI;
import star.coremodule.ui.ErrorDialog;
import star.coremodule.ui.OkCancelDialog;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialPhase.Type;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;
import star.material.MixtureComponent;
import star.quickobjects.ui.QuickDoubleField;
import star.starice.InCylinderMixture;
import star.starice.InCylinderMixtureComponent;
import star.starice.InCylinderMixtureComponentGroup;
import star.starice.InCylinderMixtureManager;
import star.starice.StarIceCombustionModel;
import star.starice.StarIceComplexChemistryModel;
import star.starice.StarIceECFM3ZModel;
import star.starice.StarIceECFMCLEHModel;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsContinuum;
import star.starice.StarIceProxyModel;
import star.vis.Scene;

/**
 * Panel to edit the components of an In-Cylinder Mixture in the scene window
 */
public class InCylinderMixtureEditPanel extends SourceEditorPanel
{
  @StarField("Add Components")
  private static final String ADD_COMPONENTS = Localizer.getField("ADD_COMPONENTS");

  @StarField("Delete Component")
  private static final String DELETE_COMPONENT = Localizer.getField("DELETE_COMPONENT");

  @StarField("Material (%s) of database (%s) is same as material (%s) of database (%s). Duplicate materials across databases are not allowed. Please reselect.")
  private static final String DUPLICATE_MATERIAL_ERROR = Localizer.getField("DUPLICATE_MATERIAL_ERROR");

  private InCylinderMixture _mixture;
  private JButton _addButton;

  private MixturePropertiesTableModel _mixturePropTableModel;
  private MixturePropertiesTable _mixturePropTable;
  private final LinkedList<MixtureEntry> _mixtureEntries = new LinkedList<MixtureEntry>();
  protected boolean _isOnApply = false;

  // Members to keep track of context lists
  protected ArrayList<String> _liquidContext = new ArrayList<String>();
  protected ArrayList<String> _context = new ArrayList<String>();

  /**
   * Get the in-cylinder mixture
   * @return
   */
  protected InCylinderMixture getInCylinderMixture()
  {
    return _mixture;
  }

  /**
   * Constructor
   * @param mixture
   */
  public InCylinderMixtureEditPanel(final InCylinderMixture mixture)
  {
    super();
    _mixture = mixture;

    // Obtain current material list in mixture
    for(InCylinderMixtureComponent icmc : _mixture.getMixtureComponents().getObjects())
    {
      MixtureComponent liquidMc = null;
      MixtureComponent mc = null;
      // With droplet evaporation, the component's own material is the liquid and the mapped one is
      // the vapor. Otherwise the component itself is the gas material. Context entries are
      // DataBaseMaterial.toString() values.
      if(_mixture.hasDropletEvaporationModel()!=null)
      {
        liquidMc = icmc.hasMixtureComponent();
        mc = icmc.hasMappedMixtureComponent();
      } else
      {
        mc = icmc.hasMixtureComponent();
      }

      if(liquidMc!=null)
      {
        _liquidContext.add(liquidMc.getDataBaseMaterial().toString());
      }

      if(mc!=null)
      {
        _context.add(mc.getDataBaseMaterial().toString());
      }
    }

    Collection<String> airExhaustCollection = getMatchingAirExhaustMaterials();

    // Materials present in both the Air and Exhaust mixtures are added to the gas context as well.
    for(String s : airExhaustCollection)
    {
      _context.add(s);
    }
  }

  /**
   * Sets the scene
   * @param s
   */
  @Override
  public void setScene(Scene s)
  {
    super.setScene(s);
    // Accept starts disabled; it is enabled only after an edit leaves every entry valid.
    if (s != null)
    {
      s.setWidgetPanelAcceptEnabled(false);
    }
  }

  /**
   * Gets the title for the pane
   * @return
   */
  protected String getPaneTitle()
  {
    return "";
  }

  /**
   * Gets the index of column for mapped mixture component
   * @return
   */
  protected int getMappedMixtureComponentColumnIndex()
  {
    // -1 means there is no mapped component column.
    return -1;
  }

  /**
   * Gets the index of column for mixture component
   * @return
   */
  protected int getMixtureComponentColumnIndex()
  {
    return 0;
  }

  /**
   * Gets the column names
   * @return
   */
  protected String[] getColumnNames()
  {
    // The base panel has no columns; the column count comes from this array.
    String columnNames[] = {};
    return columnNames;
  }

  /**
   * Gets the phase type
   * @return
   */
  protected Type getPhaseType()
  {
    return Type.GAS;
  }

  /**
   * Gets the mapped phase type
   * @return
   */
  protected Type getMappedPhaseType()
  {
    // Null means entries get no mapped component field, and adding components does not disable
    // apply.
    return null;
  }

  /**
   * Gets the index for the mass fraction column
   * @return
   */
  protected int getMassFractionColumnIndex()
  {
    return 1;
  }

  /**
   * Gets all additional components to the panel
   * @param components The list of components
   */
  protected void getAdditionalComponents(final List<List<? extends Component>> components)
  {
    // nop
  }

  /**
   * Gets the column width
   * @param colIndex
   * @return
   */
  protected double getColumnWidth(int colIndex)
  {
    return 1.00;
  }

  /**
   * Locks all the panel's components such that the mixture components cannot be changed
   * @return true if so
   */
  protected boolean lockComponentModifications()
  {
      return false;
  }

  /**
   * Gets if the table is editable or not
   * @return
   */
  protected boolean isEditable()
  {
    return true;
  }

  /**
   * Looks up a STAR-ICE model of the given class in the physics continuum.
   * @return the model, or null if it does not exist
   */
  protected <T extends StarIceProxyModel> T hasStarIceModel(Class<T> aClass)
  {
    // Requires a StarIceEngine in the simulation; a missing engine is not checked for.
    Simulation sim = _mixture.getSimulation();
    StarIceEngine engine = (StarIceEngine) sim.get(StarIceEngine.class);
    final StarIcePhysicsContinuum pcproxy = engine.getStarIcePhysicsContinuum();
    return pcproxy.getModelManager().hasModel(aClass);
  }

  /**
   * Returns null if all the supported model types are not found and an instance of EcfmBaseModel if either of the supported models exist
   * in the current solver physics continuum.
   * @return an ecfm base model if either of the solver models exists in the current solver physics continuum
   */
  protected EcfmBaseModel hasEcfmBaseModel()
  {
    final StarIceECFM3ZModel ecfm3z = hasStarIceModel(StarIceECFM3ZModel.class);
    final StarIceECFMCLEHModel ecfmCleh = hasStarIceModel(StarIceECFMCLEHModel.class);
    // If the 3Z model exists, its base model is returned even when that is null; the CLEH model is
    // consulted only when there is no 3Z model.
    return ecfm3z!=null?ecfm3z.hasEcfmBaseModel():ecfmCleh!=null?ecfmCleh.hasEcfmBaseModel():null;
  }


  /**
   * Returns the Chemkin material database if the complex chemistry model is active, otherwise null.
   */
  protected MaterialDataBase hasChemkinMaterialDatabase()
  {
    // Returns null when complex chemistry is off or no database of that name exists.
    if(hasStarIceModel(StarIceComplexChemistryModel.class)!=null)
    {
      MaterialDataBaseManager mgr = (MaterialDataBaseManager) _mixture.getSimulation().get(MaterialDataBaseManager.class);
      return mgr.hasMaterialDataBase("ChemkinDataBase");
    }
    return null;
  }

  /**
   * Determine if there are matching Air and Exhaust materials.
   * If so, get the database material name, and copy it into vtr.
   * @return vtr
   */
  protected Collection<String> getMatchingAirExhaustMaterials()
  {
    // Get the airIcm and exhaustIcm from StarIceEngine's mixtureManager
    StarIceEngine engine = (StarIceEngine)_mixture.getSimulation().get(StarIceEngine.class);
    InCylinderMixtureManager icmMgr = engine.getInCylinderMixtureManager();
    InCylinderMixture airIcm = icmMgr.hasMixture("Air");
    InCylinderMixture exhaustIcm = icmMgr.hasMixture("Exhaust");
    Vector<String> vtr = new Vector<String>();

    // Returns an empty collection unless both the "Air" and "Exhaust" mixtures exist.
    if(airIcm!=null && exhaustIcm!=null)
    {
      // Get the group mcGroup from airIcm and exhaustIcm
      InCylinderMixtureComponentGroup airMcGroup = airIcm.getMixtureComponents();
      InCylinderMixtureComponentGroup exhaustMcGroup = exhaustIcm.getMixtureComponents();

      for(InCylinderMixtureComponent airIcmc : airMcGroup.getObjects())
      {
        for(InCylinderMixtureComponent exhaustIcmc : exhaustMcGroup.getObjects())
        {
          String airDbmSymbol = getDataBaseMaterialSymbol(airIcmc);
          String exhaustDbmSymbol = getDataBaseMaterialSymbol(exhaustIcmc);
          // Components with no mixture component give an empty symbol and never match.
          if(!airDbmSymbol.isEmpty() && !exhaustDbmSymbol.isEmpty())
          {
            if(airDbmSymbol.equals(exhaustDbmSymbol))
            {
              vtr.add(airDbmSymbol);
              // After the first match, stop scanning exhaust, so each air component adds its
              // symbol at most once. For example, air {a, b} and exhaust {b, c} give [b].
              break;
            }
          }
        }
      }
    }
    return vtr;
  }

  /**
   * Returns the DataBaseMaterial symbol for Icmc.
   * @param icmc
   * @return dbmSymbol
   */
  private String getDataBaseMaterialSymbol(InCylinderMixtureComponent icmc)
  {
    // Create string to hold dbmString
    String dbmSymbol = "";

    MixtureComponent mc = icmc.hasMixtureComponent();
    if(mc!=null)
    {
      dbmSymbol = mc.getDataBaseMaterial().toString();
    }

    return dbmSymbol;
  }


  /**
   * Make panel
   */
  protected void makePanel(boolean resetMixtureEntries)
  {
    // Rebuilds the whole panel on each call. With resetMixtureEntries true, the entries are
    // reloaded from the mixture and unapplied edits are lost. With false, the current
    // _mixtureEntries are kept.
    removeAll();
    final JXTaskPane pane = new JXTaskPane();
    pane.setTitle(getPaneTitle());
    List<List<? extends Component>> _components = new ArrayList<List<? extends Component>>();
    _addButton = new JButton(ADD_COMPONENTS);
    _addButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        new AddMixtureComponentsDialog().show(getInCylinderMixture().getSimulation().getSimulationProcessObject());
      }
    });
    _addButton.setEnabled(!lockComponentModifications());

    // Build table either from the in-cylinder mixture on the server or from the current mixture entries
    _mixturePropTableModel = new MixturePropertiesTableModel(resetMixtureEntries);
    _mixturePropTable = new MixturePropertiesTable(_mixturePropTableModel);
    _mixturePropTable.setRowHeight(30);
    final JScrollPane tableScroll = new JScrollPane(_mixturePropTable);
    tableScroll.setViewportView(_mixturePropTable);

    // Editing listeners go on both the table and its scroll pane. Only events coming from the
    // table itself are acted on.
    if (isEditable())
    {
      _mixturePropTable.addMouseListener(new TableMouseListener(_mixturePropTable));
      tableScroll.addMouseListener(new TableMouseListener(tableScroll));
    }
    _mixturePropTable.setEnabled(isEditable());
    final Dimension tablePreferred = tableScroll.getPreferredSize();
    // The viewport shows 60% of the table's preferred height, so the scroll pane stays shorter
    // than its content.
    _mixturePropTable.setPreferredScrollableViewportSize(new Dimension(tablePreferred.width, (int) (tablePreferred.height * 0.60)));

    for (int c = 0; c < _mixturePropTableModel.getColumnCount(); c++)
    {
      final TableColumn column = _mixturePropTable.getColumnModel().getColumn(c);
      // getColumnWidth returns a fraction of the table width; for example, 0.5 of a 400 px table
      // gives a 200 px column.
      column.setPreferredWidth((int) (getColumnWidth(c) * tablePreferred.width));
    }
    _components.add(Arrays.asList(_addButton));
    _components.add(Arrays.asList(tableScroll));
    getAdditionalComponents(_components);

    final JPanel verticalPanel = NeoGui.createGroupLayoutPanel(_components, 12, 6);
    pane.add(verticalPanel);
    add(pane);
    revalidate();
  }


  /**
   * Mixture properties table model sets the data values depending on the state of Apply, and makes a new table accordingly.
   */
  protected class MixturePropertiesTableModel extends AbstractTableModel
  {

    /**
     * Constructor
     */
    public MixturePropertiesTableModel(boolean resetMixtureEntries)
    {
      if(resetMixtureEntries)
      {
        buildTableFromServer();
      } else
      {
        buildTableFromMixtureEntries();
      }
    }

    /**
     * Builds table from MixtureComponents
     */
    public void buildTableFromMixtureEntries()
    {
      int curNumRows = getRowCount();
      int newNumRows = _mixtureEntries.size();

      if (newNumRows != curNumRows)
      {
        if (newNumRows > curNumRows)
        {
          fireTableRowsInserted(curNumRows, newNumRows);
        } else
        {
          fireTableRowsDeleted(newNumRows, curNumRows-1);
        }
      }
    }

    /**
     * Builds table from server incylinderMixture
     */
    public void buildTableFromServer()
    {
      // Clears first, so the entries always mirror the mixture's current components and their
      // indices.
      _mixtureEntries.clear();
      final InCylinderMixtureComponentGroup mcGroup = getInCylinderMixture().getMixtureComponents();
      int curNumRows = getRowCount();

      for(InCylinderMixtureComponent icmc : mcGroup.getObjects())
      {
        // Create components for regular mixtureComponent
        DataBaseMaterial mixtureComponentDataBaseMaterial = null;
        if(icmc.hasMixtureComponent()!=null)
        {
          mixtureComponentDataBaseMaterial = icmc.hasMixtureComponent().getDataBaseMaterial();
        }
        // Also adds mappedMixtureComponent, if there is such a model
        DataBaseMaterial mappedMixtureComponentDataBaseMaterial = null;
        if(icmc.hasMappedMixtureComponent()!=null)
        {
          mappedMixtureComponentDataBaseMaterial = icmc.hasMappedMixtureComponent().getDataBaseMaterial();
        }

        MixtureEntry me = new MixtureEntry(icmc.getIndex(),
                                            mixtureComponentDataBaseMaterial,
                                            mappedMixtureComponentDataBaseMaterial,
                                            icmc.getMassFraction());
        _mixtureEntries.add(me);

        int newNumRows = _mixtureEntries.size();

        if (newNumRows != curNumRows)
        {
          if (newNumRows > curNumRows)
          {
            fireTableRowsInserted(curNumRows, newNumRows);
          } else
          {
            fireTableRowsDeleted(newNumRows, curNumRows-1);
          }
        }
      }
    }

    /**
     * Gets the value at row and column
     * @return box at row and column
     */
    @Override
    public Object getValueAt(int row, int column)
    {
      MixtureEntry me = _mixtureEntries.get(row);

      // Each cell returns its own editor/renderer object. MixturePropertiesTable uses that object
      // to draw and edit the cell. An unknown column returns null and falls back to the default
      // renderer.
      if (column == getMixtureComponentColumnIndex())
      {
        return me.getMixtureComponentField();
      }

      // A mapped column index of -1 never matches, so panels without a mapped column skip this
      // branch.
      if (column == getMappedMixtureComponentColumnIndex())
      {
        return me.getMappedMixtureComponentField();
      }

      if (column == getMassFractionColumnIndex())
      {
        return me.getMassFractionField();
      }
      return null;
    }
    @Override
    public String getColumnName(int column)
    {
      // Columns past the end of getColumnNames get an empty header.
      if (column < getColumnNames().length)
      {
        return getColumnNames()[column];
      } else
      {
        return "";
      }
    }

    /**
     * The first column is not editable for the exhaust mixture when a combustion model exists;
     * all other cells are editable.
     */
    @Override
    public boolean isCellEditable(int row, int col)
    {
      final StarIceEngine engine = (StarIceEngine) getInCylinderMixture().getSimulation().get(StarIceEngine.class);
      final StarIcePhysicsContinuum pcproxy = engine.getStarIcePhysicsContinuum();
      final StarIceCombustionModel combustionMdl = pcproxy.getModelManager().hasModel(StarIceCombustionModel.class);
      // The literal column 0 is locked, not the configurable mixture component column index.
      if (combustionMdl != null && getInCylinderMixture().isExhaust() && 0 == col)
      {
        return false;
      }
      return true;
    }
    @Override
    public int getColumnCount()
    {
      return getColumnNames().length;
    }
    @Override
    public int getRowCount()
    {
      return _mixtureEntries.size();
    }

    public boolean isValidForApply()
    {
      for (MixtureEntry me : _mixtureEntries)
      {
        if (!me.isValid())
        {
          return false;
        }
      }
      return true;
    }

    /**
     * Deletes the component at row.
     * @param row
     */
    public void removeComponent(int row)
    {
      // The contexts are rebuilt while the row being deleted is still present. Then the context
      // entry at the same position is dropped; positions past the end of a list are ignored.
      updateObjectSelections();
      _mixtureEntries.remove(row);

      if(_liquidContext!=null)
      {
        if(row < _liquidContext.size() )
        {
          _liquidContext.remove(row);
        }
      }

      if(_context!=null)
      {
        if(row < _context.size() )
        {
          _context.remove(row);
        }
      }
      fireTableRowsDeleted(row, row);
    }

    /**
     * Adds the specified material database components
     * @param components
     */
    public void addComponents(final Collection<DataBaseMaterial> components)
    {
      for (DataBaseMaterial dbm : components)
      {
        final MixtureEntry me = new MixtureEntry(dbm);
        _mixtureEntries.add(me);
      }
      final int curNumRows = getRowCount();
      fireTableRowsInserted(curNumRows - components.size(), curNumRows - 1);
      // A new entry's mapped field starts with no selection and is invalid, so apply is turned off
      // until it is filled.
      if (getMappedPhaseType() != null)
      {
        setPanelApplyEnabled(false);
      }
    }
    public MixtureEntry getMixtureEntry(int i)
    {
      // Out-of-range indices return null, not an exception; negative ones still throw.
      if(i<_mixtureEntries.size())
      {
        return _mixtureEntries.get(i);
      }
      return null;
    }
  }

  protected class MixturePropertiesTable extends JTable
  {
    public MixturePropertiesTable(MixturePropertiesTableModel model)
    {
      super(model);
    }
    /**
     * Gets the Table model
     * @return tablemodel for this
     */
    public MixturePropertiesTableModel getTableModel()
    {
      return (MixturePropertiesTableModel) getModel();
    }

    /**
     * Returns JTable cell renderercomponent
     * @param row
     * @param column
     * @return TableCellRenderer
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
      final Object o = getModel().getValueAt(row, column);
      if (o instanceof TableCellRenderer)
      {
        return (TableCellRenderer) o;
      } else
      {
        return super.getCellRenderer(row, column);
      }
    }

    /**
     * Returns JTable cell editorcomponent
     * @param row
     * @param column
     * @return TableCellEditor
     */
    @Override
    public TableCellEditor getCellEditor(int row, int column)
    {
      final Object o = getModel().getValueAt(row, column);
      if (o instanceof TableCellEditor)
      {
        return (TableCellEditor) o;
      } else
      {
        return super.getCellEditor(row, column);
      }
    }
  }

  protected class MixtureEntry
  {

    /**
     * -1 marks an entry not yet applied. Apply uses the sign to choose between updating an
     * existing component and adding a new one.
     */
    int _index;  // cross reference to the index in the incylindermixtureComponentGroup of this selected components
    private MixtureMaterialObjectSelectorField _mixtureComponentField;
    private MixtureMaterialObjectSelectorField _mappedMixtureComponentField;
    private MixtureQuickDoubleField _massFractionField;

    /**
     * Builds a new Mixture entry from a database material.
     * @param componentDBM
     */
    public MixtureEntry(final DataBaseMaterial componentDBM)
    {
      // A new entry defaults to a mass fraction of 1. Its mapped field exists only when the panel
      // has a mapped phase type.
      _index = -1;
      _mixtureComponentField = new MixtureMaterialObjectSelectorField(componentDBM,getPhaseType());
      if (getMappedPhaseType() != null)
      {
        _mappedMixtureComponentField = new MixtureMaterialObjectSelectorField(getMappedPhaseType());
      }
      _massFractionField = new MixtureQuickDoubleField();
    }
    /**
     * Builds a Mixture entry from an existing in-cylinder mixture component
     * @param index
     * @param mixtureComponent
     * @param mappedMixtureComponent
     * @param massFraction
     */
    public MixtureEntry(int index, DataBaseMaterial mixtureComponent, DataBaseMaterial mappedMixtureComponent, double massFraction)
    {
      _index = index;
      _mixtureComponentField = new MixtureMaterialObjectSelectorField(mixtureComponent,getPhaseType());
      if (getMappedPhaseType() != null)
      {
        _mappedMixtureComponentField = new MixtureMaterialObjectSelectorField(mappedMixtureComponent,getMappedPhaseType());
      }
      _massFractionField = new MixtureQuickDoubleField(massFraction);
    }
    /**
     * Gets the mixture component selector field
     * @return the mixture component field
     */
    public MixtureMaterialObjectSelectorField getMixtureComponentField()
    {
      return _mixtureComponentField;
    }
    public MixtureMaterialObjectSelectorField getMappedMixtureComponentField()
    {
      return _mappedMixtureComponentField;
    }
    public MixtureQuickDoubleField getMassFractionField()
    {
      return _massFractionField;
    }

    /**
     * Gets the databasematerial from selected mixturecomponent field object
     * @return the selected database material
     */
    public DataBaseMaterial getMixtureComponentDataBaseMaterial()
    {
      return getMixtureComponentField().getDataBaseMaterial();
    }
    public DataBaseMaterial getMappedMixtureComponentDataBaseMaterial()
    {
      if (getMappedMixtureComponentField() != null)
      {
        return getMappedMixtureComponentField().getDataBaseMaterial();
      }
      // does not contain mapped mixture component field.
      return null;
    }
    public void setMappedMixtureComponent(DataBaseMaterial mappedDBM)
    {
      getMappedMixtureComponentField().setDataBaseMaterial(mappedDBM);
    }
    public double getMassFraction()
    {
      return getMassFractionField().getDoubleValue();
    }
    /**
     * Only the material selections are checked; the mass fraction is not part of validity.
     */
    public boolean isValid()
    {
      if (!getMixtureComponentField().isValid())
      {
        return false;
      }
      if (getMappedMixtureComponentField() != null)
      {
        if (!getMappedMixtureComponentField().isValid())
        {
          return false;
        }
      }
      return true;
    }
    public int getIndex()
    {
      return _index;
    }

    /**
     * Determines if material, database or massfraction has changed.
     * @param icmc
     * @return boolean for if differences are detected.
     */
    public boolean hasChanged(InCylinderMixtureComponent icmc)
    {
      if(getMixtureComponentField()!=null)
      {
        if (icmc.hasMixtureComponent() == null)
        {
          return true;
        }

        // Get the mdb name for the mixture component in the entry
        String curMcMdbName = getMixtureComponentDataBaseMaterial().getManager().getDataBase().getMdbName();
        // Get the mdb name for the mixture component in the incylinder mixture
        String newMcMdbName = icmc.hasMixtureComponent().getDataBaseMaterial().getManager().getDataBase().getMdbName();

        //if names differ
        if(!getMixtureComponentDataBaseMaterial().materialsEqual(icmc.hasMixtureComponent().getDataBaseMaterial())
          || !curMcMdbName.equals(newMcMdbName))
        {
          return true;
        }
      }

      if (getMappedMixtureComponentField() != null)
      {
        if (icmc.hasMappedMixtureComponent() == null)
        {
          return true;
        }

        // Get the mdb name for the mapped mixture component in the entry
        String curMcMdbName = getMappedMixtureComponentDataBaseMaterial().getManager().getDataBase().getMdbName();
        // Get the mdb name for the mapped mixture component in the incylinder mixture
        String newMcMdbName = icmc.hasMappedMixtureComponent().getDataBaseMaterial().getManager().getDataBase().getMdbName();

        //if names differ
        if(!getMappedMixtureComponentDataBaseMaterial().materialsEqual(icmc.hasMappedMixtureComponent().getDataBaseMaterial())
          || !curMcMdbName.equals(newMcMdbName))
        {
          return true;
        }
      }

      if(getMassFraction()!=icmc.getMassFraction())
      {
        return true;
      }
      return false;
    }
  }

  /**
   * TableObjectSelectorField is an object selection field that conforms to the rules of Swing Tables.
   * It overrides the showDialog method to update the panel.
   *
   */
  private class TableObjectSelectorField extends ObjectSelectorField
  {
    public TableObjectSelectorField()
    {
      setUI(new TableObjectSelectorFieldUI());
    }
    /**
     * Reinstall the table UI after every look-and-feel update. Otherwise super.updateUI would
     * leave the default field UI in place.
     */
    @Override
    public void updateUI()
    {
      super.updateUI();
      setUI(new TableObjectSelectorFieldUI());
    }

    private class TableObjectSelectorFieldUI extends BasicObjectSelectorFieldUI
    {
      public TableObjectSelectorFieldUI()
      {
        super();
      }
      @Override
      protected boolean showDialog(final ModelDescriptor descriptor)
      {
        // After the selection dialog, rebuild the panel from the current entries so the table
        // shows the new choice. True is always returned.
        super.showDialog(descriptor);
        makePanel(false);
        return true;
      }
    }
  }

  /**
   * MaterialObjectSelectorField holds info for one component of mixture, and allows selection of other components.
   */
  private class MixtureMaterialObjectSelectorField extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
  {
    private TableObjectSelectorField _osf;

    /**
     * Constructor that builds an empty selector for the given phase type.
     */
    public MixtureMaterialObjectSelectorField(Type type)
    {
      commonConstructor(null,type);
    }
    /**
     * Constructor that builds a selector for the given phase type with dbm selected.
     * @param dbm
     */
    public MixtureMaterialObjectSelectorField(final DataBaseMaterial dbm,Type type)
    {
      commonConstructor(dbm,type);
    }

    public boolean isValid()
    {
      if ((_osf == null) || _osf.getSelected().isEmpty())
      {
        return false;
      }
      return true;
    }
    public FilterModel getModelDescriptor()
    {
      return _osf.getModelDescriptor().getModel();
    }
    private void commonConstructor(final DataBaseMaterial dbm, Type type)
    {
      _osf = new TableObjectSelectorField();
      _osf.setCompact(true);

      final ArrayList<String> context = new ArrayList<String>();
      DataBaseMaterial selectedDBM = dbm;
      if (dbm != null)
      {
        // Selects the instance from dbm's own manager that is materialsEqual to dbm; if several
        // match, the last one wins.
        final Collection<Object> allDBM = dbm.getManager().getMaterials();
        for (Object obj : allDBM)
        {
          if (obj instanceof DataBaseMaterial)
          {
            final DataBaseMaterial mdbm = (DataBaseMaterial) obj;
            if (dbm.materialsEqual(mdbm))
            {
              selectedDBM = mdbm;
            }
          }
        }
      }

      StarIceComplexChemistryModel siCcMdl  = (StarIceComplexChemistryModel) hasStarIceModel(StarIceComplexChemistryModel.class);
      MaterialDataBase chemkinMdb = (MaterialDataBase) hasChemkinMaterialDatabase();
      EcfmBaseModel ecfmBaseModel = hasEcfmBaseModel();
      FilterModel materialFilter = FilterModel.MaterialDataBasePhaseFilterModel;


      // Without ECFM, and without complex chemistry plus a Chemkin database, the selector filters
      // by phase, using the phase ordinal as context. Otherwise ECFM takes precedence over Chemkin
      // for gas.
      if (type == Type.GAS)
      {
        if (ecfmBaseModel == null && (siCcMdl == null || chemkinMdb == null))
        {
          context.add(new Integer(type.ordinal()).toString());
        } else
        {
          if (ecfmBaseModel != null)
          {
            materialFilter = FilterModel.EcfmFuelFilterModel;
          } else if (siCcMdl != null && chemkinMdb != null)
          {
            materialFilter = FilterModel.ChemkinMaterialFilterModel;
          }
          // The context is copied into a new list, so later clears of _context do not change this
          // selector's descriptor.
          for (String s : _context)
          {
            context.add(new String(s));
          }
        }
      } else
      {
        if (ecfmBaseModel == null && (siCcMdl == null || chemkinMdb == null))
        {
          context.add(new Integer(type.ordinal()).toString());
        } else
        {
          materialFilter = FilterModel.LiquidMaterialsFilterModel;
          for (String s : _liquidContext)
          {
            context.add(new String(s));
          }
        }
      }

      final SelectorDescriptor descriptor = new SelectorDescriptor.Builder(getInCylinderMixture().getSimulation(), materialFilter).
                                                selectionType(ModelDescriptor.SelectionType.SingleRequired).
                                                selected(selectedDBM).context(context).build();
      _osf.setModelDescriptor(descriptor);
      // A red border marks a field with nothing selected, which makes the entry invalid.
      if(_osf.getSelected().isEmpty())
      {
        _osf.setBorder(BorderFactory.createLineBorder(Color.RED));
      }
      _osf.addSelectionListener(new SelectionListener()
      {
        @Override
        public void selectionChanged(final SelectionEvent e)
        {
          // Edits are ignored once the panel is detached from its scene. The border is set before
          // the panel is rebuilt.
          if (getScene() != null)
          {
            setPanelApplyEnabled(true);

            // Check for existing materials and update context accordingly
            updateObjectSelections();

            if(_osf.getSelected().isEmpty())
            {
              _osf.setBorder(BorderFactory.createLineBorder(Color.RED));
            }
            else
            {
              _osf.setBorder(null);
            }

            makePanel(false);
            updatePanel();
          }
        }
      });
    }
    @Override
    public Object getCellEditorValue()
    {
      return _osf.getSelected();
    }
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      return _osf;
    }
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
      return _osf;
    }

    /**
     * Get the database material selected in _osf
     */
    public DataBaseMaterial getDataBaseMaterial()
    {
      // SingleRequired selection, so only the first selected object is used; null when nothing is
      // selected.
      if (!_osf.getSelected().isEmpty())
      {
        return (DataBaseMaterial) SelectorUtils.createObject(getInCylinderMixture().getSimulation(), (CsoKeyProvider) _osf.getSelected().iterator().next());
      }
      return null;
    }

    /**
     * Set the database material selected in _osf
     */
    public void setDataBaseMaterial(final DataBaseMaterial dbm)
    {
      Vector<DataBaseMaterial> vDBM = new Vector<DataBaseMaterial>();
      vDBM.add(dbm);
      _osf.setSelected(vDBM);
    }

    /**
     * Update this object selector's context.
     * @param materials
     * @param type
     */
    public void updateDescriptorContents(final Collection<DataBaseMaterial> materials, Type type)
    {

      if (_osf != null)
      {
        StarIceComplexChemistryModel siCcMdl  = (StarIceComplexChemistryModel) hasStarIceModel(StarIceComplexChemistryModel.class);
        MaterialDataBase chemkinMdb = (MaterialDataBase) hasChemkinMaterialDatabase();
        EcfmBaseModel ecfmBaseModel = hasEcfmBaseModel();
        FilterModel materialFilter = FilterModel.MaterialDataBasePhaseFilterModel;
        Type liquidType = Type.LIQUID;
        Type vaporType = Type.GAS;

        // Used as a reference to either _context or _liquidContext
        ArrayList<String> ctxt = new ArrayList<String>();

        if(type == liquidType)
        {
          // _liquidContext and _context are shared by all fields and rebuilt on every call. After
          // a loop over several fields, they hold what the last call put in.
          _liquidContext.clear();

          if(ecfmBaseModel != null || (siCcMdl != null && chemkinMdb != null))
          {
            materialFilter = FilterModel.LiquidMaterialsFilterModel;
          }

          ctxt = _liquidContext;
        }
        else
        {
          // Clear _context
          _context.clear();

          if(ecfmBaseModel != null)
          {
            materialFilter = FilterModel.EcfmFuelFilterModel;
          }
          else if(siCcMdl != null && chemkinMdb != null)
          {
            materialFilter = FilterModel.ChemkinMaterialFilterModel;

            // Add the materials common to the air and exhaust mixtures to the context
            Collection<String> airExhaustCollection = getMatchingAirExhaustMaterials();
            for(String s : airExhaustCollection)
            {
              _context.add(s);
            }
          }
          ctxt = _context;
        }

        // Add all passed databasematerials to context
        for(DataBaseMaterial dbm : materials)
        {
          String dbmString = "";
          // A null material, such as an unset mapped field, adds an empty string to the context.
          if(dbm != null)
          {
            dbmString = dbm.toString();
          }
          ctxt.add(dbmString);
        }

        final SelectorDescriptor descriptor = new SelectorDescriptor.Builder(
                                                getInCylinderMixture().getSimulation(), materialFilter).
                                                selectionType(ModelDescriptor.SelectionType.SingleRequired).
                                                selected(getDataBaseMaterial()).context(ctxt).build();
        _osf.setModelDescriptor(descriptor);
      }
    }
  }
  /**
   * This function updates any existing components to be found in the updated context lists.
   */
  private Collection<DataBaseMaterial> updateObjectSelections()
  {
    Type liquidType = Type.LIQUID;
    Type vaporType = Type.GAS;
    Vector<DataBaseMaterial> liquidVector = new Vector<DataBaseMaterial>();
    Vector<DataBaseMaterial> vaporVector = new Vector<DataBaseMaterial>();

    StarIceComplexChemistryModel siCcMdl  = (StarIceComplexChemistryModel) hasStarIceModel(StarIceComplexChemistryModel.class);
    MaterialDataBase chemkinMdb = (MaterialDataBase) hasChemkinMaterialDatabase();
    EcfmBaseModel ecfmBaseModel = hasEcfmBaseModel();

    // With neither ECFM nor complex chemistry plus a Chemkin database, the selectors use a plain
    // phase filter. No context is rebuilt, and an empty list is returned.
    if(ecfmBaseModel==null && (siCcMdl==null || chemkinMdb==null) )
    {
      return vaporVector;
    }

    int numNewComponents = _mixturePropTable.getTableModel().getRowCount();

    // A liquid panel must supply a mapped phase type: the mapped field of every entry is used
    // below without a null check.
    if(getPhaseType() == liquidType)
    {
      // Add all components and mapped components that exist to a list that can be passed to updateContext method
      for(int i=0; i<numNewComponents; i++)
      {
        MixtureEntry me = _mixturePropTable.getTableModel().getMixtureEntry(i);

        // Collect liquid and vapor materials to be used as context
        if (ecfmBaseModel != null || (siCcMdl != null && chemkinMdb != null))
        {
          liquidVector.add(me.getMixtureComponentDataBaseMaterial());
        }
        // May add null for entries whose mapped vapor field has no selection yet.
        vaporVector.add(me.getMappedMixtureComponentDataBaseMaterial());
      }

      // let all components update their context to contain the liquid materials
      for(int i=0; i<numNewComponents; i++)
      {
        MixtureEntry me = _mixturePropTable.getTableModel().getMixtureEntry(i);

        // Update liquid context
        if(ecfmBaseModel!=null)
        {
          MixtureMaterialObjectSelectorField meField = me.getMixtureComponentField();
          meField.updateDescriptorContents(liquidVector, liquidType);
        }

        MixtureMaterialObjectSelectorField meVaporField = me.getMappedMixtureComponentField();

        meVaporField.updateDescriptorContents(vaporVector, vaporType);
      }
      // The liquid case returns the liquid materials; all other cases return the vapor list, which
      // stays empty when neither phase is gas.
      return liquidVector;
    }// If phase type passed is vapor
    else if(getPhaseType() == vaporType || getMappedPhaseType() == vaporType)
    {
      for(int i=0; i<numNewComponents; i++)
      {
        MixtureEntry me = _mixturePropTable.getTableModel().getMixtureEntry(i);

        // Traditional full-burn material case
        if(getPhaseType() == vaporType)
        {
          vaporVector.add(me.getMixtureComponentDataBaseMaterial());
        }
        // Droplet evaporation case
        else if(getMappedPhaseType() == vaporType)
        {
          vaporVector.add(me.getMappedMixtureComponentDataBaseMaterial());
        }
      }

      for(int i=0; i<numNewComponents; i++)
      {
        MixtureEntry me = _mixturePropTable.getTableModel().getMixtureEntry(i);

        // Traditional full-burn material case
        if(getPhaseType() == vaporType)
        {
          MixtureMaterialObjectSelectorField meField = me.getMixtureComponentField();
          meField.updateDescriptorContents(vaporVector, vaporType);
        }
        // Droplet evaporation case
        else if(getMappedPhaseType() == vaporType)
        {
          MixtureMaterialObjectSelectorField meVaporField = me.getMappedMixtureComponentField();
          meVaporField.updateDescriptorContents(vaporVector, vaporType);
        }
      }
    }
    return vaporVector;
  }


  /**
   * MixtureQuickDoubleField
   */
  private class MixtureQuickDoubleField extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
  {

    /**
     * The editable double field shown in the table cell.
     */
    private QuickDoubleField _qdf;

    /**
     * Enables apply and updates the panel when the value is edited and the table is valid.
     */
    private class ValueChangedObserver implements Observer
    {
      @Override
      public void update(Observable o, Object arg)
      {
        // Make sure the scene is still valid
        if (getScene() != null)
        {
          // An edit re-enables apply only if the whole table is valid; otherwise the apply state
          // is left as it is.
          if( _mixturePropTable.getTableModel().isValidForApply())
          {
            setPanelApplyEnabled(true);
            updatePanel();
          }
        }
      }
    }

    private ValueChangedObserver _valueChangedObserver = new ValueChangedObserver();

    /**
     * Constructor
     */
    public MixtureQuickDoubleField()
    {
      commonConstructor(1);
    }
    /**
     * Constructor
     */
    public MixtureQuickDoubleField(double value)
    {
      commonConstructor(value);
    }
    /**
     * Common initialization
     */
    private void commonConstructor(double value)
    {
      // The allowed range is 0 to 10e6, which is 1e7.
      _qdf = new QuickDoubleField(0, 10e6, value);
      _qdf.getEditedObservable().addObserver(_valueChangedObserver);
    }

    /**
     * Get the quickDoubleField's value.
     * @return double
     */
    @Override
    public Object getCellEditorValue()
    {
      return _qdf.getDoubleValue();
    }

    /**
     * Get the quickDoubleField.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      return _qdf;
    }

    /**
     * Get the quickDoubleField.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
      return _qdf;
    }
    public double getDoubleValue()
    {
      return _qdf.getDoubleValue();
    }
  }

  /**
   * Mouse Adapter class. A listener to certain mouse events.
   */
  private class TableMouseListener extends MouseAdapter
  {

    private Component _c;
    /**
     * Register components to grab mouse events from.
     * @param c
     */
    public TableMouseListener(final Component c)
    {
      _c = c;
    }

    @Override
    public void mouseReleased(final MouseEvent me)
    {
      if(SwingUtilities.isLeftMouseButton(me))
      {
        if (me.getSource() instanceof MixturePropertiesTable)
        {
          final int col = _mixturePropTable.columnAtPoint(me.getPoint());
          // A left-button release on a selector column rebuilds the panel from the current
          // entries.
          if ((col == getMixtureComponentColumnIndex()) || (col == getMappedMixtureComponentColumnIndex()))
          {
            makePanel(false);
          }

        }
      }
    }

    @Override
    public void mouseClicked(final MouseEvent me)
    {
      if(SwingUtilities.isRightMouseButton(me))
      {
        // Right-clicks on the scroll pane outside the table do nothing, and no menu is shown when
        // modifications are locked.
        if (!(me.getSource() instanceof MixturePropertiesTable))
        {
          return;
        }

        if (lockComponentModifications())
        {
          return;
        }


        final JPopupMenu deleteMenu = new JPopupMenu();

        JMenuItem deleteComponentMenuItem = new JMenuItem(DELETE_COMPONENT);
        deleteComponentMenuItem.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            // Only activation by mouse button 1 deletes; keyboard activation carries no such
            // modifier and does nothing.
            if((e.getModifiers()&InputEvent.BUTTON1_MASK)==InputEvent.BUTTON1_MASK)
            {
              if (confirmComponentDeletion())
              {
                // The row comes from the point of the original right-click, not from where the
                // menu item was clicked.
                final int row = _mixturePropTable.rowAtPoint(me.getPoint());
                _mixturePropTable.getTableModel().removeComponent(row);
                setPanelApplyEnabled(true);
                makePanel(false);
                updatePanel();
              }
            }
          }
        });
        deleteMenu.add(deleteComponentMenuItem);
        deleteMenu.show(_c, me.getX(), me.getY());
      }
    }
  }

  /**
   * Asks the user to confirm the deletion of a component
   * @return false if the user does not confirm
   */
  public boolean confirmComponentDeletion()
  {
    final NotifyDescriptor desc = new NotifyDescriptor.Confirmation("Are you sure you want to delete this component?",
                                                                    "Confirm Component Deletion", JOptionPane.YES_NO_OPTION);
    // True only on Yes; closing the dialog counts as no.
    return NotifyDescriptor.YES_OPTION.equals(DialogDisplayer.getDefault().notify(desc));
  }

  /**
   * Dialog to select the materials to add as mixture components
   */
  @StarDialog(title = "Add Components")
  private class AddMixtureComponentsDialog extends OkCancelDialog
  {

    private ObjectSelector _os;

    /**
     * Create a components object selection window limited to the panel's phase type
     */
    @Override
    public Component getContent(final SimulationProcessObject spo)
    {
      ArrayList<String> context = new ArrayList<String>();
      // The phase ordinal always leads the context, followed by the rebuilt context list.
      context.add(new Integer(getPhaseType().ordinal()).toString());

      EcfmBaseModel ecfmBaseModel = hasEcfmBaseModel();
      StarIceComplexChemistryModel siCcMdl = (StarIceComplexChemistryModel) hasStarIceModel(StarIceComplexChemistryModel.class);
      MaterialDataBase chemkinMdb = (MaterialDataBase) hasChemkinMaterialDatabase();
      FilterModel materialFilter = FilterModel.MaterialDataBasePhaseFilterModel;

      // Used as a reference to either _context or _liquidContext
      ArrayList<String> ctxt = new ArrayList<String>();

      // Panels without a mapped phase rebuild the gas context; mapped panels rebuild the liquid
      // context.
      if(getMappedPhaseType()==null)
      {
        // Clear    _context
        _context.clear();

        if(ecfmBaseModel != null)
        {
          materialFilter = FilterModel.EcfmFuelFilterModel;
        }
        else if(siCcMdl != null && chemkinMdb != null)
        {
          materialFilter = FilterModel.ChemkinMaterialFilterModel;

          // Add the materials common to the air and exhaust mixtures to the context
          Collection<String> airExhaustCollection = getMatchingAirExhaustMaterials();
          for(String s : airExhaustCollection)
          {
            _context.add(s);
          }
        }

        ctxt = _context;
      }
      else
      {
        // Clear _liquidContext
        _liquidContext.clear();

        if(ecfmBaseModel != null || (siCcMdl != null && chemkinMdb != null))
        {
          materialFilter = FilterModel.LiquidMaterialsFilterModel;
        }

        ctxt = _liquidContext;
      }

      // updateObjectSelections can clear and refill the same shared lists that ctxt refers to. Its
      // returned materials are appended after that.
      for(DataBaseMaterial dbm : updateObjectSelections())
      {
        String dbmString = "";
        if(dbm != null)
        {
          dbmString = dbm.toString();
        }
        ctxt.add(dbmString);
      }

      for(String s : ctxt)
      {
        context.add(new String(s));
      }

      final SelectorDescriptor descriptor = new SelectorDescriptor.Builder(getInCylinderMixture().getSimulation(), materialFilter).context(context).build();
      _os = new ObjectSelector(descriptor);
      return _os;
    }
    protected Object[] getOptions()
    {
      return new Object[]{LBL_OK, LBL_CANCEL};
    }

    /**
     * Adds the selected materials as new entries to the mixture table
     */
    public void onOk()
    {
      if (!_os.getSelected().isEmpty())
      {
        Collection<DataBaseMaterial> newComponents = SelectorUtils.createObjects(getInCylinderMixture().getSimulation(), _os.getSelected());


        // Prevent duplicate materials across databases:
        // compare materials in the existing table and those to be added
        Vector componentsToCheck = new Vector(newComponents);
        // Existing rows are added to the new selection, so this catches clashes between new and
        // existing materials and also among the new ones. Rows with no selection are skipped.
        for(int i = 0; i < _mixturePropTable.getTableModel().getRowCount(); i++) {
          final MixtureEntry me = _mixturePropTable.getTableModel().getMixtureEntry(i);
          DataBaseMaterial dbm = me.getMixtureComponentDataBaseMaterial();
          if(dbm != null) {
            componentsToCheck.add(dbm);
          }
        }

        // Check if the materials in the databases are unique by doing a pair wise comparison
        // For eg: if we have components: a,b,c
        //We get pairs: a-b, a-c, b-a, b-c, c-a, c-b
        // If a duplicate is found, warn the user
        for (Object aDBM : componentsToCheck)
        {
          for (Object bDBM : componentsToCheck)
          {
            // Two different objects that are materialsEqual mean the same material comes from two
            // entries, for example from two databases. The same object selected twice is not
            // flagged, because equals is true. The first clash shows an error and returns, so
            // nothing is added.
            if (!aDBM.equals(bDBM) && ((DataBaseMaterial)aDBM).materialsEqual((DataBaseMaterial)bDBM))
            {
              new ErrorDialog(String.format(DUPLICATE_MATERIAL_ERROR,
                                            aDBM, ((DataBaseMaterial)aDBM).getManager().getDataBase(),
                                            bDBM, ((DataBaseMaterial)bDBM).getManager().getDataBase())).show();
              return;
            }
          }
        }

        // Order: add the entries, then fill their mapped fields, then rebuild the selector
        // contexts from the full table, then enable apply. Apply is enabled only if every entry is
        // valid.
        _mixturePropTable.getTableModel().addComponents(newComponents);
        // update mappedcomponenetField if exists for each entry to match the main component change

        setNewMappedComponents(newComponents);

        // Check for existing materials and update context accordingly

        updateObjectSelections();
        // Enable the apply button
        setPanelApplyEnabled(true);
        makePanel(false);
      }
    }
  }

  /**
   * set the new passed newComponent to the correct respective mappedMixtureComponent field in each mixture component entry.
   */
  protected void setNewMappedComponents(final Collection<DataBaseMaterial> newComponents)
  {
    //NOP
  }
  /**
   * Applies the changes by updating changed incylindermixturecomponents, deleting the ones no longer in the table,
   * and adding new incylindermixturecomponents corresponding to their DataBaseMaterial.
   */
  @Override
  public void onApply()
  {
    // _isOnApply stays true until finish runs. The changes are applied under a simulation lock
    // operation.
    _isOnApply = true;
    final ApplyMixtureChanges applyChanges = new ApplyMixtureChanges(getInCylinderMixture().getSimulation().getSimulationProcessObject());
    applyChanges.execute();
  }

  @StarOperation(title = "Apply In-Cylinder Mixture Changes")
  private class ApplyMixtureChanges extends SimulationLockOperation
  {

    public ApplyMixtureChanges(SimulationProcessObject simObj)
    {
      super(simObj);
    }

    /**
     * Order matters: update entries that came from the mixture, then delete, then add. Every
     * getMixtureComponent(index) call in the first two loops runs before any deletion, so each
     * index still points at the component the table was built from. An entry with index >= 0
     * always keeps its component, even if it is invalid; it just isn't updated.
     */
    protected void performAction()
    {
      final int numNewComponents = _mixturePropTable.getTableModel().getRowCount();
      final int numOldComponents = _mixture.getMixtureComponents().getChildrenCount();

      // store the valid entries in a vector
      final Vector<Integer> validMixtureComponents = new Vector<Integer>();
      // Find components that changed
      for (int i=0; i < numNewComponents; i++)
      {
        MixtureEntry me = _mixturePropTable.getTableModel().getMixtureEntry(i);
        int meIndex = me.getIndex();

        if (meIndex >= 0) // a preselected entry
        {
          validMixtureComponents.add(meIndex);
          InCylinderMixtureComponent icmc = _mixture.getMixtureComponent(meIndex);

          boolean changed = false;

          // if components or fractions differ, then update
          if(me.hasChanged(icmc) && me.isValid())
          {
            // Set the mixture component
            icmc.setComponent(me.getMixtureComponentDataBaseMaterial(),
                              me.getMappedMixtureComponentDataBaseMaterial(),
                              me.getMassFraction());
          }
        }
      }
      // find the components that are no longer in the table and delete them
      final Vector<InCylinderMixtureComponent> componentsToDelete = new Vector<InCylinderMixtureComponent>();
      // Deletions are collected first and only run after this loop, so the lookups by index here
      // see the group before anything is removed.
      for (int i=0; i < numOldComponents; i++)
      {
        if (!validMixtureComponents.contains(i))
        {
          componentsToDelete.add(_mixture.getMixtureComponent(i));
        }
      }
      for (InCylinderMixtureComponent icmc : componentsToDelete)
      {
        _mixture.deleteComponent(icmc);
      }

      // add new components
      for (int i=0; i < numNewComponents; i++)
      {
        MixtureEntry me = _mixturePropTable.getTableModel().getMixtureEntry(i);
        int meIndex = me.getIndex();
        // New entries carry index -1. An invalid new entry, such as one with an empty selection,
        // is skipped and not added.
        if (meIndex < 0 && me.isValid())
        {
          _mixture.addComponent(  me.getMixtureComponentDataBaseMaterial(),
                                  me.getMappedMixtureComponentDataBaseMaterial(),
                                  me.getMassFraction());
        }
      }
    }
    @Override
    protected void finish()
    {
      super.finish();
      // Rebuild from the server so that newly added components get their real indices in place of
      // -1. This also drops any edit state left in the table.
      makePanel(true);
      updatePanel();
      setPanelApplyEnabled(false);
      _isOnApply = false;
    }
  }

  protected void updatePanel()
  {
    // NOP
  }


  protected void setPanelApplyEnabled(boolean state)
  {
    final Scene scene = getScene();
    if (scene != null)
    {
      // Enabling is refused unless every entry is valid; disabling always goes through. Without a
      // scene, nothing happens.
      if (state)
      {
        if (_mixturePropTable.getTableModel().isValidForApply())
        {
          scene.setWidgetPanelAcceptEnabled(state);
        } else
        {
          scene.setWidgetPanelAcceptEnabled(false);
        }
      } else
      {
        scene.setWidgetPanelAcceptEnabled(state);
      }
    }
  }
  protected MixturePropertiesTable getMixturePropTable()
  {
    return _mixturePropTable;
  }
}
