// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.blinkid.generic.imageanalysis

class ImageAnalysisResult(var realIdDetectionStatus: RealIdDetectionStatus = RealIdDetectionStatus.NotAvailable)

/** Whether the US Real ID mark was found on the document. */
enum class RealIdDetectionStatus { NotAvailable, Detected, NotDetected }
