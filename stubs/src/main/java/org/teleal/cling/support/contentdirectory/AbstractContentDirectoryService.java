// Stand-in for Cling 1.x (org.teleal.cling, not served): a ContentDirectory service on org.jupnp's; org.jupnp's Browse
// and Search entries call the browse and search here.
package org.teleal.cling.support.contentdirectory;

import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.BrowseResult;
import org.teleal.cling.support.model.SortCriterion;

public abstract class AbstractContentDirectoryService
        extends org.jupnp.support.contentdirectory.AbstractContentDirectoryService {

    public abstract BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
                                        long maxResults, SortCriterion[] orderby) throws ContentDirectoryException;

    /** No search unless overridden: an empty result. */
    public BrowseResult search(String containerId, String searchCriteria, String filter, long firstResult,
                               long maxResults, SortCriterion[] orderBy) throws ContentDirectoryException {
        // Cling's default search answers with an empty DIDL-Lite document, but here the result
        // string itself is empty, with counts 0 and 0.
        return new BrowseResult("", 0, 0);
    }

    @Override
    public org.jupnp.support.model.BrowseResult browse(String objectID, org.jupnp.support.model.BrowseFlag browseFlag,
                                                       String filter, long firstResult, long maxResults,
                                                       org.jupnp.support.model.SortCriterion[] orderby)
            throws org.jupnp.support.contentdirectory.ContentDirectoryException {
        return browse(objectID, BrowseFlag.valueOf(browseFlag.name()), filter, firstResult, maxResults, sortCriteria(orderby));
    }

    @Override
    public org.jupnp.support.model.BrowseResult search(String containerId, String searchCriteria, String filter,
                                                       long firstResult, long maxResults,
                                                       org.jupnp.support.model.SortCriterion[] orderBy)
            throws org.jupnp.support.contentdirectory.ContentDirectoryException {
        return search(containerId, searchCriteria, filter, firstResult, maxResults, sortCriteria(orderBy));
    }

    private static SortCriterion[] sortCriteria(org.jupnp.support.model.SortCriterion[] criteria) {
        if (criteria == null) {
            return null;
        }
        SortCriterion[] out = new SortCriterion[criteria.length];
        for (int i = 0; i < criteria.length; i++) {
            out[i] = new SortCriterion(criteria[i].isAscending(), criteria[i].getPropertyName());
        }
        return out;
    }
}
