/*
 * Converts native ID capture objects into their public SDK counterparts, with each converter
 * marked @ProxyConverter inside a @ProxyConverterFactory object. The captured, localized-only and
 * rejected ID converters each delegate to the target type's forNativeImpl wrapper. A native
 * backend error is instead translated into an IdCaptureException by mapping its error type onto an
 * exception kind.
 */
package com.belritra.datacapture.id.internal.sdk

import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.id.capture.IdCaptureException
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.data.LocalizedOnlyId
import com.belritra.datacapture.id.data.RejectedId
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendError
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendErrorType
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.data.NativeRejectedId
import com.belritra.datacapture.tools.internal.sdk.ProxyConverter
import com.belritra.datacapture.tools.internal.sdk.ProxyConverterFactory

@ProxyConverterFactory(includes = [CoreNativeTypeFactory::class])
object IdNativeTypeFactory {

    @ProxyConverter
    fun convert(source: NativeCapturedId): CapturedId = CapturedId.forNativeImpl(source)

    @ProxyConverter
    fun convert(source: NativeLocalizedOnlyId): LocalizedOnlyId = LocalizedOnlyId.forNativeImpl(source)

    @ProxyConverter
    fun convert(source: NativeRejectedId): RejectedId = RejectedId.forNativeImpl(source)

    /**
     * The exception is returned, not thrown, so the caller decides whether to raise it; the
     * declared return type is only Throwable.
     */
    @ProxyConverter
    fun convert(source: NativeIdCaptureBackendError): Throwable {
        val kind = when (source.type) {
            NativeIdCaptureBackendErrorType.UNDEFINED -> IdCaptureException.Kind.UNDEFINED
            NativeIdCaptureBackendErrorType.INITIALIZATION_ERROR -> IdCaptureException.Kind.INITIALIZATION_ERROR
            NativeIdCaptureBackendErrorType.PARSING_ERROR -> IdCaptureException.Kind.PARSING_ERROR
            // A missing type has no matching kind, so conversion fails with an AssertionError
            // instead of returning an exception.
            null -> throw AssertionError("source.type == null")
        }
        // The native message is carried over unchanged alongside the mapped kind.
        return IdCaptureException(kind = kind, message = source.message)
    }
}
