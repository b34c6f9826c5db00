/*
 * Drives ID capture frame by frame: it clears the session, hands the frame to the backend, then
 * reads the issue, error, captured ID and localized ID in that order and calls every listener for
 * what the frame gave. Captured IDs are checked against the supported documents of the current
 * settings, and accepted ones are anonymized before they reach the session. The attempt timer is
 * one timestamp shared by processFrame and reset.
 */
package com.belritra.datacapture.id.internal.module.capture;

import android.os.SystemClock;

import com.belritra.datacapture.core.common.geometry.Point;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.data.FrameData;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.belritra.datacapture.id.data.IdAnonymizationMode;
import com.belritra.datacapture.id.data.IdDocumentType;
import com.belritra.datacapture.id.data.RejectionReason;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendError;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendErrorType;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendInitializationError;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureImageHighlighter;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureIssue;
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId;
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId;
import com.belritra.datacapture.id.internal.module.data.NativeRejectedIdImpl;
import com.belritra.datacapture.id.internal.module.data.NativeVizResult;
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The core of the ID capture mode. Each frame goes to the backend; its result, rejection,
 * localization or error is put in the session and reported to the listeners, with the feedback
 * of the action. An attempt starts with the first localized ID and times out when nothing is
 * captured or rejected within ATTEMPT_TIMEOUT_MILLIS.
 */
public final class NativeIdCapture extends NativeDataCaptureMode {

    /**
     * Milliseconds of SystemClock.elapsedRealtime from the start of an attempt until it times out.
     */
    private static final long ATTEMPT_TIMEOUT_MILLIS = 10_000L;
    /**
     * elapsedRealtime is never negative, so -1 can't be mistaken for a real start time.
     */
    private static final long NO_ATTEMPT = -1L;

    private final NativeDataCaptureContext context;
    private final NativeIdCaptureImageHighlighter imageHighlighter;
    private final NativeIdCaptureSession session = new NativeIdCaptureSession();
    /**
     * Iteration works on a snapshot, so a listener added during a dispatch is first called in the
     * next loop; adding the same listener twice makes it called twice.
     */
    private final List<NativeIdCaptureListener> listeners = new CopyOnWriteArrayList<>();

    private NativeIdCaptureBackend backend;
    private NativeIdCaptureSettings settings;
    /**
     * Null without a backend, otherwise whatever updateSettings returned; processFrame goes on
     * only when it is NONE.
     */
    private NativeIdCaptureBackendInitializationError initializationError;
    private NativeIdCaptureFeedback feedback;
    private NativeIdCaptureIssue lastIssue;
    private volatile boolean enabled = true;
    /**
     * Set by the first localized ID of an attempt; cleared by a captured or rejected ID, a timeout
     * or reset.
     */
    private long attemptStartMillis = NO_ATTEMPT;

    NativeIdCapture(
            NativeDataCaptureContext context,
            NativeIdCaptureBackend backend,
            NativeIdCaptureSettings settings,
            NativeIdCaptureImageHighlighter imageHighlighter) {
        this.context = context;
        this.imageHighlighter = imageHighlighter;
        // context is assigned first because applySettings reads its licence key.
        applySettings(settings, backend);
    }

    public NativeIdCaptureSession getSession() {
        return session;
    }

    public void addListenerAsync(NativeIdCaptureListener listener) {
        listeners.add(listener);
    }

    public void setFeedback(NativeIdCaptureFeedback feedback) {
        this.feedback = feedback;
    }

    public NativeIdCaptureImageHighlighter getImageHighlighter() {
        return imageHighlighter;
    }

    /**
     * The issue the backend reported for the last processed frame, null when none.
     */
    public NativeIdCaptureIssue getLastIssue() {
        return lastIssue;
    }

    /**
     * The backend gets a copy of the settings holding the context's licence key, so the settings
     * object of the app is left as it is.
     */
    public void applySettings(NativeIdCaptureSettings settings, NativeIdCaptureBackend backend) {
        NativeIdCaptureSettings copy = settings.copy();
        // With no context, the backend gets a null licence key.
        copy.setLicenseKey(context != null ? context.getLicenseKey() : null);
        this.settings = copy;
        this.backend = backend;
        // Without a backend no settings are pushed, and the null error makes processFrame report
        // the missing backend.
        initializationError = backend != null ? backend.updateSettings(copy) : null;
    }

