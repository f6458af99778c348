package star.starice;

import java.text.DecimalFormat;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.common.ScalarGlobalParameter;
import star.common.Simulation;
import star.common.Units;
import star.lagrangian.AbsoluteClusterLengthSpecification;
import star.lagrangian.AbsoluteClusterLengthVolumeRegion;
import star.lagrangian.ClusterLengthSpecificationMethodManager;
import star.lagrangian.LagrangianMultiphaseSolver;
import star.lagrangian.NoSourceSmoothingMethod;
import star.lagrangian.TwoWayCouplingSolver;
import star.lagrangian.VolumeCellClusterSourceSmoothing;
import star.lagrangian.VolumeSourceSmoothingMethodManager;
import star.locale.annotation.StarBean;
import star.material.MixtureComponent;

/**
 * Injection proxy model for liquid fuel with vapor fuel. It also sets up Lagrangian source
 * smoothing with an absolute cluster length.
 */
@StarBean(display="Injection", hint="Liquid Fuel with Vapor Fuel")
public class StarIceFuelCountSingleModel
  extends StarIceProxyModel
{
  ////////////////////////////////////////////////////////////
  //                                                        //
  //                       Constructor                      //
  //                                                        //
  ////////////////////////////////////////////////////////////


  public StarIceFuelCountSingleModel(ClientServerObjectKey key)
  {
    super(key);

  }


  ////////////////////////////////////////////////////////////
  //                                                        //
  //                      Public Methods                    //
  //                                                        //
  ////////////////////////////////////////////////////////////

  public MixtureComponent getFuelLiquidMaterial() {
    return (MixtureComponent)getClientServerObject("FuelLiquidMaterial");
  }
  
  public MixtureComponent getFuelVaporMaterial() {
    return (MixtureComponent)getClientServerObject("FuelVaporMaterial");
  }

  public ScalarGlobalParameter getCellClusterLengthFraction() {
    return (ScalarGlobalParameter)getClientServerObject("CellClusterLengthFractionParameter");
  }

  public ScalarGlobalParameter getMeshBaseSize() {
    return (ScalarGlobalParameter)getClientServerObject("MeshBaseSizeParameter");
  }

  public StarIceEngine getStarIceEngine() {
    return (StarIceEngine)getContinuum().getSimulation().get(StarIceEngine.class);
  }


  /**
   * Checks whether the current cluster length definition is valid. A plain number or an empty definition is not valid.
   * A definition of the form 'SGP * value' (in either order), where SGP is the cell cluster length fraction parameter
   * and value matches the normalized prism thickness, is valid.
   * @param absoluteOption Length specification option.  Make sure it's AbsoluteClusterLengthVolumeRegion before calling this method
   * @return true if the definition matches the expected formula, false otherwise
   */
  public boolean isCellClusterLengthDefinitionValid(AbsoluteClusterLengthSpecification absoluteOption) {
    String absoluteOptionDefinition = absoluteOption.getLength().getDefinition();
    // A null or empty definition is invalid, so setClusterLengthMethods rewrites it with the
    // formula.
    if( absoluteOptionDefinition==null ||  absoluteOptionDefinition.isEmpty()) 
      return false;

    // NOTE: Only relevant if Absolute is used.
    // If definition field is a number, this is a weird situation where catching number format exception is the best way to determine it
    try
    {
      // Any text that parses as a plain number is rejected. Only expressions fall through to the
      // comparison below.
      Double.parseDouble(absoluteOptionDefinition);
      return false;
    }
    // Otherwise, compare the definition against the expected expression involving the scalar global parameter.
    catch (NumberFormatException nfe)
    {
      String sgpLengthFractionRefStr = getCellClusterLengthFraction().getReferenceString();

      StarIceMeshOperation starIceMeshOperation = (StarIceMeshOperation)getStarIceEngine().getQuickMeshOperationManager().getObject("Mesh");
      Units unit = getContinuum().getSimulation().getUnitsManager().getUnits("m");
      double value = starIceMeshOperation.getNormalizedPrismThickness(unit);
      // Pattern "0" with at most 8 fraction digits prints no exponent and no trailing zeros. For
      // example, 5.45e-6 gives "0.00000545". Values under 5e-9 print as "0".
      DecimalFormat df = new DecimalFormat("0");
      df.setMaximumFractionDigits(8);
      String definition1 = sgpLengthFractionRefStr + "*" + df.format(value);
      String definition2 = df.format(value) + "*" + sgpLengthFractionRefStr;
      // Whitespace is stripped on every side, so "A * 2" and "A*2" compare equal.
      String def1NoSpace = definition1.replaceAll("\\s","");
      String def2NoSpace = definition2.replaceAll("\\s","");
      String strNoSpace = absoluteOptionDefinition.replaceAll("\\s","");
      if (strNoSpace.equals(def1NoSpace) || strNoSpace.equals(def2NoSpace))
      {
        return true;
      }
      else
      {
        // If user typed something like 'SGP * 1e-3', check the parts of the definition separately.
        
        // If the definition references a different parameter than the scalar global parameter, it is not valid.
        String sgpNoSpaceStr = sgpLengthFractionRefStr.replaceAll("\\s","");
        // Fallback for a number written differently from the formatted text, such as 1e-3. The
        // parameter text runs from the first '$' to the first '}'. If either is absent, this check
        // is skipped, and the final equality test decides.
        int firstSign = strNoSpace.indexOf("$");
        // Compare the first part, which should be the scalar global parameter like ${Cell Cluster Length Parameter}
        if (firstSign>-1) 
        {
          int lastBraces = strNoSpace.indexOf("}");
          if (lastBraces>-1)
          {
            String str = strNoSpace.substring(firstSign, lastBraces+1);
            if (!str.equals(sgpNoSpaceStr))
              return false;
          }
        }
        // Compare the second part, which should be something like *5.45e-6
        int asteriskIndex = strNoSpace.indexOf("*");
        if (asteriskIndex==-1) 
          return false;
        // Keeps the number text: everything after the first '*' with all asterisks removed when the
        // parameter comes first, otherwise everything before the first '*'.
        String tmpStr = strNoSpace.startsWith(sgpNoSpaceStr) ? strNoSpace.substring(asteriskIndex).replaceAll("\\*","") : strNoSpace.substring(0, asteriskIndex);
        double strNoSpaceNumOnly = -1;
        try
        {
          strNoSpaceNumOnly = Double.parseDouble(tmpStr);
          // Absolute tolerance of 1e-6 in metres, whatever the size of the value.
          if (Math.abs(strNoSpaceNumOnly-value)>1e-6)
            return false;
        }
        catch(NumberFormatException e1)
        {
          return false;
        }

        // Rebuilt from the typed number text, so only the exact shape "parameter*number" in either
        // order is accepted.
        String s1 = sgpNoSpaceStr + "*" + tmpStr;
        String s2 = tmpStr + "*" + sgpNoSpaceStr;
        if (strNoSpace.equals(s1) || strNoSpace.equals(s2))
          return true;
        else 
          return false;
      }
  
    }
    
      

  }


  /**
   * Set cluster length method, turn smoothing option for injection.
   * If isSelected = false, set smoothing method to "NoSourceSmoothingMethod" (Do not smooth).
   * If isSelected = true, set smoothing method to "VolumeCellClusterSourceSmoothing" with
   * cluster length specification method to "AbsoluteClusterLengthVolumeRegion"
   * @param isSelected whether source smoothing is turned on
   */
  public void setClusterLengthMethods(boolean isSelected) {

    Simulation sim = getContinuum().getSimulation();
    LagrangianMultiphaseSolver lmpSolver = (LagrangianMultiphaseSolver)sim.getSolverManager().getSolver(LagrangianMultiphaseSolver.class);
    TwoWayCouplingSolver twcSolver = (TwoWayCouplingSolver)lmpSolver.getSolvers().getSolver(TwoWayCouplingSolver.class);
    VolumeSourceSmoothingMethodManager volSmoothMgr = twcSolver.getVolumeSourceSmoothingMethodManager();


    // Journaling is off during the programmatic edits, so replay records only the single
    // setClusterLengthMethods call made at the end.
    NeoJournal.getJournal(this).setJournalEnable(false);
    if (isSelected)
    {
      //
      // Set volume smoothing method to VolumeCellClusterSourceSmoothing if the method is not defined yet
      //
      ClientServerObject volSmoothMethod = volSmoothMgr.getMethod();
      // The method is replaced only when it differs, so an existing smoothing setup keeps its
      // settings.
      if (!(volSmoothMethod  instanceof VolumeCellClusterSourceSmoothing))
        volSmoothMgr.setMethod(VolumeCellClusterSourceSmoothing.class);
      VolumeCellClusterSourceSmoothing smoothMethod =(VolumeCellClusterSourceSmoothing)volSmoothMgr.getMethod();
      //
      // Set cluster length specification method to AbsoluteClusterLengthVolumeRegion if the method is not defined yet
      //
      ClusterLengthSpecificationMethodManager mgr = smoothMethod.getClusterLengthSpecificationMethod();
      // Same rule for the cluster length method: an existing absolute method is kept.
      if(!(mgr.getMethod() instanceof AbsoluteClusterLengthVolumeRegion))
       mgr.setMethod(AbsoluteClusterLengthVolumeRegion.class);
      //
      // Set definition of absolute cluster length with a formula
      //
      AbsoluteClusterLengthVolumeRegion absolute = (AbsoluteClusterLengthVolumeRegion)mgr.getMethod();

      /**
       * Check the current definition is valid or not.
       * If last cell length definition has been modified, then override with the formula again.
       */
      boolean isValidDefinition = isCellClusterLengthDefinitionValid(absolute);
      // Only an invalid definition is overwritten. A user's valid variant such as "SGP * 1e-3"
      // survives.
      if (!isValidDefinition)
      {
        StarIceMeshOperation starIceMeshOperation = (StarIceMeshOperation)getStarIceEngine().getQuickMeshOperationManager().getObject("Mesh");
        Units units = sim.getUnitsManager().getUnits("m");
        double number = starIceMeshOperation.getNormalizedPrismThickness(units);
        // String.valueOf may give exponent text such as 5.45E-6. The validator's numeric fallback
        // compares it by value, not by text.
        absolute.getLength().setDefinition("${Cell Cluster Length Fraction} * " + String.valueOf(number)); // units = m assume case unit is m
      }
    }
    // set Smoothing method to No Source Smoothing if we are not doing Injection
    else
    {
      // Turning injection off always replaces the smoothing method, whatever it was.
      volSmoothMgr.setMethod(NoSourceSmoothingMethod.class);
    }
    NeoJournal.getJournal(this).setJournalEnable(true);
    new NeoProperty();
    NeoJournableArgument[] argsArray = {new NeoBoolArg(isSelected)};
    // The boolean is journaled so replay repeats the whole setup, including the formula rewrite.
    methodToJournal("setClusterLengthMethods", argsArray);
 }

  /**
   * Asks the server to calculate the cell cluster length in the given units.
   * @param unit - Simulation units
   * @return calculated cell cluster length
   */
  public double cellClusterLengthCalculation(Units unit)
  {
    // The server computes the length and returns it in the given units.
    NeoProperty args = new NeoProperty();

    args.put("Units", unit);
    NeoProperty response = this.execute("CalculateCellClusterLength", args);

    return response.getDouble("CellClusterLength");
  }
}
