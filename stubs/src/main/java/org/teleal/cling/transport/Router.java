// Stand-in for Cling 1.x (org.teleal.cling, not served): the network side of the UPnP stack, an org.jupnp router.
package org.teleal.cling.transport;

public interface Router extends org.jupnp.transport.Router {
}
