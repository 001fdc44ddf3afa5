// Stand-in for Cling 1.x (org.teleal.cling, not served): one sort key of a Browse or Search, org.jupnp's SortCriterion.
package org.teleal.cling.support.model;

public class SortCriterion extends org.jupnp.support.model.SortCriterion {
    public SortCriterion(boolean ascending, String propertyName) {
        super(ascending, propertyName);
    }
}
