/*
 * Holds the categories and identification type read from a Colombian licence barcode as mutable
 * fields; create() just calls the constructor.
 */
package com.belritra.datacapture.id.internal.module.data;

import java.util.ArrayList;

/**
 * The data read from the barcode of a Colombian driving licence.
 */
public class NativeColombiaDlBarcodeResult {

    /**
     * Both start non-empty-safe: an empty list and an empty string, so getters return non-null
     * until a setter is given null.
     */
    private ArrayList<String> categories = new ArrayList<>();
    private String identificationType = "";

    public static NativeColombiaDlBarcodeResult create() {
        return new NativeColombiaDlBarcodeResult();
    }

    public ArrayList<String> getCategories() { return categories; }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getCategories.
     */
    public void setCategories(ArrayList<String> value) { categories = value; }

    public String getIdentificationType() { return identificationType; }

    public void setIdentificationType(String value) { identificationType = value; }
}
