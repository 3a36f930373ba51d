/*
 * Runs MainActivity end to end under Robolectric: the home list read from the bundled database,
 * search, favourites, copy, theme choice, the notification permission prompts, topic subscription
 * and the ad and offer dialogs on back. Helpers start a fresh activity and drain the main looper
 * after each step, because lists, fragments and dialogs only settle once posted work has run. The
 * fav table is written and read directly through AssetDatabaseHelper. This lets a test seed
 * favourites before start and check what the star buttons stored.
 */
package talvevik.yoqubjon.com.p_hadis

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.AssetDatabaseHelper
import app.dictionary.DrawableIds
import app.dictionary.FavoritesAdapter
import app.dictionary.HadisItem
import app.dictionary.IdIds
import app.dictionary.SearchFragment
import app.theme2.PermissionPrefKeys
import app.theme2.applySavedTheme
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yandex.mobile.ads.banner.BannerAdView
import io.appmetrica.analytics.AppMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Runs every task queued on the main looper, where RecyclerView layout, fragment transactions
     * and text-change handlers do their work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup drives the activity to resumed and visible. Each call builds a new MainActivity in the
     * same application, so preferences and the database carry over between calls in one test.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /**
     * Setting selectedItemId fires the navigation listener as a tap would; the idle lets the
     * fragment transaction it starts finish.
     */
    private fun MainActivity.openTab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = id
        idle()
    }

    /**
     * Only laid-out rows have a view holder, so a position off screen fails with a
     * NullPointerException.
     */
    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * createdFromResId tells which drawable resource the star's image came from; this is how the
     * star's on and off states are told apart.
     */
    private fun View.starResource() = shadowOf(findViewById<ImageView>(IdIds.favoriteButton).drawable).createdFromResId

    /**
     * Opening the helper also creates bazah.db when it is absent, as
     * databaseIsCopiedFromAssetsOnce shows.
     */
    private fun addFavourite(text: String) =
        AssetDatabaseHelper(app).writableDatabase.execSQL("INSERT INTO fav (matn) VALUES (?)", arrayOf(text))

    private fun favourites(): List<String> {
        val cursor = AssetDatabaseHelper(app).readableDatabase.rawQuery("SELECT matn FROM fav", null)
        // The sequence ends at the first null, returned once moveToNext fails and after the cursor
        // is closed; toList reads it to that end.
        return generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null.also { cursor.close() } }.toList()
    }

    /**
     * The default night mode is static, process-wide state in AppCompatDelegate, so a theme chosen
     * in one test would otherwise carry into the next.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun startShowsTheHomeListWithAnalyticsOn() {
        val activity = start().get()
        assertEquals("500 ҳадис", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // AppMetrica must have been activated during start with the key from the
        // yandex_app_metrica string.
        assertEquals(app.getString(R.string.yandex_app_metrica), AppMetrica.config!!.apiKey)
        val list = activity.findViewById<RecyclerView>(IdIds.rv_words)
        assertEquals("Ҳадиси 1", row(list, 0).text(IdIds.titleText))
    }

    @Test
    fun homeListShowsAll500WithTheFavouriteMarksOfFav() {
        // Seeded before start so the home list reads it when it loads; only the second row should
        // show the star on.
        addFavourite("Ҳадиси 2")
        val list = start().get().findViewById<RecyclerView>(IdIds.rv_words)
        assertEquals(500, list.adapter!!.itemCount)
        // Positions count from 1, so row 0 reads "1 аз 500".
        assertEquals("1 аз 500", row(list, 0).text(IdIds.subtitleText))
        assertEquals(DrawableIds.favoriteOff, row(list, 0).starResource())
        assertEquals(DrawableIds.favoriteOn, row(list, 1).starResource())
    }

    @Test
    fun homeListComesBackToTheFirstVisibleRow() {
        val first = start()
        // Scrolls so row 120 is at the top, then pauses; pausing stores the first visible position
        // under hadis_posi in prefsapp.
        val list = first.get().findViewById<RecyclerView>(IdIds.rv_words)
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(120, 0)
        idle()
        first.pause()
        assertEquals(120, app.getSharedPreferences("prefsapp", 0).getInt("hadis_posi", 0))

        val again = start().get().findViewById<RecyclerView>(IdIds.rv_words).layoutManager as LinearLayoutManager
        // A range check, because the new list only has to bring row 120 into view.
        assertTrue(120 in again.findFirstVisibleItemPosition()..again.findLastVisibleItemPosition())
    }

    @Test
    fun aFavouriteFlagMadeAtRunTimeShowsTheStarOn() {
        // String(charArray) builds an object equal to "true" but distinct from the literal, so the
        // star shows on only if the adapter compares the flag by content.
        val adapter = FavoritesAdapter(listOf(HadisItem("Ҳадиси 1", "1 аз 1", String("true".toCharArray()))), app)
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        // bindItem is called directly, without a RecyclerView, to bind position 0 into the created
        // holder.
        adapter.bindItem(holder, 0)
        assertEquals(DrawableIds.favoriteOn, holder.itemView.starResource())
    }

    @Test
    fun recreatingTheActivityKeepsTheOpenTab() {
        val controller = start()
        controller.get().openTab(R.id.nav_search)
        // recreate destroys the activity and rebuilds it from saved state; both the fragment in
        // fragmentContainer and the selected bottom tab must survive.
        val again = controller.recreate().get().also { idle() }
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SearchFragment)
        assertEquals(R.id.nav_search, again.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }

    @Test
    fun searchListsTheHadithsContainingTheText() {
        val activity = start().get()
        activity.openTab(R.id.nav_search)
        // Opening the search tab must raise the soft keyboard.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        val edit = activity.findViewById<EditText>(IdIds.searchEditText)
        val list = activity.findViewById<RecyclerView>(IdIds.searchRecyclerView)
        edit.setText("Ҳадиси 12")
        idle()
        // A substring match: "Ҳадиси 12" plus "Ҳадиси 120" through "Ҳадиси 129" make 11 rows. With
        // only 500 rows, there is nothing from 1200 up.
        assertEquals(11, list.adapter!!.itemCount)
        assertEquals("Ҳадиси 12", row(list, 0).text(IdIds.titleText))
        // Results are numbered within the result list, not by their place among all 500.
        assertEquals("1 аз 11", row(list, 0).text(IdIds.subtitleText))
        edit.setText("")
        idle()
        // Clearing the field lists every row again.
        assertEquals(500, list.adapter!!.itemCount)
        // A row added to hadis after the tab opened is found by the next search, so each search
        // queries the database again.
        AssetDatabaseHelper(app).writableDatabase.execSQL("INSERT INTO hadis (matn) VALUES (?)", arrayOf("Ҳадиси 501"))
        edit.setText("Ҳ")
        idle()
        assertEquals(501, list.adapter!!.itemCount)
    }

    @Test
    fun favouritesTabListsEveryRowOfFav() {
        addFavourite("Ҳадиси 7")
        addFavourite("Ҳадиси 9")
        val activity = start().get()
        activity.openTab(R.id.nav_favorites)
        val list = activity.findViewById<RecyclerView>(IdIds.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        // Rows come in insertion order, so the second seeded text is at position 1, and every
        // favourites row shows the star on.
        assertEquals("Ҳадиси 9", row(list, 1).text(IdIds.titleText))
        assertEquals("2 аз 2", row(list, 1).text(IdIds.subtitleText))
        assertEquals(DrawableIds.favoriteOn, row(list, 1).starResource())
    }

    @Test
    fun starAddsTheTextToFavAndASecondTapRemovesIt() {
        val first = row(start().get().findViewById(IdIds.rv_words), 0)
        first.findViewById<View>(IdIds.favoriteButton).performClick()
        // One tap inserts the row's text into fav and turns the star on. A second tap deletes the
        // text and turns the star off again.
        assertEquals(listOf("Ҳадиси 1"), favourites())
        assertEquals(DrawableIds.favoriteOn, first.starResource())
        first.findViewById<View>(IdIds.favoriteButton).performClick()
        assertEquals(emptyList<String>(), favourites())
        assertEquals(DrawableIds.favoriteOff, first.starResource())
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        // The copy button of row 2 must put that row's text on the clipboard and confirm it with a
        // toast.
        row(start().get().findViewById(IdIds.rv_words), 2).findViewById<View>(IdIds.copyButton).performClick()
        assertEquals("Ҳадиси 3", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Нусха гирифта шуд.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun databaseIsCopiedFromAssetsOnce() {
        // Robolectric gives each test a fresh data directory, so the file is absent until the
        // first helper opens it.
        assertFalse(app.getDatabasePath("bazah.db").exists())
        addFavourite("Ҳадиси 5")
        assertTrue(app.getDatabasePath("bazah.db").exists())
        assertEquals(listOf("Ҳадиси 5"), favourites())
    }

    @Test
    fun moreTabOffersTheThemeChooser() {
        val activity = start().get()
        activity.openTab(R.id.nav_more)
        // The More tab's button must open the same bottom sheet chooser that the toolbar menu
        // opens.
        activity.findViewById<View>(R.id.themeButton).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is BottomSheetDialog)
    }

    @Test
    fun themeChoiceIsAppliedSavedAndAppliedAgainAtStart() {
        val activity = start().get()
        shadowOf(activity).clickMenuItem(R.id.action_theme)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // With nothing saved yet, the system option is the one checked.
        assertTrue(sheet.findViewById<RadioButton>(R.id.systemRadio)!!.isChecked)
        // Tapping the dark row applies MODE_NIGHT_YES at once and stores "Dark" under ui_mode in
        // theme_prefs_key.
        sheet.findViewById<View>(R.id.darkOption)!!.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("Dark", app.getSharedPreferences("theme_prefs_key", 0).getString("ui_mode", ""))

        // The mode is reset by hand, then applySavedTheme must read "Dark" back and set
        // MODE_NIGHT_YES again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        app.applySavedTheme()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun notificationPermissionIsAskedThenWaits48HoursThenPointsToSettings() {
        // With notifications disabled, the start must ask for POST_NOTIFICATIONS.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = start().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // A denial is counted under countKey in theme_prefs_key, which takes the count from 0 to
        // 1.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val prefs = app.getSharedPreferences("theme_prefs_key", 0)
        assertEquals(1, prefs.getInt(PermissionPrefKeys.countKey(), 0))

        // A start right after the denial asks nothing, because the wait has not passed.
        assertNull(shadowOf(start().get()).lastRequestedPermission)

        // Backdating the denial by 49 hours, one hour past the 48-hour wait, with a rationale
        // allowed, makes the next start show the alert checked below instead of a permission
        // request.
        prefs.edit().putLong(PermissionPrefKeys.timestampKey(), System.currentTimeMillis() - 49 * 3600_000L).apply()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val settings = start().get()
        assertNull(shadowOf(settings).lastRequestedPermission)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Включить уведомления", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
    }

    @Test
    fun firstStartSubscribesToTheTopic() {
        start()
        // The first start must leave is_subscribed true in app_prefs.
        assertTrue(app.getSharedPreferences("app_prefs", 0).getBoolean("is_subscribed", false))
    }

    @Test
    fun bannerLandsInFrameAdWhichShows() {
        val frame = start().get().findViewById<ViewGroup>(R.id.frameAd)
        assertEquals(View.VISIBLE, frame.visibility)
        // The banner view must be frameAd's first child, and the frame must be visible.
        assertTrue(frame.getChildAt(0) is BannerAdView)
    }

    @Test
    fun backShowsTheNativeAdAndItsCloseButtonEndsTheActivity() {
        val activity = start().get()
        // Without a saved offer, back shows the native ad dialog and does not finish the activity;
        // only the dialog's close button finishes it.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        val card = dialog.findViewById<CardView>(R.id.cardContainer)
        assertEquals("Эълон", card.findViewById<TextView>(R.id.titleView).text)
        assertFalse(activity.isFinishing)
        dialog.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithAnOfferShowsItAndOpensWhatItsTypeSays() {
        val prefs = app.getSharedPreferences("app", 0)
        val activity = start().get()
        // Each pair is an offer type and the data the open button's intent must carry. "package"
        // becomes a market details link built from app_url, and "url" opens app_url itself. An
        // empty type starts MainActivity instead.
        for ((type, target) in listOf("package" to "market://details?id=x.y", "url" to "x.y", "" to null)) {
            prefs.edit().putString("title", "Барнома").putString("message", "Паём").putString("bottom_title", "Поён")
                .putString("type", type).putString("app_url", "x.y").apply()
            // A saved offer makes back show the offer dialog, whose message is checked next.
            activity.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Паём", dialog.findViewById<TextView>(R.id.dialogMessage).text)
            dialog.findViewById<View>(R.id.dialogOpen).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            if (target != null) {
                assertEquals(Intent.ACTION_VIEW, intent.action)
                assertEquals(target, intent.dataString)
            } else {
                assertEquals(MainActivity::class.java.name, intent.component!!.className)
            }
            // Opening the offer clears its title, which is why each pass saves it again.
            assertEquals("", prefs.getString("title", null))
        }

        prefs.edit().putString("title", "Барнома").apply()
        activity.onBackPressed()
        // The exit button also clears the title, and it finishes the activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogExit).performClick()
        assertEquals("", prefs.getString("title", null))
        assertTrue(activity.isFinishing)
    }
}
