/*
 * Wraps one fixed-length vibration. The private constructor leaves defaultVibration's 200 ms
 * one-shot as the only kind.
 */
package com.belritra.datacapture.core.common.feedback

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A vibration of the device that feedback emits.
 */
class Vibration private constructor(private val durationMillis: Long) {

    internal fun vibrate(context: Context) {
        // On a device without a Vibrator service, vibrating is skipped.
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        // createOneShot needs API level 26. DEFAULT_AMPLITUDE leaves the strength to the device.
        vibrator.vibrate(
            VibrationEffect.createOneShot(durationMillis, VibrationEffect.DEFAULT_AMPLITUDE)
        )
    }

    companion object {
        @JvmStatic
        fun defaultVibration(): Vibration = Vibration(DEFAULT_DURATION_MILLIS)

        private const val DEFAULT_DURATION_MILLIS = 200L
    }
}
