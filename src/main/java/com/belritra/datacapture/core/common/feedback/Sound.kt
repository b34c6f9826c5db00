package com.belritra.datacapture.core.common.feedback

/**
 * A sound that feedback plays.
 */
abstract class Sound internal constructor()

/**
 * A sound played from a raw resource of the app.
 */
class ResourceSound(val resourceId: Int) : Sound()
