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

  public void setCriticalWeberNumber(double value) {
    set("CriticalWeberNumber", value);
  }

  public void setBagTimeScaleCoefficient(double value) {
    set("BagTimeScaleCoefficient", value);
  }

  public void setStrippingOnsetCoefficient(double value) {
    set("StrippingOnsetCoefficient", value);
  }

  public void setStrippingTimeScaleCoefficient(double value) {
    set("StrippingTimeScaleCoefficient", value);
  }
}
