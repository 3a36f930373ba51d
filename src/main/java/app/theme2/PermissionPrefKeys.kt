/*
 * Returns fixed key strings; MainActivityTest reads and writes them in theme_prefs_key.
 */
package app.theme2

/**
 * Preference keys of the notification permission's last denial time and denial count.
 */
object PermissionPrefKeys {
    fun timestampKey() = "notification_permission_denied_at"

    fun countKey() = "notification_permission_denials"
}
