// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.blinkid.generic

class DriverLicenseDetailedInfo(
    var restrictions: StringResult? = null,
    var endorsements: StringResult? = null,
    var vehicleClass: StringResult? = null,
    var vehicleClassesInfo: List<VehicleClassInfo> = emptyList()
)

class VehicleClassInfo(var expiryDate: DateResult? = null)
