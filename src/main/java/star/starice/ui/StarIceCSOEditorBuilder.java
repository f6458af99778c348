package star.starice.ui;

import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.Instantiator;
import star.base.neo.NeoException;
import star.common.ByPartProfileMethod;
import star.common.ConditionType;
import star.common.ContactInterface;
import star.common.EnumeratedOption;
import star.common.InletBoundary;
import star.common.InternalInterface;
import star.common.MassFlowBoundary;
import star.common.ModelPart;
import star.common.PressureBoundary;
import star.common.ProxyProfile;
import star.common.Simulation;
import star.common.StagnationBoundary;
import star.common.SymmetryBoundary;
import star.common.WallBoundary;
import star.energy.WallThermalOption;
import star.flow.BackflowVelocityDirectionOption;
import star.flow.InletBoundaryPressureJumpOption;
import star.flow.MassFlowOption;
import star.flow.OutletBoundaryPressureJumpOption;
import star.flow.PressureOutletBoundaryOption;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickObjectCSOEditor;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.ui.QuickObjectStringEditor;
import star.starice.MorphMapCylinderDefinition;
import star.starice.ValveDefinition;

/**
 *
 * Customization to QuickObjectCSOEditorBuilder
 *
 */
@Internal
public class StarIceCSOEditorBuilder extends QuickObjectCSOEditorBuilder {

    // ConditionType classes that are offered in the editor
    protected HashSet<Class> _conditionTypeSet;

    /**
     * User constructor
     *
     * @param sim Associated simulation
     * @param qm Associated QuickManager
     */
    public StarIceCSOEditorBuilder(Simulation sim, QuickManager qm) {

        super(sim, qm);

        // The set must exist before initializeConditionTypeSet fills it. A subclass override of
        // that method runs before the subclass's own fields are initialized.
        _conditionTypeSet = new HashSet<>();

        // This override is empty, so no class editors are registered here; only the ProxyProfile
        // editor below is added.
        initializeClassToEditorMap();
        initializeEnumToStringEditorFilter();
        initializeConditionTypeSet();

        //  Add editors to class editor map
        addClassEditor(ProxyProfile.class, StarIceQPSValuesEditor.class);
    }

    /**
     * Do not prompt for Bucket vs value
     *
     * @return true to always use values, false otherwise
     */
    @Override
    public boolean alwaysUseBucketValues() {
        // Always true, so the user is never asked to choose between bucket and values.
        return true;
    }

    /**
     * Initialize the ClassToEditorMap
     */
    @Override
    protected void initializeClassToEditorMap() {
    }

    /**
     * Initialize a filter on specific enumerations returned from class
     * investigation.
     */
    protected void initializeEnumToStringEditorFilter() {
        // Each array lists the enumeration values offered for that option class; values not listed
        // are hidden.
        _classToIncludedEnums.put(PressureOutletBoundaryOption.class,
                new int[]{0,3});
        _classToIncludedEnums.put(OutletBoundaryPressureJumpOption.class,
                new int[]{0,1});
        _classToIncludedEnums.put(InletBoundaryPressureJumpOption.class,
                new int[]{0,1,3});
        _classToIncludedEnums.put(WallThermalOption.class,
                new int[]{1,2});
        _classToIncludedEnums.put(MassFlowOption.class,
                new int[]{0,1});
        _classToIncludedEnums.put(BackflowVelocityDirectionOption.class,
                new int[]{0,1,2});
    }

