/*
 * The core clears VIZ fields only under FIELDS_ONLY and FIELDS_AND_IMAGES.
 */
package com.belritra.datacapture.id.data

enum class IdAnonymizationMode {
    NONE,
    FIELDS_ONLY,
    IMAGES_ONLY,
    FIELDS_AND_IMAGES
}
