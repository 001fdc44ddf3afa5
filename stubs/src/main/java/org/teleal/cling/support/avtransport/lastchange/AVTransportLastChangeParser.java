// Stand-in for Cling 1.x (org.teleal.cling, not served): reads AVTransport LastChange events, org.jupnp's parser.
package org.teleal.cling.support.avtransport.lastchange;

public class AVTransportLastChangeParser extends org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser {
}
