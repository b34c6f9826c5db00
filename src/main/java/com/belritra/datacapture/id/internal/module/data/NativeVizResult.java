/*
 * Defines the fields read from the visible part of an identity document, and CppProxy, an
 * implementation whose methods all forward across JNI to a native object. A caller gets an
 * instance from create(), or is handed a CppProxy whose handle was fixed at construction. The
 * handle is final, so every call on one proxy reaches the same native object. In CppProxy each
 * public getter or setter calls a private native method with the handle as its first argument, and
 * keeps no field values or cache in Java. Most fields are String, with NativeDate for the three
 * dates, enums for document type, captured sides and US Real ID status, a boolean for back-side
 * support, and a nested NativeDrivingLicenseDetails.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.data.DocumentType;
import com.belritra.datacapture.id.data.IdImageType;
import com.belritra.datacapture.id.data.SupportedSides;
import com.belritra.datacapture.id.data.UsRealIdStatus;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A result of processing VIZ-capable document.
 *
 * Contains the fields that can be extracted from the visible part of documents.
 */
public abstract class NativeVizResult {
    /**
     * The setters from here down to setUsRealIdStatus, and the second group further down, match
     * every getter but one. getIssuingJurisdictionIso has no setter, so no caller of this class
     * can write that value; it comes from the implementation. setFieldLocation works the other
     * way: it can be written but has no getter.
     */
    public abstract void setAdditionalNameInformation(String additionalNameInformation);

    public abstract void setAdditionalAddressInformation(String additionalAddressInformation);

    public abstract void setPlaceOfBirth(String placeOfBirth);

    public abstract void setRace(String race);

    public abstract void setReligion(String religion);

    public abstract void setProfession(String profession);

    public abstract void setMaritalStatus(String maritalStatus);

    public abstract void setResidentialStatus(String residentialStatus);

    public abstract void setEmployer(String employer);

    /**
     * Sets its own field only. The class keeps no link between this value and the document number
     * or the additional number, so each must be set on its own.
     */
    public abstract void setPersonalIdNumber(String personalIdNumber);

    public abstract void setDocumentAdditionalNumber(String documentAdditionalNumber);

    public abstract void setIssuingJurisdiction(String issuingJurisdiction);

    public abstract void setIssuingAuthority(String issuingAuthority);

    /**
     * Takes the sides that were actually scanned. It is separate from
     * setIsBackSideCaptureSupported, which per the getter docs tells whether the document type has
     * a back side at all. A caller has to set both, because neither setter fills in the other.
     */
    public abstract void setCapturedSides(SupportedSides capturedSides);

    /**
     * This is the only primitive field. The String, enum, NativeDate and details setters can all
     * take null, but this one cannot. So a reader of getIsBackSideCaptureSupported sees "never
     * set" and false as the same value.
     */
    public abstract void setIsBackSideCaptureSupported(boolean isBackSideCaptureSupported);

    /**
     * This enum value is written only here. Its getter sits in the abstract section above, next to
     * getDrivingLicenseDetails rather than next to this setter.
     */
    public abstract void setUsRealIdStatus(UsRealIdStatus usRealIdStatus);

    /**
     * The first name field.
     */
    public abstract String getFirstName();

    /**
     * The last name field.
     */
    public abstract String getLastName();

    /**
     * The secondary last name field.
     */
    public abstract String getSecondaryLastName();

    /**
     * The full name field.
     */
    public abstract String getFullName();

    /**
     * The sex field of the document.
     */
    public abstract String getSex();

    /**
     * The date of birth.
     */
    public abstract NativeDate getDateOfBirth();

    /**
     * The nationality field of the document
     */
    public abstract String getNationality();

    /**
     * The address field of the document
     */
    public abstract String getAddress();

    /**
     * Additional name information field of the document.
     */
    public abstract String getAdditionalNameInformation();

    /**
     * Additional address information field of the document.
     */
    public abstract String getAdditionalAddressInformation();

    /**
     * The place of birth field of the document.
     */
    public abstract String getPlaceOfBirth();

    /**
     * The race field of the document.
     */
    public abstract String getRace();

    /**
     * The religion field of the document.
     */
    public abstract String getReligion();

    /**
     * The profession field of the document.
     */
    public abstract String getProfession();

    /**
     * The marital status field of the document.
     */
    public abstract String getMaritalStatus();

    /**
     * The residential status field of the document.
     */
    public abstract String getResidentialStatus();

    /**
     * The employer field of the document.
     */
    public abstract String getEmployer();

