/*
 * Client-side handle for an in-cylinder ignitor quick part. Getters fetch server-side children by
 * key: coordinate system, spark ignitor, position ignitor and spark start time. Setters either
 * send a named server command with a NeoProperty of arguments, or write straight to the spark
 * ignitor model. Each setter records one journal entry for itself. Setters that touch the spark
 * ignitor switch journaling off around the model calls, so the nested setters add no entries of
 * their own, and then switch it back on. Model-specific setters act only when the spark ignitor is
 * the matching type, FiSpark or IssimSpark, and otherwise do nothing.
 */
package star.starice;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.combustion.SparkIgnitor;
import star.combustion.sparkignition.FiSpark;
import star.combustion.sparkignition.IssimSpark;
import star.common.CartesianCoordinateSystem;
import star.common.Coordinate;
import star.common.CoordinateSystem;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;
import star.starice.ui.InCylinderIgnitorPanel;

public class InCylinderIgnitorDefinition extends StarIceQuickPartDefinition
{
  /**
   * Localized label that getPanelName returns as the edit panel's name.
   */
  @StarField ("Ignitor")
  private static final String IGNITOR = Localizer.getField ("IGNITOR");

  public InCylinderIgnitorDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  public InCylinderIgnitorFeature getFeature()
  {
    // The cast assumes the geometry feature behind this definition is an InCylinderIgnitorFeature;
    // any other type throws ClassCastException.
    return (InCylinderIgnitorFeature)super.getGeometryFeature();
  }

  public CartesianCoordinateSystem getCoordinateSystem()
  {
    // When a PositionIgnitor child exists, the RefreshIgnitorPositionFromRegion server command
    // runs first, so the coordinate system is read after that refresh. Without a position ignitor,
    // the stored coordinate system is returned as it is.
    if (this.getPositionIgnitor() != null) 
       this.refreshPositionFromRegion();

    return (CartesianCoordinateSystem)this.getClientServerObject("CoordinateSystem");
  }

  public SparkIgnitor getSparkIgnitor()
  {
    return (SparkIgnitor)this.getClientServerObject("SparkIgnitor");
  }

  public PositionIgnitor getPositionIgnitor()
  {
    return (PositionIgnitor) this.getClientServerObject("PositionIgnitor");
  }

  public Coordinate getPosition()
  {
    SparkIgnitor sparkIgnitor = getSparkIgnitor();
    // The spark ignitor's position wins. Only when there is no spark ignitor is the position
    // ignitor asked, and that call throws NullPointerException if neither child exists.
    if (sparkIgnitor != null)
      return sparkIgnitor.getPosition();
    else
      return this.getPositionIgnitor().getPosition();
  }

  public void setPosition(CoordinateSystem coordinateSystem, Vector position, Units units0,
                          Units units1, Units units2)
  {
    // The arguments go out twice: by key in the NeoProperty for the server command, and as
    // journable arguments in parameter order, so the journal entry reads
    // setPosition(coordinateSystem, position, units0, units1, units2).
    NeoProperty args = new NeoProperty();

    args.put("CoordinateSystem", coordinateSystem);
    args.put("Position", position);

    args.put("Units0", units0);
    args.put("Units1", units1);
    args.put("Units2", units2);

    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoJournalObjectArg(coordinateSystem),
                                                                   new DoubleVectorArg(position),
                                                                   new NeoJournalObjectArg(units0),
                                                                   new NeoJournalObjectArg(units1),
                                                                   new NeoJournalObjectArg(units2)};

    // The journal entry is written before the command executes.
    this.methodToJournal("setPosition", argsArray);

