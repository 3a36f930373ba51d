package appopenads

import androidx.lifecycle.d_2
import androidx.lifecycle.m_2

class ProcessForegroundObserver(private val onProcessCameForeground: () -> Unit) : d_2 {
    /**
     * Ignores owner and runs the supplied callback on every call.
     */
    override fun f(owner: m_2) {
        onProcessCameForeground.invoke()
    }
}
