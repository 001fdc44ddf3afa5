// Stand-in for Cling 1.x (org.teleal.cling, not served): the router could not start its transports (cause: org.jupnp's).
package org.teleal.cling.transport.spi;

public class InitializationException extends RuntimeException {
    public InitializationException(org.jupnp.transport.spi.InitializationException cause) {
        super(cause.getMessage(), cause);
    }
}
