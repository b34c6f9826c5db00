/*
 * Mutable container that a backend fills and the core then reads, checks and stores in the
 * session. The core needs the VIZ result to accept the ID, uses the location when it rejects one,
 * and may clear VIZ fields in place; every other part is passed on untouched. All parts but the
 * image map start null.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.id.data.IdImageType;

import java.util.HashMap;

/**
 * A captured document: its VIZ, MRZ and barcode data, the optional results of particular
 * documents, its location and the images (JPEG bytes) that the settings asked to pass to the
 * result.
 */
public class NativeCapturedId {

    /**
     * Null makes the core reject the ID, since the supported-document check needs its document
     * type.
     */
    private NativeVizResult vizResult;
    private NativeMrzResult mrzResult;
    private NativeAamvaBarcodeResult aamvaBarcodeResult;
    private NativeUsVisaVizResult usVisaVizResult;
    private NativeCommonAccessCardBarcodeResult commonAccessCardBarcodeResult;
    private NativeColombiaDlBarcodeResult colombiaDlBarcodeResult;
    private NativeChinaMainlandTravelPermitMrzResult chinaMainlandTravelPermitMrzResult;
    private NativeChinaOneWayPermitFrontMrzResult chinaOneWayPermitFrontMrzResult;
    /**
     * Read by the core only on rejection; an accepted ID's location is passed on as set.
     */
    private Quadrilateral location;
    /**
     * Starts as an empty map rather than null, so reading it after create doesn't give null; an
     * image type missing from it has no image.
     */
    private HashMap<IdImageType, byte[]> nameImageMap = new HashMap<>();

    public static NativeCapturedId create() {
        return new NativeCapturedId();
    }

    public NativeVizResult getVizResult() { return vizResult; }

    public void setVizResult(NativeVizResult value) { vizResult = value; }

    public NativeMrzResult getMrzResult() { return mrzResult; }

    public void setMrzResult(NativeMrzResult value) { mrzResult = value; }

    public NativeAamvaBarcodeResult getAamvaBarcodeResult() { return aamvaBarcodeResult; }

    public void setAamvaBarcodeResult(NativeAamvaBarcodeResult value) {
        aamvaBarcodeResult = value;
    }

    public NativeUsVisaVizResult getUsVisaVizResult() { return usVisaVizResult; }

    public void setUsVisaVizResult(NativeUsVisaVizResult value) { usVisaVizResult = value; }

    public NativeCommonAccessCardBarcodeResult getCommonAccessCardBarcodeResult() {
        return commonAccessCardBarcodeResult;
    }

    public void setCommonAccessCardBarcodeResult(NativeCommonAccessCardBarcodeResult value) {
        commonAccessCardBarcodeResult = value;
    }

    public NativeColombiaDlBarcodeResult getColombiaDlBarcodeResult() {
        return colombiaDlBarcodeResult;
    }

    public void setColombiaDlBarcodeResult(NativeColombiaDlBarcodeResult value) {
        colombiaDlBarcodeResult = value;
    }

    public NativeChinaMainlandTravelPermitMrzResult getChinaMainlandTravelPermitMrzResult() {
        return chinaMainlandTravelPermitMrzResult;
    }

    public void setChinaMainlandTravelPermitMrzResult(NativeChinaMainlandTravelPermitMrzResult value) {
        chinaMainlandTravelPermitMrzResult = value;
    }

    public NativeChinaOneWayPermitFrontMrzResult getChinaOneWayPermitFrontMrzResult() {
        return chinaOneWayPermitFrontMrzResult;
    }

    public void setChinaOneWayPermitFrontMrzResult(NativeChinaOneWayPermitFrontMrzResult value) {
        chinaOneWayPermitFrontMrzResult = value;
    }

    public Quadrilateral getLocation() { return location; }

    public void setLocation(Quadrilateral value) { location = value; }

    /**
     * Returns the live map, not a copy, so changes made through it alter this result.
     */
    public HashMap<IdImageType, byte[]> getNameImageMap() { return nameImageMap; }

    /**
     * Replaces the map outright; passing null makes getNameImageMap return null.
     */
    public void setNameImageMap(HashMap<IdImageType, byte[]> value) { nameImageMap = value; }
}
