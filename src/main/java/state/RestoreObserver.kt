/*
 * A one-shot lifecycle observer tied to a StateOwner.
 */
package state

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Added while the owner is INITIALIZED; once the owner is created the restore is done, and it
 * leaves the owner's lifecycle.
 */
class RestoreObserver(private val owner: StateOwner) : DefaultLifecycleObserver {
    override fun onCreate(source: LifecycleOwner) {
        // Removing itself on the first onCreate means it runs once and leaves no observer behind.
        owner.lifecycle.removeObserver(this)
    }
}
