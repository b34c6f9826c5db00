package com.belritra.datacapture.id.data

import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId

/** The contents of a document that has been recognized but for which some or all data was not extracted.
 */
class LocalizedOnlyId private constructor(private val nativeImpl: NativeLocalizedOnlyId) {

    /** The location of the document. */
    val location: Quadrilateral
        get() = nativeImpl.location

    /**
     * Only the location decides equality. A null other fails the class check because its javaClass
     * is null, so the cast below cannot fail.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            javaClass != other?.javaClass -> return false
        }
        other as LocalizedOnlyId
        when {
            location != other.location -> return false
        }
        return true
    }

    /**
     * Hashes the same single field that equals compares.
     */
    override fun hashCode(): Int {
        return location.hashCode()
    }

    companion object {
        internal fun forNativeImpl(
            nativeImpl: NativeLocalizedOnlyId,
        ): LocalizedOnlyId = LocalizedOnlyId(nativeImpl)
    }
}
