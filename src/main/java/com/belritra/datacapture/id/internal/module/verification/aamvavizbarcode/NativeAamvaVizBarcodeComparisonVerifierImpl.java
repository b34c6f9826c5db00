/*
 * Builds the VIZ-against-barcode comparison for one captured ID and, when it can, marks the failed
 * fields on the front image. verify reads both sides once and passes each pair of values to
 * stringCheck or dateCheck. Those pick SKIPPED, PASSED or FAILED and have describe word the
 * outcome, and verify stores each check on the result. The highlighter is looked up only after all
 * seven checks are stored, because the boxes are chosen from the stored check results. The two ISO
 * checks are compared but never boxed.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.belritra.datacapture.id.data.IdImageType;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureImageHighlighter;
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture;
import com.belritra.datacapture.id.internal.module.data.NativeAamvaBarcodeResult;
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId;
import com.belritra.datacapture.id.internal.module.data.NativeVizResult;
import com.belritra.datacapture.id.internal.module.data.NativeVizResultImpl;
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiPredicate;

/**
 * Compares the VIZ of a captured document with its AAMVA barcode. A check with a value missing on
 * either side is skipped. When the context's ID capture has a highlighter and the document has a
 * front image, the front-side locations of the failed fields are boxed on that image.
 */
public final class NativeAamvaVizBarcodeComparisonVerifierImpl extends NativeAamvaVizBarcodeComparisonVerifier {

    /**
     * Null when the verifier was created without a context; then there is no highlighter.
     */
    private final NativeDataCaptureContext context;

    public NativeAamvaVizBarcodeComparisonVerifierImpl(NativeDataCaptureContext context) {
        this.context = context;
    }

    @Override
    public NativeAamvaVizBarcodeComparisonResult verify(NativeCapturedId capturedId) {
        // Either side may be absent; hasViz and hasBarcode turn an absent side into null values,
        // which every check then reports as SKIPPED instead of dereferencing null.
        NativeVizResult viz = capturedId.getVizResult();
        NativeAamvaBarcodeResult barcode = capturedId.getAamvaBarcodeResult();
        boolean hasViz = viz != null;
        boolean hasBarcode = barcode != null;

        NativeAamvaVizBarcodeComparisonResultImpl result = NativeAamvaVizBarcodeComparisonResult.create();
        // ISO codes and document numbers use String::equals, so case and spacing count: "D123"
        // against "d123" fails.
        result.setIssuingCountryIsoMatch(stringCheck("Issuing country ISO codes",
                hasViz ? viz.getIssuingCountryIso() : null,
                hasBarcode ? barcode.getIssuingCountryIso() : null, String::equals));
        result.setIssuingJurisdictionIsoMatch(stringCheck("Issuing jurisdiction ISO codes",
                hasViz ? viz.getIssuingJurisdictionIso() : null,
                hasBarcode ? barcode.getIssuingJurisdictionIso() : null, String::equals));
        result.setDocumentNumbersMatch(stringCheck("Document numbers",
                hasViz ? viz.getDocumentNumber() : null,
                hasBarcode ? barcode.getDocumentNumber() : null, String::equals));
        // The lambda only runs when both names are present, so nameComponents never receives null;
        // unlike the other string checks this one ignores case and component order.
        result.setFullNamesMatch(stringCheck("Full names",
                hasViz ? viz.getFullName() : null,
                hasBarcode ? barcode.getFullName() : null,
                (vizName, barcodeName) -> nameComponents(vizName).equals(nameComponents(barcodeName))));
        // A date passes only when Objects.equals holds on the two NativeDate values; a missing
        // side is SKIPPED before equality is tried.
        result.setBirthDatesMatch(dateCheck("Dates of birth",
                hasViz ? viz.getDateOfBirth() : null, hasBarcode ? barcode.getDateOfBirth() : null));
        result.setExpiryDatesMatch(dateCheck("Dates of expiry",
                hasViz ? viz.getDateOfExpiry() : null, hasBarcode ? barcode.getDateOfExpiry() : null));
        result.setIssueDatesMatch(dateCheck("Dates of issue",
                hasViz ? viz.getDateOfIssue() : null, hasBarcode ? barcode.getDateOfIssue() : null));

        // Highlighting needs both a highlighter and a front image; if either is missing the flag
        // stays false and no mismatch image is set.
        NativeIdCaptureImageHighlighter highlighter = findHighlighter();
        Map<IdImageType, byte[]> images = capturedId.getNameImageMap();
        byte[] frontImage = images == null ? null : images.get(IdImageType.ID_FRONT);
        result.setMismatchHighlightingEnabled(highlighter != null && frontImage != null);
        if (result.getMismatchHighlightingEnabled()) {
            List<Quadrilateral> locations = new ArrayList<>();
            // Each failed check adds the front-side location of its field, read from the VIZ by
            // field name; a passed or skipped check, a VIZ that is not a NativeVizResultImpl, or a
            // field without a location adds nothing.
            addLocationIfFailed(locations, viz, result.getDocumentNumbersMatch().checkResult(), "document number");
            addLocationIfFailed(locations, viz, result.getFullNamesMatch().checkResult(), "full name");
            addLocationIfFailed(locations, viz, result.getBirthDatesMatch().checkResult(), "date of birth");
            addLocationIfFailed(locations, viz, result.getExpiryDatesMatch().checkResult(), "date of expiry");
            addLocationIfFailed(locations, viz, result.getIssueDatesMatch().checkResult(), "date of issue");
            // The image is handed over with whatever locations were found, which may be none when
            // every failed field lacked a location.
            result.setFrontMismatchImage(highlighter.highlight(frontImage, locations));
        }
        return result;
    }

