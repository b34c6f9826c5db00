/*
 * The public face of a native settings object created with each instance. Every property and
 * method reads or writes that object directly, so a change shows through _impl at once.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.data.IdDocumentType
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings

/**
 * The documents and sides that IdCapture accepts, the images it passes to the result and how it
 * anonymizes them.
 */
class IdCaptureSettings {

    private val impl: NativeIdCaptureSettings = NativeIdCaptureSettings.create()

    /**
     * The getter's toSet hands back a new set, so a caller changing it does not touch the native
     * settings.
     */
    var supportedDocuments: Set<IdDocumentType>
        get() = impl.supportedDocuments.toSet()
        set(value) {
            // A HashSet copy, so later changes to the caller's set don't reach the native
            // settings.
            impl.supportedDocuments = HashSet(value)
        }

    var supportedSides: SupportedSides
        get() = impl.supportedSides
        set(value) {
            impl.supportedSides = value
        }

    var anonymizationMode: IdAnonymizationMode
        get() = impl.anonymizationMode
        set(value) {
            impl.anonymizationMode = value
        }

    fun setShouldPassImageTypeToResult(type: IdImageType, shouldPass: Boolean) {
        impl.setShouldPassImageTypeToResult(type, shouldPass)
    }

    fun getShouldPassImageTypeToResult(type: IdImageType): Boolean =
        impl.getShouldPassImageTypeToResult(type)

    fun _impl(): NativeIdCaptureSettings = impl
}
