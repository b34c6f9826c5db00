/*
 * Holds one date comparison: two NativeDate values, a ComparisonCheckResult outcome and a
 * description. Instances are read through the getters of NativeAamvaVizBarcodeComparisonResult and
 * passed into its date setters. CppProxy implements every accessor by passing its handle to a
 * native method of the same name, and it keeps no dates in Java.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult;
import com.snapchat.djinni.NativeObjectManager;

public abstract class NativeDateComparisonCheck {

    /**
     * Text describing this single check; on the proxy it comes from native code.
     */
    public abstract String resultDescription();

    /**
     * The names say only first and second. Which source fills which slot is decided by whoever
     * builds the check, not by this contract.
     */
    public abstract NativeDate getFirstField();

    public abstract NativeDate getSecondField();

    /**
     * The outcome uses the ComparisonCheckResult type shared with NativeStringComparisonCheck, so
     * callers can treat date and string checks alike.
     */
    public abstract ComparisonCheckResult checkResult();

    public static final class CppProxy extends NativeDateComparisonCheck
    {
        private final long nativeRef;
        private final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at construction, so every getter below passes a nonzero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Lets NativeObjectManager release the native check through nativeDestroy once this
            // proxy is unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public String resultDescription()
        {
            return native_resultDescription(this.nativeRef);
        }
        private native String native_resultDescription(long _nativeRef);

        @Override
        public NativeDate getFirstField()
        {
            // Each call goes back to native code; the returned NativeDate is not cached in this
            // proxy.
            return native_getFirstField(this.nativeRef);
        }
        private native NativeDate native_getFirstField(long _nativeRef);

        @Override
        public NativeDate getSecondField()
        {
            return native_getSecondField(this.nativeRef);
        }
        private native NativeDate native_getSecondField(long _nativeRef);

        @Override
        public ComparisonCheckResult checkResult()
        {
            return native_checkResult(this.nativeRef);
        }
        private native ComparisonCheckResult native_checkResult(long _nativeRef);

        /**
         * Static release hook keyed by handle, used through the registration in the constructor.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
