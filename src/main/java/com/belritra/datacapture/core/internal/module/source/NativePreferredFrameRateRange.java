/*
 * Enumerates preferred frame rate ranges; HIGHEST_WIDEST is the only constant.
 */
package com.belritra.datacapture.core.internal.module.source;

public enum NativePreferredFrameRateRange {
    HIGHEST_WIDEST
}