    /**
     * Include only enumerations which exist in the returned array.
     *
     * @param cso An enumerated option
     * @return The array of included enumerations.
     */
    protected int[] getIncludedEnumerations(EnumeratedOption cso) {
        // For valve surfaces, only a single wall thermal option is offered
        if (cso.getClass() == WallThermalOption.class) {
            // If any edited object is a surface of a valve part, only value 1 is offered, for all
            // edited objects at once.
            for (QuickObject qo : getObjectsBeingEdited()) {
                if (qo instanceof QuickPartSurface) {
                    QuickPartSurface qps = (QuickPartSurface)qo;
                    if(qps.getPart() instanceof QuickPartWithDefinition) {
                        QuickPartWithDefinition qpwd = (QuickPartWithDefinition)
                                qps.getPart();
                        if (qpwd.getPartDef() instanceof ValveDefinition) {
                            int[] specialEnum = {1};
                            return specialEnum;
                        }                           
                    }
                }
            }
        }
        // Other option classes, and wall thermal options with no valve surface, use the base
        // filter.
        return super.getIncludedEnumerations(cso);
    }

    /**
     * Initialize the HashSet of ConditionTypes to display
     * This can be overridden to remove certain ConditionTypes which are not valid
     * when certain ModelParts or Options States are set
     */
    protected void initializeConditionTypeSet() {
        _conditionTypeSet.add(InletBoundary.class);
        _conditionTypeSet.add(PressureBoundary.class);
        _conditionTypeSet.add(StagnationBoundary.class);
        _conditionTypeSet.add(WallBoundary.class);
        _conditionTypeSet.add(ContactInterface.class);
        _conditionTypeSet.add(InternalInterface.class);
        _conditionTypeSet.add(SymmetryBoundary.class);
        _conditionTypeSet.add(MassFlowBoundary.class);
    }

    /**
     * Check the list of ConditionTypeSet to see whether a ConditionType is mapped
     * to an allowable editor.
     *
     * @param t ConditionType to check
     * @return true if t is allowed, false otherwise
     */
    @Override
    protected boolean includeConditionType(ConditionType t) {
        // This is an exact class match, so subclasses of the listed types are excluded.
        return _conditionTypeSet.contains(t.getClass());
    }

    @Override
    protected Vector<ConditionType> getFilteredConditionTypes(
            Vector<ConditionType> availableTypes, QuickObject editedQuickObject, ModelPart shadowPart) {
        // keep only the included condition types
        Vector<ConditionType> displayedTypes = new Vector<>();
        // First keep only the types in the set, then narrow further by surface on morph map
        // cylinders.
        for (ConditionType t : availableTypes) {
                if (includeConditionType(t))
                        displayedTypes.add(t);
        }             

        // get the QuickObject part, see on what surface
        if (editedQuickObject instanceof QuickPartSurface) {
            QuickPartSurface qps = (QuickPartSurface)editedQuickObject;
            if (qps.getPart() instanceof QuickPartWithDefinition) {
                QuickPartWithDefinition qpwd = (QuickPartWithDefinition)qps.getPart();
                if (qpwd.getPartDef() instanceof MorphMapCylinderDefinition) {
                    MorphMapCylinderDefinition mmcd =
                            (MorphMapCylinderDefinition)qpwd.getPartDef();

                    // Find the conditions types to remove
                    Vector<ConditionType> ctToRemove = new Vector<>();
                    
                    // surfaces of part types 0 and 1
                    if (mmcd.getQuickPartSurfaces(qpwd, 0)
                            .contains(qps)
                            || mmcd.getQuickPartSurfaces(qpwd,
                            1).contains(qps)) {
                        for (ConditionType ct : displayedTypes) {
                            if (ct instanceof SymmetryBoundary || ct instanceof WallBoundary) {
                                ctToRemove.add(ct);
                            }
                        }
                    } else if (mmcd.getQuickPartSurfaces(qpwd,
                            2).contains(qps)
                            || mmcd.getQuickPartSurfaces(qpwd, 3).contains(qps)
                            || mmcd.getQuickPartSurfaces(qpwd,
                            4).contains(qps)
                            || mmcd.getQuickPartSurfaces(qpwd, 5).contains(qps)) {
                        for (ConditionType ct : displayedTypes) {
                            if (!(ct instanceof WallBoundary)) {
                                ctToRemove.add(ct);
                            }
                        }
                    }
                    // Now remove the conditions types
                    displayedTypes.removeAll(ctToRemove);
                    
                }
            }
        }
        return displayedTypes;
    }

