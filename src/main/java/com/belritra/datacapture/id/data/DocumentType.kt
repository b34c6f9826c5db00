/*
 * No IdDocumentType maps to NONE, so a captured result of kind NONE is never accepted.
 */
package com.belritra.datacapture.id.data

/**
 * The kind of a recognized document.
 */
enum class DocumentType {
    NONE,
    ID_CARD,
    DRIVING_LICENSE,
    PASSPORT,
    RESIDENCE_PERMIT,
    VISA
}
