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

  public void setAtomizationLengthScaleCoefficient(double value) {
    set("AtomizationLengthScaleCoefficient", value);
  }

  public void setWaveLengthScaleCoefficient(double value) {
    set("WaveLengthScaleCoefficient", value);
  }

  public void setSpontaneousTimeScaleCoefficient(double value) {
    set("SpontaneousTimeScaleCoefficient", value);
  }

  public void setExponentialTimeScaleCoefficient(double value) {
    set("ExponentialTimeScaleCoefficient", value);
  }

  public void setTurbulenceTimeScaleCoefficient(double value) {
    set("TurbulenceTimeScaleCoefficient", value);
  }

  public void setTurbulenceLengthScaleCoefficient(double value) {
    set("TurbulenceLengthScaleCoefficient", value);
  }

  public void setDropletBreakupRateCoefficient(double value) {
    set("DropletBreakupRateCoefficient", value);
  }

  public void setHuhNormalVelocityCoefficient(double value) {
    set("HuhNormalVelocityCoefficient", value);
  }

  public void setHuhCriticalWeberNumber(double value) {
    set("HuhCriticalWeberNumber", value);
  }
}
