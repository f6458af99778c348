package star.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import star.base.neo.NeoException;

/**
 * Stand-in for the host's parser of a quantity's text: a number with optional units, else an
 * expression whose $references name the session's global parameters or field functions.
 */
public class PhysicalQuantityParser {

  private static final Pattern REFERENCE = Pattern.compile("\\$(?:\\{([^}]*)\\}|(\\w+))");

  /** What a text parses to. */
  public static class ParseResult {
    public String definition;
    public Units units;
    public boolean isExpression;
    private UnitsManager _unitsManager;

    /**
     * True when each $reference of the expression names a parameter or field function and the
     * rest is arithmetic; an empty definition is none.
     */
    public boolean isScalarCompilable() {
      Matcher m = REFERENCE.matcher(definition);
      Simulation sim = _unitsManager.getSimulation();
      while (m.find()) {
        String name = m.group(1) != null ? m.group(1) : m.group(2);
        if (referencedParameter("${" + name + "}", sim) == null
            && !sim.getFieldFunctionManager().hasFunction(name)) {
          return false;
        }
      }
      return REFERENCE.matcher(definition).replaceAll("1").matches("[\\d.eE+\\-*/^()\\s]+");
    }
  }

  /** Parses "number [units]" (units looked up in the manager) or else an expression. */
  public static ParseResult parse(String text, UnitsManager um) {
    ParseResult r = new ParseResult();
    r._unitsManager = um;
    r.definition = text.trim();
    String[] parts = r.definition.split("\\s+", 2);
    r.isExpression = parseAsConstant(parts[0]) == null;
    if (!r.isExpression && parts.length > 1) {
      r.definition = parts[0];
      r.units = um.hasUnits(parts[1]);
      if (r.units == null) {
        throw new NeoException("Unknown units: " + parts[1]);
      }
    }
    return r;
  }

  /** The number the definition is, else null. */
  public static Double parseAsConstant(String definition) {
    try {
      return definition == null ? null : Double.valueOf(definition.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** The value of a definition: its number, or the SI value of the parameter it names, else NaN. */
  static double valueOf(String definition, Simulation sim) {
    Double constant = parseAsConstant(definition);
    ScalarGlobalParameter p = constant == null ? referencedParameter(definition, sim) : null;
    return constant != null ? constant : p == null ? Double.NaN : p.getQuantity().getSIValue();
  }

  /** The session's global parameter a "$Name" or "${Name}" definition names, else null. */
  static ScalarGlobalParameter referencedParameter(String definition, Simulation sim) {
    Matcher m = REFERENCE.matcher(definition == null ? "" : definition.trim());
    if (m.matches()) {
      String name = m.group(1) != null ? m.group(1) : m.group(2);
      for (ScalarGlobalParameter p : sim.getObjectRegistry().getObjects(ScalarGlobalParameter.class)) {
        if (p.getPresentationName().equals(name)) {
          return p;
        }
      }
    }
    return null;
  }
}
