/*
 * Proxy for the compression ignition model; it adds nothing to StarIceProxyModel beyond its
 * display name and hint.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="Compression Ignition", hint="Compression Ignition")
public class StarIceCompressionIgnitionModel extends StarIceProxyModel 
{
  public StarIceCompressionIgnitionModel(ClientServerObjectKey key) {
    super(key);
  }
}
