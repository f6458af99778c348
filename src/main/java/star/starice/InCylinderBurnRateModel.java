/*
 * Exposes the specified-burn-rate settings of an engine simulation by forwarding each edit to the
 * BurnRateCombustionModel of the default gas continuum. Every public method first resolves that
 * model through hasBurnRateModel and does nothing when it is null. Some setters send a named
 * server command through execute or executeAndWait, with a NeoProperty that carries the model and
 * the new value. The others record their own call with methodToJournal, then change the progress
 * variable method object directly while journaling is switched off. The overloads that take
 * explicit units change values silently and record nothing.
 */
package star.starice;

import star.annotation.Internal;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.combustion.wiebe.BurnRateCombustionModel;
import star.combustion.wiebe.ProgressVariableBurnRateFunctionMethod;
import star.combustion.wiebe.ProgressVariableMethod;
import star.combustion.wiebe.ProgressVariableTableMethod;
import star.common.PhysicsContinuum;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Table;
import star.common.Units;
import star.locale.annotation.StarBean;

@StarBean(display="Specified Burn Rate",
          hint="Specified burn rate")
public class InCylinderBurnRateModel extends StarIceProxyModel
{
    /**
     * Constructor
     *
     * @param key client server object key
     */
    public InCylinderBurnRateModel(ClientServerObjectKey key)
    {
        super(key);
    }

    /**
    * To control if the current object will be shown under client node.
    *
    * @return status to show under client node.
    */
    @Override
    public boolean isVisibleUnderClientNode()
    {
        return true;
    }

    /**
    * Look up the burn rate model of the default gas continuum
    *
    * @return the burn rate model, or null if none exists
    */
    public BurnRateCombustionModel hasBurnRateModel()
    {
        // The engine is taken from the simulation that owns this model's continuum, and its
        // physics manager supplies the default gas continuum.
        StarIceEngine engine = (StarIceEngine) this.getContinuum().getSimulation()
                .get(StarIceEngine.class);
        PhysicsContinuum gasCont = engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
        // If there is no default gas continuum, there is no burn rate model, and the null result
        // turns each caller into a no-op.
        if(gasCont != null)
            return (BurnRateCombustionModel) gasCont.getModelManager().hasModel(BurnRateCombustionModel.class);
        else
            return null;
    }

