package com.nornezo.traditional.dlan.mediaserver;

import org.teleal.cling.support.model.WriteStatus;
import org.teleal.cling.support.model.container.Container;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media server's content by object id. The root container has id "0" (parent "-1"); PrepareMediaServerTask
 * fills it from a background thread while the ContentDirectory answers from UPnP threads.
 */
public class ContentTree {
    private static final Map<String, ContentNode> contentMap = new ConcurrentHashMap<>();
    private static final ContentNode rootNode = createRootNode();

    private static ContentNode createRootNode() {
        Container root = new Container();
        root.setId("0");
        root.setParentID("-1");
        root.setTitle("Root");
        root.setRestricted(true);
        root.setWriteStatus(WriteStatus.NOT_WRITABLE);
        root.setChildCount(0);
        ContentNode node = new ContentNode("0", root);
        contentMap.put("0", node);
        return node;
    }

    public static ContentNode getRootNode() {
        return rootNode;
    }

    /**
     * The node with that id, or null.
     */
    public static ContentNode getNode(String id) {
        return contentMap.get(id);
    }

    public static boolean hasNode(String id) {
        return contentMap.containsKey(id);
    }

    public static void addNode(String id, ContentNode node) {
        contentMap.put(id, node);
    }
}
