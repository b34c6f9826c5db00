/*
 * Holds one string comparison: two String values, a ComparisonCheckResult outcome and a
 * description. It is used for the issuing country, jurisdiction, document number and full name
 * checks of NativeAamvaVizBarcodeComparisonResult. CppProxy implements each accessor by forwarding
 * its handle to a native method of the same name, and it stores no strings in Java.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode;

import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult;
import com.snapchat.djinni.NativeObjectManager;

public abstract class NativeStringComparisonCheck {

    /**
     * Text for this single check; on the proxy it is read from native code.
     */
    public abstract String resultDescription();

    /**
     * First and second name slots, not sources. Which read of the document goes where is decided
     * by whoever builds the check.
     */
    public abstract String getFirstField();

    public abstract String getSecondField();

    /**
     * Same outcome type as the date check, so all seven checks of a result can be judged in one
     * way.
     */
    public abstract ComparisonCheckResult checkResult();

    public static final class CppProxy extends NativeStringComparisonCheck
    {
        private final long nativeRef;
        private final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected up front, so no getter here can pass a zero reference to
            // native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands the native object's release to NativeObjectManager, which calls nativeDestroy
            // once the proxy is unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public String resultDescription()
        {
            return native_resultDescription(this.nativeRef);
        }
        private native String native_resultDescription(long _nativeRef);

        @Override
        public String getFirstField()
        {
            // Every call goes back to native code; nothing is cached on the proxy.
            return native_getFirstField(this.nativeRef);
        }
        private native String native_getFirstField(long _nativeRef);

        @Override
        public String getSecondField()
        {
            return native_getSecondField(this.nativeRef);
        }
        private native String native_getSecondField(long _nativeRef);

        @Override
        public ComparisonCheckResult checkResult()
        {
            return native_checkResult(this.nativeRef);
        }
        private native ComparisonCheckResult native_checkResult(long _nativeRef);

        /**
         * Static release hook taking the handle, so it can run without a live proxy.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
