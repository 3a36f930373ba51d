/*
 * Not an assertion test: one Robolectric run that starts the app as a device would. It prints the
 * toolbar title and each visible home row as "[subtitle] title" to standard output.
 */
package talvevik.yoqubjon.com.p_hadis

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.dictionary.IdIds
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: Robolectric, as Android's host, makes MyApplication from the manifest; this does the
 * rest of the host's part (the startup provider the manifest declares, then MainActivity) and
 * prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun launch() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "talvevik.yoqubjon.com.p_hadis.androidx-startup")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the list's posted layout run; before it, the RecyclerView may have no children.
        shadowOf(Looper.getMainLooper()).idle()
        println("[toolbar] " + activity.findViewById<Toolbar>(R.id.toolbar).title)
        val list = activity.findViewById<RecyclerView>(IdIds.rv_words)
        // Only rows laid out on screen are children, so this prints the first screenful, not all
        // 500 rows.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            println("[" + row.findViewById<TextView>(IdIds.subtitleText).text + "] " + row.findViewById<TextView>(IdIds.titleText).text)
        }
    }
}