    /**
     * The document type field.
     */
    public abstract DocumentType getDocumentType();

    /**
     * The issuing country field.
     */
    public abstract String getIssuingCountry();

    /**
     * The ISO of issuing country field.
     */
    public abstract String getIssuingCountryIso();

    /**
     * The document number field.
     */
    public abstract String getDocumentNumber();

    /**
     * The date of expiry of document.
     */
    public abstract NativeDate getDateOfExpiry();

    /**
     * The date of issue of document.
     */
    public abstract NativeDate getDateOfIssue();

    /**
     * The blood type field of the document.
     */
    public abstract String getBloodType();

    /**
     * The sponsor field of the document.
     */
    public abstract String getSponsor();

    /**
     * The mother's name field of the document.
     */
    public abstract String getMothersName();

    /**
     * The father's name field of the document.
     */
    public abstract String getFathersName();

    /**
     * The personal ID number field of the document.
     */
    public abstract String getPersonalIdNumber();

    /**
     * The additional document number field of the document.
     */
    public abstract String getDocumentAdditionalNumber();

    /**
     * The issuing jurisdiction field of the document.
     */
    public abstract String getIssuingJurisdiction();

    /**
     * The ISO of issuing jurisdiction of the document.
     */
    public abstract String getIssuingJurisdictionIso();

    /**
     * The issuing authority of the document.
     */
    public abstract String getIssuingAuthority();

    /**
     * The driving license details field.
     */
    public abstract NativeDrivingLicenseDetails getDrivingLicenseDetails();

    /**
     * The US Real ID status.
     */
    public abstract UsRealIdStatus getUsRealIdStatus();

    /**
     * The document sides that were captured during scanning.
     */
    public abstract SupportedSides getCapturedSides();

    /**
     * Whether backside was supported for the given document type.
     */
    public abstract boolean getIsBackSideCaptureSupported();

    /**
     * Sets location of field based on provided parameters.
     */
    public abstract void setFieldLocation(String fieldName, Quadrilateral quadrilateral, IdImageType side);

    /**
     * A second group of setters for the core identity fields. First, last, secondary last and full
     * name are four separate fields; setting the parts does not set the full name through any code
     * in this class.
     */
    public abstract void setFirstName(String firstName);

    public abstract void setLastName(String lastName);

    public abstract void setSecondaryLastName(String secondaryLastName);

    public abstract void setFullName(String fullName);

    public abstract void setSex(String sex);

    /**
     * The three dates (birth, expiry, issue) share the NativeDate type. They are set one by one,
     * and the class does not check that the three dates are in order.
     */
    public abstract void setDateOfBirth(NativeDate dateOfBirth);

    public abstract void setNationality(String nationality);

    public abstract void setAddress(String address);

    public abstract void setDocumentType(DocumentType documentType);

    public abstract void setIssuingCountry(String issuingCountry);

    public abstract void setIssuingCountryIso(String issuingCountryIso);

    public abstract void setDocumentNumber(String documentNumber);

    /**
     * The parameter is named nativeDate, not after the field. The method name alone decides that
     * this writes the expiry date; setDateOfIssue below takes a parameter with the same name.
     */
    public abstract void setDateOfExpiry(NativeDate nativeDate);

    public abstract void setDateOfIssue(NativeDate nativeDate);

    public abstract void setBloodType(String bloodType);

    public abstract void setSponsor(String sponsor);

    public abstract void setMothersName(String mothersName);

    public abstract void setFathersName(String fathersName);

    /**
     * Takes the nested driving-licence record as a whole object, not field by field, so a caller
     * builds it first and then sets it. In CppProxy the object is passed to native code unchanged.
     */
    public abstract void setDrivingLicenseDetails(NativeDrivingLicenseDetails drivingLicenseDetails);

    /**
     * Returns a new NativeVizResultImpl, which holds its fields in Java. Its fields are filled
     * through the setters and read back through the getters.
     */
    public static NativeVizResult create() {
        // The Java-held implementation is the only kind this factory makes. A CppProxy cannot come
        // from here because its constructor is private and needs a nonzero native handle.
        return new NativeVizResultImpl();
    }

