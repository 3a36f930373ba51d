/*
 * Binds a SavedStateRegistry to one owner's lifecycle: attach adds a RestoreObserver and hands the
 * lifecycle to the registry, performRestore feeds a restored Bundle into it, and saveState writes
 * it into an outgoing Bundle. Attaching is only allowed while the lifecycle is still INITIALIZED.
 */
package state

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class StateRegistryController private constructor(private val owner: StateOwner) {

    companion object {
        @JvmStatic
        fun create(owner: StateOwner): StateRegistryController {
            return StateRegistryController(owner)
        }
    }

    val registry = SavedStateRegistry()

    private var attached = false

    fun attach() {
        val lifecycle: Lifecycle = owner.lifecycle
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(RestoreObserver(owner))
        registry.performAttach(lifecycle)
        attached = true
    }

    fun performRestore(bundle: Bundle?) {
        // A restore that comes first attaches implicitly, so it fails unless the owner is still
        // INITIALIZED.
        if (!attached) {
            attach()
        }
        val lifecycle: Lifecycle = owner.lifecycle
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        registry.performRestore(bundle)
    }

    fun saveState(outBundle: Bundle) {
        registry.performSave(outBundle)
    }
}
