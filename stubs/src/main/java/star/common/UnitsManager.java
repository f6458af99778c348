/*
 * Builds a fixed table of named units in its constructor, each with a factor and offset to SI and
 * its dimensions. It looks units up by name, and takes the first units created with given
 * dimensions as the preferred ones. In this stub the set is fixed here, while the host's units
 * manager offers many more units.
 */
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's units manager: holds the units the plug-in asks for, by name, created
 * with it; the first units of each dimensions are the preferred ones.
 */
public class UnitsManager extends ClientServerObjectManager<Units> {

  private static final double DEG = Math.PI / 180, FT2 = 0.09290304, LB = 0.45359237;

  public UnitsManager(ClientServerObjectKey key) {
    super(key);
    Dimensions length = Dimensions.of("length", 1), angle = Dimensions.of("angle", 1);
    Dimensions pressure = Dimensions.of("pressure", 1), temperature = Dimensions.of("temperature", 1);
    Dimensions massFlow = Dimensions.of("mass", 1, "time", -1), time = Dimensions.of("time", 1);
    Dimensions specificEnergy = Dimensions.of("length", 2, "time", -2), volume = Dimensions.of("length", 3);
    Dimensions dissipation = Dimensions.of("length", 2, "time", -3);
    Dimensions massFlux = Dimensions.of("mass", 1, "length", -2, "time", -1);
    Dimensions none = new Dimensions(), mass = Dimensions.of("mass", 1);
    Dimensions angularVelocity = Dimensions.of("angle", 1, "time", -1);
    create("", 1, 0, none);
    create("m", 1, 0, length);
    create("mm", 1e-3, 0, length);
    create("cm", 1e-2, 0, length);
    create("in", 0.0254, 0, length);
    create("radian", 1, 0, angle);
    create("deg", DEG, 0, angle);
    create(CyclicTimeUnits.class, "degCA", DEG, 0, angle);
    create("s", 1, 0, time);
    create("min", 60, 0, time);
    create("rpm", 2 * Math.PI / 60, 0, angularVelocity);
    create("Pa", 1, 0, pressure);
    create("bar", 1e5, 0, pressure);
    create("psi", 6894.757293168, 0, pressure);
    create("K", 1, 0, temperature);
    create("C", 1, 273.15, temperature);
    create("F", 5.0 / 9, 273.15 - 32 * 5.0 / 9, temperature);
    create("R", 5.0 / 9, 0, temperature);
    create("kg", 1, 0, mass);
    create("kg/s", 1, 0, massFlow);
    create("g/s", 1e-3, 0, massFlow);
    create("lb/s", LB, 0, massFlow);
    create("J/kg", 1, 0, specificEnergy);
    create("ft^2/s^2", FT2, 0, specificEnergy);
    create("m^2/s^3", 1, 0, dissipation);
    create("ft^2/s^3", FT2, 0, dissipation);
    create("kg/m^2-s", 1, 0, massFlux);
    create("lb/ft^2-s", LB / FT2, 0, massFlux);
    create("l", 1e-3, 0, volume);
    create("in^3", 0.0254 * 0.0254 * 0.0254, 0, volume);
    create("m/s^2", 1, 0, Dimensions.of("length", 1, "time", -2));
    create("J", 1, 0, Dimensions.of("mass", 1, "length", 2, "time", -2));
    create("Ohm", 1, 0, Dimensions.of("mass", 1, "length", 2, "time", -3, "current", -2));
    create("H", 1, 0, Dimensions.of("mass", 1, "length", 2, "time", -2, "current", -2));
  }

  private void create(String name, double factor, double offset, Dimensions dims) {
    create(Units.class, name, factor, offset, dims);
  }

  private void create(Class<? extends Units> cls, String name, double factor, double offset, Dimensions dims) {
    Units u = getObjectRegistry().create(cls, name, this);
    u.getProperty().put("Factor", factor);
    u.getProperty().put("Offset", offset);
    u.getProperty().put("Dimensions", dims);
  }

  public Units hasUnits(String name) {
    return hasObject(name);
  }

  public Units getUnits(String name) {
    return hasObject(name);
  }

  /** The first units held with these dimensions, else null. */
  public Units getPreferredUnits(Dimensions dims) {
    for (Units u : getObjects()) {
      if (u.getDimensions().equals(dims)) {
        return u;
      }
    }
    return null;
  }
}