    /**
     * The proxy to a native object. It keeps no field values in Java. Each getter reads
     * from, and each setter writes to, the native object behind nativeRef. So a value set through
     * one proxy is seen by any other proxy for the same native object.
     */
    public static final class CppProxy extends NativeVizResult
    {
        /**
         * Handle of the native object this proxy stands for. It is final and set once in the
         * constructor, then passed as the first argument of every native_ method. That way each
         * call on this proxy addresses the same object, and the value is never zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * This constructor is private and nothing in this class calls it. Other Java classes
         * cannot call it either, so a CppProxy is created only through JNI or reflection, which
         * can reach private constructors.
         */
        private CppProxy(long nativeRef)
        {
            // The check comes before the field is assigned and before registration. For example, a
            // handle of 0 throws RuntimeException("nativeRef is zero") at once, so no proxy with a
            // zero handle is built and nothing is registered for it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration comes last, once nativeRef is set, so the manager only ever receives a
            // fully built proxy. Djinni's NativeObjectManager uses this registration to release
            // the native object after the proxy becomes unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static, and takes only the handle, so it can run without any live proxy instance.
         * Cleanup needs this, because it runs after the proxy itself has been collected.
         */
        public static native void nativeDestroy(long nativeRef);
        /**
         * Every getter works the same way: the public method satisfies the abstract signature, and
         * the private native method does the work, given the handle explicitly. Nothing is cached
         * in Java, so each call crosses into native code again. Two successive calls return
         * whatever the native object holds at that moment.
         */
        public String getAdditionalNameInformation()
        {
            return native_getAdditionalNameInformation(this.nativeRef);
        }
        /**
         * This is an instance method, yet it takes the handle as a parameter, so the native side
         * gets the handle without reading the field from the object.
         */
        private native String native_getAdditionalNameInformation(long _nativeRef);

        public String getAdditionalAddressInformation()
        {
            return native_getAdditionalAddressInformation(this.nativeRef);
        }
        private native String native_getAdditionalAddressInformation(long _nativeRef);

        public String getPlaceOfBirth()
        {
            return native_getPlaceOfBirth(this.nativeRef);
        }
        private native String native_getPlaceOfBirth(long _nativeRef);

        public String getRace()
        {
            return native_getRace(this.nativeRef);
        }
        private native String native_getRace(long _nativeRef);

        public String getReligion()
        {
            return native_getReligion(this.nativeRef);
        }
        private native String native_getReligion(long _nativeRef);

        public String getProfession()
        {
            return native_getProfession(this.nativeRef);
        }
        private native String native_getProfession(long _nativeRef);

        public String getMaritalStatus()
        {
            return native_getMaritalStatus(this.nativeRef);
        }
        private native String native_getMaritalStatus(long _nativeRef);

        public String getResidentialStatus()
        {
            return native_getResidentialStatus(this.nativeRef);
        }
        private native String native_getResidentialStatus(long _nativeRef);

        public String getEmployer()
        {
            return native_getEmployer(this.nativeRef);
        }
        private native String native_getEmployer(long _nativeRef);

        /**
         * Goes straight to native like the others. Any trimming or formatting of the number is
         * done by the native object, because the Java side returns the result as it is.
         */
        public String getPersonalIdNumber()
        {
            return native_getPersonalIdNumber(this.nativeRef);
        }
        private native String native_getPersonalIdNumber(long _nativeRef);

        public String getDocumentAdditionalNumber()
        {
            return native_getDocumentAdditionalNumber(this.nativeRef);
        }
        private native String native_getDocumentAdditionalNumber(long _nativeRef);

        public String getIssuingJurisdiction()
        {
            return native_getIssuingJurisdiction(this.nativeRef);
        }
        private native String native_getIssuingJurisdiction(long _nativeRef);

        /**
         * The only getter here with no setter counterpart anywhere in the class. Its value can be
         * set only by the native object itself, never through this proxy.
         */
        public String getIssuingJurisdictionIso()
        {
            return native_getIssuingJurisdictionIso(this.nativeRef);
        }
        private native String native_getIssuingJurisdictionIso(long _nativeRef);

        public String getIssuingAuthority()
        {
            return native_getIssuingAuthority(this.nativeRef);
        }
        private native String native_getIssuingAuthority(long _nativeRef);

        /**
         * The native method returns a SupportedSides enum value directly, so any mapping from
         * native values to the Java enum happens in the JNI layer, not here.
         */
        public SupportedSides getCapturedSides()
        {
            return native_getCapturedSides(this.nativeRef);
        }
        private native SupportedSides native_getCapturedSides(long _nativeRef);

        /**
         * Declared with a primitive boolean return type, so it never yields null. That differs
         * from every other getter in the proxy, which may return null from native code.
         */
        public boolean getIsBackSideCaptureSupported()
        {
            return native_getIsBackSideCaptureSupported(this.nativeRef);
        }
        private native boolean native_getIsBackSideCaptureSupported(long _nativeRef);

        /**
         * Every setter passes its argument to native code unchanged, and does no null or empty
         * check in Java. A null or empty String reaches the native object as it is, so any rule on
         * accepted values is enforced on the native side.
         */
        public void setAdditionalNameInformation(String additionalNameInformation)
        {
            native_setAdditionalNameInformation(this.nativeRef, additionalNameInformation);
        }
        private native void native_setAdditionalNameInformation(long _nativeRef, String additionalNameInformation);

        public void setAdditionalAddressInformation(String additionalAddressInformation)
        {
            native_setAdditionalAddressInformation(this.nativeRef, additionalAddressInformation);
        }
        private native void native_setAdditionalAddressInformation(long _nativeRef, String additionalAddressInformation);

        public void setPlaceOfBirth(String placeOfBirth)
        {
            native_setPlaceOfBirth(this.nativeRef, placeOfBirth);
        }
        private native void native_setPlaceOfBirth(long _nativeRef, String placeOfBirth);

        public void setRace(String race)
        {
            native_setRace(this.nativeRef, race);
        }
        private native void native_setRace(long _nativeRef, String race);

        public void setReligion(String religion)
        {
            native_setReligion(this.nativeRef, religion);
        }
        private native void native_setReligion(long _nativeRef, String religion);

        public void setProfession(String profession)
        {
            native_setProfession(this.nativeRef, profession);
        }
        private native void native_setProfession(long _nativeRef, String profession);

        public void setMaritalStatus(String maritalStatus)
        {
            native_setMaritalStatus(this.nativeRef, maritalStatus);
        }
        private native void native_setMaritalStatus(long _nativeRef, String maritalStatus);

        public void setResidentialStatus(String residentialStatus)
        {
            native_setResidentialStatus(this.nativeRef, residentialStatus);
        }
        private native void native_setResidentialStatus(long _nativeRef, String residentialStatus);

        public void setEmployer(String employer)
        {
            native_setEmployer(this.nativeRef, employer);
        }
        private native void native_setEmployer(long _nativeRef, String employer);

        /**
         * The value goes straight to the native object. Because the proxy stores nothing, a later
         * getPersonalIdNumber returns what the native side holds, not a copy kept in Java.
         */
        public void setPersonalIdNumber(String personalIdNumber)
        {
            native_setPersonalIdNumber(this.nativeRef, personalIdNumber);
        }
        private native void native_setPersonalIdNumber(long _nativeRef, String personalIdNumber);

        public void setDocumentAdditionalNumber(String documentAdditionalNumber)
        {
            native_setDocumentAdditionalNumber(this.nativeRef, documentAdditionalNumber);
        }
        private native void native_setDocumentAdditionalNumber(long _nativeRef, String documentAdditionalNumber);

        public void setIssuingJurisdiction(String issuingJurisdiction)
        {
            native_setIssuingJurisdiction(this.nativeRef, issuingJurisdiction);
        }
        private native void native_setIssuingJurisdiction(long _nativeRef, String issuingJurisdiction);

        public void setIssuingAuthority(String issuingAuthority)
        {
            native_setIssuingAuthority(this.nativeRef, issuingAuthority);
        }
        private native void native_setIssuingAuthority(long _nativeRef, String issuingAuthority);

        /**
         * The enum is handed to native as it is. Calling setCapturedSides does not change the
         * back-side support flag, which has its own setter just below.
         */
        public void setCapturedSides(SupportedSides capturedSides)
        {
            native_setCapturedSides(this.nativeRef, capturedSides);
        }
        private native void native_setCapturedSides(long _nativeRef, SupportedSides capturedSides);

        /**
         * Passes the primitive straight through, with no boxing, so null cannot arrive here.
         */
        public void setIsBackSideCaptureSupported(boolean isBackSideCaptureSupported)
        {
            native_setIsBackSideCaptureSupported(this.nativeRef, isBackSideCaptureSupported);
        }
        private native void native_setIsBackSideCaptureSupported(long _nativeRef, boolean isBackSideCaptureSupported);

        /**
         * Together with getUsRealIdStatus further down, this makes the status writable and
         * readable through the same handle.
         */
        public void setUsRealIdStatus(UsRealIdStatus usRealIdStatus)
        {
            native_setUsRealIdStatus(this.nativeRef, usRealIdStatus);
        }
        private native void native_setUsRealIdStatus(long _nativeRef, UsRealIdStatus usRealIdStatus);

        /**
         * Same forwarding pattern as the getters above. The split into two groups follows the
         * abstract class's member order, not any difference in behaviour.
         */
        public String getFirstName()
        {
            return native_getFirstName(this.nativeRef);
        }
        private native String native_getFirstName(long _nativeRef);

        public String getLastName()
        {
            return native_getLastName(this.nativeRef);
        }
        private native String native_getLastName(long _nativeRef);

        public String getSecondaryLastName()
        {
            return native_getSecondaryLastName(this.nativeRef);
        }
        private native String native_getSecondaryLastName(long _nativeRef);

        /**
         * Reads the full-name field on its own, with no Java code joining the first, secondary
         * last and last names. If the parts and the full name differ, the native object holds both
         * values as they are.
         */
        public String getFullName()
        {
            return native_getFullName(this.nativeRef);
        }
        private native String native_getFullName(long _nativeRef);

        public String getSex()
        {
            return native_getSex(this.nativeRef);
        }
        private native String native_getSex(long _nativeRef);

        /**
         * Returns a NativeDate made by native code. The getters for expiry and issue date follow
         * the same path and are not checked against this one.
         */
        public NativeDate getDateOfBirth()
        {
            return native_getDateOfBirth(this.nativeRef);
        }
        private native NativeDate native_getDateOfBirth(long _nativeRef);

        public String getNationality()
        {
            return native_getNationality(this.nativeRef);
        }
        private native String native_getNationality(long _nativeRef);

        public String getAddress()
        {
            return native_getAddress(this.nativeRef);
        }
        private native String native_getAddress(long _nativeRef);

        /**
         * The DocumentType enum value comes from the native object. The proxy has no default, so
         * any value the native side returns, null included, reaches the caller.
         */
        public DocumentType getDocumentType()
        {
            return native_getDocumentType(this.nativeRef);
        }
        private native DocumentType native_getDocumentType(long _nativeRef);

        public String getIssuingCountry()
        {
            return native_getIssuingCountry(this.nativeRef);
        }
        private native String native_getIssuingCountry(long _nativeRef);

        public String getIssuingCountryIso()
        {
            return native_getIssuingCountryIso(this.nativeRef);
        }
        private native String native_getIssuingCountryIso(long _nativeRef);

        public String getDocumentNumber()
        {
            return native_getDocumentNumber(this.nativeRef);
        }
        private native String native_getDocumentNumber(long _nativeRef);

        public NativeDate getDateOfExpiry()
        {
            return native_getDateOfExpiry(this.nativeRef);
        }
        private native NativeDate native_getDateOfExpiry(long _nativeRef);

        public NativeDate getDateOfIssue()
        {
            return native_getDateOfIssue(this.nativeRef);
        }
        private native NativeDate native_getDateOfIssue(long _nativeRef);

        public String getBloodType()
        {
            return native_getBloodType(this.nativeRef);
        }
        private native String native_getBloodType(long _nativeRef);

        public String getSponsor()
        {
            return native_getSponsor(this.nativeRef);
        }
        private native String native_getSponsor(long _nativeRef);

        public String getMothersName()
        {
            return native_getMothersName(this.nativeRef);
        }
        private native String native_getMothersName(long _nativeRef);

        public String getFathersName()
        {
            return native_getFathersName(this.nativeRef);
        }
        private native String native_getFathersName(long _nativeRef);

        /**
         * Returns the nested details object from native code. Its fields are reached through that
         * object, not through this proxy.
         */
        public NativeDrivingLicenseDetails getDrivingLicenseDetails()
        {
            return native_getDrivingLicenseDetails(this.nativeRef);
        }
        private native NativeDrivingLicenseDetails native_getDrivingLicenseDetails(long _nativeRef);

        public UsRealIdStatus getUsRealIdStatus()
        {
            return native_getUsRealIdStatus(this.nativeRef);
        }
        private native UsRealIdStatus native_getUsRealIdStatus(long _nativeRef);

        /**
         * The only proxy method taking more than one value besides the handle: the field name, its
         * quadrilateral, and which image side it lies on. fieldName is a plain String, so a name
         * that matches no field is not caught in Java and goes to native code as it is.
         */
        public void setFieldLocation(String fieldName, Quadrilateral quadrilateral, IdImageType side)
        {
            native_setFieldLocation(this.nativeRef, fieldName, quadrilateral, side);
        }
        private native void native_setFieldLocation(long _nativeRef, String fieldName, Quadrilateral quadrilateral, IdImageType side);

        /**
         * From here on the setters for the core identity fields follow, each a direct pass-through
         * like the ones above.
         */
        public void setFirstName(String firstName)
        {
            native_setFirstName(this.nativeRef, firstName);
        }
        private native void native_setFirstName(long _nativeRef, String firstName);

        public void setLastName(String lastName)
        {
            native_setLastName(this.nativeRef, lastName);
        }
        private native void native_setLastName(long _nativeRef, String lastName);

        public void setSecondaryLastName(String secondaryLastName)
        {
            native_setSecondaryLastName(this.nativeRef, secondaryLastName);
        }
        private native void native_setSecondaryLastName(long _nativeRef, String secondaryLastName);

        public void setFullName(String fullName)
        {
            native_setFullName(this.nativeRef, fullName);
        }
        private native void native_setFullName(long _nativeRef, String fullName);

        /**
         * Sex is a free String here, not an enum, so the proxy accepts any text and leaves its
         * meaning to the native side.
         */
        public void setSex(String sex)
        {
            native_setSex(this.nativeRef, sex);
        }
        private native void native_setSex(long _nativeRef, String sex);

        public void setDateOfBirth(NativeDate dateOfBirth)
        {
            native_setDateOfBirth(this.nativeRef, dateOfBirth);
        }
        private native void native_setDateOfBirth(long _nativeRef, NativeDate dateOfBirth);

        public void setNationality(String nationality)
        {
            native_setNationality(this.nativeRef, nationality);
        }
        private native void native_setNationality(long _nativeRef, String nationality);

        public void setAddress(String address)
        {
            native_setAddress(this.nativeRef, address);
        }
        private native void native_setAddress(long _nativeRef, String address);

        public void setDocumentType(DocumentType documentType)
        {
            native_setDocumentType(this.nativeRef, documentType);
        }
        private native void native_setDocumentType(long _nativeRef, DocumentType documentType);

        public void setIssuingCountry(String issuingCountry)
        {
            native_setIssuingCountry(this.nativeRef, issuingCountry);
        }
        private native void native_setIssuingCountry(long _nativeRef, String issuingCountry);

        public void setIssuingCountryIso(String issuingCountryIso)
        {
            native_setIssuingCountryIso(this.nativeRef, issuingCountryIso);
        }
        private native void native_setIssuingCountryIso(long _nativeRef, String issuingCountryIso);

        public void setDocumentNumber(String documentNumber)
        {
            native_setDocumentNumber(this.nativeRef, documentNumber);
        }
        private native void native_setDocumentNumber(long _nativeRef, String documentNumber);

        /**
         * Writes only the expiry date. Whether it falls after the issue date set below is not
         * checked anywhere in this class.
         */
        public void setDateOfExpiry(NativeDate nativeDate)
        {
            native_setDateOfExpiry(this.nativeRef, nativeDate);
        }
        private native void native_setDateOfExpiry(long _nativeRef, NativeDate nativeDate);

        public void setDateOfIssue(NativeDate nativeDate)
        {
            native_setDateOfIssue(this.nativeRef, nativeDate);
        }
        private native void native_setDateOfIssue(long _nativeRef, NativeDate nativeDate);

        public void setBloodType(String bloodType)
        {
            native_setBloodType(this.nativeRef, bloodType);
        }
        private native void native_setBloodType(long _nativeRef, String bloodType);

        public void setSponsor(String sponsor)
        {
            native_setSponsor(this.nativeRef, sponsor);
        }
        private native void native_setSponsor(long _nativeRef, String sponsor);

        public void setMothersName(String mothersName)
        {
            native_setMothersName(this.nativeRef, mothersName);
        }
        private native void native_setMothersName(long _nativeRef, String mothersName);

        public void setFathersName(String fathersName)
        {
            native_setFathersName(this.nativeRef, fathersName);
        }
        private native void native_setFathersName(long _nativeRef, String fathersName);

        /**
         * The nested details object is passed as a whole. Calling this again with another object
         * hands the native side the new one, and the proxy keeps no reference to either.
         */
        public void setDrivingLicenseDetails(NativeDrivingLicenseDetails drivingLicenseDetails)
        {
            native_setDrivingLicenseDetails(this.nativeRef, drivingLicenseDetails);
        }
        private native void native_setDrivingLicenseDetails(long _nativeRef, NativeDrivingLicenseDetails drivingLicenseDetails);
    }
}
