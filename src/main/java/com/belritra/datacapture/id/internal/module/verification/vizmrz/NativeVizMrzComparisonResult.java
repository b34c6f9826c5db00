/*
 * Each result carries five per-field checks: three over strings (full name, document number,
 * issuing country) and two over dates (birth, expiry). It also carries an overall pass flag, a
 * description and a JSON form. Each setter replaces one check after creation. In CppProxy every
 * override hands its stored handle, plus any argument, to a private native method of the same
 * name, so a getter called after a setter reads back from native code. The check types come from
 * this package's NativeVizMrz check classes, not from the aamvavizbarcode ones, and their outcomes
 * use VizMrzComparisonCheckResult.
 */
package com.belritra.datacapture.id.internal.module.verification.vizmrz;

import com.snapchat.djinni.NativeObjectManager;

public abstract class NativeVizMrzComparisonResult {

    /**
     * Returns a new, empty NativeVizMrzComparisonResultImpl. No checks are set on it before it is
     * returned.
     */
    public static NativeVizMrzComparisonResultImpl create() {
        // Declared to return the concrete Impl. CppProxy is final, so the object created here is
        // never a CppProxy.
        return new NativeVizMrzComparisonResultImpl();
    }

    /**
     * Text for the whole result; on the proxy it is produced natively.
     */
    public abstract String resultDescription();

    /**
     * The three string checks share NativeVizMrzStringComparisonCheck. Each getter pairs with the
     * setter of the same field below, which takes that same type.
     */
    public abstract NativeVizMrzStringComparisonCheck getFullNamesMatch();

    public abstract NativeVizMrzStringComparisonCheck getDocumentNumbersMatch();

    /**
     * The birth and expiry checks compare NativeDate values, so they use
     * NativeVizMrzDateComparisonCheck.
     */
    public abstract NativeVizMrzDateComparisonCheck getBirthDatesMatch();

    public abstract NativeVizMrzDateComparisonCheck getExpiryDatesMatch();

    public abstract NativeVizMrzStringComparisonCheck getIssuingCountryIsoMatch();

    /**
     * Overall flag. The contract does not derive it from the five checks, so on the proxy its
     * value is whatever native code returns.
     */
    public abstract boolean checksPassed();

    /**
     * The parameters are final, so an implementation cannot reassign them inside the method. The
     * setters take the getters' own types, so a check read from one result can be set on another.
     */
    public abstract void setFullNamesMatch(
            final NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck);

    public abstract void setDocumentNumbersMatch(
            final NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck);

    public abstract void setBirthDatesMatch(
            final NativeVizMrzDateComparisonCheck nativeVizMrzDateComparisonCheck);

    public abstract void setExpiryDatesMatch(
            final NativeVizMrzDateComparisonCheck nativeVizMrzDateComparisonCheck);

    public abstract void setIssuingCountryIsoMatch(
            final NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck);

    /**
     * JSON text for the whole result; on the proxy it comes from native code.
     */
    public abstract String toJson();

    /**
     * Final proxy. Each override below passes nativeRef first to the private native method of the
     * same name.
     */
    public static final class CppProxy extends NativeVizMrzComparisonResult
    {
        /**
         * Handle of the backing native object, fixed for the life of the proxy.
         */
        private final long nativeRef;
        private final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

        /**
         * Private, so a proxy can only be built from inside this class or by native code through
         * JNI.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle fails at construction, so every native call below receives a nonzero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration with NativeObjectManager ties the native object's release, through
            // nativeDestroy, to this proxy becoming unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public boolean checksPassed()
        {
            return native_checksPassed(this.nativeRef);
        }
        private native boolean native_checksPassed(long _nativeRef);

        @Override
        public String resultDescription()
        {
            return native_resultDescription(this.nativeRef);
        }
        private native String native_resultDescription(long _nativeRef);

        @Override
        public NativeVizMrzStringComparisonCheck getFullNamesMatch()
        {
            return native_getFullNamesMatch(this.nativeRef);
        }
        private native NativeVizMrzStringComparisonCheck native_getFullNamesMatch(long _nativeRef);

        @Override
        public NativeVizMrzStringComparisonCheck getDocumentNumbersMatch()
        {
            return native_getDocumentNumbersMatch(this.nativeRef);
        }
        private native NativeVizMrzStringComparisonCheck native_getDocumentNumbersMatch(long _nativeRef);

        @Override
        public NativeVizMrzDateComparisonCheck getBirthDatesMatch()
        {
            return native_getBirthDatesMatch(this.nativeRef);
        }
        private native NativeVizMrzDateComparisonCheck native_getBirthDatesMatch(long _nativeRef);

        @Override
        public NativeVizMrzDateComparisonCheck getExpiryDatesMatch()
        {
            return native_getExpiryDatesMatch(this.nativeRef);
        }
        private native NativeVizMrzDateComparisonCheck native_getExpiryDatesMatch(long _nativeRef);

        @Override
        public NativeVizMrzStringComparisonCheck getIssuingCountryIsoMatch()
        {
            return native_getIssuingCountryIsoMatch(this.nativeRef);
        }
        private native NativeVizMrzStringComparisonCheck native_getIssuingCountryIsoMatch(
                long _nativeRef);

        @Override
        public void setFullNamesMatch(NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck)
        {
            // The check is handed to native code with the handle and is not kept in Java, so
            // getFullNamesMatch on this proxy asks native code again.
            native_setFullNamesMatch(this.nativeRef, nativeVizMrzStringComparisonCheck);
        }
        private native void native_setFullNamesMatch(
                long _nativeRef, NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck);

        @Override
        public void setDocumentNumbersMatch(NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck)
        {
            native_setDocumentNumbersMatch(this.nativeRef, nativeVizMrzStringComparisonCheck);
        }
        private native void native_setDocumentNumbersMatch(
                long _nativeRef, NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck);

        @Override
        public void setBirthDatesMatch(NativeVizMrzDateComparisonCheck nativeVizMrzDateComparisonCheck)
        {
            native_setBirthDatesMatch(this.nativeRef, nativeVizMrzDateComparisonCheck);
        }
        private native void native_setBirthDatesMatch(
                long _nativeRef, NativeVizMrzDateComparisonCheck nativeVizMrzDateComparisonCheck);

        @Override
        public void setExpiryDatesMatch(NativeVizMrzDateComparisonCheck nativeVizMrzDateComparisonCheck)
        {
            native_setExpiryDatesMatch(this.nativeRef, nativeVizMrzDateComparisonCheck);
        }
        private native void native_setExpiryDatesMatch(
                long _nativeRef, NativeVizMrzDateComparisonCheck nativeVizMrzDateComparisonCheck);

        @Override
        public void setIssuingCountryIsoMatch(NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck)
        {
            native_setIssuingCountryIsoMatch(this.nativeRef, nativeVizMrzStringComparisonCheck);
        }
        private native void native_setIssuingCountryIsoMatch(
                long _nativeRef, NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck);

        @Override
        public String toJson()
        {
            return native_toJson(this.nativeRef);
        }
        private native String native_toJson(long _nativeRef);

        /**
         * Static and handle-keyed, so release can run after the proxy itself has been collected.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
