package state

import androidx.lifecycle.LifecycleOwner

/**
 * The owner of saved state: its lifecycle decides when state may be attached and restored.
 */
interface StateOwner : LifecycleOwner
