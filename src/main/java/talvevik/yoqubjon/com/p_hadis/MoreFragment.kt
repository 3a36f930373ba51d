/*
 * A fragment inflated from more_fragment whose single button opens the theme chooser; newInstance
 * only constructs it.
 */
package talvevik.yoqubjon.com.p_hadis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.theme2.showThemeChooser

/**
 * The More tab: offers the theme chooser that the toolbar menu also holds.
 */
class MoreFragment : Fragment() {
    companion object {
        fun newInstance() = MoreFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.more_fragment, container, false)
        root.findViewById<View>(R.id.themeButton).setOnClickListener {
            // requireContext throws when the fragment is detached, but a click comes from the view
            // while it is shown.
            requireContext().showThemeChooser()
        }
        return root
    }
}
