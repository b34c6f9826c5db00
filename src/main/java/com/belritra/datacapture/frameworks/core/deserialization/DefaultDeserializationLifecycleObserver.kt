/*
 * Process-wide fan-out of the host's deserialization events. Modules attach themselves, and each
 * dispatch method calls the matching callback on every observer attached at that moment. The set
 * ignores a second attach of the same observer, so each observer is called once per event. Because
 * the set is copy-on-write, an observer may attach or detach during a dispatch without changing
 * the pass already in progress.
 */
package com.belritra.datacapture.frameworks.core.deserialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.ui.DataCaptureView
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The one dispatcher the host calls; each dispatch reaches every attached observer.
 */
class DefaultDeserializationLifecycleObserver private constructor() :
    DeserializationLifecycleObserver {

    /**
     * Observers are called in the order they were first attached.
     */
    private val observers = CopyOnWriteArraySet<DeserializationLifecycleObserver.Observer>()

    override fun attach(observer: DeserializationLifecycleObserver.Observer) {
        observers.add(observer)
    }

    override fun detach(observer: DeserializationLifecycleObserver.Observer) {
        observers.remove(observer)
    }

    fun dispatchDataCaptureContextDeserialized(dataCaptureContext: DataCaptureContext) =
        observers.forEach { it.onDataCaptureContextDeserialized(dataCaptureContext) }

    fun dispatchDataCaptureContextDisposed() =
        observers.forEach { it.onDataCaptureContextDisposed() }

    fun dispatchAddModeToContext(modeJson: String) =
        observers.forEach { it.onAddModeToContext(modeJson) }

    fun dispatchRemoveModeFromContext(modeJson: String) =
        observers.forEach { it.onRemoveModeFromContext(modeJson) }

    fun dispatchAllModesRemovedFromContext() =
        observers.forEach { it.onAllModesRemovedFromContext() }

    fun dispatchAddOverlayToView(view: DataCaptureView, overlayJson: String) =
        observers.forEach { it.onAddOverlayToView(view, overlayJson) }

    fun dispatchDataCaptureViewCreated(view: DataCaptureView) =
        observers.forEach { it.onDataCaptureViewCreated(view) }

    companion object {
        /**
         * With the private constructor, every caller shares this one observer set; JvmStatic
         * exposes it to Java as a static getter.
         */
        @JvmStatic
        val instance: DefaultDeserializationLifecycleObserver = DefaultDeserializationLifecycleObserver()
    }
}
