// Stand-in for Cling 1.x (org.teleal.cling, not served): a DIDL-Lite item (a playable thing).
package org.teleal.cling.support.model.item;

import org.teleal.cling.support.model.DIDLObject;

public abstract class Item extends DIDLObject {
    protected Item(Class clazz) {
        super(clazz);
    }
}
