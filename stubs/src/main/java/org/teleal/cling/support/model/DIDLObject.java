// Stand-in for Cling 1.x (org.teleal.cling, not served): a DIDL-Lite object (container or item) with its resources;
// DIDLParser writes it out through org.jupnp.
package org.teleal.cling.support.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Cling's DIDLObject, this stub keeps no properties or descriptors beside these fields.
 */
public abstract class DIDLObject {
    private String id;
    private String parentID;
    private String title;
    private String creator;
    private boolean restricted = true;
    private WriteStatus writeStatus;
    private Class clazz;
    private final List<Res> resources = new ArrayList<>();

    protected DIDLObject(Class clazz) {
        this.clazz = clazz;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public WriteStatus getWriteStatus() {
        return writeStatus;
    }

    public void setWriteStatus(WriteStatus writeStatus) {
        this.writeStatus = writeStatus;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public List<Res> getResources() {
        return resources;
    }

    public void addResource(Res resource) {
        resources.add(resource);
    }

    /** The first resource, or null. */
    public Res getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }

    /** A UPnP class name such as "object.item.videoItem". */
    public static class Class {
        /**
         * Cling's Class also holds a friendly name and an includeDerived flag; only the name is
         * kept here.
         */
        private final String value;

        public Class(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
