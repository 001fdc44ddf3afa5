// Stand-in for Tencent COS XML SDK (not served): a transfer's result.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** URL of the object in the store. */
    public String accessUrl;
}
