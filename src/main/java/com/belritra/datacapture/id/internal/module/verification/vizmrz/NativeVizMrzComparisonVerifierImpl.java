/*
 * Builds the five VIZ-MRZ checks for one captured ID. verify first gathers all ten values, using
 * null for every value of an absent side. It then works out each pass flag inline and hands it to
 * stringCheck or dateCheck, which turn it into a result and a description. The name check treats
 * the MRZ names as an ordered subsequence of the VIZ name, and the document check accepts the MRZ
 * number anywhere inside the VIZ number, so both are looser than plain equality.
 */
package com.belritra.datacapture.id.internal.module.verification.vizmrz;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId;
import com.belritra.datacapture.id.internal.module.data.NativeMrzResult;
import com.belritra.datacapture.id.internal.module.data.NativeVizResult;
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheckResult;

import java.util.Locale;

/**
 * Compares the VIZ of a captured document with its MRZ, by the rules of VizMrzComparisonResult. A
 * check whose value is missing on either side fails.
 */
public final class NativeVizMrzComparisonVerifierImpl extends NativeVizMrzComparisonVerifier {

    @Override
    public NativeVizMrzComparisonResult verify(final NativeCapturedId nativeCapturedId) {
        NativeVizResult viz = nativeCapturedId.getVizResult();
        NativeMrzResult mrz = nativeCapturedId.getMrzResult();
        String vizFullName = viz == null ? null : viz.getFullName();
        // The MRZ side of the name check is rebuilt from first and last names by mrzNames; the MRZ
        // full name is used only when both are absent.
        String mrzNames = mrz == null ? null : mrzNames(mrz);
        String vizDocumentNumber = viz == null ? null : viz.getDocumentNumber();
        String mrzDocumentNumber = mrz == null ? null : mrz.getDocumentNumber();
        NativeDate vizBirth = viz == null ? null : viz.getDateOfBirth();
        NativeDate mrzBirth = mrz == null ? null : mrz.getDateOfBirth();
        NativeDate vizExpiry = viz == null ? null : viz.getDateOfExpiry();
        NativeDate mrzExpiry = mrz == null ? null : mrz.getDateOfExpiry();
        String vizCountry = viz == null ? null : viz.getIssuingCountryIso();
        String mrzCountry = mrz == null ? null : mrz.getIssuingCountryIso();

        NativeVizMrzComparisonResultImpl result = NativeVizMrzComparisonResult.create();
        // Every MRZ name component must appear in the VIZ name in order: VIZ "JOHN PAUL DOE"
        // passes against MRZ "JOHN DOE", while VIZ "DOE JOHN" fails against it.
        result.setFullNamesMatch(stringCheck("Full names", vizFullName, mrzNames,
                vizFullName != null && mrzNames != null && containsInOrder(vizFullName, mrzNames)));
        // Substring test: VIZ "X1234567" passes against MRZ "1234567", but VIZ "1234567" fails
        // against MRZ "X1234567".
        result.setDocumentNumbersMatch(stringCheck("Document numbers", vizDocumentNumber, mrzDocumentNumber,
                vizDocumentNumber != null && mrzDocumentNumber != null
                        && vizDocumentNumber.contains(mrzDocumentNumber)));
        result.setBirthDatesMatch(dateCheck("Dates of birth", vizBirth, mrzBirth));
        result.setExpiryDatesMatch(dateCheck("Dates of expiry", vizExpiry, mrzExpiry));
        // Exact, case-sensitive equality; a null MRZ code makes equals return false.
        result.setIssuingCountryIsoMatch(stringCheck("Issuing country ISO codes", vizCountry, mrzCountry,
                vizCountry != null && vizCountry.equals(mrzCountry)));
        return result;
    }

    /**
     * The MRZ first names followed by its last names; the MRZ full name when it has neither.
     */
    private static String mrzNames(NativeMrzResult mrz) {
        String first = mrz.getFirstName();
        String last = mrz.getLastName();
        // Joins with one space, so first "JOHN PAUL" and last "DOE" give "JOHN PAUL DOE"; the
        // result is null when the first, last and full names are all absent.
        if (first == null && last == null) return mrz.getFullName();
        if (first == null) return last;
        if (last == null) return first;
        return first + " " + last;
    }

    /**
     * Whether every component of names appears in fullName in the same order, ignoring case;
     * fullName may hold other components between or around them.
     */
    private static boolean containsInOrder(String fullName, String names) {
        // next only moves forward, so each VIZ component matches at most one MRZ component and
        // order is kept. For VIZ [JOHN, PAUL, DOE] and MRZ [JOHN, DOE], JOHN is found at 0, then
        // DOE at 2, and the result is true.
        String[] components = components(fullName);
        int next = 0;
        for (String name : components(names)) {
            while (next < components.length && !components[next].equals(name)) next++;
            // Running off the end means this MRZ component has no match after the previous one.
            if (next == components.length) return false;
            next++;
        }
        return true;
    }

    private static String[] components(String name) {
        // Trims, upper-cases in the root locale and splits on runs of whitespace and commas, so "
        // Doe,John " gives DOE and JOHN; a blank name gives no components.
        String trimmed = name.trim().toUpperCase(Locale.ROOT);
        return trimmed.isEmpty() ? new String[0] : trimmed.split("[\\s,]+");
    }

    private static NativeVizMrzStringComparisonCheck stringCheck(
            String label, String viz, String mrz, boolean passed) {
        return new NativeVizMrzStringComparisonCheckImpl(viz, mrz, resultOf(passed), describe(label, viz, mrz, passed));
    }

    private static NativeVizMrzDateComparisonCheck dateCheck(String label, NativeDate viz, NativeDate mrz) {
        // equals returns false for a null mrz, so a date missing on either side fails.
        boolean passed = viz != null && viz.equals(mrz);
        return new NativeVizMrzDateComparisonCheckImpl(viz, mrz, resultOf(passed), describe(label, viz, mrz, passed));
    }

    private static VizMrzComparisonCheckResult resultOf(boolean passed) {
        return passed ? VizMrzComparisonCheckResult.PASSED : VizMrzComparisonCheckResult.FAILED;
    }

    private static String describe(String label, Object viz, Object mrz, boolean passed) {
        if (passed) return label + " match.";
        // When both values are missing, the description names the VIZ.
        if (viz == null) return label + " do not match: missing in the VIZ.";
        if (mrz == null) return label + " do not match: missing in the MRZ.";
        return label + " do not match.";
    }
}
