/*
 * Stores the options the capture core runs with and can hand out an independent copy. A new object
 * has no documents, FRONT_ONLY sides, FIELDS_ONLY anonymization and no image types to pass on,
 * while the licence key and licensee start null. copy() lets one settings object be changed
 * without affecting a copy already taken.
 */
package com.belritra.datacapture.id.internal.module.settings;

import com.belritra.datacapture.id.data.IdAnonymizationMode;
import com.belritra.datacapture.id.data.IdDocumentType;
import com.belritra.datacapture.id.data.IdImageType;
import com.belritra.datacapture.id.data.SupportedSides;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * What the ID capture core and its backend are set to: documents, sides, images passed to the
 * result, anonymization, and the licence key copied from the context.
 */
public final class NativeIdCaptureSettings {

    private String licenseKey;
    private String licensee;
    private HashSet<IdDocumentType> supportedDocuments = new HashSet<>();
    private SupportedSides supportedSides = SupportedSides.FRONT_ONLY;
    private IdAnonymizationMode anonymizationMode = IdAnonymizationMode.FIELDS_ONLY;
    /**
     * Final and never replaced, so it changes only through setShouldPassImageTypeToResult, one
     * type at a time.
     */
    private final Set<IdImageType> imagesToPassToResult = EnumSet.noneOf(IdImageType.class);

    public static NativeIdCaptureSettings create() {
        return new NativeIdCaptureSettings();
    }

    /**
     * Gives the copy its own document set and image set, so later edits to either set on one
     * object don't show in the other; strings and enum constants are shared as they are.
     */
    public NativeIdCaptureSettings copy() {
        NativeIdCaptureSettings copy = new NativeIdCaptureSettings();
        copy.licenseKey = licenseKey;
        copy.licensee = licensee;
        copy.supportedDocuments = new HashSet<>(supportedDocuments);
        copy.supportedSides = supportedSides;
        copy.anonymizationMode = anonymizationMode;
        // addAll is needed because the field is final: the copy already holds its own empty
        // EnumSet and is filled instead of reassigned.
        copy.imagesToPassToResult.addAll(imagesToPassToResult);
        return copy;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicensee() {
        return licensee;
    }

    public void setLicensee(String licensee) {
        this.licensee = licensee;
    }

    /**
     * Returns the live set: adding to it changes these settings, but not a copy made earlier.
     */
    public HashSet<IdDocumentType> getSupportedDocuments() {
        return supportedDocuments;
    }

    public void setSupportedDocuments(HashSet<IdDocumentType> supportedDocuments) {
        this.supportedDocuments = supportedDocuments;
    }

    public SupportedSides getSupportedSides() {
        return supportedSides;
    }

    public void setSupportedSides(SupportedSides supportedSides) {
        this.supportedSides = supportedSides;
    }

    public IdAnonymizationMode getAnonymizationMode() {
        return anonymizationMode;
    }

    public void setAnonymizationMode(IdAnonymizationMode anonymizationMode) {
        this.anonymizationMode = anonymizationMode;
    }

    public boolean getShouldPassImageTypeToResult(IdImageType type) {
        return imagesToPassToResult.contains(type);
    }

    /**
     * Adding a type already present or removing one that is absent changes nothing, so repeated
     * calls give the same state.
     */
    public void setShouldPassImageTypeToResult(IdImageType type, boolean shouldPass) {
        if (shouldPass) {
            imagesToPassToResult.add(type);
        } else {
            imagesToPassToResult.remove(type);
        }
    }
}
