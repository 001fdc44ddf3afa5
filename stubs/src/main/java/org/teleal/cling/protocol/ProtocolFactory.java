// Stand-in for Cling 1.x (org.teleal.cling, not served): makes the protocols a router runs, an org.jupnp factory.
package org.teleal.cling.protocol;

public interface ProtocolFactory extends org.jupnp.protocol.ProtocolFactory {
}
