package app.theme2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.cardview.widget.CardView
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

/**
 * Загружает Yandex-баннер и отображает его в контейнере.
 *
 * Слушатель помещает рекламное представление в предоставленный [frameLayout],
 * как только реклама загрузится.
 *
 * @param unitID идентификатор рекламного блока Yandex.
 * @param frameLayout контейнер, куда добавляется рекламный баннер.
 */
fun Activity.loadBannerAd(unitID: String, frameLayout: ViewGroup) {
    val bannerAdView = BannerAdView(this)
    bannerAdView.setAdUnitId(unitID)

    // The sticky banner is sized to the full current screen width in dp.
    val screenWidthDp = resources.configuration.screenWidthDp
    bannerAdView.setAdSize(
        BannerAdSize.stickySize(
            this,
            screenWidthDp
        )
    )

    val adRequest = AdRequest.Builder().build()
    bannerAdView.loadAd(adRequest)
    bannerAdView.setBannerAdEventListener(object : BannerAdEventListener {
        override fun onAdLoaded() {
            // Clearing first replaces any earlier banner, so repeated calls with the same
            // container never stack views.
            frameLayout.removeAllViews()
            frameLayout.addView(bannerAdView)
            // The container becomes visible only after a successful load.
            frameLayout.visibility = View.VISIBLE
        }

        // On failure the banner is only logged; the container keeps its previous views and
        // visibility.
        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            Log.d("YANDEX_AD_LOG", "onAdFailedToLoad banner: ${adRequestError.description}")
        }

        override fun onAdClicked() {
        }

        override fun onLeftApplication() {
        }

        override fun onReturnedToApplication() {
        }

        override fun onImpression(impressionData: ImpressionData?) {
        }
    })
}

/**
 * Асинхронно загружает нативную рекламу и передаёт загруженный экземпляр
 * в функцию обратного вызова.
 *
 * @param unitID идентификатор рекламного блока Yandex.
 * @param onNativeAdLoaded вызывается с загруженным экземпляром [NativeAd].
 */
fun Context.loadNativeAd(unitID: String, onNativeAdLoaded: (NativeAd) -> Unit) {
    val loader = NativeAdLoader(this)
    val configBuilder = NativeAdRequestConfiguration.Builder(unitID)

    loader.setNativeAdLoadListener(object : NativeAdLoadListener {
        override fun onAdLoaded(nativeAd: NativeAd) {
            onNativeAdLoaded.invoke(nativeAd)
        }

        // On failure onNativeAdLoaded is never called, so callers get no signal.
        override fun onAdFailedToLoad(error: AdRequestError) {
        }
    })

    loader.loadAd(configBuilder.build())
}

/**
 * Отображает загруженное нативное рекламное объявление в настраиваемом диалоге.
 *
 * Создаёт дочернее представление [NativeAdView], заполняет его атрибуты и
 * показывает диалог только если привязка выполнена успешно.
 *
 * @param yandexNativeAd ранее загруженная Yandex-нативная реклама.
 * @param onDialogClosed вызывается после закрытия диалога кнопкой закрытия.
 */
fun Activity.showNativeAdDialog(
    yandexNativeAd: NativeAd,
    onDialogClosed: () -> Unit
) {
    // Inflated without a parent. The cast below throws ClassCastException if the layout root is
    // not a NativeAdView.
    val adView = layoutInflater.inflate(LayoutIds.nativeAdView, null)
    val nativeAdView = adView as NativeAdView

    // Соберите элементы пользовательского интерфейса, которые потребуются SDK для привязки креатива.
    val viewBinder = NativeAdViewBinder.Builder(nativeAdView).apply {
        setAgeView(adView.findViewById(R.id.ageView))
        setBodyView(adView.findViewById(R.id.bodyView))
        setCallToActionView(adView.findViewById(R.id.callToActionView))
        setDomainView(adView.findViewById(R.id.domainView))
        setFaviconView(adView.findViewById(R.id.faviconView))
        setFeedbackView(adView.findViewById(R.id.feedbackView))
        setIconView(adView.findViewById(R.id.iconView))
        setMediaView(adView.findViewById(R.id.mediaView))
        setPriceView(adView.findViewById(R.id.priceView))
        setRatingView(adView.findViewById(R.id.ratingView))
        setReviewCountView(adView.findViewById(R.id.reviewCountView))
        setSponsoredView(adView.findViewById(R.id.sponsoredView))
        setTitleView(adView.findViewById(R.id.titleView))
        setWarningView(adView.findViewById(R.id.warningView))
    }.build()

    try {
        // bindNativeAd throws NativeAdException when the ad cannot be bound to these views. The
        // catch block then skips the dialog, and onDialogClosed is not called.
        yandexNativeAd.bindNativeAd(viewBinder)
        adView.visibility = View.VISIBLE

        val nativeDialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(LayoutIds.nativeAdDialog)

            // findViewById here must find the view; if the dialog layout lacks closeButton this
            // throws.
            findViewById<View>(R.id.closeButton).setOnClickListener {
                dismiss()
                // Only the close button reports closing. The dismiss button and back navigation
                // close the dialog without calling onDialogClosed.
                onDialogClosed.invoke()
            }

            findViewById<View>(R.id.dismissButton).setOnClickListener {
                dismiss()
            }
        }

        val cardView = nativeDialog.findViewById<CardView>(R.id.cardContainer)
        // The ad view is attached only after a successful bind, so a half-bound creative never
        // appears.
        cardView.addView(adView)
        nativeDialog.show()
    } catch (exception: NativeAdException) {
        Log.d("TAGTAG", "exception: ${exception.message}")
    }
}
