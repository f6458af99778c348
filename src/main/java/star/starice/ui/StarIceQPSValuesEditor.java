/*
 * Builds the editor for one profile value on the quick part surfaces being edited, and writes the
 * user's changes back through a value setter. The constructor gathers the edited surfaces and
 * their boundaries, then picks the editor component for a ProxyProfile. A MassWeightingPanel is
 * used when a StarIceCombustionModel exists and the source profile's class is exactly
 * MassFractionProfile. Otherwise a StarIceProfilePanel is used, set up with a crank-angle X axis
 * and with labels, Y units and locking chosen from the profile's dimension exponents. Observers on
 * that panel re-enable the parent Apply button and refresh table combo boxes in sibling editors.
 * pushToServer writes only after _somethingHasChanged is set, and Apply states requested before
 * the edit panel exists are cached and replayed by onOpening.
 */
package star.starice.ui;

import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.common.Boundary;
import star.common.ContactBoundary;
import star.common.Dimensions;
import star.common.InletBoundary;
import star.common.MassFlowBoundary;
import star.common.PhysicalQuantityParser;
import star.common.PressureBoundary;
import star.common.ProxyProfile;
import star.common.StagnationBoundary;
import star.common.Units;
import star.common.UnitsManager;
import star.common.WallBoundary;
import star.coremodule.ui.SourceEditorPanel;
import star.flow.SupersonicPressureProfile;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QPSValueSetter;
import star.quickobjects.ui.QuickMultiComponentEditor;
import star.quickobjects.ui.QuickObjectCSOEditor;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.ui.QuickPartSurfaceEditPanel;
import star.quickobjects.ui.QuickPhysicsBucketPanel;
import star.species.MassFractionProfile;
import star.starice.InCylinderBaseDefinition;
import star.starice.StarIceCombustionModel;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsContinuum;

