/*
 * Keeps one Yandex app open ad preloaded and shows it when the process comes back to the
 * foreground, but only while the most recently started activity is one of the listed classes.
 * ProcessForegroundObserver calls showAppOpenAd on each process start, and ActivityTracker keeps a
 * weak reference to the qualifying started activity. All loads go through a single loader whose
 * listener is this class, and isLoading allows only one request at a time. When an ad is dismissed
 * or fails to show, it is dropped and another is requested. start() must be called to attach the
 * listener and begin the first load.
 */
package appopenads

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class AppOpenAdManager(application: Application, private val adUnitID: String, private val activitiesToShowAd: List<Class<*>>) : AppOpenAdLoadListener {
    private val context: Context = application
    private val processObserver = ProcessForegroundObserver(::showAppOpenAd)
    private val activityTracker = ActivityTracker()
    private val appOpenAdLoader = AppOpenAdLoader(application)
    private val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitID).build()
    /**
     * Set by loadAd through compareAndSet and cleared only in onAdLoaded or onAdFailedToLoad, so
     * calls made while a request is pending do nothing.
     */
    private val isLoading = AtomicBoolean(false)
    private var appOpenAd: AppOpenAd? = null
    /**
     * Null when the last started activity is not in activitiesToShowAd; weak so this manager does
     * not keep an activity alive.
     */
    private var activityRef: WeakReference<Activity?>? = null

    private val adEventListener = AdEventListener()

    init {
        // Watch for the process coming to the foreground and track the started activity
        ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
        application.registerActivityLifecycleCallbacks(activityTracker)
    }

    private fun clearAd() {
        // Detaches adEventListener from the ad before the reference is dropped.
        appOpenAd?.run {
            setAdEventListener(null)
        }
        appOpenAd = null
    }

    private fun loadAd() {
        if (isLoading.compareAndSet(false, true)) {
            appOpenAdLoader.loadAd(adRequestConfiguration)
        }
    }

    private fun showAd(activity: Activity) {
        // With no ad ready, nothing is shown on this foreground entry; a load starts so a later
        // one can show it.
        if (appOpenAd != null) {
            appOpenAd?.run {
                setAdEventListener(adEventListener)
                show(activity)
            }
        } else {
            loadAd()
        }
    }

    private fun showAppOpenAd() {
        // Does nothing if no qualifying activity was started last or it has already been
        // collected.
        activityRef?.get()?.run {
            showAd(this)
        }
    }

    fun start() {
        appOpenAdLoader.setAdLoadListener(this)
        loadAd()
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        this.appOpenAd = appOpenAd
        isLoading.set(false)
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        isLoading.set(false)
    }

    private inner class ActivityTracker : ActivityCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // Matches exact classes only, so a subclass of a listed activity does not qualify.
            activityRef = if (activitiesToShowAd.contains(activity::class.java)) {
                    WeakReference(activity)
            } else {
                null
            }
        }
    }

    private inner class AdEventListener : AppOpenAdEventListener {
        override fun onAdShown() {
            // No-op
        }

        override fun onAdFailedToShow(adError: AdError) {
            // The ad that failed is dropped and a new one requested, as after a dismissal.
            clearAd()
            loadAd()
        }

        override fun onAdDismissed() {
            clearAd()
            loadAd()
        }

        override fun onAdClicked() {
            // No-op
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            // No-op
        }
    }
}