    /**
    * Set regression timing with an input.
    * @param input \c ScalarPhysicalQuantityInput
    */
    public void setRegressionTiming(ScalarPhysicalQuantityInput input)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // isConstantValue gives a non-null Double only for a constant input, so a constant
            // goes through the value-and-units overload and anything else goes through its
            // definition string.
            Double dblVal = input.isConstantValue();
            if (null != dblVal)
            {
                setRegressionTiming(dblVal.doubleValue(), input.getUnits());
            }
            else
            {
                setRegressionTiming(input.getDefinition());
            }
        }
    }

    /**
     * Set regression timing with the specified value and units object
     * @param dval double
     * @param unit Units
     */
    public void setRegressionTiming(double dval, star.common.Units unit)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // The NeoProperty is the payload for the server command, while argsArray is only what
            // the journal records for this public call.
            NeoProperty args = new NeoProperty();
            NeoJournableArgument[] argsArray =
            {
                new NeoDoubleArg(dval),
                unit
            };
            // The call is recorded under the public method name before the command runs, so a
            // replay calls setRegressionTiming again instead of the raw server command.
            methodToJournal("setRegressionTiming",argsArray);
            // The two regression timing overloads send the same command name; they differ only in
            // the keys they fill, either value plus unit or a definition string.
            args.put("BurnRateCombustionModel", mdl);
            args.put("RegressionTimingValue", dval);
            args.put("RegressionTimingUnit", unit);
            execute("SetBurnRateRegressionTiming", args);
        }
    }

    /**
     * Set regression timing with the specified definition
     * @param definition String
     */
    public void setRegressionTiming(String definition)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            NeoProperty args = new NeoProperty();
            NeoJournableArgument[] argsArray =
            {
                new NeoStringArg(definition)
            };
            methodToJournal("setRegressionTiming",argsArray);
            args.put("BurnRateCombustionModel", mdl);
            // Only the definition key is filled here, with no unit entry, unlike the numeric
            // overload.
            args.put("RegressionTimingDefinition", definition);
            execute("SetBurnRateRegressionTiming", args);
        }
    }

    /**
     * Set burn rate method
     * @param method ProgressVariableMethod choice
     */
    public void setBurnRateMethod(int method)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            NeoProperty args = new NeoProperty();
            NeoJournableArgument[] argsArray =
            {
                new NeoIntArg(method)
            };
            methodToJournal("setBurnRateMethod",argsArray);
            args.put("BurnRateCombustionModel", mdl);
            // The integer is passed on unchecked, so its meaning as a ProgressVariableMethod
            // choice is decided entirely on the server side.
            args.put("ProgressVariableMethod", method);
            // Unlike the other commands here, this one goes through executeAndWait. The Wiebe and
            // table setters below act only when the current progress variable method has the
            // matching type, so the choice made here decides whether they have any effect.
            this.executeAndWait("SetBurnRateMethod", args);
        }
    }

    /**
     * Set N for wiebe method silently
     * @param value n
     * @param u units
     */
    public void setNWiebe(double value, Units u)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // This is the silent variant: nothing is journaled, and if the current method is not a
            // ProgressVariableBurnRateFunctionMethod the call changes nothing.
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            if(mt instanceof ProgressVariableBurnRateFunctionMethod)
            {
                ProgressVariableBurnRateFunctionMethod wiebeMethod = (ProgressVariableBurnRateFunctionMethod) mt;
                // The value and the units are set as two separate silent steps, so the number
                // given is read in the units u.
                wiebeMethod.getNWiebe().setValueSilently(value);
                wiebeMethod.getNWiebe().setUnitsSilently(u);
            }
        }


    }

    /**
     * Set N for wiebe method with a double value
     * @param n double value
     */
    public void setNWiebe(double n)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            NeoJournableArgument[] argsArray =
                    {
                            new NeoDoubleArg(n)
                    };
            // The public call is journaled first, and journaling is then disabled so that the
            // nested parameter change is not recorded a second time on top of it.
            methodToJournal("setNWiebe",argsArray);
            NeoJournal.getJournal(this).setJournalEnable(false);
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            if(mt instanceof ProgressVariableBurnRateFunctionMethod)
            {
                ProgressVariableBurnRateFunctionMethod wiebeMethod = (ProgressVariableBurnRateFunctionMethod) mt;
                // setInternalValue takes a bare number with no units, unlike the silent overload
                // above.
                wiebeMethod.getNWiebe().setInternalValue(n);
            }
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }

    /**
     * Set N for wiebe method
     * @param n a ScalarPhysicalQuantityInput object
     */
    public void setNWiebe(ScalarPhysicalQuantityInput n)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // setMethodToJournal records either the constant-with-units form or the definition
            // form, mirroring how the input will be read.
            setMethodToJournal("setNWiebe",n);
            NeoJournal.getJournal(this).setJournalEnable(false);
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            if(mt instanceof ProgressVariableBurnRateFunctionMethod)
            {
                ProgressVariableBurnRateFunctionMethod wiebeMethod = (ProgressVariableBurnRateFunctionMethod) mt;
                // The whole input object is handed over, so an expression definition is kept
                // rather than reduced to a number.
                wiebeMethod.getNWiebe().setInput(n);
            }
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }


    /**
     * Set CA50 for wiebe method silently
     * @param value CA50
     * @param u units
     */
    public void setCA50(double value, Units u)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // This follows the same silent pattern as setNWiebe(double, Units), applied to the
            // CA50 parameter.
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            if(mt instanceof ProgressVariableBurnRateFunctionMethod)
            {
                ProgressVariableBurnRateFunctionMethod wiebeMethod = (ProgressVariableBurnRateFunctionMethod) mt;
                wiebeMethod.getCA50().setValueSilently(value);
                wiebeMethod.getCA50().setUnitsSilently(u);
            }
        }
    }

    /**
     * Set CA50 for wiebe method with a double value
     * @param ca50 double value
     */
    public void setCA50(double ca50)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            NeoJournableArgument[] argsArray =
                    {
                            new NeoDoubleArg(ca50)
                    };
            // The order is journal, disable, change, re-enable, as in setNWiebe(double).
            methodToJournal("setCA50",argsArray);
            NeoJournal.getJournal(this).setJournalEnable(false);
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            if(mt instanceof ProgressVariableBurnRateFunctionMethod)
            {
                ProgressVariableBurnRateFunctionMethod wiebeMethod = (ProgressVariableBurnRateFunctionMethod) mt;
                wiebeMethod.getCA50().setInternalValue(ca50);
            }
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }

    /**
     * Set CA50 for wiebe method
     * @param ca50 a ScalarPhysicalQuantityInput object
     */
    public void setCA50(ScalarPhysicalQuantityInput ca50)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // This is the input form for CA50; it journals through the shared helper before the
            // direct setInput.
            setMethodToJournal("setCA50",ca50);
            NeoJournal.getJournal(this).setJournalEnable(false);
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            if(mt instanceof ProgressVariableBurnRateFunctionMethod)
            {
                ProgressVariableBurnRateFunctionMethod wiebeMethod = (ProgressVariableBurnRateFunctionMethod) mt;
                wiebeMethod.getCA50().setInput(ca50);
            }
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }


    /**
     * Set CA10_90 for wiebe method silently
     * @param value CA10_90
     * @param u units
     */
    public void setCA10_90(double value, Units u)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // This is the silent CA10_90 variant: no journal entry, and no change unless the burn
            // rate function method is active.
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            if(mt instanceof ProgressVariableBurnRateFunctionMethod)
            {
                ProgressVariableBurnRateFunctionMethod wiebeMethod = (ProgressVariableBurnRateFunctionMethod) mt;
                wiebeMethod.getCA10_90().setValueSilently(value);
                wiebeMethod.getCA10_90().setUnitsSilently(u);
            }
        }
    }

    /**
     * Set CA10_90 for wiebe method with a double value
     * @param ca10_90 double value
     */
    public void setCA10_90(double ca10_90)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            NeoJournableArgument[] argsArray =
                    {
                            new NeoDoubleArg(ca10_90)
                    };
            // As in the other numeric setters, only this public call reaches the journal; the
            // setInternalValue below runs with journaling off.
            methodToJournal("setCA10_90",argsArray);
            NeoJournal.getJournal(this).setJournalEnable(false);
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            if(mt instanceof ProgressVariableBurnRateFunctionMethod)
            {
                ProgressVariableBurnRateFunctionMethod wiebeMethod = (ProgressVariableBurnRateFunctionMethod) mt;
                wiebeMethod.getCA10_90().setInternalValue(ca10_90);
            }
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }

    /**
     * Set CA10_90 for wiebe method
     * @param ca10_90 a ScalarPhysicalQuantityInput object
     */
    public void setCA10_90(ScalarPhysicalQuantityInput ca10_90)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // This journals the CA10_90 input the same way the Wiebe N and CA50 inputs are
            // journaled.
            setMethodToJournal("setCA10_90",ca10_90);
            NeoJournal.getJournal(this).setJournalEnable(false);
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            if(mt instanceof ProgressVariableBurnRateFunctionMethod)
            {
                ProgressVariableBurnRateFunctionMethod wiebeMethod = (ProgressVariableBurnRateFunctionMethod) mt;
                wiebeMethod.getCA10_90().setInput(ca10_90);
            }
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }

    /**
     * set value help method
     * @param functionName string
     * @param input a ScalarPhysicalQuantityInput object
     */
    private void setMethodToJournal(String functionName, ScalarPhysicalQuantityInput input)
    {
        NeoJournableArgument[] argsArray;
        // The journal form follows the input kind. For example, a constant 20.0 for setCA50 is
        // recorded as a NeoDoubleArg of 20.0 followed by the input's units, while an expression is
        // recorded as one NeoStringArg holding its definition.
        Double dblVal = input.isConstantValue();
        if (null != dblVal)
        {
            argsArray = new NeoJournableArgument[]
            {
                    new NeoDoubleArg(dblVal),
                    input.getUnits()
            };
        }
        else
        {

            argsArray = new NeoJournableArgument[]
            {
                    new NeoStringArg(input.getDefinition())
            };
        }
        methodToJournal(functionName,argsArray);

    }


    /**
     * Set burn rate table and assign when burn rate is a function of table method.
     * @param t \c Table
     */
    public void setBurnRateTable(Table t)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // The Table itself is the journaled argument, so a replay refers to the same table
            // object.
            NeoJournableArgument[] argsArray =
            {
                t
            };
            methodToJournal("setBurnRateTable",argsArray);
            NeoJournal.getJournal(this).setJournalEnable(false);
            ProgressVariableMethod mt = mdl.getProgressVariableMethod();
            // The table is only assigned when the table-driven progress variable method is active;
            // under any other method the call is journaled but changes nothing.
            if(mt instanceof ProgressVariableTableMethod)
            {
                ProgressVariableTableMethod tableMethod = (ProgressVariableTableMethod) mt;
                NeoJournal.getJournal(this).setJournalEnable(false);
                tableMethod.setTable(t);
                // Column 0 of the table is taken as the crank angle column and column 1 as the
                // mean progress variable, so the table needs at least these two columns in this
                // order.
                tableMethod.setCAD((String) t.getTableColumnLabelNoUnits(0));
                tableMethod.setMeanPV((String) t.getTableColumnLabelNoUnits(1));
                NeoJournal.getJournal(this).setJournalEnable(true);
            }
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }


    /**
     * Call Update Burn Rate Plot Method
     * @param args a \c NeoProperty obj
     */
    @Internal
    public void updateBurnRatePlot(NeoProperty args)
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // The caller's NeoProperty is changed in place by adding the model under the same key
            // that the other commands use.
            args.put("BurnRateCombustionModel", mdl);
            execute("UpdateBurnRatePlot", args);
        }
    }

    /**
     * Call Reset Burn Rate Plot Method
     */
    @Internal
    public void resetBurnRatePlot()
    {
        BurnRateCombustionModel mdl = hasBurnRateModel();
        if (null != mdl)
        {
            // The command is sent with no arguments; the model lookup only decides whether it is
            // sent at all.
            execute("ResetBurnRatePlot");
        }
    }
}
