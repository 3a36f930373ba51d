// Stand-in for the Yandex Mobile Ads SDK's banner, an ad service with no server here: a loaded
// banner is a plain grey placeholder strip of the asked size with the word "Реклама".
package com.yandex.mobile.ads.banner

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answerLoad

class BannerAdSize private constructor(val height: Int) {
    companion object {
        /**
         * The width is ignored and the height is always 50 dp in this stub, unlike the SDK, whose
         * sticky size derives an adaptive height from the width and the screen.
         */
        @JvmStatic
        fun stickySize(context: Context, width: Int) = BannerAdSize(50)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(adRequestError: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}

class BannerAdView(context: Context) : FrameLayout(context) {
    private var adUnitId = ""
    private var adSize = BannerAdSize.stickySize(context, 320)
    private var listener: BannerAdEventListener? = null

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSize(adSize: BannerAdSize) {
        this.adSize = adSize
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(adRequest: AdRequest) = answerLoad(adUnitId, {
        removeAllViews()
        setBackgroundColor(Color.LTGRAY)
        addView(TextView(context).apply {
            text = "Реклама"
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        }, LayoutParams(LayoutParams.MATCH_PARENT, (adSize.height * resources.displayMetrics.density).toInt()))
        listener?.onAdLoaded()
    }, { listener?.onAdFailedToLoad(it) })
}
