// Stand-in for Cling 1.x (org.teleal.cling, not served): a running UPnP stack.
package org.teleal.cling;

import org.teleal.cling.transport.Router;

public interface UpnpService {
    Router getRouter();
}
