/*
 * Declares one call that takes a URL and a domain name and returns its String result directly,
 * with no callback.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;

public interface AliyunApi {
    @ObjectiveCName("callAliyunWithUrl:domainName:")
    String callAliyunWithUrl(String url, String domainName);
}
