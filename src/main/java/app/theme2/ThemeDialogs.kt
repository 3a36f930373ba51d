package app.theme2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.Window
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * Создаёт AlertDialog по описанию [body] и показывает его,
 * если контекст ещё активен.
 */
fun Context.buildAlertDialog(body: AlertDialog.Builder.() -> AlertDialog.Builder): AlertDialog {
    val builder = AlertDialog.Builder(this)
    body(builder)
    val dialog = builder.create()
    if (isContextAlive()) {
        dialog.show()
    }
    return dialog
}

/**
 * Расширение для AppCompatActivity, упрощающее запрос разрешения на уведомления.
 *
 * После отказа регистрируется время и количество отказов, чтобы
 * повторно показывать системный запрос только спустя минимум 48 часов.
 * Если система предлагает пояснить запрос и отказ уже был записан,
 * отображается диалог с инструкцией перейти в настройки приложения.
 */
fun AppCompatActivity.promptNotificationPermission(
    message: String = "",
    messageGoToSettings: String = "",
) {
    // message в диалоге не используется
    // A blank argument falls back to the built-in instruction text, so the dialog never shows an
    // empty message.
    val effectiveMessageGoToSettings = if (messageGoToSettings.isNotBlank()) {
        messageGoToSettings
    } else {
        "Вам нужно включить уведомления вручную. Разрешите доступ к уведомлениям чтобы быть в курсе событий. Нажмите кнопку \"Настройки\" и дайте разрешение на Уведомления"
    }
    // Same preference file as the theme code; the permission counters share it with the "ui_mode"
    // entry.
    val sharedPreferences = getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
    // Registered before any early return: registerForActivityResult must be called before the
    // activity reaches STARTED, so this function belongs in onCreate.
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        recordPermissionResponse(sharedPreferences, granted)
    }

    // До Android 13 разрешение не требуется; при включённых уведомлениях запрос не нужен.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
    if (NotificationManagerCompat.from(this).areNotificationsEnabled()) return

    // With no stored timestamp the default is far in the past compared with currentTimeMillis, so
    // the 48-hour check below passes on first use.
    val lastAskTimestamp = sharedPreferences.getLong(
        PermissionPrefKeys.timestampKey(),
        172810000L
    )
    val passedDuration = System.currentTimeMillis() - lastAskTimestamp
    // 172800000 ms is 48 h. A denial recorded 10 h ago gives passedDuration = 36000000, so the
    // function returns without asking.
    if (passedDuration < 172800000L) return

    val permission = Manifest.permission.POST_NOTIFICATIONS
    if (ContextCompat.checkSelfPermission(this, permission) ==
        PackageManager.PERMISSION_GRANTED
    ) {
        return
    }

    // The rationale flag is true only after an earlier denial. A settings dialog appears only if
    // this code has also counted a denial; with a zero count nothing is shown.
    if (shouldShowRequestPermissionRationale(permission)) {
        val askCount = sharedPreferences.getInt(PermissionPrefKeys.countKey(), 0)
        if (askCount > 0) {
            buildAlertDialog {
                setTitle("Включить уведомления")
                setMessage(effectiveMessageGoToSettings)
                setPositiveButton("Настройки") { alertDialog, _ ->
                    alertDialog.dismiss()
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                }
                setNegativeButton("Отмена") { alertDialog, _ ->
                    alertDialog.dismiss()
                }
            }
        }
    } else {
        // The result, grant or denial, reaches recordPermissionResponse through the launcher
        // callback.
        permissionLauncher.launch(permission)
    }
}

/**
 * Обновляет локальные настройки после ответа пользователя на запрос разрешения.
 *
 * Записывает время и количество отказов, чтобы решить, показывать ли системное
 * окно снова. При предоставлении доступа очищает служебные метаданные.
 */
private fun recordPermissionResponse(
    preferences: SharedPreferences,
    granted: Boolean?,
) {
    // Only an explicit false counts as a denial. True and null both clear the counter and the
    // timestamp, so the 48-hour wait starts over only after a refusal.
    val editor = when (granted) {
        false -> preferences.edit()
            .putInt(
                PermissionPrefKeys.countKey(),
                preferences.getInt(PermissionPrefKeys.countKey(), 0) + 1
            )
            .putLong(PermissionPrefKeys.timestampKey(), System.currentTimeMillis())
        else -> preferences.edit()
            .remove(PermissionPrefKeys.timestampKey())
            .remove(PermissionPrefKeys.countKey())
    }
    editor.apply()
}

/**
 * Возвращает false, только если контекст — завершающаяся Activity.
 */
fun Context.isContextAlive(): Boolean {
    // Any non-Activity context, such as an Application, counts as alive.
    return this !is Activity || !this.isFinishing
}

/**
 * Показывает нижний лист выбора темы и сохраняет пользовательский выбор.
 */
fun Context.showThemeChooser(
    onApplied: (() -> Unit)? = null,
) {
    val bottomDialog = BottomSheetDialog(this, BottomSheetThemeIds.bottomSheetTheme).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(LayoutIds.themeBottomSheet)
    }

    val sharedPreferences = getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
    // A missing value, an empty string or "System" all select the system option.
    when (sharedPreferences.getString("ui_mode", "")) {
        "Dark" -> bottomDialog.findViewById<MaterialRadioButton>(R.id.darkRadio)?.isChecked = true
        "Light" -> bottomDialog.findViewById<MaterialRadioButton>(R.id.lightRadio)?.isChecked = true
        else -> bottomDialog.findViewById<MaterialRadioButton>(R.id.systemRadio)?.isChecked = true
    }

    // Clicks are handled on the option rows, not on the radio buttons themselves.
    val clickListener = View.OnClickListener { view ->
        onThemeOptionClicked(bottomDialog, this, view, onApplied)
    }

    bottomDialog.findViewById<View>(R.id.systemOption)?.setOnClickListener(clickListener)
    bottomDialog.findViewById<View>(R.id.darkOption)?.setOnClickListener(clickListener)
    bottomDialog.findViewById<View>(R.id.lightOption)?.setOnClickListener(clickListener)

    bottomDialog.show()
}

/**
 * Обрабатывает выбор пользователя, применяет и сохраняет новую тему.
 */
private fun onThemeOptionClicked(bottomDialog: BottomSheetDialog, context: Context, view: View, onApplied: (() -> Unit)?) {
    // The sheet is dismissed first because applying a new night mode can recreate started
    // activities.
    bottomDialog.dismiss()
    // Any row other than dark or light maps to "System".
    val newTheme = when (view.id) {
        R.id.darkOption -> "Dark"
        R.id.lightOption -> "Light"
        else -> "System"
    }
    // The mode is applied before the choice is saved. The saved string is what applySavedTheme
    // reads on the next launch.
    ThemeManager.applyThemePreference(newTheme)
    context.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
        .edit {
            putString("ui_mode", newTheme)
        }
    onApplied?.invoke()
}
