/*
 * Base for host-created modules. onCreate records the context and attaches the module to the
 * lifecycle dispatcher, and onDestroy detaches it. While attached, each view-creation callback
 * drains the queue of one-shot actions. A subclass that overrides onCreate or onDestroy without
 * calling the base leaves the module unattached or attached.
 */
package com.belritra.datacapture.frameworks.core.common

import android.content.Context
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.frameworks.core.deserialization.DeserializationLifecycleObserver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A module the host creates: it observes the deserialization lifecycle between onCreate and
 * onDestroy, and runs the actions queued for the next created view.
 */
abstract class BaseFrameworkModule(
    private val deserializationLifecycleObserver: DeserializationLifecycleObserver
) : DeserializationLifecycleObserver.Observer {

    /**
     * Copy-on-write, so actions can be queued from other threads while a drain is iterating.
     */
    private val postViewCreationActions = CopyOnWriteArrayList<() -> Unit>()

    open fun onCreate(context: Context) {
        AppAndroidEnvironment.setContext(context)
        deserializationLifecycleObserver.attach(this)
    }

    open fun onDestroy() {
        deserializationLifecycleObserver.detach(this)
    }

    /**
     * The action runs once, when the next view is created.
     */
    fun addPostViewCreationAction(action: () -> Unit) {
        postViewCreationActions.add(action)
    }

    override fun onDataCaptureViewCreated(view: DataCaptureView) {
        // Take a snapshot first, then remove exactly those actions; an action queued while they
        // run stays for the next view instead of running now or being lost.
        val actions = postViewCreationActions.toList()
        postViewCreationActions.removeAll(actions)
        actions.forEach { it() }
    }
}
