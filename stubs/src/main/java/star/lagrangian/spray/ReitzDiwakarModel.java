package star.lagrangian.spray;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's Reitz-Diwakar breakup model: its coefficients are properties.
 */
public class ReitzDiwakarModel extends Model {

  public ReitzDiwakarModel(ClientServerObjectKey key) {
    super(key);
  }

  public double getCriticalWeberNumber() {
    return getDouble("CriticalWeberNumber");
  }

  public void setCriticalWeberNumber(double value) {
    set("CriticalWeberNumber", value);
  }

  public double getBagTimeScaleCoefficient() {
    return getDouble("BagTimeScaleCoefficient");
  }

  public void setBagTimeScaleCoefficient(double value) {
    set("BagTimeScaleCoefficient", value);
  }

  public double getStrippingOnsetCoefficient() {
    return getDouble("StrippingOnsetCoefficient");
  }

  public void setStrippingOnsetCoefficient(double value) {
    set("StrippingOnsetCoefficient", value);
  }

  public double getStrippingTimeScaleCoefficient() {
    return getDouble("StrippingTimeScaleCoefficient");
  }

  public void setStrippingTimeScaleCoefficient(double value) {
    set("StrippingTimeScaleCoefficient", value);
  }
}
