/*
 * Lists the physics-condition and value classes that the StarIce UI shows, and tests objects
 * against that list by their exact runtime class, so subclasses of a listed class are not matched.
 * Before a value is tested, a proxy profile is replaced by the real profile held in the by-part
 * profile method two levels above it. getConditionForValue uses the same lookup and then maps a
 * few value classes to the condition class they belong to.
 */
package star.starice.ui;

import java.util.HashSet;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.combustion.ecfm.ecfm3z.UnmixFractionSpecificationOption;
import star.common.ByPartProfileMethod;
import star.common.ProxyProfile;
import star.energy.ContactInterfaceThermalOption;
import star.energy.HeatSourceProfile;
import star.energy.StaticTemperatureProfile;
import star.energy.ThermalContactResistanceProfile;
import star.energy.TotalTemperatureProfile;
import star.energy.WallThermalOption;
import star.flow.BackflowSpecification;
import star.flow.BoundaryFanCurveSpecification;
import star.flow.FanCurvePolynomial;
import star.flow.FanCurveTable;
import star.flow.InitialPressureProfile;
import star.flow.InletBoundaryPressureJumpOption;
import star.flow.InterfaceFanCurveSpecification;
import star.flow.MassFlowOption;
import star.flow.MassFlowRateProfile;
import star.flow.MassFluxProfile;
import star.flow.OutletBoundaryPressureJumpOption;
import star.flow.PorousInertialResistance;
import star.flow.PorousViscousResistance;
import star.flow.PressureJumpLossCoefficientProfile;
import star.flow.PressureOutletBoundaryOption;
import star.flow.StagnationInletBoundaryOption;
import star.flow.StaticPressureProfile;
import star.flow.SupersonicPressureProfile;
import star.flow.TotalPressureProfile;
import star.flow.VelocityMagnitudeProfile;
import star.flow.WallShearStressOption;
import star.keturb.KeTurbSpecOption;
import star.keturb.TurbulentDissipationRateProfile;
import star.material.MixtureComponent;
import star.material.SolidComponent;
import star.motion.ReferenceFrameOption;
import star.quickobjects.ui.PhysicsConditionFilter;
import star.radiation.common.EmissivityProfile;
import star.species.MassFractionProfile;
import star.turbulence.RoughnessHeightProfile;
import star.turbulence.TurbulenceIntensityProfile;
import star.turbulence.TurbulentKineticEnergyProfile;
import star.turbulence.TurbulentLengthScaleProfile;
import star.turbulence.TurbulentViscosityRatioProfile;
import star.turbulence.WallSurfaceOption;

/**
 * StarIcePhysicsConditionFilter
 */
@Internal
public class StarIcePhysicsConditionFilter extends PhysicsConditionFilter
{
    /**
     * A single set holds both condition classes (options, specifications) and value classes
     * (profiles, components), so includeCondition and includeValue check the same set. getFilter
     * returns this live set, so changes a caller makes to it change the filtering.
     */
    HashSet<Class> _filter = new HashSet<Class>();