    public void reset() {
        if (backend != null) {
            backend.reset();
        }
        // The next localized ID then starts a fresh timeout window.
        attemptStartMillis = NO_ATTEMPT;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void processFrame(FrameData frameData) {
        // Cleared first, so listeners see only this frame's outcome, even when the frame ends in
        // the error branch.
        session.clear();
        lastIssue = null;

        // Any value but NONE, null included, stops here: the backend never sees the frame, and the
        // attempt timer is neither started nor checked.
        if (backend == null || initializationError != NativeIdCaptureBackendInitializationError.NONE) {
            String message = backend == null
                    ? "No ID capture backend is available."
                    : "The ID capture backend failed to initialize: " + initializationError;
            NativeIdCaptureBackendError error =
                    NativeIdCaptureBackendError.create(NativeIdCaptureBackendErrorType.INITIALIZATION_ERROR, message);
            for (NativeIdCaptureListener listener : listeners) {
                listener.onErrorEncountered(this, error, session, frameData);
            }
            return;
        }

        backend.processFrame(frameData._impl());
        lastIssue = backend.getLastIssue();

        // A backend error doesn't end the frame; the same frame can still capture or localize an
        // ID.
        NativeIdCaptureBackendError error = backend.getLastError();
        if (error != null) {
            for (NativeIdCaptureListener listener : listeners) {
                listener.onErrorEncountered(this, error, session, frameData);
            }
        }

        NativeCapturedId capturedId = backend.getLastResult();
        if (capturedId != null) {
            // Any captured ID, accepted or not, ends the running attempt, so that attempt can't
            // time out.
            attemptStartMillis = NO_ATTEMPT;
            if (isSupported(capturedId)) {
                anonymize(capturedId);
                session.setNewlyCapturedId(capturedId);
                emitFeedback(NativeIdCaptureFeedbackAction.ID_CAPTURED);
                for (NativeIdCaptureListener listener : listeners) {
                    listener.onIdCaptured(this, session, frameData);
                }
            } else {
                // A document captured without an outline is rejected at the zero quadrilateral.
                Point zero = new Point(0f, 0f);
                Quadrilateral location = capturedId.getLocation() != null
                        ? capturedId.getLocation() : new Quadrilateral(zero, zero, zero, zero);
                // A rejected ID is not anonymized, and the session's newly captured ID stays null.
                session.setNewlyRejectedId(new NativeRejectedIdImpl(
                        location, RejectionReason.NOT_ACCEPTED_DOCUMENT_TYPE));
                emitFeedback(NativeIdCaptureFeedbackAction.ID_REJECTED);
                for (NativeIdCaptureListener listener : listeners) {
                    listener.onIdRejected(this, session, frameData);
                }
            }
        }

        NativeLocalizedOnlyId localizedId = backend.getLocalizedOnlyId();
        long now = SystemClock.elapsedRealtime();
        if (localizedId != null) {
            // Only the first localized ID starts the clock, so later ones don't extend the
            // attempt; after a capture on this same frame, the attempt restarts here.
            if (attemptStartMillis == NO_ATTEMPT) {
                attemptStartMillis = now;
            }
            session.setNewlyLocalizedId(localizedId);
            for (NativeIdCaptureListener listener : listeners) {
                listener.onIdLocalized(this, session, frameData);
            }
        }

        // Checked on every frame, localized or not, so the timeout fires even after the document
        // leaves view: with a start of 5000, a frame at 14999 gives 9999 and does nothing, and one
        // at 15000 gives 10000 and fires.
        if (attemptStartMillis != NO_ATTEMPT && now - attemptStartMillis >= ATTEMPT_TIMEOUT_MILLIS) {
            attemptStartMillis = NO_ATTEMPT;
            emitFeedback(NativeIdCaptureFeedbackAction.ID_CAPTURE_TIMEOUT);
            for (NativeIdCaptureListener listener : listeners) {
                listener.onIdCaptureTimedOut(this, session, frameData);
            }
        }
    }

    /**
     * A captured ID is accepted when the document type of its VIZ result is that of one of the
     * supported documents.
     */
    private boolean isSupported(NativeCapturedId capturedId) {
        // A result without VIZ data can't be matched, so it is rejected.
        NativeVizResult vizResult = capturedId.getVizResult();
        if (vizResult == null) {
            return false;
        }
        // Uses the settings copy from the last applySettings, and with an empty supported list
        // every captured ID is rejected; with only PASSPORT_VIZ supported, a VIZ result of
        // DRIVING_LICENSE is rejected.
        for (IdDocumentType supported : settings.getSupportedDocuments()) {
            if (supported.getDocumentType() == vizResult.getDocumentType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fields only: the images are anonymized by the recognizer.
     */
    private void anonymize(NativeCapturedId capturedId) {
        // NONE and IMAGES_ONLY leave the VIZ result untouched.
        IdAnonymizationMode mode = settings.getAnonymizationMode();
        if (mode != IdAnonymizationMode.FIELDS_ONLY && mode != IdAnonymizationMode.FIELDS_AND_IMAGES) {
            return;
        }
        // vizResult is non-null here because anonymize is called only after isSupported returned
        // true.
        NativeVizResult vizResult = capturedId.getVizResult();
        vizResult.setPersonalIdNumber(null);
        vizResult.setDocumentAdditionalNumber(null);
    }

    private void emitFeedback(NativeIdCaptureFeedbackAction action) {
        // Read once into a local, so a concurrent setFeedback can't change the object between the
        // null check and emit.
        NativeIdCaptureFeedback feedback = this.feedback;
        if (feedback != null) {
            feedback.emit(action);
        }
    }
}
