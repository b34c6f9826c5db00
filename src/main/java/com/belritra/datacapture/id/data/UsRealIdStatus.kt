/*
 * Filled from BlinkID's RealIdDetectionStatus: Detected is compliant, and NotDetected is not.
 */
package com.belritra.datacapture.id.data

enum class UsRealIdStatus {
    NOT_AVAILABLE,
    REAL_ID_COMPLIANT,
    NOT_REAL_ID_COMPLIANT
}
