/*
 * A single abstract emit, with no arguments and no result, for subclasses to implement.
 */
package com.belritra.datacapture.core.internal.sdk.capture;

/**
 * Feedback that a mode's core emits when an event occurs.
 */
public abstract class NativeFeedback {

    public abstract void emit();
}
