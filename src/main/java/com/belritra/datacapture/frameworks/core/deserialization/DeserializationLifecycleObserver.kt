/*
 * The contract between the host's dispatcher and the modules. attach and detach manage membership.
 * Observer lists the callbacks for context deserialization and disposal, for adding and removing
 * modes, for overlays and for view creation. Modes and overlays arrive as raw JSON strings, which
 * each module reads for itself.
 */
package com.belritra.datacapture.frameworks.core.deserialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.ui.DataCaptureView

/**
 * Tells the attached observers what the host did with its context, modes, overlays and views.
 */
interface DeserializationLifecycleObserver {

    fun attach(observer: Observer)

    fun detach(observer: Observer)

    /**
     * Each callback has an empty default body, so a module overrides only what it handles.
     */
    interface Observer {
        fun onDataCaptureContextDeserialized(dataCaptureContext: DataCaptureContext) {}

        fun onDataCaptureContextDisposed() {}

        fun onAddModeToContext(modeJson: String) {}

        fun onRemoveModeFromContext(modeJson: String) {}

        fun onAllModesRemovedFromContext() {}

        fun onAddOverlayToView(view: DataCaptureView, overlayJson: String) {}

        fun onDataCaptureViewCreated(view: DataCaptureView) {}
    }
}
