// Stand-in for Cling 1.x (org.teleal.cling, not served): writes DIDL-Lite XML, handing the content to org.jupnp's
// DIDLParser.
package org.teleal.cling.support.contentdirectory;

import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.DIDLObject;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

import java.util.ArrayList;

public class DIDLParser {

    public String generate(DIDLContent content) throws Exception {
        org.jupnp.support.model.DIDLContent didl = new org.jupnp.support.model.DIDLContent();
        for (Container container : content.getContainers()) {
            org.jupnp.support.model.container.Container out = copy(container, new org.jupnp.support.model.container.Container());
            out.setChildCount(container.getChildCount());
            didl.addContainer(out);
        }
        for (Item item : content.getItems()) {
            didl.addItem(copy(item, new org.jupnp.support.model.item.Item()));
        }
        return new org.jupnp.support.contentdirectory.DIDLParser().generate(didl);
    }

    /**
     * Only these fields and a container's child count reach the output; Cling's DIDLParser also
     * writes each object's properties and descriptors.
     */
    private static <T extends org.jupnp.support.model.DIDLObject> T copy(DIDLObject from, T to) {
        to.setId(from.getId());
        to.setParentID(from.getParentID());
        to.setTitle(from.getTitle());
        to.setCreator(from.getCreator());
        to.setRestricted(from.isRestricted());
        if (from.getWriteStatus() != null) {
            to.setWriteStatus(org.jupnp.support.model.WriteStatus.valueOf(from.getWriteStatus().name()));
        }
        to.setClazz(new org.jupnp.support.model.DIDLObject.Class(from.getClazz().getValue()));
        to.setResources(new ArrayList<>(from.getResources()));
        return to;
    }
}