    public StarIcePhysicsConditionFilter()
    {
        // Each entry must be the concrete class of the object being tested, because membership is
        // checked with getClass() and not with instanceof.
        _filter.add(WallThermalOption.class);
        _filter.add(ContactInterfaceThermalOption.class);
        _filter.add(WallSurfaceOption.class);
        _filter.add(KeTurbSpecOption.class);
        _filter.add(UnmixFractionSpecificationOption.class);
        _filter.add(PressureOutletBoundaryOption.class);
        _filter.add(OutletBoundaryPressureJumpOption.class);
        _filter.add(InletBoundaryPressureJumpOption.class);
        _filter.add(StagnationInletBoundaryOption.class);
        _filter.add(InterfaceFanCurveSpecification.class);
        _filter.add(BoundaryFanCurveSpecification.class);
        _filter.add(MassFlowOption.class);
        _filter.add(HeatSourceProfile.class);
        _filter.add(ThermalContactResistanceProfile.class);
        _filter.add(StaticTemperatureProfile.class);
        _filter.add(TotalTemperatureProfile.class);
        _filter.add(EmissivityProfile.class);
        _filter.add(VelocityMagnitudeProfile.class);
        _filter.add(InitialPressureProfile.class);
        _filter.add(PressureJumpLossCoefficientProfile.class);
        _filter.add(StaticPressureProfile.class);
        _filter.add(TotalPressureProfile.class);
        _filter.add(MassFlowRateProfile.class);
        _filter.add(FanCurvePolynomial.class);
        _filter.add(FanCurveTable.class);
        _filter.add(PorousInertialResistance.class);
        _filter.add(PorousViscousResistance.class);
        _filter.add(MassFluxProfile.class);
        _filter.add(SupersonicPressureProfile.class);
        _filter.add(MixtureComponent.class);
        _filter.add(SolidComponent.class);
        _filter.add(RoughnessHeightProfile.class);
        _filter.add(TurbulentKineticEnergyProfile.class);
        _filter.add(TurbulentDissipationRateProfile.class);
        _filter.add(TurbulenceIntensityProfile.class);
        _filter.add(TurbulentLengthScaleProfile.class);
        _filter.add(TurbulentViscosityRatioProfile.class);
        _filter.add(MassFractionProfile.class);
        _filter.add(WallShearStressOption.class);
        _filter.add(BackflowSpecification.class);
    }

    public HashSet<java.lang.Class> getFilter()
    {
        return _filter;
    }

    public boolean includeCondition(ClientServerObject object)
    {
        // Exact-class test. An object whose class is a subclass of a listed class returns false.
        return _filter.contains(object.getClass());
    }

    public ClientServerObject getProfileCSO(ClientServerObject value)
    {  
        ClientServerObject object = value;
        if(value instanceof ProxyProfile)
        {
            // A ProxyProfile's grandparent is taken to be its ByPartProfileMethod, and that
            // method's current profile replaces the proxy. Any other grandparent type throws
            // ClassCastException.
            ByPartProfileMethod bppm = (ByPartProfileMethod)value.getParent().getParent();
            object = bppm.getProfile();  
        }
        return object;
    }

    public boolean includeValue(ClientServerObject value)
    {
        ClientServerObject object = getProfileCSO(value);
        // For example, a proxy whose by-part method holds a StaticTemperatureProfile is included,
        // because the StaticTemperatureProfile class is what gets tested.
        return _filter.contains(object.getClass());
    }

    public Class getConditionForValue(ClientServerObject value)
    {
        ClientServerObject object = getProfileCSO(value);

        // Classes are compared with ==, so only exact matches count. Static temperature maps to
        // WallThermalOption, roughness height to WallSurfaceOption and static pressure to
        // PressureOutletBoundaryOption. Every class not named here, such as MassFlowRateProfile,
        // returns null even when includeValue accepts it.
        if(object.getClass() == StaticTemperatureProfile.class)
        {
            return WallThermalOption.class;
        }
        else if(object.getClass() == RoughnessHeightProfile.class)
        {
            return WallSurfaceOption.class;
        }
        else if(object.getClass() == StaticPressureProfile.class)
        {
            return PressureOutletBoundaryOption.class;
        }
       
        else if ((object.getClass() == TurbulenceIntensityProfile.class) ||
                 (object.getClass() == TurbulentKineticEnergyProfile.class))
        {
            // Turbulence intensity and turbulent kinetic energy both map to the k-epsilon
            // specification option.
            return KeTurbSpecOption.class;
        }
        
        else if ((object.getClass() == TurbulentViscosityRatioProfile.class) ||
                 (object.getClass() == TurbulentDissipationRateProfile.class) ||
                 (object.getClass() == TurbulentLengthScaleProfile.class))
        {
            // The viscosity ratio, dissipation rate and length scale profiles map to the same
            // KeTurbSpecOption as the group above.
            return KeTurbSpecOption.class;
        }
           
        else if(object.getClass() == VelocityMagnitudeProfile.class)
        {
            // Velocity magnitude maps to the pressure-outlet boundary option, the same result as
            // static pressure.
            return PressureOutletBoundaryOption.class;
        }
        else
            return null;
    }
}
