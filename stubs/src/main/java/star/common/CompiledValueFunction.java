package star.common;

/**
 * Stand-in for the host's type of a value that a quantity computes; scalar physical quantities
 * are of that type.
 */
public interface CompiledValueFunction {
}
