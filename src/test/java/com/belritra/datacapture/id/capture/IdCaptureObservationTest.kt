/*
 * Checks that an IdCapture mode built on a DataCaptureContext reports that context, and that a
 * listener added twice and removed twice is told exactly once when observation starts and once
 * when it stops. The repeated add and remove calls must add no further events.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.core.capture.DataCaptureContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IdCaptureObservationTest {

    @Test
    fun listenerIsToldWhenObservationStartsAndStops() {
        val context = DataCaptureContext(RuntimeEnvironment.getApplication(), "licence-key")
        val mode = IdCapture.forDataCaptureContext(context, IdCaptureSettings())
        val events = mutableListOf<String>()
        val listener = object : IdCaptureListener {
            override fun onObservationStarted(mode: IdCapture) {
                events += "started"
            }

            override fun onObservationStopped(mode: IdCapture) {
                events += "stopped"
            }
        }

        mode.addListener(listener)
        mode.addListener(listener)
        mode.removeListener(listener)
        mode.removeListener(listener)

        assertSame(context, mode.dataCaptureContext)
        // The exact list also fixes the order, so a stop reported before the start would fail too.
        assertEquals(listOf("started", "stopped"), events)
    }
}
