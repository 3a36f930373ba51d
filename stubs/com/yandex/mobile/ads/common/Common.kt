// Stand-in for the Yandex Mobile Ads SDK, an ad service with no server here: only the members that
// the app calls. Loads answer later on the main looper: success for a non-blank unit id,
// onAdFailedToLoad with a description otherwise.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequestError(val description: String)

class AdError

class ImpressionData

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    /**
     * Nothing is set up in this stub; the listener is just posted to the main looper, unlike the
     * SDK, which initializes itself first.
     */
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationCompleted() }
    }
}

internal fun answerLoad(adUnitId: String, onLoaded: () -> Unit, onFailed: (AdRequestError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isNotBlank()) onLoaded() else onFailed(AdRequestError("Ad unit id is blank"))
    }
}
