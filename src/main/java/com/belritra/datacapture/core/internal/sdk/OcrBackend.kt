/*
 * An OCR backend that OcrBackendGuard deinitializes when another backend replaces it.
 */
package com.belritra.datacapture.core.internal.sdk

interface OcrBackend {
    fun deinitialize()
}
