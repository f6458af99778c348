/*
 * Proxy for the engine combustion settings. Its getters read named properties of the server
 * object. setEGR sends every equivalence-ratio and EGR setting together in one server command,
 * after writing a journal line that would call setEGR again with the same arguments. The int
 * constants are plain selector values: PHI and LAMBDA are the equivalence-ratio types, and the
 * four EGR_DOT values are the EGR types that setEGR names in its journal line.
 */
package star.starice;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.locale.annotation.StarBean;

@StarBean(display="Combustion",hint="Combustion")
public class StarIceCombustionModel extends StarIceProxyModel 
{
  public static int INTAKE = 0;
  public static int EXHAUST = 1;
  public static int CYLINDER = 2;
  /**
   * These are the two erType values that setEGR journals by name. Any other int still reaches the
   * server and is journaled as a bare number.
   */
  public static int PHI = 0;
  public static int LAMBDA = 1;
  /**
   * These are the egrType values 0 to 3, matched one by one when setEGR writes its journal line.
   */
  public static int EGR_DOT_OVER_AIR_DOT = 0;
  public static int EGR_DOT_OVER_AIR_DOT_PLUS_EGR_DOT = 1;
  public static int EGR_DOT_OVER_AIR_DOT_PLUS_FUEL_DOT = 2;
  public static int EGR_DOT_OVER_AIR_DOT_PLUS_FUEL_DOT_PLUS_EGR_DOT = 3;
  public StarIceCombustionModel(ClientServerObjectKey key) {
    super(key);
  }
    
  public boolean getUseEGRInit() {
    return (getBoolean("UseEGRInit"));
  }

  public void setUseEGRInit(boolean useEGRInit) {
    set("UseEGRInit", useEGRInit);
  }

  public double getGlobalEquivalenceRatio() {
    return (getDouble("GlobalEquivalenceRatio"));
  }

  /**
   * Fetches the whole EquivalenceRatio vector from the server on every call, then returns entry
   * key. An index at or past the end gives 0.0 rather than an exception; for example, key 2 on a
   * two-entry vector returns 0.0. A negative key passes the test and reaches Vector.get.
   */
  public double getEquivalenceRatio(int key) {
    Vector<Double> er = getDoubleVector("EquivalenceRatio");
    if (key<er.size())
      return (er.get(key));
    else
      return (0.0);
  }

  public int getEquivalenceRatioType() {
    return (getInt("EquivalenceRatioType"));
  }

  /**
   * Works the same way as getEquivalenceRatio, but over the EGR vector. An out-of-range index
   * gives 0.0.
   */
  public double getEGR(int key) {
    Vector<Double> egr = getDoubleVector("EGR");
    if (key<egr.size())
      return (egr.get(key));
    else
      return (0.0);
  }

  public int getEGRType() {
    return (getInt("EGRType"));
  }

  /**
   * Sends all ten settings at once under the SetEGR command. The property keys (ERType, CVER,
   * IPER, EPER and so on) are what travels to the server, so renaming a key changes what the
   * server receives, even if the Java parameter keeps its name.
   */
  public void setEGR(boolean useEGRInit,
		     int erType,
		     double globalER,
		     double cvER,
		     double ipER,
		     double epER,
		     int egrType,
		     double cvEGR,
		     double ipEGR,
		     double epEGR) { 
    NeoProperty args = new NeoProperty();
    args.put("UseEGRInit",useEGRInit);
    args.put("ERType",erType);
    args.put("GlobalER",globalER);
    args.put("CVER",cvER);
    args.put("IPER",ipER);
    args.put("EPER",epER);
    args.put("EGRType",egrType);
    args.put("CVEGR",cvEGR);
    args.put("IPEGR",ipEGR);
    args.put("EPEGR",epEGR);

    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoBoolArg(useEGRInit),
							      new NeoIntArg(erType),
							      new NeoDoubleArg(globalER),
							      new NeoDoubleArg(cvER),
							      new NeoDoubleArg(ipER),
							      new NeoDoubleArg(epER),
							      new NeoIntArg(egrType),
							      new NeoDoubleArg(cvEGR),
							      new NeoDoubleArg(ipEGR),
							      new NeoDoubleArg(epEGR)};

    // The journal line names the constants symbolically. A type no constant names is written as
    // its number.
    String toJournal = asJournalSymbol() + ".setEGR(";
    toJournal += (useEGRInit + ", ");
    if (erType == PHI)
      toJournal += "StarIceCombustionModel.PHI, ";
    else if (erType == LAMBDA)
      toJournal += "StarIceCombustionModel.LAMBDA, ";
    else
      toJournal += erType + ", ";
    // The four ratios use Java's default double text. For example, 0.9 stays 0.9, and 1.0E-4 keeps
    // its exponent, which is still a valid Java literal in the journal line.
    toJournal += globalER+", "+cvER+", "+ipER+", "+epER+", ";
    if (egrType == EGR_DOT_OVER_AIR_DOT)
      toJournal += "StarIceCombustionModel.EGR_DOT_OVER_AIR_DOT, ";
    else if (egrType == EGR_DOT_OVER_AIR_DOT_PLUS_EGR_DOT)
      toJournal += "StarIceCombustionModel.EGR_DOT_OVER_AIR_DOT_PLUS_EGR_DOT, ";
    else if (egrType == EGR_DOT_OVER_AIR_DOT_PLUS_FUEL_DOT)
      toJournal += "StarIceCombustionModel.EGR_DOT_OVER_AIR_DOT_PLUS_FUEL_DOT, ";
    else if (egrType == EGR_DOT_OVER_AIR_DOT_PLUS_FUEL_DOT_PLUS_EGR_DOT)
      toJournal += "StarIceCombustionModel.EGR_DOT_OVER_AIR_DOT_PLUS_FUEL_DOT_PLUS_EGR_DOT, ";
    else
      toJournal += egrType + ", ";
    // Closes the statement, giving a line such as ...setEGR(true, StarIceCombustionModel.PHI, 1.0,
    // ...);
    toJournal += (cvEGR+", "+ipEGR+", "+epEGR+");");

    // The journal line is added before SetEGR runs, so it is already recorded if the server
    // command then throws.
    NeoJournal.getJournal(this).add(toJournal);
    execute("SetEGR", args);
  }
}
