package com.rendalor.tv.persistence;

/**
 * A failed request: the server's error_code and error_desc, or the transport failure.
 */
public class RendalorException extends RuntimeException {

    /**
     * The server's error_code; the HTTP status for an HTTP error; -1 when the server was not
     * reached or its answer could not be read.
     */
    public final int code;

    public RendalorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public RendalorException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
