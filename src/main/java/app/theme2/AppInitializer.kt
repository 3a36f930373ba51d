/*
 * Startup helpers for an Application: one reapplies the theme saved by the theme chooser, the
 * other activates AppMetrica with the given key and turns on activity auto-tracking.
 */
package app.theme2

import android.app.Application
import android.content.Context
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

/**
 * Применяет сохранённую тему приложения.
 */
fun Application.applySavedTheme() {
    val sharedPreferences = getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
    // A missing value becomes an empty string, which ThemeManager ignores, so the default night
    // mode stays unchanged.
    val savedTheme = sharedPreferences.getString("ui_mode", "") ?: ""
    ThemeManager.applyThemePreference(savedTheme)
}

/**
 * Настраивает отслеживание AppMetrica.
 *
 * @param appMetricaKey Ключ API, выданный AppMetrica.
 */
fun Application.initAppMetrica(appMetricaKey: String) {
    val config = AppMetricaConfig.newConfigBuilder(appMetricaKey).build()
    AppMetrica.activate(applicationContext, config)
    AppMetrica.enableActivityAutoTracking(this)
}
