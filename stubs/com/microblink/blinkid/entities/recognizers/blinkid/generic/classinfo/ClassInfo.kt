// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo

/** What kind of document was recognized, and where it was issued. */
class ClassInfo(
    var type: Type = Type.None,
    var region: Region = Region.None,
    var countryName: String = "",
    var isoAlpha3CountryCode: String = ""
)

enum class Type { None, Id, DriverLicense, Passport, ResidencePermit, Visa }

enum class Region { None, California, NewYork }
