/*
 * Each result carries seven per-field checks: four over strings (issuing country, issuing
 * jurisdiction, document number, full name) and three over dates (birth, expiry, issue). It also
 * carries an overall pass flag, a description, a JSON form, mismatch image bytes for each
 * IdImageType, and a highlighting flag. Each setter replaces one check after the result exists. In
 * CppProxy every override hands its stored handle, plus any argument, to a private native method
 * of the same name and returns what that method returns. The proxy keeps no field values in Java,
 * so a getter called after a setter reads back through native code.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode;

import com.belritra.datacapture.id.data.IdImageType;
import com.snapchat.djinni.NativeObjectManager;

/**
 * Outcome of comparing the fields read from the printed face of a document with those decoded from
 * its barcode, with one check per field. CppProxy forwards every call to a native object;
 * NativeAamvaVizBarcodeComparisonResultImpl holds the values in Java.
 */
public abstract class NativeAamvaVizBarcodeComparisonResult {

    /**
     * Returns a new, empty NativeAamvaVizBarcodeComparisonResultImpl. Nothing is set on it before it
     * is returned.
     */
    public static NativeAamvaVizBarcodeComparisonResultImpl create() {
        // The declared return type is the concrete Impl and not this abstract class. CppProxy is
        // final, so the object created here is never a CppProxy.
        return new NativeAamvaVizBarcodeComparisonResultImpl();
    }

    /**
     * Text for the result as a whole. This contract does not say how it relates to the individual
     * checks; on the proxy the string comes from native code.
     */
    public abstract String resultDescription();

    /**
     * Issuing country and issuing jurisdiction are both string checks. Each getter pairs with the
     * setter of the same field further down, which takes the same NativeStringComparisonCheck
     * type.
     */
    public abstract NativeStringComparisonCheck getIssuingCountryIsoMatch();

    public abstract NativeStringComparisonCheck getIssuingJurisdictionIsoMatch();

    public abstract NativeStringComparisonCheck getDocumentNumbersMatch();

    public abstract NativeStringComparisonCheck getFullNamesMatch();

    /**
     * The three date checks use NativeDateComparisonCheck because their two compared values are
     * NativeDate objects rather than strings.
     */
    public abstract NativeDateComparisonCheck getBirthDatesMatch();

    public abstract NativeDateComparisonCheck getExpiryDatesMatch();

    public abstract NativeDateComparisonCheck getIssueDatesMatch();

    /**
     * Single overall flag. The abstract contract does not tie it to the seven checks, so on the
     * proxy its value is whatever native code reports.
     */
    public abstract boolean checksPassed();

    /**
     * Returns raw image bytes for the requested image type. This contract does not fix the byte
     * format or say what comes back for a type with no image.
     */
    public abstract byte[] getMismatchImage(IdImageType idImageType);

    /**
     * Reports whether mismatch highlighting is on. The verifier factory's comment ties this to the
     * verifier having been created with a context.
     */
    public abstract boolean getMismatchHighlightingEnabled();

    /**
     * The setters take the same check types that the getters return, so a check read from one
     * result can be placed on another. How null is handled is left to each implementation.
     */
    public abstract void setIssuingCountryIsoMatch(NativeStringComparisonCheck comparisonCheck);

    public abstract void setIssuingJurisdictionIsoMatch(NativeStringComparisonCheck comparisonCheck);

    public abstract void setDocumentNumbersMatch(NativeStringComparisonCheck comparisonCheck);

    public abstract void setFullNamesMatch(NativeStringComparisonCheck comparisonCheck);

    public abstract void setBirthDatesMatch(NativeDateComparisonCheck comparisonCheck);

    public abstract void setExpiryDatesMatch(NativeDateComparisonCheck comparisonCheck);

    public abstract void setIssueDatesMatch(NativeDateComparisonCheck comparisonCheck);

    /**
     * JSON text for the whole result; on the proxy the string is produced natively.
     */
    public abstract String toJson();

    /**
     * Final, so no subclass can change how calls reach native code. Each override below calls the
     * private native method of the matching name, with nativeRef as the first argument.
     */
    public static final class CppProxy extends NativeAamvaVizBarcodeComparisonResult
    {
        /**
         * Handle to the native object this proxy stands for. It is fixed at construction and
         * passed to every native call.
         */
        private final long nativeRef;
        private final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

