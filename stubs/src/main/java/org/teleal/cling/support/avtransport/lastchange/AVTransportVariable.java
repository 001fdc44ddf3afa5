// Stand-in for Cling 1.x (org.teleal.cling, not served): AVTransport values a LastChange event can carry.
package org.teleal.cling.support.avtransport.lastchange;

import org.teleal.cling.support.lastchange.EventedValue;

import java.net.URI;

public class AVTransportVariable {
    public static class TransportState extends EventedValue<org.jupnp.support.model.TransportState> {
        public TransportState(org.jupnp.support.model.TransportState value) {
            super(value);
        }
    }

    public static class CurrentTrackURI extends EventedValue<URI> {
        public CurrentTrackURI(URI value) {
            super(value);
        }
    }
}
