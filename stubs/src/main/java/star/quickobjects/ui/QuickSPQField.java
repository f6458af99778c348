package star.quickobjects.ui;

import java.awt.Color;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import star.common.Dimensions;
import star.common.GlobalParameterManager;
import star.common.PhysicalQuantityParser;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.common.ui.ScalarPhysicalQuantityField;

/**
 * Stand-in for the host's quantity field of the quick objects' panels: the host's quantity field
 * (which parses and holds the input) that also checks its text, shows an error, and tells whether
 * its input differs from the last one applied and from the quantity's own.
 */
public class QuickSPQField extends ScalarPhysicalQuantityField {

  /** The dimensions a $reference in the field must have. */
  protected Dimensions curDim;
  /** The quantity the field edits. */
  protected final ScalarPhysicalQuantity curQuantity;
  /** The units the field parses with: the session's. */
  public final UnitsManager unitsManager;
  private final Simulation _sim;
  private final Border _border = getBorder();
  private String _tipBeforeError;
  private boolean _showingError;
  private ScalarPhysicalQuantityInput _applied;
  /** Whether the user was asked already for a parameter the text names (not to be asked again). */
  boolean _askedAlready;

  public QuickSPQField(ScalarPhysicalQuantity spq, Simulation sim) {
    super(spq);
    curQuantity = spq;
    unitsManager = sim.getUnitsManager();
    _sim = sim;
    curDim = spq.getUnits() == null ? null : spq.getUnits().getDimensions();
    reset();
  }

  /** The input the text gives, else null if it does not parse or names what the session lacks. */
  ScalarPhysicalQuantityInput parse() {
    try {
      PhysicalQuantityParser.ParseResult r = PhysicalQuantityParser.parse(getText(), unitsManager);
      if (r.isExpression && !r.isScalarCompilable()) {
        return null;
      }
      return new ScalarPhysicalQuantityInput(r.definition, r.units != null ? r.units : getUnits(), curQuantity);
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** Whether the text parses; if it does, the field takes it as its input. */
  public boolean parseField() {
    if (parse() == null) {
      return false;
    }
    getValue();
    return true;
  }

  /** The input the text gives, without taking it or telling the observers. */
  public ScalarPhysicalQuantityInput getInputSilently() {
    ScalarPhysicalQuantityInput parsed = parse();
    return parsed != null ? parsed : getInput();
  }

  /** Shows the message on the field (red border, tip), or clears it when null. */
  public void showError(String message) {
    if (message != null && !_showingError) {
      _tipBeforeError = getToolTipText();
    }
    _showingError = message != null;
    setBorder(message == null ? _border : BorderFactory.createLineBorder(Color.RED));
    setToolTipText(message == null ? _tipBeforeError : message);
  }

  /** Whether the input differs from the one last applied (the first, until reset). */
  public boolean hasChanged() {
    return !getInput().equals(_applied);
  }

  /** Takes the present input as the one applied. */
  public void reset() {
    _applied = getInput();
  }

  /** Whether the definition differs from the quantity's. */
  public boolean valueChanged() {
    return !Objects.equals(getInput().getDefinition(), curQuantity.getDefinition());
  }

  /** Whether the units differ from the quantity's. */
  public boolean unitsChanged() {
    return getInput().getUnits() != curQuantity.getUnits();
  }

  public Units getUnits() {
    return getInput().getUnits();
  }

  /** The value in the input's units. */
  public double getRawValue() {
    Double number = getInput().isConstantValue();
    if (number != null) {
      return number;
    }
    double si = getDoubleValue();
    return getUnits() == null ? si : getUnits().convertOutput(si);
  }

  /**
   * The number the field holds, in the field's units, as getRawValue: the callers convert it from
   * the field's units themselves.
   */
  public double getSIValue() {
    return getRawValue();
  }

  /** The value in the field's units, as the callers pass it on with getUnits(). */
  public double getCurrentValue() {
    return getRawValue();
  }

  public boolean isSimulationParameter() {
    return getInput().getIsExpression();
  }

  public void setaskedAlready(boolean asked) {
    _askedAlready = asked;
  }

  public void setCurrentDimensions(Dimensions dims) {
    curDim = dims;
  }

  public GlobalParameterManager getParameterManager() {
    return _sim.get(GlobalParameterManager.class);
  }
}