        /**
         * Private, so only code inside this class, or native code through JNI, can create a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle fails here at construction rather than at first use, so every later
            // native call receives a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registering with djinni's NativeObjectManager ties the native object's release to
            // this proxy becoming unreachable. The release goes through the static nativeDestroy,
            // so nothing here frees the handle explicitly.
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
        public NativeStringComparisonCheck getIssuingCountryIsoMatch()
        {
            return native_getIssuingCountryIsoMatch(this.nativeRef);
        }
        private native NativeStringComparisonCheck native_getIssuingCountryIsoMatch(long _nativeRef);

        @Override
        public NativeStringComparisonCheck getIssuingJurisdictionIsoMatch()
        {
            return native_getIssuingJurisdictionIsoMatch(this.nativeRef);
        }
        private native NativeStringComparisonCheck native_getIssuingJurisdictionIsoMatch(long _nativeRef);

        @Override
        public NativeStringComparisonCheck getDocumentNumbersMatch()
        {
            return native_getDocumentNumbersMatch(this.nativeRef);
        }
        private native NativeStringComparisonCheck native_getDocumentNumbersMatch(long _nativeRef);

        @Override
        public NativeStringComparisonCheck getFullNamesMatch()
        {
            return native_getFullNamesMatch(this.nativeRef);
        }
        private native NativeStringComparisonCheck native_getFullNamesMatch(long _nativeRef);

        @Override
        public NativeDateComparisonCheck getBirthDatesMatch()
        {
            return native_getBirthDatesMatch(this.nativeRef);
        }
        private native NativeDateComparisonCheck native_getBirthDatesMatch(long _nativeRef);

        @Override
        public NativeDateComparisonCheck getExpiryDatesMatch()
        {
            return native_getExpiryDatesMatch(this.nativeRef);
        }
        private native NativeDateComparisonCheck native_getExpiryDatesMatch(long _nativeRef);

        @Override
        public NativeDateComparisonCheck getIssueDatesMatch()
        {
            return native_getIssueDatesMatch(this.nativeRef);
        }
        private native NativeDateComparisonCheck native_getIssueDatesMatch(long _nativeRef);

        @Override
        public byte[] getMismatchImage(IdImageType idImageType)
        {
            // The IdImageType enum object is passed through unchanged next to the handle; no
            // Java-side mapping happens here.
            return native_getMismatchImage(this.nativeRef, idImageType);
        }
        private native byte[] native_getMismatchImage(long _nativeRef, IdImageType idImageType);

        @Override
        public boolean getMismatchHighlightingEnabled()
        {
            return native_getMismatchHighlightingEnabled(this.nativeRef);
        }
        private native boolean native_getMismatchHighlightingEnabled(long _nativeRef);

        @Override
        public void setIssuingCountryIsoMatch(NativeStringComparisonCheck comparisonCheck)
        {
            // The new check goes straight to native code along with the handle. A later
            // getIssuingCountryIsoMatch on this proxy asks native code again rather than returning
            // a Java copy.
            native_setIssuingCountryIsoMatch(this.nativeRef, comparisonCheck);
        }
        private native void native_setIssuingCountryIsoMatch(long _nativeRef, NativeStringComparisonCheck comparisonCheck);

        @Override
        public void setIssuingJurisdictionIsoMatch(NativeStringComparisonCheck comparisonCheck)
        {
            native_setIssuingJurisdictionIsoMatch(this.nativeRef, comparisonCheck);
        }
        private native void native_setIssuingJurisdictionIsoMatch(long _nativeRef, NativeStringComparisonCheck comparisonCheck);

        @Override
        public void setDocumentNumbersMatch(NativeStringComparisonCheck comparisonCheck)
        {
            native_setDocumentNumbersMatch(this.nativeRef, comparisonCheck);
        }
        private native void native_setDocumentNumbersMatch(long _nativeRef, NativeStringComparisonCheck comparisonCheck);

        @Override
        public void setFullNamesMatch(NativeStringComparisonCheck comparisonCheck)
        {
            native_setFullNamesMatch(this.nativeRef, comparisonCheck);
        }
        private native void native_setFullNamesMatch(long _nativeRef, NativeStringComparisonCheck comparisonCheck);

        @Override
        public void setBirthDatesMatch(NativeDateComparisonCheck comparisonCheck)
        {
            native_setBirthDatesMatch(this.nativeRef, comparisonCheck);
        }
        private native void native_setBirthDatesMatch(long _nativeRef, NativeDateComparisonCheck comparisonCheck);

        @Override
        public void setExpiryDatesMatch(NativeDateComparisonCheck comparisonCheck)
        {
            native_setExpiryDatesMatch(this.nativeRef, comparisonCheck);
        }
        private native void native_setExpiryDatesMatch(long _nativeRef, NativeDateComparisonCheck comparisonCheck);

        @Override
        public void setIssueDatesMatch(NativeDateComparisonCheck comparisonCheck)
        {
            native_setIssueDatesMatch(this.nativeRef, comparisonCheck);
        }
        private native void native_setIssueDatesMatch(long _nativeRef, NativeDateComparisonCheck comparisonCheck);

        @Override
        public String toJson()
        {
            return native_toJson(this.nativeRef);
        }
        private native String native_toJson(long _nativeRef);

        /**
         * Static and keyed by the handle rather than by this, so it can run after the proxy object
         * itself is gone. It is the release path the constructor's registration relies on.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
