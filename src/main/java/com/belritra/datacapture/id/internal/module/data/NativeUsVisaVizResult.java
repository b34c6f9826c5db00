/*
 * Holds a visa number and a passport number as mutable strings; create() just calls the
 * constructor, and both start empty so getters return non-null until a setter is given null.
 */
package com.belritra.datacapture.id.internal.module.data;

/**
 * The numbers read from a US visa.
 */
public class NativeUsVisaVizResult {

    private String visaNumber = "";
    private String passportNumber = "";

    public static NativeUsVisaVizResult create() {
        return new NativeUsVisaVizResult();
    }

    public String getVisaNumber() { return visaNumber; }

    public void setVisaNumber(String value) { visaNumber = value; }

    public String getPassportNumber() { return passportNumber; }

    public void setPassportNumber(String value) { passportNumber = value; }
}
