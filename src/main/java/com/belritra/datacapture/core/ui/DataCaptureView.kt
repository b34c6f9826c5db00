/*
 * A frame layout that records the Android context it is built with and keeps its overlays once
 * each; only overlays that are also Views join the layout.
 */
package com.belritra.datacapture.core.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment

/**
 * The view that shows the capture and its overlays.
 */
class DataCaptureView(context: Context) : FrameLayout(context) {

    private val _overlays = mutableListOf<DataCaptureOverlay>()

    /**
     * A fresh copy on each read, so a caller can't change the view's own list.
     */
    val overlays: List<DataCaptureOverlay>
        get() = _overlays.toList()

    init {
        AppAndroidEnvironment.setContext(context)
    }

    fun addOverlay(overlay: DataCaptureOverlay) {
        if (overlay in _overlays) return
        _overlays.add(overlay)
        if (overlay is View) addView(overlay)
    }
}