    /**
     * Used when editing values with multiple QuickObject and ClientServerObject
     * targets, such as a ProxyProfile.
     *
     * @param editedQuickObjects The Collection of QuickObjects being proxied
     * @param cso The ClientServerObject that this editor will edit.
     * @param otherValues The ClientServerObjects that the proxies are passing
     * edits to.
     * @return the created editor
     */
    @Override
    public QuickObjectCSOEditor createProxyProfileEditor(
            Collection<QuickObject> editedQuickObjects,
            ProxyProfile cso, Collection<ClientServerObject> otherValues) {

        QuickObjectCSOEditor editor = createEditorComponentsInternal(editedQuickObjects,
                cso, otherValues);
        // When the profile's grandparent is a ByPartProfileMethod, the label shows that profile's
        // presentation name.
        if (cso.getParent().getParent() instanceof ByPartProfileMethod) {
            ByPartProfileMethod bppm =
                    (ByPartProfileMethod) cso.getParent().getParent();
            editor.setLabelText(bppm.getProfile().getPresentationName());
        }
        return editor;
    }

    /**
     * Class used for creating an editor based on a classname.
     *
     */
    private class EditorFromClassNameCreator implements CSOEditorFactory {

        protected String _className;

        EditorFromClassNameCreator(String className) {
            _className = className;
        }

        /**
         * Create an editor using supplied edited value
         *
         * @param editedQuickObjects The QuickObjects this editor will edit
         * @param cso A ClientServerObject to edit
         * @param otherValues ClientServerObjects that the QuickObjects are
         * proxying for
         * @return the created editor
         */
        @Override
        public QuickObjectCSOEditor createEditor(
                Collection<QuickObject> editedQuickObjects,
                ClientServerObject cso, Collection<ClientServerObject> otherValues) {
            return createEditor(editedQuickObjects, cso);
        }

        /**
         * Create an editor using supplied edited value
         *
         * @param editedQuickObjects The QuickObjects this editor will edit
         * @param cso A ClientServerObject to edit
         * @return the created editor, or a string editor showing the error
         */
        @Override
        public QuickObjectCSOEditor createEditor(
                Collection<QuickObject> editedQuickObjects, ClientServerObject cso) {
            // The class created must have a constructor taking (Collection, ClientServerObject),
            // in that order.
            java.lang.Class[] classes = {Collection.class, ClientServerObject.class};
            Object[] objects = {editedQuickObjects, cso};
            Object editor;
            try {
                editor = Instantiator.createObject(_className, classes, objects);
            } catch (NeoException exception) {
                editor = new QuickObjectStringEditor();
                ((QuickObjectStringEditor) editor).setText(exception.toString());
            }
            return (QuickObjectCSOEditor) editor;
        }
    }

    /**
     * Class used for creating an editor based on an associated class.
     *
     */
    private class EditorFromCSOClassCreator extends EditorFromClassNameCreator {

        public EditorFromCSOClassCreator(Class csoClass) {
            // getName() is fully qualified, so for class "a.B" the editor name becomes
            // "star.starice.a.BEditor".
            super("star.starice." + csoClass.getName() + "Editor");
        }

        @Override
        public QuickObjectCSOEditor createEditor(
                Collection<QuickObject> editedQuickObjects, ClientServerObject cso) {
            return super.createEditor(editedQuickObjects, cso);
        }

        @Override
        public QuickObjectCSOEditor createEditor(
                Collection<QuickObject> editedQuickObjects, ClientServerObject cso,
                Collection<ClientServerObject> otherValues) {
            // otherValues is dropped; this behaves the same as the two-argument form.
            return super.createEditor(editedQuickObjects, cso);
        }
    }
}
