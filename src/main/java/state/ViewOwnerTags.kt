/*
 * Stores the given owner in a view tag, or clears it with null.
 */
package state

import android.view.View

fun setViewOwner(view: View, owner: StateOwner?):Unit {
    view.setTag(TagIds.view_state_owner, owner)
}
