/*
 * Lets modules find the view to work on, and attach an overlay to a given view without knowing how
 * views are tracked.
 */
package com.belritra.datacapture.frameworks.core.handlers

import com.belritra.datacapture.core.ui.DataCaptureOverlay
import com.belritra.datacapture.core.ui.DataCaptureView

interface DataCaptureViewHandler {

    /**
     * The view the host created last and still holds, or null.
     */
    fun getTopmostWrapper(): DataCaptureView?

    fun addOverlayToView(view: DataCaptureView, overlay: DataCaptureOverlay)
}