    this.execute("SetIgnitorPosition", args);

  }

  private void refreshPositionFromRegion()
  {
    this.execute("RefreshIgnitorPositionFromRegion");
  }

  /**
   * This overload and the value-plus-units one below share the SetSparkStartTime command. They
   * differ only in the keys they put in the NeoProperty: SparkStartTimeDefinition here,
   * SparkStartTimeValue and SparkStartTimeUnits there.
   */
  public void setSparkStartTime(String definition)
  {
    NeoProperty args = new NeoProperty();
    // The command receives this definition itself as its target, alongside the new setting.
    args.put("InCylinderIgnitorDefinition", this);
    args.put("SparkStartTimeDefinition", definition);
    NeoJournableArgument[] argsArray = new NeoJournableArgument[]{new NeoStringArg(definition)};

    this.methodToJournal("setSparkStartTime", argsArray);

    this.execute("SetSparkStartTime", args);
  }

  public void setSparkStartTime(double value, Units units)
  {
    NeoProperty args = new NeoProperty();
    args.put("InCylinderIgnitorDefinition", this);
    args.put("SparkStartTimeValue", value);
    args.put("SparkStartTimeUnits", units);
    NeoJournableArgument[] argsArray = new NeoJournableArgument[]{new NeoDoubleArg(value),
      new NeoJournalObjectArg(units)};

    this.methodToJournal("setSparkStartTime", argsArray);

    this.execute("SetSparkStartTime", args);
  }

  public void setFactKer(double factKer)
  {
    // Only a FiSpark ignitor has this parameter; for any other ignitor type, or none, the call
    // does nothing and journals nothing.
    if (this.getSparkIgnitor() instanceof FiSpark)
    {
      FiSpark fiSpark = (FiSpark)this.getSparkIgnitor();

      // Journaling is off while the FiSpark setter runs so that it adds no entry of its own. A
      // single hand-built entry for this object is added after journaling is switched back on.
      NeoJournal.getJournal(this).setJournalEnable(false);

      fiSpark.setFactKer(factKer);

      NeoJournal.getJournal(this).setJournalEnable(true);

      // Java's double-to-string conversion builds the entry, so factKer 2 is journaled as
      // "<symbol>.setFactKer(2.0);".
      String journalString = this.asJournalSymbol() + ".setFactKer(";
      journalString += (factKer + ");");

      NeoJournal.getJournal(this).add(journalString);
    }
  }

  public void setShapeParam(double shapeParam)
  {
    // Same pattern as setFactKer: FiSpark only, model call unjournaled, one hand-built entry
    // afterwards.
    if (this.getSparkIgnitor() instanceof FiSpark)
    {
      FiSpark fiSpark = (FiSpark)this.getSparkIgnitor();

      NeoJournal.getJournal(this).setJournalEnable(false);

      fiSpark.setShapeParam(shapeParam);

      NeoJournal.getJournal(this).setJournalEnable(true);

      String journalString = this.asJournalSymbol() + ".setShapeParam(";
      journalString += (shapeParam + ");");

      NeoJournal.getJournal(this).add(journalString);
    }
  }

  public String getPanelName()
  {
    return IGNITOR;
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions()
  {
    // This part offers no actions of its own; a fresh empty vector is returned on each call.
    Vector<QuickPartAction> actions =  new Vector<QuickPartAction>();

    return actions;
  }

  public boolean canEditQuickPart(QuickPartWithDefinition qpwd)
  {
    // Every part with this definition is editable, whatever part is passed.
    return true;
  }

  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreated)
  {
    // A new panel is built on each call, and isCreated is passed through unchanged.
    return new InCylinderIgnitorPanel(part, isCreated);
  }

  /**
   * Leaves the node's icon as it is.
   */
  public void setIcon(QuickObjectNode node)
  {
  }

  public ScalarPhysicalQuantity getSparkStartTime()
  {
    return (ScalarPhysicalQuantity)this.getClientServerObject("SparkStartTime");
  }

  /**
   * Turns an input into the same journal form the direct overloads use. A constant gives (value,
   * units); anything else gives its definition string. For example, a constant 0.5 is journaled as
   * functionName(0.5, units), while a non-constant input is journaled as
   * functionName("<definition>"). A non-null result from isConstantValue is what marks the input
   * as constant.
   */
  private void setMethodToJournal(String functionName, ScalarPhysicalQuantityInput input)
  {
    NeoJournableArgument[] argsArray;

    Double constantValue = input.isConstantValue();
    if (constantValue != null)
      argsArray = new NeoJournableArgument[] {new NeoDoubleArg(constantValue), input.getUnits()};
    else
      argsArray = new NeoJournableArgument[] {new NeoStringArg(input.getDefinition())};
    this.methodToJournal(functionName, argsArray);
  }

  // IssimSpark usage

  // DinterElec

  public void setDinterElecInput(ScalarPhysicalQuantityInput input)
  {
    // Each IssimSpark parameter has three setters: one taking an Input object, one taking a value
    // and units, and one taking a definition string. All three journal under the same name in
    // value or string form, so a replayed journal calls only the last two.
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      // The entry is journaled first. The model is then updated with journaling off, so
      // IssimSpark's own setter adds no second entry.
      this.setMethodToJournal("setDinterElec", input);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.setDinterElecInput(input);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setDinterElec(double value, Units units)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      // The Units object is placed in the array as a journable argument itself, without a
      // NeoJournalObjectArg wrapper.
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value), units};

      this.methodToJournal("setDinterElec", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      // Value and units are set as two separate calls on the same quantity, both inside the
      // unjournaled section.
      ignitor.getDinterElec().setValue(value);
      ignitor.getDinterElec().setUnits(units);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setDinterElec(String definition)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoStringArg(definition)};

      this.methodToJournal("setDinterElec", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      // Setting a definition string replaces the constant form, and the entry is journaled as
      // setDinterElec("<definition>").
      ignitor.getDinterElec().setDefinition(definition);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  // DiaElec

  public void setDiaElecInput(ScalarPhysicalQuantityInput input)
  {
    // Same Input, value and definition pattern as DinterElec, applied to the DiaElec quantity.
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      this.setMethodToJournal("setDiaElec", input);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.setDiaElecInput(input);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setDiaElec(double value, Units units)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value), units};

      this.methodToJournal("setDiaElec", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.getDiaElec().setValue(value);
      ignitor.getDiaElec().setUnits(units);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setDiaElec(String definition)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoStringArg(definition)};

      this.methodToJournal("setDiaElec", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.getDiaElec().setDefinition(definition);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  // SecInitialEnergy

  public void setSecInitialEnergyInput(ScalarPhysicalQuantityInput input)
  {
    // Same three-setter pattern as DinterElec, applied to the SecInitialEnergy quantity.
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      this.setMethodToJournal("setSecInitialEnergy", input);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.setSecInitialEnergyInput(input);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setSecInitialEnergy(double value, Units units)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value), units};

      this.methodToJournal("setSecInitialEnergy", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.getSecInitialEnergy().setValue(value);
      ignitor.getSecInitialEnergy().setUnits(units);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setSecInitialEnergy(String definition)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoStringArg(definition)};

      this.methodToJournal("setSecInitialEnergy", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.getSecInitialEnergy().setDefinition(definition);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  // SecResistance

  public void setSecResistanceInput(ScalarPhysicalQuantityInput input)
  {
    // Same three-setter pattern as DinterElec, applied to the SecResistance quantity.
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      this.setMethodToJournal("setSecResistance", input);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.setSecResistanceInput(input);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setSecResistance(double value, Units units)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value), units};

      this.methodToJournal("setSecResistance", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.getSecResistance().setValue(value);
      ignitor.getSecResistance().setUnits(units);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setSecResistance(String definition)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoStringArg(definition)};

      this.methodToJournal("setSecResistance", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.getSecResistance().setDefinition(definition);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  // SecInductance

  public void setSecInductanceInput(ScalarPhysicalQuantityInput input)
  {
    // Same three-setter pattern as DinterElec, applied to the SecInductance quantity.
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      this.setMethodToJournal("setSecInductance", input);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.setSecInductanceInput(input);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setSecInductance(double value, Units units)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value), units};

      this.methodToJournal("setSecInductance", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.getSecInductance().setValue(value);
      ignitor.getSecInductance().setUnits(units);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setSecInductance(String definition)
  {
    if (this.getSparkIgnitor() instanceof IssimSpark)
    {
      IssimSpark ignitor = (IssimSpark)this.getSparkIgnitor();

      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoStringArg(definition)};

      this.methodToJournal("setSecInductance", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      ignitor.getSecInductance().setDefinition(definition);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * Builds the journal expression that reaches a child from this object's symbol. The spark
   * ignitor, for example, becomes "<symbol>.getSparkIgnitor()". Matching is by object identity
   * against the current children. Calling getCoordinateSystem here can itself run the position
   * refresh command when a position ignitor exists.
   */
  @Override
  public String journalChild(ClientServerObject child)
  {
    String journal = this.asJournalSymbol() + ".";
    if (child == this.getCoordinateSystem())
    {
      journal += "getCoordinateSystem()";
    }
    else if (child == this.getSparkIgnitor())
    {
      journal += "getSparkIgnitor()";
    }
    else if (child == this.getPosition())
    {
      journal += "getPosition()";
    }
    else
    {
      // A child that is none of the three known ones is resolved by the superclass's journaling.
      journal = super.journalChild(child);
    }
    return journal;
  }
}
