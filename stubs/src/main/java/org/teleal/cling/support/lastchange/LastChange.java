// Stand-in for Cling 1.x (org.teleal.cling, not served): a parsed LastChange event (values per instance), on org.jupnp's.
package org.teleal.cling.support.lastchange;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class LastChange {
    private final org.jupnp.support.lastchange.LastChange lastChange;

    public LastChange(org.jupnp.support.lastchange.LastChangeParser parser, String xml) throws Exception {
        lastChange = new org.jupnp.support.lastchange.LastChange(parser, xml);
    }

    public UnsignedIntegerFourBytes[] getInstanceIDs() {
        org.jupnp.model.types.UnsignedIntegerFourBytes[] ids = lastChange.getInstanceIDs();
        UnsignedIntegerFourBytes[] out = new UnsignedIntegerFourBytes[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = new UnsignedIntegerFourBytes(ids[i].getValue());
        }
        return out;
    }

    /**
     * The instance's value of that kind, or null. Kinds (e.g. AVTransportVariable.TransportState) are read through
     * org.jupnp's class of the same name.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <EV extends EventedValue<?>> EV getEventedValue(UnsignedIntegerFourBytes instanceID, Class<EV> type) {
        try {
            Class jupnpType = Class.forName(type.getName().replace("org.teleal.cling.", "org.jupnp."));
            org.jupnp.support.lastchange.EventedValue<?> value = lastChange.getEventedValue(
                    new org.jupnp.model.types.UnsignedIntegerFourBytes(instanceID.getValue()), jupnpType);
            return value == null ? null : type.cast(type.getConstructors()[0].newInstance(value.getValue()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
