/*
 * The one shared tracker of live views, ordered by recency: adding moves a view to the end,
 * removing drops it, and the topmost view is the last entry, or null when none is held.
 */
package com.belritra.datacapture.frameworks.core.handlers

import com.belritra.datacapture.core.ui.DataCaptureOverlay
import com.belritra.datacapture.core.ui.DataCaptureView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the views the host created, topmost last.
 */
class DefaultDataCaptureViewHandler private constructor() : DataCaptureViewHandler {

    private val views = CopyOnWriteArrayList<DataCaptureView>()

    fun addDataCaptureView(view: DataCaptureView) {
        // Removing first keeps each view at most once and brings a re-added view to the top; for
        // example, [A, B] plus A gives [B, A].
        views.remove(view)
        views.add(view)
    }

    fun removeDataCaptureView(view: DataCaptureView) {
        views.remove(view)
    }

    override fun getTopmostWrapper(): DataCaptureView? = views.lastOrNull()

    override fun addOverlayToView(view: DataCaptureView, overlay: DataCaptureOverlay) {
        view.addOverlay(overlay)
    }

    companion object {
        @JvmStatic
        val instance: DefaultDataCaptureViewHandler = DefaultDataCaptureViewHandler()
    }
}
