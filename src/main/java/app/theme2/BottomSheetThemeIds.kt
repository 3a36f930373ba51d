/*
 * Gives Kotlin code a single name for the bottom sheet style id.
 */
package app.theme2

object BottomSheetThemeIds {
    val bottomSheetTheme = R.style.BottomSheetTheme
}