public class StarIceQPSValuesEditor extends QuickMultiComponentEditor
  implements StarIceValuesEditor 
{

  @StarField("Column")
  static public final java.lang.String COLUMN = Localizer.getField("COLUMN");
  @StarField("Units")
  static public final java.lang.String UNITS = Localizer.getField("UNITS");
  /**
   * COLUMN_LABEL and UNITS_LABEL are two-argument format patterns, filled with a quantity name and
   * COLUMN or UNITS; for example COLUMN_LABEL with the default texts "Pressure" and "Column"
   * yields "Pressure Column".
   */
  @StarField("%s %s")
  static public final java.lang.String COLUMN_LABEL =
                                         Localizer.getField("COLUMN_LABEL");
  @StarField("%s %s")
  static public final java.lang.String UNITS_LABEL =
                                          Localizer.getField("UNITS_LABEL");
  @StarField("Boundary Conditions")
  static public final java.lang.String BOUNDARY_CONDITIONS =
                                    Localizer.getField("BOUNDARY_CONDITIONS");
  @StarField("Static")
  static public final java.lang.String STATIC = Localizer.getField("STATIC");
  @StarField("Pressure")
  static public final java.lang.String PRESSURE = Localizer.getField("PRESSURE");
  @StarField("Absolute Total Pressure")
  static public final java.lang.String ABSOLUTE_TOTAL_PRESSURE = 
    Localizer.getField("ABSOLUTE_TOTAL_PRESSURE");
  @StarField("Absolute Static Pressure")
  static public final java.lang.String ABSOLUTE_STATIC_PRESSURE = 
    Localizer.getField("ABSOLUTE_STATIC_PRESSURE");
  @StarField("Mass Flow Rate")
  static public final java.lang.String MASS_FLOW_RATE =
                                        Localizer.getField("MASS_FLOW_RATE");
  @StarField("Mass Flux")
  static public final java.lang.String MASS_FLUX =
                                        Localizer.getField("MASS_FLUX");
  @StarField("Specific Energy")
  static public final java.lang.String SPECIFIC_ENERGY =
                                        Localizer.getField("SPECIFIC_ENERGY");
  @StarField("Dissipation Rate")
  static public final java.lang.String DISSIPATION_RATE =
                                        Localizer.getField("DISSIPATION_RATE");
  @StarField("Length")
  static public final java.lang.String LENGTH =
                                        Localizer.getField("LENGTH");
  /**
   * Marker text compared in pushToServer against the table names and the constant definition; when
   * the constant definition equals it, nothing is written, so differing values on several objects
   * stay as they are.
   */
  @StarField("<Different Values>")
  private final static String DIFFERENT_VALUES =
                                          Localizer.getField("DIFFERENT_VALUES");
  /**
   * First QuickPartSurface found among the edited objects; it serves as the representative surface
   * for labels, boundary lookup and the engine's QPS type.
   */
  private QuickPartSurface _qps;
  private Vector<QuickPartSurface> _qpsVector = 
    new Vector<QuickPartSurface>();
  /**
   * Union of the boundaries of every edited surface, without duplicates and in first-seen order;
   * pushToServer falls back to element 0 for boundaries not in this list.
   */
  private Vector<Boundary> _origBoundaries = new Vector<Boundary>();
  /**
   * Gates pushToServer and is reported by valueChanged; it is set by the panels through
   * somethingHasChanged, by enableParentApplyButton, and by the constructor when the surface lacks
   * the profile's value.
   */
  private boolean _somethingHasChanged = false;
  /**
   * Apply state requested while no QuickPartSurfaceEditPanel was reachable; onOpening replays it
   * once and then clears it.
   */
  private boolean _cacheApplyState = false;
  private ProfileObserver _profileObserver = new ProfileObserver();
  
  // inner class representing an observer of changes to the table of XYZ values
  // associated with the profile if an importing of the table action has been
  // done
  private class ProfileObserver extends NeoObserver
  {
    public ProfileObserver()
    {
      super();
    }

    /**
     * Walks every bucket panel of the parent edit panel and every value editor in it, and
     * refreshes the table combo box of each StarIceQPSValuesEditor that shows a profile panel, so
     * an import made in one editor reaches all of them; it does nothing while the edit panel is
     * not in the scene.
     */
    public void update(NeoSubject o, Object arg)
    {
      QuickPartSurfaceEditPanel parentPanel = getQPSEditPanel();
      if (parentPanel != null) {
        for (QuickPhysicsBucketPanel qpsp: parentPanel.getPanelList()) {
          for (QuickObjectCSOEditor editor : qpsp.getValueEditors()) {
            if (editor instanceof StarIceQPSValuesEditor && 
                editor.getEditorComponent() instanceof StarIceProfilePanel) {
              StarIceProfilePanel pp = 
                (StarIceProfilePanel)editor.getEditorComponent();
              pp.updateTableComboBox();
            }
          }
        }
      }
    }
  }
  
  /**
   * Single instance registered on the validate observable of the profile panel this editor builds.
   */
  private NeoObserver _validateObserver = new ValidateObserver();
  
  //boolean indicates to the Dock form add a tab with the editor's label 
  @Override
  public boolean  addLabel()
  {
	  return false;
  }
  // inner class representing an observer of changes to the validate button
  private class ValidateObserver extends NeoObserver
  {
    public ValidateObserver()
    {
      super();
    }

    /**
     * Any validate notification only re-enables Apply; the argument and subject are ignored.
     */
    public void update(NeoSubject o, Object arg)
    {
      QuickPartSurfaceEditPanel parentPanel = getQPSEditPanel();
      if (parentPanel != null) {
        parentPanel.setApplyEnabled(true);
      }
    }
  }
  
  /**
   * All three constructors delegate to commonConstructor; only this one passes otherValues, which
   * switches either panel into its multi-value form.
   */
  public StarIceQPSValuesEditor(Collection<QuickObject> editedQuickObjects,
                     	                 ClientServerObject cso,
                     	                 QuickObjectCSOEditorBuilder builder) 
  {
    super(editedQuickObjects, cso, null, builder);
    commonConstructor(cso, builder, null);
  }
    
  public StarIceQPSValuesEditor(Collection<QuickObject> editedQuickObjects,
                     	                 ClientServerObject cso,
                     	                 QuickObjectCSOEditorBuilder builder,
                     	                 Collection<ClientServerObject> otherValues) 
  {
    super(editedQuickObjects, cso, null, builder);
    commonConstructor(cso, builder, otherValues);
  }

  public StarIceQPSValuesEditor(Collection<QuickObject> editedQuickObjects,
                     	         ClientServerObject cso,
                     	         PropertyDescriptor desc,
                     	         QuickObjectCSOEditorBuilder builder) 
  {
    super(editedQuickObjects, cso, desc, builder);
    commonConstructor(cso, builder, null);
  }
  
  /**
   * Requires the builder's edited-object collection to be non-null. If none of the edited objects
   * is a QuickPartSurface, or cso is not a ProxyProfile, no editor component is assigned here.
   */
  private void commonConstructor(ClientServerObject cso,
                                 QuickObjectCSOEditorBuilder bldr,
                                 Collection<ClientServerObject> otherValues) {
    Collection<QuickObject> qoBeingEdited = bldr.getObjectsBeingEdited();
    
    for (QuickObject qo : qoBeingEdited) {
      if (qo instanceof QuickPartSurface) {
        QuickPartSurface qps = (QuickPartSurface)qo;
        if (_qps == null) {
          _qps = qps;
        }
        _qpsVector.add(qps);
        for (Boundary b : qps.getBoundaries()) {
          if (!_origBoundaries.contains(b)) {
            _origBoundaries.add(b);
          }
        }
      }
    }
    if (_qps != null) {
      if (cso instanceof ProxyProfile) {
        ProxyProfile pp = (ProxyProfile)cso;
        
        // The engine manager is dereferenced without a null check, unlike in getQPSEditPanel.
        StarIceEngine engine = StarIceEngine.getManager(getSimulation());
        StarIcePhysicsContinuum sipc = engine.getStarIcePhysicsContinuum();
        // hasModel yields null when the model is absent, which sends a mass-fraction profile to
        // the ordinary profile panel branch.
        StarIceCombustionModel iccm = 
          (StarIceCombustionModel)(sipc.getModelManager().hasModel(StarIceCombustionModel.class));
        // Exact class equality, so a subclass of MassFractionProfile takes the profile panel
        // branch.
        if (iccm != null && pp.getSourceProfile().getClass().equals(MassFractionProfile.class)) {
          // Stays null unless the representative surface's part carries an
          // InCylinderBaseDefinition.
          InCylinderBaseDefinition icbd = null;
          if (_qps.getPart() instanceof QuickPartWithDefinition) {
            QuickPartWithDefinition qpwd = (QuickPartWithDefinition)_qps.getPart();
            if (qpwd.getPartDef() instanceof InCylinderBaseDefinition) {
              icbd = (InCylinderBaseDefinition)qpwd.getPartDef();
            }
          }
          // Multi-value case: maps each in-cylinder part definition to the boundaries that own the
          // other values and belong to an edited surface of that part.
          if (otherValues != null && !otherValues.isEmpty()) {
            Map<InCylinderBaseDefinition, Collection<Boundary>> defBoundaryMap =
                new HashMap<InCylinderBaseDefinition, Collection<Boundary>>();
            ClientServerObject parent = null;
            // Climbs the parent chain to the nearest Boundary; values with no Boundary ancestor
            // are skipped.
            for (ClientServerObject pv : otherValues) {
              for (parent = pv.getParent(); 
                   parent != null && !(parent instanceof Boundary); 
                   parent = parent.getParent());
              if (parent != null) {
                Boundary b = (Boundary)parent;
                // Matches boundaries by identity across every edited surface; a boundary shared by
                // several matching surfaces is added once per surface, since a Vector accepts
                // duplicates.
                for (QuickPartSurface qps : _qpsVector) {
                  for (Boundary qps_b : qps.getBoundaries()) {
                    if (qps_b == b && qps.getPart() instanceof QuickPartWithDefinition) {
                      QuickPartWithDefinition qpwd = (QuickPartWithDefinition)qps.getPart();
                      if (qpwd.getPartDef() instanceof InCylinderBaseDefinition) {
                        InCylinderBaseDefinition def = (InCylinderBaseDefinition)qpwd.getPartDef();
                        if (!defBoundaryMap.containsKey(def)) {
                          defBoundaryMap.put(def, new Vector<Boundary>());
                        }
                        defBoundaryMap.get(def).add(b);
                      }
                    }
                  }
                }
              }
            }
            _editorComponent = new MassWeightingPanel(this, defBoundaryMap);
          } else {
            // Single-value case: the parent walk only checks that the profile sits under some
            // Boundary. The boundary chosen is then the last boundary of the surface holding a
            // value of the source profile's class, because the break leaves only the inner loop.
            ClientServerObject parent;
            for (parent = pp.getParent(); 
                 parent != null && !(parent instanceof Boundary); 
                 parent = parent.getParent());
            Boundary boundary = null;
            if (parent != null) {
              for (Boundary b : _qps.getBoundaries()) {
                for (ClientServerObject pv : b.getValues().getObjects()) {
                  if (pp.getSourceProfile().getClass() == pv.getClass()) {
                    boundary = b;
                    break;
                  }
                }
              }
            }
            // Falls back to the surface's first boundary; with no boundaries at all, null is
            // passed to the panel.
            if (boundary == null && !_qps.getBoundaries().isEmpty()) {
              boundary = _qps.getBoundaries().iterator().next();
            }
            _editorComponent = new MassWeightingPanel(this, icbd, boundary);
          }
          MassWeightingPanel mwp =
            (MassWeightingPanel)_editorComponent;
          // The panel is built with the negation of the combustion model's EGR-initialization
          // flag.
          mwp.createPanel(!iccm.getUseEGRInit());
          _editorComponent = mwp;
        } else {
          // A non-empty otherValues gives the profile panel a list of all edited values; otherwise
          // it edits pp alone.
          if (otherValues != null && !otherValues.isEmpty()) {          
            Vector<ClientServerObject> profileList = new Vector<ClientServerObject>();
            profileList.addAll(otherValues);
            _editorComponent = 
              new StarIceProfilePanel(this, 
                                      getSimulation(),
                                      pp, profileList);
          } else {
            _editorComponent = 
              new StarIceProfilePanel(this, 
                                      getSimulation(),
                                      pp);
          }
          String qpsName = _qps.getPresentationName();
        
          // Here the boundary is the profile's own Boundary ancestor, not one searched on the
          // surface as in the mass-weighting branch.
          Boundary boundary = null;
          ClientServerObject parent;
          for (parent = pp.getParent(); 
               parent != null && !(parent instanceof Boundary); 
               parent = parent.getParent());
          if (parent != null) {
            boundary = (Boundary)parent;
          }
          // If no boundary of the surface holds a value of the source profile's class, the editor
          // is marked changed, so pushToServer writes even without user edits.
          boolean hasSourceProfile = false; 
          for (Boundary b : _qps.getBoundaries()) {
            for (ClientServerObject pv : b.getValues().getObjects()) {
              if (pp.getSourceProfile().getClass() == pv.getClass()) {
                hasSourceProfile = true;
                break;
              }
            }
          }
          if (!hasSourceProfile) {
            _somethingHasChanged = true;
          }

          StarIceProfilePanel p = (StarIceProfilePanel) _editorComponent;
          
          // Default plot naming: for part "Cyl", surface "Inlet" and label "Pressure" the plot
          // name is "Cyl: Inlet Pressure" and the key is "Inlet Pressure"; flow-type boundaries
          // override both below.
          String label = pp.getSourceProfile().getPresentationName();        
          String plotName = _qps.getPart().getPresentationName() + ": " + qpsName + " " + label;
          p.setPlotKey(qpsName + " " + label);
          p.setYLabel(label); //default Y label displayed in the table
          
          // Each lookup may return null when the units manager lacks the unit, so every addXUnits
          // and addYUnits call below is guarded.
          UnitsManager um = getSimulation().getUnitsManager();
          Units degUnits = um.hasUnits("deg");
          Units radianUnits = um.hasUnits("radian");
          Units barUnits = um.hasUnits("bar");
          Units paUnits = um.hasUnits("Pa");
          Units psiUnits = um.hasUnits("psi");
          Units cUnits = um.hasUnits("C");
          Units fUnits = um.hasUnits("F");
          Units kUnits = um.hasUnits("K");
          Units rUnits = um.hasUnits("R");
          Units mUnits = um.hasUnits("m");
          Units cmUnits = um.hasUnits("cm");
          Units mmUnits = um.hasUnits("mm");
          Units JkgUnits = um.hasUnits("J/kg");
          Units ft2s2Units = um.hasUnits("ft^2/s^2");
          Units m2s3Units = um.hasUnits("m^2/s^3");
          Units ft2s3Units = um.hasUnits("ft^2/s^3");
          Units kgsUnits = um.hasUnits("kg/s");
          Units lbsUnits = um.hasUnits("lb/s");
          Units kgm2sUnits = um.hasUnits("kg/m^2-s");
          Units lbft2sUnits = um.hasUnits("lb/ft^2-s");
          
          // The X axis is always crank angle; its units, deg and radian, are added after the Y
          // setup.
          p.setXLabel(StarIceQPSEditPanel.CRANKANGLE);
          p.setXUnitsLabel(String.format(UNITS_LABEL, StarIceQPSEditPanel.CRANKANGLE, UNITS));
          p.setXColumnLabel(String.format(COLUMN_LABEL, StarIceQPSEditPanel.CRANKANGLE, COLUMN));

          // Pressure, mass-flow, inlet and stagnation boundaries share one plot titled with
          // BOUNDARY_CONDITIONS; wall and contact boundaries enable the XYZ table instead.
          if (boundary != null) {
            if (boundary.getBoundaryType() instanceof PressureBoundary || 
                boundary.getBoundaryType() instanceof MassFlowBoundary ||
                boundary.getBoundaryType() instanceof InletBoundary ||
                boundary.getBoundaryType() instanceof StagnationBoundary) {
              plotName = _qps.getPart().getPresentationName() + " " + qpsName + 
                " " + BOUNDARY_CONDITIONS;
              p.setPlotKey(qpsName + ": " + BOUNDARY_CONDITIONS);
            }
            if (boundary.getBoundaryType() instanceof WallBoundary || 
                boundary.getBoundaryType() instanceof ContactBoundary) {
              p.enableXyz();
            }
          }
          p.setPlotName(plotName);
          
          // Dimension exponents are tested in order and the first match wins. For example kg/m^2-s
          // (mass 1, length -2, time -1) must be caught by the mass-flux test before the mass-flow
          // test, which checks only mass 1 and time -1 and would match it too.
          Dimensions ppdims = pp.getDimensions();
          
          // QPS type 0 labels the axis as absolute total pressure, type 1 as absolute static
          // pressure, and any other type keeps the generic label.
          if (ppdims.getPressure() == 1) {//pressure dimension
            String presLabel = PRESSURE;
            if (engine.getQPSType(_qps) == 0) {
              presLabel = ABSOLUTE_TOTAL_PRESSURE;
            } else if (engine.getQPSType(_qps) == 1) {
              presLabel = ABSOLUTE_STATIC_PRESSURE;
            }
            p.setLegendName(presLabel);
            p.setYLabel(presLabel);
            p.setYUnitsLabel(String.format(UNITS_LABEL, presLabel, UNITS));
            p.setYColumnLabel(String.format(COLUMN_LABEL, presLabel, COLUMN));
            if (barUnits != null)
              p.addYUnits(barUnits);
            if (paUnits != null)
              p.addYUnits(paUnits);
            if (psiUnits != null)
              p.addYUnits(psiUnits);

            // Supersonic pressure profiles get lockConstant; all other pressures get lockTable.
            if (pp.getSourceProfile() instanceof SupersonicPressureProfile) {
              p.lockConstant();
            } else {
              p.lockTable();   
            }
          } else if (ppdims.getTemperature() == 1) { //temperature dimension
            // Temperature is plotted on the right Y axis, and K is the only temperature unit added
            // with the extra Boolean argument.
            p.setYAxisPosition(StarIceProfilePanel.RIGHT_YAXIS);
            p.setLegendName(StarIceQPSEditPanel.TEMPERATURE);
            p.setYUnitsLabel(String.format(UNITS_LABEL, StarIceQPSEditPanel.TEMPERATURE, UNITS));
            p.setYColumnLabel(String.format(COLUMN_LABEL, StarIceQPSEditPanel.TEMPERATURE, COLUMN));
            if (cUnits != null)
              p.addYUnits(cUnits);
            if (fUnits != null)
              p.addYUnits(fUnits);
            if (kUnits != null)
              p.addYUnits(kUnits, Boolean.valueOf(true));
            if (rUnits != null)
              p.addYUnits(rUnits);
          } else if (ppdims.getLength() == 2 && ppdims.getTime() == -3) {//specific dissip dimensions
            p.setLegendName(DISSIPATION_RATE);
            p.setYUnitsLabel(String.format(UNITS_LABEL, DISSIPATION_RATE, UNITS));
            p.setYColumnLabel(String.format(COLUMN_LABEL, DISSIPATION_RATE, COLUMN));
            if (m2s3Units != null)
              p.addYUnits(m2s3Units);
            if (ft2s3Units != null)
              p.addYUnits(ft2s3Units);
            p.lockConstant();
          } else if (ppdims.getLength() == 2 && ppdims.getTime() == -2) {//specific energy dimension
            p.setLegendName(SPECIFIC_ENERGY);
            p.setYUnitsLabel(String.format(UNITS_LABEL, SPECIFIC_ENERGY, UNITS));
            p.setYColumnLabel(String.format(COLUMN_LABEL, SPECIFIC_ENERGY, COLUMN));
            if (JkgUnits != null)
              p.addYUnits(JkgUnits);
            if (ft2s2Units != null)
              p.addYUnits(ft2s2Units);
            p.lockConstant();
          } else if (ppdims.getMass() == 1 && ppdims.getLength() == -2 && 
                     ppdims.getTime() == -1) {//mass flux dimension
            p.setLegendName(MASS_FLUX);
            p.setYUnitsLabel(String.format(UNITS_LABEL, MASS_FLUX, UNITS));
            p.setYColumnLabel(String.format(COLUMN_LABEL, MASS_FLUX, COLUMN));
            if (kgm2sUnits != null)
              p.addYUnits(kgm2sUnits);
            if (lbft2sUnits != null)
              p.addYUnits(lbft2sUnits);
          } else if (ppdims.getMass() == 1 && ppdims.getTime() == -1) {//mass flow rate dimension
            p.setLegendName(MASS_FLOW_RATE);  
            p.setYUnitsLabel(String.format(UNITS_LABEL, MASS_FLOW_RATE, UNITS));
            p.setYColumnLabel(String.format(COLUMN_LABEL, MASS_FLOW_RATE, COLUMN));
            if (kgsUnits != null)
              p.addYUnits(kgsUnits);
            if (lbsUnits != null)
              p.addYUnits(lbsUnits);
          } else if (ppdims.getLength() == 1) {//length dimensions
            p.setLegendName(LENGTH);  
            p.setYUnitsLabel(String.format(UNITS_LABEL, LENGTH, UNITS));
            p.setYColumnLabel(String.format(COLUMN_LABEL, LENGTH, COLUMN));
            if (mUnits != null)
              p.addYUnits(mUnits);
            if (cmUnits != null)
              p.addYUnits(cmUnits);
            if (mmUnits != null)
              p.addYUnits(mmUnits, Boolean.valueOf(true));
            p.lockConstant();
          } else { //no dimensions specified
            p.setLegendName(pp.getSourceProfile().getPresentationName());
            p.setYColumnLabel(String.format(COLUMN_LABEL, label, COLUMN));
            p.lockConstant();
          }
          // Observers are attached before createPanel, so notifications raised while the panel is
          // being built also reach this editor.
          p.getValidateObservable().addObserver(_validateObserver);
          p.getImportTableObservable().addObserver(_profileObserver);
                 
          if (degUnits != null)
            p.addXUnits(degUnits);
          if (radianUnits != null)
            p.addXUnits(radianUnits);

          // Must come last, after every label, unit and lock setting above.
          p.createPanel();
        }
      }
    }
  }
  
  /**
   * Drops the text from the last dot on: "data.csv" gives "data", "a.b.csv" gives "a.b", while
   * "noext" and ".hidden" (dot at index 0) come back unchanged, and null gives null.
   */
  public String removeFileExt(String fileName)
  {
    if (null == fileName) {
      return null;
    }
    int index = fileName.lastIndexOf(".");
    if (index <= 0) {
      return fileName;
    }
    return fileName.substring(0, index);
  }

  /**
   * Returns null when the component is a MassWeightingPanel or none was built; callers use that
   * null to choose their path.
   */
  private StarIceProfilePanel getStarIceProfilePanel() {
    if (_editorComponent instanceof StarIceProfilePanel) {
      return (StarIceProfilePanel)_editorComponent;
    }
    return null;
  }
  private MassWeightingPanel getMassWeightingPanel() {
    if (_editorComponent instanceof MassWeightingPanel) {
      return (MassWeightingPanel)_editorComponent;
    }
    return null;
  }

  /**
   * Returns the first edited quick object in iteration order, cast to a ClientServerObject, or
   * null when nothing is being edited.
   */
  @Override
  public ClientServerObject getParentCSO() {
    Collection<QuickObject> editedQuickObjects = getEditedQuickObjects();
    if (!editedQuickObjects.isEmpty()) {
      return (ClientServerObject)editedQuickObjects.iterator().next();
    }
    return null;
  }

  public QuickPartSurface getQuickPartSurface() {
    return _qps;
  }
  
  /**
   * Returns the field itself, so callers share the editor's list.
   */
  public Vector<QuickPartSurface> getQuickPartSurfaces() {
    return _qpsVector;
  }
  
  // return the QuickPartSurfaceEditPanel.  If it has not yet been
  // added to the scene, a null is returned.
  public QuickPartSurfaceEditPanel getQPSEditPanel() {
    StarIceEngine engine = StarIceEngine.getManager(getSimulation());
    if (engine != null) {
      SourceEditorPanel sep = engine.getScene().getWidgetPanel();
      if (sep instanceof QuickPartSurfaceEditPanel) {
        return (QuickPartSurfaceEditPanel)sep;
      }
    }
    return null;
  }
  
  public void somethingHasChanged() {
    _somethingHasChanged = true;
  }
  
  /**
   * With the edit panel present it sets Apply, notifies change observers and marks the editor
   * changed. Without it, only the state is cached, and the change flag stays untouched until
   * onOpening replays the state.
   */
  @Override
  public void enableParentApplyButton(boolean state) {
    QuickPartSurfaceEditPanel qpsEditPanel = getQPSEditPanel();
    if (qpsEditPanel != null) {
      qpsEditPanel.setApplyEnabled(state);
      getChangeObservable().notifyObservers(this);
      somethingHasChanged();
    } else {
      _cacheApplyState = state;
    }
  }

  /**
   * Request for this editor to update its members and fire any appropriate
   * actions.
   * 
   * @param valueSetter
   *          the value setter that is used for updating member values and firing
   *          actions.
   **/
  public void pushToServer(QOValueSetterBase valueSetter) {
    // Nothing is written unless a change was recorded, even when the value setter would accept it.
    if (!_somethingHasChanged) {
      return;
    }
    
    StarIceProfilePanel sipp = getStarIceProfilePanel();
    if (sipp != null) {
      if (getCSO() instanceof ProxyProfile) {
        ProxyProfile pp = (ProxyProfile)getCSO();
        // Table mode writes crank-angle-cycle data with angle dimensions; the boolean argument is
        // false only when the table name is the different-values marker.
        if (sipp.useTable()) {
          Dimensions angleDims = new Dimensions();
          angleDims.setAngle(1);
          valueSetter.setValueOnObject(pp, sipp.getTable(), 
          		!sipp.getTableName().equals(DIFFERENT_VALUES),"${Crank Angle Cycle}",
          		sipp.getXColumnName(), sipp.getYColumnName(),
              sipp.getXColumnUnits(), sipp.getYColumnUnits(),
              2,
              angleDims);
        } else if (sipp.useXYZTable()) {
          // XYZ mode passes the table, the data column and the coordinate system, with the same
          // marker test on the XYZ table name.
          valueSetter.setValueOnObject(pp, sipp.getXYZTable(), 
              !sipp.getXYZTableName().equals(DIFFERENT_VALUES),
              sipp.getDataColumnName(), sipp.getCoordinateSystem());
        } else { //use constant
        	 // Constant mode: a definition that parses as a number is written as a value in the
        	 // chosen units, any other text is written as a definition, and the marker text writes
        	 // nothing.
        	 String definition = sipp.getConstantDefinition();
        	 
        	 if (!definition.equals(DIFFERENT_VALUES) ) {
	           Double value = PhysicalQuantityParser.parseAsConstant(definition);
	           pp.getDimensions();
	           if (null != value) {
	             //the field defined by the definition parameter is a constant
	             valueSetter.setValueOnObject(pp, value.doubleValue(), sipp.getConstantUnits());	             
	           } else {
	              valueSetter.setValueDefinitionOnObject(pp, definition);
	           }
        	 }
        }
      }
    } else {
      // Mass weighting: each boundary of the setter's surface that is not in _origBoundaries is
      // checked as the first original one; with originals [B1, B2], a new boundary B3 is checked
      // and updated as B1.
      MassWeightingPanel mwp = getMassWeightingPanel();
      if (mwp != null) {
        if (valueSetter instanceof QOValueSetterBase) {
          // The cast assumes the setter is a QPSValueSetter and throws ClassCastException for any
          // other QOValueSetterBase.
          QPSValueSetter vs = (QPSValueSetter)valueSetter;
          for (Boundary b : vs.getQuickPartSurface().getBoundaries()) {
            Boundary bToCheck = b;
            if (!_origBoundaries.contains(bToCheck) && !_origBoundaries.isEmpty()) {
              bToCheck = _origBoundaries.get(0);
            }
            if (mwp.hasChanged(bToCheck)) {
              mwp.updateMassWeightings(bToCheck);
            }
          }
        }
      }
    }
  }

  /**
   * This editor returns no values; its data is written only through pushToServer.
   */
  @Override
  public Vector<Object> getEditorValues() {
    Vector<Object> vec = new Vector<Object>();
    return vec;
  }
  
  @Override
  public Object getEditorValue() {
	  return null;
  }
  
  @Override
  public boolean valueChanged() {
    return _somethingHasChanged;
  }

  /**
   * Only a cached true state is replayed, because a cached false fails this test.
   */
  @Override
  public void onOpening() {
    if (_cacheApplyState) {
      enableParentApplyButton(_cacheApplyState);
      _cacheApplyState = false;
    }
  }
  
  /**
   * The profile panel is told it is closing before its plot is reset; a mass-weighting panel gets
   * no closing steps.
   */
  @Override
  public void onClosing() {
    StarIceProfilePanel sipp = getStarIceProfilePanel();
    if (sipp != null) {
      sipp.panelClosing();
      sipp.resetStarIceProfilePlot(true);
    }
  }

  /**
   * Throws ClassCastException if the editor was built by any other builder type.
   */
  @Override
  public StarIceCSOEditorBuilder getStarIceBuilder() {
    return (StarIceCSOEditorBuilder)getBuilder();
  }
  
  /**
   * Forwards argsToSave to the profile panel first, then runs the same closing steps as onClosing.
   */
  @Override
  public void onDestroy(NeoProperty argsToSave) {
    StarIceProfilePanel sipp = getStarIceProfilePanel();
    if (sipp != null) {
      sipp.onDestroy(argsToSave);
      sipp.panelClosing();
      sipp.resetStarIceProfilePlot(true);
    }    
  }
  
  /**
   * Only a profile panel receives argsToSave; a mass-weighting component is left alone.
   */
  @Override
  public void postCreate(NeoProperty argsToSave) {
    StarIceProfilePanel sipp = getStarIceProfilePanel();
    if (sipp != null) {
      sipp.postCreate(argsToSave);
    }
   }
}
