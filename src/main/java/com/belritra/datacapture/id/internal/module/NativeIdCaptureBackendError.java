/*
 * Immutable pair of an error type and a message, built only through create because the constructor
 * is private; the core makes INITIALIZATION_ERROR ones itself and passes any other straight from
 * the backend to its listeners.
 */
package com.belritra.datacapture.id.internal.module;

public final class NativeIdCaptureBackendError {

    private final NativeIdCaptureBackendErrorType type;
    private final String message;

    private NativeIdCaptureBackendError(NativeIdCaptureBackendErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public static NativeIdCaptureBackendError create(NativeIdCaptureBackendErrorType type, String message) {
        return new NativeIdCaptureBackendError(type, message);
    }

    public NativeIdCaptureBackendErrorType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
