/*
 * An error sink for modules, so they can log without calling Android logging directly.
 */
package com.belritra.datacapture.frameworks.core.utils

interface FrameworksLog {
    fun error(message: String)
}
