/*
 * Holds one Bundle between restore and save; performAttach does nothing.
 */
package state

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Keeps the state restored from a Bundle and writes it back on save.
 */
class SavedStateRegistry {
    private var restoredState: Bundle? = null

    /**
     * StateRegistryController checks the owner's lifecycle itself, so there is nothing to watch.
     */
    fun performAttach(lifecycle: Lifecycle) {
    }

    fun performRestore(savedState: Bundle?) {
        // Keeps a copy, so later changes to the caller's bundle are not seen; null clears it.
        restoredState = savedState?.let { Bundle(it) }
    }

    fun performSave(outBundle: Bundle) {
        // putAll merges and overwrites equal keys; with nothing restored, outBundle stays as it
        // was.
        restoredState?.let { outBundle.putAll(it) }
    }
}
