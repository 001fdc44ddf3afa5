// Stand-in for Cling 1.x (org.teleal.cling, not served): what binding AndroidUpnpServiceImpl gives (its IBinder).
package org.teleal.cling.android;

import org.teleal.cling.UpnpService;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

public interface AndroidUpnpService {
    UpnpService get();

    ControlPoint getControlPoint();

    Registry getRegistry();
}
