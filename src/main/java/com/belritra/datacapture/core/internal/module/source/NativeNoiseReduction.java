/*
 * Enumerates noise reduction choices; FAST is the only constant.
 */
package com.belritra.datacapture.core.internal.module.source;

public enum NativeNoiseReduction {
    FAST
}
