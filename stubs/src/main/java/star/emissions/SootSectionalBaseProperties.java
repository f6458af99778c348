package star.emissions;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's properties of the sectional soot model: the rate scales are properties,
 * the steric factor and the sections its children "ConstantStericFactor" and "SootSections".
 */
public class SootSectionalBaseProperties extends ClientServerObject {

  public SootSectionalBaseProperties(ClientServerObjectKey key) {
    super(key);
  }

  public ConstantStericFactor getConstantStericFactor() {
    return (ConstantStericFactor) getClientServerObject("ConstantStericFactor");
  }

  public SootSections getSootSections() {
    return (SootSections) getClientServerObject("SootSections");
  }

  public double getSgScale() {
    return getDouble("SgScale");
  }

  public void setSgScale(double value) {
    set("SgScale", value);
  }

  public double getPiScale() {
    return getDouble("PiScale");
  }

  public void setPiScale(double value) {
    set("PiScale", value);
  }

  public double getOxScale() {
    return getDouble("OxScale");
  }

  public void setOxScale(double value) {
    set("OxScale", value);
  }

  public double getCoagScale() {
    return getDouble("CoagScale");
  }

  public void setCoagScale(double value) {
    set("CoagScale", value);
  }
}
