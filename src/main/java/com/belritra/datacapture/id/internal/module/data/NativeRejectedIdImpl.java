/*
 * Holds where a rejected document was found and why; the constructor sets both, and only the
 * location can be changed afterwards.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.id.data.RejectionReason;

/**
 * The Java implementation of NativeRejectedId: where the document was and why it was rejected,
 * held in fields.
 */
public final class NativeRejectedIdImpl extends NativeRejectedId {

    private Quadrilateral location;
    /**
     * Final, so the reason fixed at construction never changes; the constructor accepts either
     * argument as null without a check.
     */
    private final RejectionReason rejectionReason;

    public NativeRejectedIdImpl(Quadrilateral location, RejectionReason rejectionReason) {
        this.location = location;
        this.rejectionReason = rejectionReason;
    }

    @Override public Quadrilateral getLocation() { return location; }

    @Override public void setLocation(Quadrilateral value) { location = value; }

    @Override public RejectionReason getRejectionReason() { return rejectionReason; }
}
