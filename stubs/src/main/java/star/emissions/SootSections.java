package star.emissions;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's sections of the sectional soot model, held by its properties: the
 * number of sections is the NumOfSections property (a number as text), the largest diameter the
 * child "MaxDiameter".
 */
public class SootSections extends ClientServerObject {

  public SootSections(ClientServerObjectKey key) {
    super(key);
  }

  /** The number of sections as a value. */
  public interface Count {
    int getValue();
  }

  public SootSectionalBaseProperties getSootSectionalBaseProperties() {
    return (SootSectionalBaseProperties) getParent();
  }

  public void setNumOfSections(String value) {
    set("NumOfSections", value);
  }

  public Count getNumOfSectionsValue() {
    String s = getString("NumOfSections");
    return () -> s == null ? 0 : Integer.parseInt(s.trim());
  }

  public ScalarPhysicalQuantity getMaxDiameter() {
    return (ScalarPhysicalQuantity) getClientServerObject("MaxDiameter");
  }
}
