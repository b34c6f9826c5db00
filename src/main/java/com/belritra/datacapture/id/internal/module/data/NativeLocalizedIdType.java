/*
 * Has a single constant, VIZ, so any value of this type is VIZ.
 */
package com.belritra.datacapture.id.internal.module.data;

/**
 * The kind of a document that was only localized.
 */
public enum NativeLocalizedIdType {
    VIZ
}
