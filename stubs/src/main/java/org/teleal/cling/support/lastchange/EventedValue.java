// Stand-in for Cling 1.x (org.teleal.cling, not served): one value carried by a LastChange event.
package org.teleal.cling.support.lastchange;

public abstract class EventedValue<V> {
    private final V value;

    protected EventedValue(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
