// Stand-in for Cling 1.x (org.teleal.cling, not served): how the UPnP stack is set up, an org.jupnp configuration.
package org.teleal.cling;

public interface UpnpServiceConfiguration extends org.jupnp.UpnpServiceConfiguration {
}
