/*
 * Holds the view tag key under which setViewOwner stores the owner.
 */
package state

import talvevik.yoqubjon.com.p_hadis.R

object TagIds {
    val view_state_owner = R.id.view_state_owner
}
