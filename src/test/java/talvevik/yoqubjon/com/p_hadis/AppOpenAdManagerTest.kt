/*
 * Checks that sending MainActivity to the background and bringing it back shows an app-open ad.
 * After that ad is dismissed, a second return must show a new one.
 */
package talvevik.yoqubjon.com.p_hadis

import android.app.Dialog
import android.os.Looper
import androidx.startup.InitializationProvider
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The one test that starts ProcessLifecycleOwner through the manifest's startup provider: its
 * counters are static and would carry over from other tests.
 */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdManagerTest {
    @Test
    fun appOpenAdShowsWhenTheProcessComesBackOnMainActivityAndTheNextOneLoadsAfterIt() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "talvevik.yoqubjon.com.p_hadis.androidx-startup")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        fun comeBack(): Dialog {
            controller.pause().stop()
            // Lets ProcessLifecycleOwner's delayed background dispatch run, so the process counts
            // as stopped before it comes back.
            looper.idleFor(Duration.ofSeconds(1))
            controller.restart().resume()
            looper.idle()
            // The ad appears as the latest dialog, which the AppOpenAd stub opens.
            return ShadowDialog.getLatestDialog()
        }

        val ad = comeBack()
        assertTrue(ad.isShowing)
        ad.dismiss()
        looper.idle()
        val next = comeBack()
        // A different dialog object shows that a new ad was loaded after the first was dismissed,
        // rather than the same one shown again.
        assertNotSame(ad, next)
        assertTrue(next.isShowing)
    }
}
