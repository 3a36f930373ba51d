// Stand-in for the Yandex Mobile Ads SDK's app-open ads, an ad service with no server here: show
// opens a plain dialog, and its dismissal is the ad's.
package com.yandex.mobile.ads.appopenad

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answerLoad

interface AppOpenAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

interface AppOpenAdLoadListener {
    fun onAdLoaded(appOpenAd: AppOpenAd)
    fun onAdFailedToLoad(adRequestError: AdRequestError)
}

class AppOpenAdLoader(context: Context) {
    private var listener: AppOpenAdLoadListener? = null

    fun setAdLoadListener(listener: AppOpenAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) =
        answerLoad(configuration.adUnitId, { listener?.onAdLoaded(AppOpenAd()) }, { listener?.onAdFailedToLoad(it) })
}

class AppOpenAd internal constructor() {
    private var listener: AppOpenAdEventListener? = null

    fun setAdEventListener(listener: AppOpenAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.setContentView(TextView(activity).apply {
            text = "Реклама"
            setPadding(64, 64, 64, 64)
        })
        dialog.setOnDismissListener { listener?.onAdDismissed() }
        dialog.show()
        // onAdImpression and onAdClicked are never called in this stub, unlike the SDK, which
        // reports impressions and clicks of a shown ad.
        listener?.onAdShown()
    }
}
