package star.lagrangian.spray;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's KHRT breakup model: its coefficients are properties.
 */
public class KhrtModel extends Model {

  public KhrtModel(ClientServerObjectKey key) {
    super(key);
  }

  public void setNumberOfChildParcels(int value) {
    set("NumberOfChildParcels", value);
  }

  public void setNormalVelocityCoefficient(double value) {
    set("NormalVelocityCoefficient", value);
  }

  public void setKhLengthCoefficient(double value) {
    set("KhLengthCoefficient", value);
  }

  public void setKhTimeCoefficient(double value) {
    set("KhTimeCoefficient", value);
  }

  public void setRtLengthCoefficient(double value) {
    set("RtLengthCoefficient", value);
  }

  public void setRtTimeCoefficient(double value) {
    set("RtTimeCoefficient", value);
  }

  public void setMaxKhShedMass(double value) {
    set("MaxKhShedMass", value);
  }
}
