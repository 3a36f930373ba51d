/*
 * Turns each onStart of the observed lifecycle owner into a call of the given callback.
 */
package appopenads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ProcessForegroundObserver(private val onProcessCameForeground: () -> Unit) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        onProcessCameForeground.invoke()
    }
}
