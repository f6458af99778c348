package star.lagrangian.spray;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's Huh atomization model: its coefficients are properties.
 */
public class HuhModel extends Model {

  public HuhModel(ClientServerObjectKey key) {
    super(key);
  }

  public double getAtomizationLengthScaleCoefficient() {
    return getDouble("AtomizationLengthScaleCoefficient");
  }

  public void setAtomizationLengthScaleCoefficient(double value) {
    set("AtomizationLengthScaleCoefficient", value);
  }

  public double getWaveLengthScaleCoefficient() {
    return getDouble("WaveLengthScaleCoefficient");
  }

  public void setWaveLengthScaleCoefficient(double value) {
    set("WaveLengthScaleCoefficient", value);
  }

  public double getSpontaneousTimeScaleCoefficient() {
    return getDouble("SpontaneousTimeScaleCoefficient");
  }

  public void setSpontaneousTimeScaleCoefficient(double value) {
    set("SpontaneousTimeScaleCoefficient", value);
  }

  public double getExponentialTimeScaleCoefficient() {
    return getDouble("ExponentialTimeScaleCoefficient");
  }

  public void setExponentialTimeScaleCoefficient(double value) {
    set("ExponentialTimeScaleCoefficient", value);
  }

  public double getTurbulenceTimeScaleCoefficient() {
    return getDouble("TurbulenceTimeScaleCoefficient");
  }

  public void setTurbulenceTimeScaleCoefficient(double value) {
    set("TurbulenceTimeScaleCoefficient", value);
  }

  public double getTurbulenceLengthScaleCoefficient() {
    return getDouble("TurbulenceLengthScaleCoefficient");
  }

  public void setTurbulenceLengthScaleCoefficient(double value) {
    set("TurbulenceLengthScaleCoefficient", value);
  }

  public double getDropletBreakupRateCoefficient() {
    return getDouble("DropletBreakupRateCoefficient");
  }

  public void setDropletBreakupRateCoefficient(double value) {
    set("DropletBreakupRateCoefficient", value);
  }

  public double getHuhNormalVelocityCoefficient() {
    return getDouble("HuhNormalVelocityCoefficient");
  }

  public void setHuhNormalVelocityCoefficient(double value) {
    set("HuhNormalVelocityCoefficient", value);
  }

  public double getHuhCriticalWeberNumber() {
    return getDouble("HuhCriticalWeberNumber");
  }

  public void setHuhCriticalWeberNumber(double value) {
    set("HuhCriticalWeberNumber", value);
  }
}
