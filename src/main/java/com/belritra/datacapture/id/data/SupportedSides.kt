/*
 * Two choices of document sides: the front alone, or front and back.
 */
package com.belritra.datacapture.id.data

enum class SupportedSides {
    FRONT_ONLY,
    FRONT_AND_BACK
}
