// Stand-in for Cling 1.x (org.teleal.cling, not served): a Browse answer (DIDL-Lite and counts), org.jupnp's BrowseResult.
package org.teleal.cling.support.model;

public class BrowseResult extends org.jupnp.support.model.BrowseResult {
    public BrowseResult(String result, long count, long totalMatches) {
        super(result, count, totalMatches);
    }
}
