/*
 * The core gives NOT_ACCEPTED_DOCUMENT_TYPE to every captured ID outside the supported documents.
 */
package com.belritra.datacapture.id.data

enum class RejectionReason {
    NOT_ACCEPTED_DOCUMENT_TYPE
}
