// Stand-in for Cling 1.x (org.teleal.cling, not served): browse one object's metadata or a container's children.
package org.teleal.cling.support.model;

public enum BrowseFlag {
    METADATA,
    DIRECT_CHILDREN
}
