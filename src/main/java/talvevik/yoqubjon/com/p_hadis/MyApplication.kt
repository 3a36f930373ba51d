/*
 * Sets up app-wide services at process start: metrics, the saved theme, and the ads SDK. Once the
 * SDK finishes initializing, it starts an app-open ad manager limited to MainActivity.
 */
package talvevik.yoqubjon.com.p_hadis

import android.app.Application
import app.theme2.applySavedTheme
import app.theme2.initAppMetrica
import appopenads.AppOpenAdManager
import com.yandex.mobile.ads.common.MobileAds

class MyApplication : Application() {
    /**
     * Lazy, so the manager is first built inside the initialize callback, after the SDK is ready.
     */
    private val adManager by lazy {
        AppOpenAdManager(
            application = this,
            adUnitID = resources.getString(R.string.yandex_open_ad_id),
            activitiesToShowAd = listOf(MainActivity::class.java)
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Metrics and theme are applied synchronously, before ad initialization begins.
        initAppMetrica(resources.getString(R.string.yandex_app_metrica))
        applySavedTheme()

        MobileAds.initialize(this@MyApplication) {
            adManager.start()
        }
    }
}
