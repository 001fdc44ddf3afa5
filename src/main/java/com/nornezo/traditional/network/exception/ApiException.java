package com.nornezo.traditional.network.exception;

/**
 * A business error answered by the server: its code and its message.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String description;

    public ApiException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
