/*
 * Names the resolution a camera prefers; CameraSettings defaults to AUTO.
 */
package com.belritra.datacapture.core.source

enum class VideoResolution {
    AUTO,
    FULL_HD
}
