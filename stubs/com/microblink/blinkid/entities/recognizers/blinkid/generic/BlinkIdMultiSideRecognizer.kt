// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
// Its result is a plain mutable value, so code behind the licence can be tried with one.
package com.microblink.blinkid.entities.recognizers.blinkid.generic

import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo
import com.microblink.blinkid.entities.recognizers.blinkid.generic.imageanalysis.ImageAnalysisResult
import com.microblink.blinkid.entities.recognizers.blinkid.generic.viz.VizResult

/**
 * Reads the front and then the back of a document: the result state is StageValid once the first
 * side is done, and Valid once the document is.
 */
class BlinkIdMultiSideRecognizer : BaseBlinkIdRecognizer() {

    var result: Result = Result()

    override fun resetResult() {
        result = Result()
    }

    class Result : Recognizer.Result() {
        var processingStatus: ProcessingStatus = ProcessingStatus.Success
        var isScanningFirstSideDone: Boolean = false
        var frontVizResult: VizResult = VizResult()
        var backVizResult: VizResult = VizResult()
        var classInfo: ClassInfo = ClassInfo()
        var driverLicenseDetailedInfo: DriverLicenseDetailedInfo = DriverLicenseDetailedInfo()
        var frontImageAnalysisResult: ImageAnalysisResult = ImageAnalysisResult()
        var encodedFaceImage: ByteArray = ByteArray(0)
        var encodedFrontFullDocumentImage: ByteArray = ByteArray(0)
        var encodedBackFullDocumentImage: ByteArray = ByteArray(0)
    }
}
