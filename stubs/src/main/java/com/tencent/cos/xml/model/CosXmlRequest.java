// Stand-in for Tencent COS XML SDK (not served): the request a result belongs to.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
