// Stand-in for Cling 1.x (org.teleal.cling, not served): the HTTP status of a failed UPnP exchange.
package org.teleal.cling.model.message;

public class UpnpResponse {
    private final int statusCode;

    public UpnpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
