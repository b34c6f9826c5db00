/*
 * A callback pair for answering one host call, either with a result or with an error code, message
 * and details.
 */
package com.belritra.datacapture.frameworks.core.result

/**
 * What the host passes with a call to get its answer.
 */
interface FrameworksResult {
    fun success(result: Any?)

    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
}
