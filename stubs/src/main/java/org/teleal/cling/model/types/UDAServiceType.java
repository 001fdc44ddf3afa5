// Stand-in for Cling 1.x (org.teleal.cling, not served): a service type of the schemas-upnp-org namespace, version 1.
package org.teleal.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type) {
        super(new org.jupnp.model.types.UDAServiceType(type));
    }
}
