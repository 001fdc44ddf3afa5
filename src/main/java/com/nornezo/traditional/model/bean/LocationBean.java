package com.nornezo.traditional.model.bean;

/**
 * A place near the user offered when publishing a short video (from a map POI search): its name,
 * its address line and its distance as shown (e.g. "120m").
 */
public class LocationBean extends BaseBean {
    private final String name;
    private final String snippet;
    private final String distance;

    public LocationBean(String name, String snippet, String distance) {
        this.name = name;
        this.snippet = snippet;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getDistance() {
        return distance;
    }
}
