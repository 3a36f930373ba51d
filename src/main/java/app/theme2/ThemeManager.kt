package app.theme2

import androidx.appcompat.app.AppCompatDelegate

/**
 * Вспомогательный объект для управления темой приложения. Инкапсулирует
 * преобразование пользовательского выбора в уровень ночного режима AppCompat.
 */
object ThemeManager {

    /**
     * Применяет режим темы, основанный на выбранном пользователем значении.
     *
     * @param themePreference Строка, представляющая предпочтение темы
     *                        ("Light", "Dark", "System" и т.д.)
     */
    fun applyThemePreference(themePreference: String) {
        // Unrecognised values, including the empty string, return without calling
        // setDefaultNightMode, so the current default night mode stays.
        val nightMode = when (themePreference) {
            "Light" -> AppCompatDelegate.MODE_NIGHT_NO
            "Dark" -> AppCompatDelegate.MODE_NIGHT_YES
            "System" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            "Auto-battery" -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            else -> return
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
}
