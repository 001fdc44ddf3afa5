// Stand-in for the qiniu short-video SDK (not served): one of the colour filters the SDK ships.
package com.qiniu.pili.droid.shortvideo;

public class PLBuiltinFilter {
    private final String name;

    PLBuiltinFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
