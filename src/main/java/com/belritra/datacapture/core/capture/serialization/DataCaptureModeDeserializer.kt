package com.belritra.datacapture.core.capture.serialization

/**
 * A deserializer that makes capture modes from JSON; the frameworks keep the registered ones.
 */
interface DataCaptureModeDeserializer
