/*
 * Each constant names the DocumentType that a captured VIZ result must carry to be accepted while
 * that constant is among the supported documents.
 */
package com.belritra.datacapture.id.data

/**
 * A document that IdCapture can be set to accept, read from its visual inspection zone.
 */
enum class IdDocumentType(val documentType: DocumentType) {
    ID_CARD_VIZ(DocumentType.ID_CARD),
    DL_VIZ(DocumentType.DRIVING_LICENSE),
    PASSPORT_VIZ(DocumentType.PASSPORT),
    RESIDENCE_PERMIT_VIZ(DocumentType.RESIDENCE_PERMIT),
    VISA_VIZ(DocumentType.VISA)
}
