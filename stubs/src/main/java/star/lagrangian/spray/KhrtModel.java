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

  public int getNumberOfChildParcels() {
    return getInt("NumberOfChildParcels");
  }

  public void setNumberOfChildParcels(int value) {
    set("NumberOfChildParcels", value);
  }

  public double getNormalVelocityCoefficient() {
    return getDouble("NormalVelocityCoefficient");
  }

  public void setNormalVelocityCoefficient(double value) {
    set("NormalVelocityCoefficient", value);
  }

  public double getKhLengthCoefficient() {
    return getDouble("KhLengthCoefficient");
  }

  public void setKhLengthCoefficient(double value) {
    set("KhLengthCoefficient", value);
  }

  public double getKhTimeCoefficient() {
    return getDouble("KhTimeCoefficient");
  }

  public void setKhTimeCoefficient(double value) {
    set("KhTimeCoefficient", value);
  }

  public double getRtLengthCoefficient() {
    return getDouble("RtLengthCoefficient");
  }

  public void setRtLengthCoefficient(double value) {
    set("RtLengthCoefficient", value);
  }

  public double getRtTimeCoefficient() {
    return getDouble("RtTimeCoefficient");
  }

  public void setRtTimeCoefficient(double value) {
    set("RtTimeCoefficient", value);
  }

  public double getMaxKhShedMass() {
    return getDouble("MaxKhShedMass");
  }

  public void setMaxKhShedMass(double value) {
    set("MaxKhShedMass", value);
  }
}
