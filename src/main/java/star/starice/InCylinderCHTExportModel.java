package star.starice;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Units;
import star.locale.annotation.StarBean;
import star.mapping.SurfaceDataMapper;

/**
 * Proxy whose angle, window and y+ setters journal the call and then send a named server command.
 * No model lookup gates them.
 */
@StarBean(display="CHT Export",
          hint="Surface Heat Transfer Export of Data")
public class InCylinderCHTExportModel extends StarIceProxyModel
{
    /**
     * Constructor
     *
     * @param key client server object key
     */
    public InCylinderCHTExportModel(ClientServerObjectKey key)
    {
        super(key);
    }

    /**
     * Returns to the flag which control if this child object can be shown on the physics tree.
     */
    @Override
    public boolean isVisibleUnderClientNode()
    {
        return true;
    }

    /**
     * Returns Delta Angle Parameter object
     *
     * @return Scalar Global Parameter object
     */
    public ScalarGlobalParameter getDeltaAngle()
    {
        // Looks up the server-side parameter by key and casts it to ScalarGlobalParameter.
        return (ScalarGlobalParameter)this.getClientServerObject("DeltaAngleParam");
    }

    /**
     * Set the delta angle parameter
     *
     * @param input Scalar physical quantity input
     */
    public void setDeltaAngle(ScalarPhysicalQuantityInput input)
    {
        // A constant goes to the value-and-units overload, and anything else to the definition
        // overload, so the journal records the matching form.
        Double dblVal = input.isConstantValue();
        if(dblVal != null)
        {
            this.setDeltaAngle(dblVal.doubleValue(),input.getUnits());
        }
        else
        {
          this.setDeltaAngle(input.getDefinition());
        }
    }

    /**
     * Set the delta angle parameter
     *
     * @param dval Scalar physical quantity value
     * @param units Selected Units choice
     */
    public void setDeltaAngle(double dval,Units units)
    {
        NeoJournableArgument[] argsArray =
        {
            new NeoDoubleArg(dval),
            units
        };
        this.methodToJournal("setDeltaAngle",argsArray);
        NeoProperty args = new NeoProperty();
        // Both overloads send the same command and differ only in keys: "Value" with "Units", or
        // "Definition".
        args.put("Value",dval);
        args.put("Units",units);
        this.execute("SetCHTExportDeltaAngle",args);
    }

    /**
     * Set the delta angle parameter
     *
     * @param definition String definition
     */
    public void setDeltaAngle(String definition)
    {
        NeoJournableArgument[] argsArray =
        {
            new NeoStringArg(definition)
        };
        this.methodToJournal("setDeltaAngle",argsArray);
        NeoProperty args = new NeoProperty();
        args.put("Definition",definition);
        this.execute("SetCHTExportDeltaAngle",args);
    }

    /**
     * Returns Start Angle Parameter object
     *
     * @return Scalar Global Parameter object
     */
    public ScalarGlobalParameter getStartAngle()
    {
        return (ScalarGlobalParameter)this.getClientServerObject("StartAngleParam");
    }

    /**
     * Set the start angle parameter
     *
     * @param input Scalar physical quantity input
     */
    public void setStartAngle(ScalarPhysicalQuantityInput input)
    {
        Double dblVal = input.isConstantValue();
        if(dblVal != null)
        {
            this.setStartAngle(dblVal.doubleValue(),input.getUnits());
        }
        else
        {
            this.setStartAngle(input.getDefinition());
        }
    }

    /**
     * Set the start angle parameter
     *
     * @param dval Scalar physical quantity value
     * @param units Selected units choice
     */
    public void setStartAngle(double dval,Units units)
    {
        NeoJournableArgument[] argsArray =
        {
            new NeoDoubleArg(dval),
            units
        };
        this.methodToJournal("setStartAngle",argsArray);
        NeoProperty args = new NeoProperty();
        args.put("Value",dval);
        args.put("Units",units);
        this.execute("SetCHTExportStartAngle",args);
    }

    /**
     * Set the start angle parameter
     *
     * @param definition String definition
     */
    public void setStartAngle(String definition)
    {
        NeoJournableArgument[] argsArray =
        {
            new NeoStringArg(definition)
        };
        this.methodToJournal("setStartAngle",argsArray);
        NeoProperty args = new NeoProperty();
        args.put("Definition",definition);
        this.execute("SetCHTExportStartAngle",args);
    }

    /**
     * Returns Sliding Window Angle Parameter object
     *
     * @return Scalar Global Parameter object
     */
    public ScalarGlobalParameter getSlidingWindow()
    {
        return (ScalarGlobalParameter)this.getClientServerObject("SlidingWindowParam");
    }

