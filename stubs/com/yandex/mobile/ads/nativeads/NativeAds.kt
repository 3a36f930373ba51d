// Stand-in for the Yandex Mobile Ads SDK's native ads, an ad service with no server here: a loaded
// ad is plain text that bindNativeAd puts into the text views given to the binder.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.answerLoad

class NativeAdException(message: String) : Exception(message)

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class NativeAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = NativeAdRequestConfiguration(adUnitId)
    }
}

class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) =
        answerLoad(configuration.adUnitId, { listener?.onAdLoaded(NativeAd()) }, { listener?.onAdFailedToLoad(it) })
}

class NativeAd internal constructor() {
    private val texts = mapOf(
        "title" to "Эълон", "body" to "Матни эълон", "domain" to "example.org",
        "sponsored" to "Реклама", "age" to "0+", "callToAction" to "Кушодан"
    )

    @Throws(NativeAdException::class)
    fun bindNativeAd(binder: NativeAdViewBinder) {
        if (binder.views["title"] == null) throw NativeAdException("The title view is missing")
        // Only text views get text; favicon, icon, media and rating views are left empty, whereas
        // the SDK loads the ad's images into them.
        texts.forEach { (asset, text) -> (binder.views[asset] as? TextView)?.text = text }
    }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

class NativeAdViewBinder private constructor(internal val views: Map<String, View?>) {
    /**
     * The nativeAdView argument is ignored in this stub, unlike the SDK, which uses it as the ad's
     * container for click and impression tracking.
     */
    class Builder(nativeAdView: NativeAdView) {
        private val views = HashMap<String, View?>()

        fun setAgeView(view: TextView?) = apply { views["age"] = view }
        fun setBodyView(view: TextView?) = apply { views["body"] = view }
        fun setCallToActionView(view: TextView?) = apply { views["callToAction"] = view }
        fun setDomainView(view: TextView?) = apply { views["domain"] = view }
        fun setFaviconView(view: ImageView?) = apply { views["favicon"] = view }
        fun setFeedbackView(view: ImageView?) = apply { views["feedback"] = view }
        fun setIconView(view: ImageView?) = apply { views["icon"] = view }
        fun setMediaView(view: View?) = apply { views["media"] = view }
        fun setPriceView(view: TextView?) = apply { views["price"] = view }
        fun setRatingView(view: View?) = apply { views["rating"] = view }
        fun setReviewCountView(view: TextView?) = apply { views["reviewCount"] = view }
        fun setSponsoredView(view: TextView?) = apply { views["sponsored"] = view }
        fun setTitleView(view: TextView?) = apply { views["title"] = view }
        fun setWarningView(view: TextView?) = apply { views["warning"] = view }
        fun build() = NativeAdViewBinder(views)
    }
}
