/*
 * Exercises StateRegistryController on a bare StateOwner. State restored into one controller is
 * saved and restored into another unchanged. Attach and restore are refused once the owner has
 * moved past the state each allows. setViewOwner sets and clears a view's owner tag.
 */
package state

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StateRegistryControllerTest {
    private class Owner : StateOwner {
        /**
         * createUnsafe skips the main-thread check; the registry starts INITIALIZED, the state in
         * which attach succeeds.
         */
        val registry = LifecycleRegistry.createUnsafe(this)

        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun savedStateRestoresIntoANewControllerAndIsSavedAgainUnchanged() {
        val owner = Owner()
        val first = StateRegistryController.create(owner)
        first.attach()
        first.performRestore(Bundle().apply { putString("matn", "Ҳадиси 1") })
        owner.registry.currentState = Lifecycle.State.RESUMED
        // No observer is left on the owner once it has moved to RESUMED.
        assertEquals(0, owner.registry.observerCount)
        val saved = Bundle().also { first.saveState(it) }

        // The second owner is never attached, yet restoring and saving still work.
        val second = StateRegistryController.create(Owner())
        second.performRestore(saved)
        val again = Bundle().also { second.saveState(it) }
        assertEquals("Ҳадиси 1", again.getString("matn"))
        assertEquals(saved.keySet(), again.keySet())
    }

    @Test
    fun attachAndRestoreRefuseAnOwnerPastTheirStage() {
        val created = Owner().apply { registry.currentState = Lifecycle.State.CREATED }
        assertThrows(IllegalStateException::class.java) { StateRegistryController.create(created).attach() }

        val owner = Owner()
        val controller = StateRegistryController.create(owner)
        controller.attach()
        owner.registry.currentState = Lifecycle.State.STARTED
        // Restoring after STARTED throws even with a null bundle, so the state check comes before
        // the bundle is used.
        assertThrows(IllegalStateException::class.java) { controller.performRestore(null) }
    }

    @Test
    fun aViewIsTaggedWithItsOwner() {
        val view = View(RuntimeEnvironment.getApplication())
        val owner = Owner()
        setViewOwner(view, owner)
        assertSame(owner, view.getTag(TagIds.view_state_owner))
        // Passing null clears the tag.
        setViewOwner(view, null)
        assertNull(view.getTag(TagIds.view_state_owner))
    }
}
