/*
 * Holds where a localized-only document was found and its type; the location starts null and can
 * be replaced later.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;

/**
 * The Java implementation of NativeLocalizedOnlyId: the location is held in a field, with the type
 * the ID was created with.
 */
public final class NativeLocalizedOnlyIdImpl extends NativeLocalizedOnlyId {

    private Quadrilateral location;
    /**
     * Final and set only by the constructor, so the type never changes while the location stays
     * settable.
     */
    private final NativeLocalizedIdType type;

    public NativeLocalizedOnlyIdImpl(NativeLocalizedIdType type) {
        this.type = type;
    }

    @Override public Quadrilateral getLocation() { return location; }

    @Override public void setLocation(Quadrilateral value) { location = value; }
}
