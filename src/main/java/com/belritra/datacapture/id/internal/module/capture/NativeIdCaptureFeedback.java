/*
 * Maps each feedback action to at most one NativeFeedback; the core calls emit when it captures an
 * ID, rejects one or times out.
 */
package com.belritra.datacapture.id.internal.module.capture;

import com.belritra.datacapture.core.internal.sdk.capture.NativeFeedback;

import java.util.EnumMap;

/**
 * The feedback registered for each action; an action with none registered emits nothing.
 */
public final class NativeIdCaptureFeedback {

    private final EnumMap<NativeIdCaptureFeedbackAction, NativeFeedback> feedbackByAction =
            new EnumMap<>(NativeIdCaptureFeedbackAction.class);

    public static NativeIdCaptureFeedback create() {
        return new NativeIdCaptureFeedback();
    }

    public void registerFeedbackForAction(NativeFeedback feedback, NativeIdCaptureFeedbackAction action) {
        // Registering again for the same action replaces the earlier feedback.
        feedbackByAction.put(action, feedback);
    }

    /**
     * Package-private, so only the core fires feedback.
     */
    void emit(NativeIdCaptureFeedbackAction action) {
        NativeFeedback feedback = feedbackByAction.get(action);
        if (feedback != null) {
            feedback.emit();
        }
    }
}