    /**
     * Set the sliding window parameter
     *
     * @param input Scalar Physical Quantity Input
     */
    public void setSlidingWindow(ScalarPhysicalQuantityInput input)
    {
        Double dblVal = input.isConstantValue();
        if(dblVal != null)
        {
            this.setSlidingWindow(dblVal.doubleValue(),input.getUnits());
        }
        else
        {
          this.setSlidingWindow(input.getDefinition());
        }
    }

    /**
     * Set the sliding window parameter
     *
     * @param dval Scalar Physical Quantity value
     * @param units Units object
     */
    public void setSlidingWindow(double dval,Units units)
    {
        NeoJournableArgument[] argsArray =
        {
            new NeoDoubleArg(dval),
            units
        };
        this.methodToJournal("setSlidingWindow",argsArray);
        NeoProperty args = new NeoProperty();
        args.put("Value",dval);
        args.put("Units",units);
        this.execute("SetCHTExportSlidingWindow",args);
    }

    /**
     * Set the sliding window parameter
     *
     * @param definition String definition
     */
    public void setSlidingWindow(String definition)
    {
        NeoJournableArgument[] argsArray =
        {
            new NeoStringArg(definition)
        };
        this.methodToJournal("setSlidingWindow",argsArray);
        NeoProperty args = new NeoProperty();
        args.put("Definition",definition);
        this.execute("SetCHTExportSlidingWindow",args);
    }

    /**
     * Returns export option.
     *
     * @return Int option
     */
    public int getExportOption()
    {
        // The option is a plain int property with no validation here.
        return this.getInt("ExportOption");
    }

    /**
     * Set the export option.
     *
     * @param option int option.
     */
    public void setExportOption(int option)
    {
        // Unlike the parameter setters, this writes the property directly and creates no journal
        // entry or server command.
        this.set("ExportOption",option);
    }

    /**
     * Returns the export toggle to output separate field files
     *
     * @return Boolean
     */
    public boolean getOutputSeparateFiles()
    {
        return this.getBoolean("OutputSeparateFiles");
    }

    /**
     * Set the export toggle to output separate field files
     *
     * @param separateFiles Boolean
     */
    public void setOutputSeparateFiles(boolean separateFiles)
    {
        // Written directly as a property; no journal entry and no server command.
        this.set("OutputSeparateFiles",separateFiles);
    }

    /**
     * Returns the vector of defined data mappers
     *
     * @return Vector of \c SurfaceDataMapperS
     */
    public Vector<SurfaceDataMapper> getDataMappers()
    {
        // Queries the server on every call and resolves the returned objects through the object
        // registry.
        NeoProperty response = this.execute("GetCHTExportDataMappers");
        return response.getObjectVector("SurfaceDataMappers", getObjectRegistry());
    }

    /**
     * Set an alternative value of a scalar field for a surface data mapper
     *
     * @param sdm the surface data mapper
     * @param field the scalar field name
     * @param value the alternative value
     */
    public void setAlternativeValue(SurfaceDataMapper sdm,String field,double value)
    {
        NeoProperty args = new NeoProperty();
        args.put("SurfaceDataMapper", sdm);
        args.put("ScalarField",field);
        args.put("Value",value);
        // The mapper object itself is journaled as the first argument, followed by the field name
        // and value.
        NeoJournableArgument[] argsArray =
        {
            sdm,
            new NeoStringArg(field),
            new NeoDoubleArg(value)
        };
        this.methodToJournal("setAlternativeValue",argsArray);
        this.execute("SetCHTExportAlternativeValue",args);
    }

    /**
     * use specified YPlus value
     *
     * @param input a \c ScalarPhysicalQuantityInput obj
     */
    public void setSpecifiedYPlus(ScalarPhysicalQuantityInput input)
    {
        Double dblVal = input.isConstantValue();
        if(dblVal != null)
        {
            // The input's units are dropped; only the bare number is sent.
            this.setSpecifiedYPlus(dblVal.doubleValue());
        }
        else
        {
          this.setSpecifiedYPlus(input.getDefinition());
        }
    }

    /**
    * use specified YPlus value
    *
    * @param value the specified YPlus value
    */
    public void setSpecifiedYPlus(double value)
    {
        NeoProperty args = new NeoProperty();
        args.put("Value", value);
        // The array holds a single argument; the trailing comma adds no element.
        NeoJournableArgument[] argsArray =
        {
            new NeoDoubleArg(value),
        };
        this.methodToJournal("setSpecifiedYPlus",argsArray);
        this.execute("SetCHTExportSpecifiedYPlus",args);
    }

    /**
    * use specified YPlus value
    *
    * @param def the definition of the specified YPlus value
    */
    public void setSpecifiedYPlus(String def)
    {
        NeoProperty args = new NeoProperty();
        args.put("Definition",def);
        NeoJournableArgument[] argsArray =
        {
           new NeoStringArg(def),
        };
        this.methodToJournal("setSpecifiedYPlus",argsArray);
        this.execute("SetCHTExportSpecifiedYPlus",args);
    }
}
