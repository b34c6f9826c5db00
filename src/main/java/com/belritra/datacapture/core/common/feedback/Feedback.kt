/*
 * Emits an optional vibration and an optional resource sound. soundPool and loadedSoundId hold
 * three states: no pool, a pool still loading, and a loaded sound. Only release returns it to the
 * first state.
 */
package com.belritra.datacapture.core.common.feedback

import android.media.AudioAttributes
import android.media.SoundPool
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import org.json.JSONObject

/**
 * A vibration and a sound emitted together; either may be null.
 */
class Feedback(val vibration: Vibration?, val sound: Sound?) {

    private var soundPool: SoundPool? = null
    /**
     * 0 means no sound loaded yet; the load listener stores the real id.
     */
    private var loadedSoundId = 0

    /**
     * Vibrates and plays the sound. The sound is loaded on the first emit and played once loaded.
     */
    fun emit() {
        val context = AppAndroidEnvironment.applicationContext
        vibration?.vibrate(context)
        // A null sound, or a sound that is not a ResourceSound, ends emit after the vibration.
        val resourceSound = sound as? ResourceSound ?: return
        val pool = soundPool
        // Plays at full volume on both channels, priority 1, no loop, normal rate.
        if (pool != null && loadedSoundId != 0) {
            pool.play(loadedSoundId, 1f, 1f, 1, 0, 1f)
            return
        }
        // A pool without an id is still loading, so this emit plays nothing more.
        if (pool != null) return
        // With one stream at most, only one sound plays at a time. The sonification usage marks it
        // as an interface sound.
        val newPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .build()
            )
            .build()
        // Stored before the load starts, so emits during the load find a pool and return.
        soundPool = newPool
        // Status 0 means success. The id is stored and the sound is played for the emit that
        // started the load.
        newPool.setOnLoadCompleteListener { loadedPool, soundId, status ->
            if (status == 0) {
                loadedSoundId = soundId
                loadedPool.play(soundId, 1f, 1f, 1, 0, 1f)
            }
        }
        newPool.load(context, resourceSound.resourceId, 1)
    }

    /**
     * Frees the loaded sound.
     */
    fun release() {
        // After release, the next emit builds a new pool and loads the sound again.
        soundPool?.release()
        soundPool = null
        loadedSoundId = 0
    }

    /**
     * {"vibration": {"type": "default"}, "sound": {"resource": ...}}, absent parts left out.
     */
    fun toJson(): String {
        val json = JSONObject()
        // Every vibration is written as default, since defaultVibration is the only way to create
        // one.
        vibration?.let { json.put("vibration", JSONObject().put("type", "default")) }
        (sound as? ResourceSound)?.let { json.put("sound", JSONObject().put("resource", it.resourceId)) }
        return json.toString()
    }
}