    /**
     * The highlighter of the first ID capture among the context's modes, looked up at verify time.
     */
    private NativeIdCaptureImageHighlighter findHighlighter() {
        // Without a context there are no modes to search.
        if (context == null) return null;
        // Only the first NativeIdCapture counts: its highlighter is returned even when null, and
        // later modes are not searched.
        for (NativeDataCaptureMode mode : context.getModes()) {
            if (mode instanceof NativeIdCapture) {
                return ((NativeIdCapture) mode).getImageHighlighter();
            }
        }
        return null;
    }

    private static void addLocationIfFailed(
            List<Quadrilateral> locations, NativeVizResult viz, ComparisonCheckResult checkResult, String fieldName) {
        // A FAILED result only arises when both values were present, so viz is non-null here; the
        // instanceof test also guards the cast.
        if (checkResult != ComparisonCheckResult.FAILED || !(viz instanceof NativeVizResultImpl)) return;
        Quadrilateral location = ((NativeVizResultImpl) viz).getFieldLocation(fieldName, IdImageType.ID_FRONT);
        if (location != null) locations.add(location);
    }

    /**
     * The name's components in upper case and sorted, so that names printed in another order
     * ("DOE, JOHN" and "JOHN DOE") compare equal.
     */
    private static List<String> nameComponents(String name) {
        // Trimming first removes leading whitespace that split would otherwise turn into an empty
        // first component; upper-casing in the root locale keeps the result independent of the
        // device language.
        String trimmed = name.trim().toUpperCase(Locale.ROOT);
        // A blank name gives no components; the copy into an ArrayList is needed because neither
        // List.of() nor Arrays.asList could otherwise be sorted together with the null-safe
        // fallback, and List.of() cannot be sorted in place.
        List<String> components = new ArrayList<>(
                trimmed.isEmpty() ? List.of() : Arrays.asList(trimmed.split("[\\s,]+")));
        // A null comparator sorts by natural String order.
        components.sort(null);
        return components;
    }

    private static NativeStringComparisonCheck stringCheck(
            String label, String viz, String barcode, BiPredicate<String, String> matches) {
        // Null on either side means SKIPPED and the predicate is not called; otherwise the
        // predicate alone decides PASSED or FAILED.
        ComparisonCheckResult result = viz == null || barcode == null
                ? ComparisonCheckResult.SKIPPED
                : matches.test(viz, barcode) ? ComparisonCheckResult.PASSED : ComparisonCheckResult.FAILED;
        // The raw values, not the normalised name components, are stored, so a passed name check
        // can show two differently written names.
        return new NativeStringComparisonCheckImpl(viz, barcode, result, describe(label, viz, barcode, result));
    }

    private static NativeDateComparisonCheck dateCheck(String label, NativeDate viz, NativeDate barcode) {
        ComparisonCheckResult result = viz == null || barcode == null
                ? ComparisonCheckResult.SKIPPED
                : Objects.equals(viz, barcode) ? ComparisonCheckResult.PASSED : ComparisonCheckResult.FAILED;
        return new NativeDateComparisonCheckImpl(viz, barcode, result, describe(label, viz, barcode, result));
    }

    private static String describe(String label, Object viz, Object barcode, ComparisonCheckResult result) {
        switch (result) {
            case PASSED:
                return label + " match.";
            case FAILED:
                return label + " do not match.";
            default:
                // SKIPPED lands here; it names the VIZ whenever the VIZ value is null, even if the
                // barcode value is null too.
                return label + " not compared: missing in the " + (viz == null ? "VIZ." : "barcode.");
        }
    }
}
