/*
 * Kinds of backend error; the core itself creates only INITIALIZATION_ERROR.
 */
package com.belritra.datacapture.id.internal.module;

public enum NativeIdCaptureBackendErrorType {
    UNDEFINED,
    INITIALIZATION_ERROR,
    PARSING_ERROR
}
