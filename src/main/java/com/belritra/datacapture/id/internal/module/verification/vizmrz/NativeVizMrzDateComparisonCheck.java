/*
 * Holds one date comparison for NativeVizMrzComparisonResult: two NativeDate values, a
 * VizMrzComparisonCheckResult outcome and a description. It serves the birth and expiry checks of
 * that result. CppProxy implements each accessor by passing its handle to a native method of the
 * same name, and it keeps no values in Java.
 */
package com.belritra.datacapture.id.internal.module.verification.vizmrz;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheckResult;
import com.snapchat.djinni.NativeObjectManager;

public abstract class NativeVizMrzDateComparisonCheck {

    /**
     * Text for this single check; on the proxy it is read from native code.
     */
    public abstract String resultDescription();

    /**
     * Slots are named first and second only. Which side of the document fills each slot is up to
     * whoever builds the check.
     */
    public abstract NativeDate getFirstField();

    public abstract NativeDate getSecondField();

    /**
     * Uses VizMrzComparisonCheckResult, not the ComparisonCheckResult of the aamvavizbarcode
     * checks, so outcomes from the two comparison kinds are separate types.
     */
    public abstract VizMrzComparisonCheckResult checkResult();

    public static final class CppProxy extends NativeVizMrzDateComparisonCheck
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
            // Each call returns whatever native code supplies; the date is not cached on the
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
        public VizMrzComparisonCheckResult checkResult()
        {
            return native_checkResult(this.nativeRef);
        }
        private native VizMrzComparisonCheckResult native_checkResult(long _nativeRef);

        /**
         * Static release hook taking the handle, so it needs no live proxy.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
