/*
 * Answers UPnP content-directory requests by mapping an object id to a node in ContentTree and
 * serialising the result as DIDL-Lite XML with DIDLParser. Search is passed straight to the Cling
 * base class. Browse has three outcomes: an item returns itself, a container browsed with METADATA
 * returns itself, and any other container browse returns its child containers followed by its
 * child items.
 */
package com.nornezo.traditional.dlan.mediaserver;

import org.teleal.cling.support.contentdirectory.AbstractContentDirectoryService;
import org.teleal.cling.support.contentdirectory.ContentDirectoryErrorCode;
import org.teleal.cling.support.contentdirectory.ContentDirectoryException;
import org.teleal.cling.support.contentdirectory.DIDLParser;
import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.BrowseResult;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.SortCriterion;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

import java.util.List;

public class ContentDirectoryService extends AbstractContentDirectoryService {
    private static final String LOGTAG = "MediaServer-CDS";

    /**
     * 此方法用于搜索,交由父类处理
     *
     * @param containerId
     * @param searchCriteria
     * @param filter
     * @param firstResult
     * @param maxResults
     * @param orderby
     * @return
     * @throws ContentDirectoryException
     */
    @Override
    public BrowseResult search(String containerId,
                               String searchCriteria, String filter,
                               long firstResult, long maxResults,
                               SortCriterion[] orderby)
            throws ContentDirectoryException {
        return super.search(containerId, searchCriteria, filter, firstResult, maxResults, orderby);
    }

    @Override
    public BrowseResult browse(String objectID, BrowseFlag browseFlag,
                               String filter, long firstResult, long maxResults,
                               SortCriterion[] orderBy) throws ContentDirectoryException {
        try {
            DIDLContent didl = new DIDLContent();

            // An id with no node yields an empty result with zero returned and zero total matches,
            // not an error.
            ContentNode entry = ContentTree.getNode(objectID);

            if (entry == null) {
                return new BrowseResult("", 0L, 0L);
            }

            //单条情况下
            if (entry.isItem()) {
                didl.addItem(entry.getItem());
                DIDLParser parse = new DIDLParser();
                return new BrowseResult(parse.generate(didl), 1L, 1L);
            } else if (browseFlag == BrowseFlag.METADATA) {
                didl.addContainer(entry.getContainer());
                DIDLParser parse = new DIDLParser();
                return new BrowseResult(parse.generate(didl), 1L, 1L);
            }


            // Child containers are added before child items, so clients see folders first. Both
            // counts come from getChildCount rather than from the lists that were added.
            List<Container> containers = entry.getContainer().getContainers();
            for (Container tempContainer : containers) {
                didl.addContainer(tempContainer);
            }
            List<Item> items = entry.getContainer().getItems();
            for (Item tempItem : items) {
                didl.addItem(tempItem);
            }
            DIDLParser parse = new DIDLParser();
            return new BrowseResult(parse.generate(didl),
                    entry.getContainer().getChildCount().intValue(),
                    entry.getContainer().getChildCount().intValue());
        } catch (Exception ex) {
            // Any failure, including a null list from the node, is reported to the client as
            // CANNOT_PROCESS with the exception text.
            throw new ContentDirectoryException(
                    ContentDirectoryErrorCode.CANNOT_PROCESS, ex.toString());
        }
    }
}
