// Stand-in for Cling 1.x (org.teleal.cling, not served): a header value that cannot be read.
package org.teleal.cling.model.message.header;

public class InvalidHeaderException extends RuntimeException {
    public InvalidHeaderException(String message) {
        super(message);
    }
}
