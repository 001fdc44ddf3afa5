package com.ixnefen.transcoder;

/**
 * One data encoder of a PushConfig, as the native packer reads it.
 */
public class DataEncParam {
    private final int dDatasource;

    public DataEncParam(int dDatasource) {
        this.dDatasource = dDatasource;
    }

    public int getDDatasource() {
        return dDatasource;
    }
}
