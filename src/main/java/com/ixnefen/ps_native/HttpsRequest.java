package com.ixnefen.ps_native;

import android.text.TextUtils;

/**
 * An HTTPS request the native library asks for: sent to server_ip (and port, 0 for the default)
 * with path uri, Host domain, the user agent, extra "key:value" header lines (CRLF separated) and
 * an optional body of contentType.
 */
public class HttpsRequest {
    public String server_ip;
    public int port;
    public String uri;
    public String domain;
    public String UserAgent;
    public String UserHeader;
    public String contentType;
    public byte[] body;

    /** The address, path, Host and user agent must be given. */
    public static boolean isValid(HttpsRequest request) {
        return request != null && !TextUtils.isEmpty(request.server_ip) && request.uri != null
                && request.domain != null && request.UserAgent != null;
    }
}
