/*
 * Holds layout resource ids, read when the object is first accessed.
 */
package app.theme2

/**
 * Layouts that Ads.kt and ThemeDialogs.kt inflate.
 */
object LayoutIds {
    val nativeAdView = R.layout.native_ad_view
    val nativeAdDialog = R.layout.native_ad_dialog
    val themeBottomSheet = R.layout.theme_bottom_sheet
}
