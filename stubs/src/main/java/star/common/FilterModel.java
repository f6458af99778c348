package star.common;

/**
 * Stand-in for the host's filter models of an object selector: which objects it offers.
 */
public enum FilterModel {
  MaterialDataBasePhaseFilterModel, EcfmFuelFilterModel, ChemkinMaterialFilterModel,
  LiquidMaterialsFilterModel, InCylinderLiquidFilmSurfaceFilterModel, QuickSimObjectsFilterModel,
  QueryFilterFilterModel
}
