/*
 * setBackend runs under the object's lock, so two callers cannot both deinitialize the same
 * previous backend.
 */
package com.belritra.datacapture.core.internal.sdk

/**
 * Keeps one OCR backend active: setting another deinitializes the one set before.
 */
object OcrBackendGuard {

    private var backend: OcrBackend? = null

    @Synchronized
    fun setBackend(backend: OcrBackend) {
        val previous = this.backend
        // The identity check means setting the current backend again does not deinitialize it.
        if (previous != null && previous !== backend) {
            previous.deinitialize()
        }
        this.backend = backend
    }
}
