/*
 * Keys of a captured ID's image map, whose values are JPEG bytes.
 */
package com.belritra.datacapture.id.data

enum class IdImageType {
    FACE,
    ID_FRONT,
    ID_BACK
}
