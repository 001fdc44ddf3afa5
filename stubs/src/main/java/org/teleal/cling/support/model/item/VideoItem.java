// Stand-in for Cling 1.x (org.teleal.cling, not served): a DIDL-Lite video item (class object.item.videoItem).
package org.teleal.cling.support.model.item;

import org.teleal.cling.support.model.Res;

public class VideoItem extends Item {
    public VideoItem() {
        super(new Class("object.item.videoItem"));
    }

    public VideoItem(String id, String parentID, String title, String creator, Res... resources) {
        this();
        setId(id);
        setParentID(parentID);
        setTitle(title);
        setCreator(creator);
        for (Res resource : resources) {
            addResource(resource);
        }
    }
}
