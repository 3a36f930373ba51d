/*
 * Hosts the main screen: a toolbar, a bottom bar that swaps one fragment container between four
 * tabs, and a banner ad. On the first start it subscribes to a messaging topic. A flag in
 * "app_prefs" stops later starts from subscribing again once one has succeeded. Back presses are
 * routed in order. If the "app" preferences hold a non-empty "title", a custom dialog built from
 * the stored texts is shown. Otherwise the preloaded native ad dialog is shown if the ad has
 * arrived, and if not, normal back handling runs. Both dialog buttons clear "title", so the next
 * back press skips that dialog.
 */
package talvevik.yoqubjon.com.p_hadis

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.dictionary.FavoritesFragment
import app.dictionary.SearchFragment
import app.theme2.loadBannerAd
import app.theme2.loadNativeAd
import app.theme2.promptNotificationPermission
import app.theme2.showNativeAdDialog
import app.theme2.showThemeChooser
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.yandex.mobile.ads.nativeads.NativeAd

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView so the layout is inflated with this
        // theme.
        setTheme(R.style.Theme_Dictionary_splash)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // init views from the toolbar and navigation bar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // Each tab click builds a fresh fragment and replaces whatever the container holds;
        // returning true lets the bar mark the item as selected.
        bottomNav.setOnNavigationItemSelectedListener { item ->
            var selectedFragment: Fragment? = null

            when(item.itemId) {
                R.id.nav_home -> selectedFragment = HadisListFragment.newInstance()
                R.id.nav_search -> selectedFragment = SearchFragment.newInstance()
                R.id.nav_favorites -> selectedFragment = FavoritesFragment.newInstance()
                R.id.nav_more -> selectedFragment = MoreFragment.newInstance()

            }

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragmentContainer, selectedFragment!!)
            transaction.commit()

            true

        }

        // set initial home fragment; on recreation the fragment manager restores the tab that was
        // shown, and the bottom bar its selection
        if (savedInstanceState == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragmentContainer, HadisListFragment.newInstance())
            fragmentTransaction.commit()
        }

        // subscribe to a topic if goes first time
        val prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val isSubscribed = prefs.getBoolean("is_subscribed", false)

        // Skipped once the flag has been stored, so the subscribe call is made at most until one
        // attempt succeeds.
        if (!isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic("500_hadis")
                .addOnCompleteListener { task ->
                    markSubscribedIfSuccessful(prefs, task)
                }
        }

        // Load the native ad shown when leaving the app
        val adId = resources.getString(R.string.yandex_native_id)
        // The callback fills loadedAd; until it runs, a back press falls through to the ordinary
        // back handling.
        loadNativeAd(adId) { nativeAd ->
            loadedAd = nativeAd
        }

        // Init banner ad
        val bannerAdId: String = resources.getString(R.string.yandex_ban_main_id)
        val bannerContainer: android.view.View = findViewById(R.id.frameAd)
        loadBannerAd(bannerAdId, bannerContainer as android.view.ViewGroup)

        // prompt for notification permission
        promptNotificationPermission()
    }

    /**
     * Method Overiding to add the menu support
     *
     * @param menu - the menu object to be set up
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_main, menu)
        return true
    }


    // handle clicks on custom dialog
    private fun openAppFromDialog(activity: MainActivity, dialog: Dialog, sharedPrefs: SharedPreferences, view: android.view.View?){
        // Clearing "title" makes the next back press skip the custom dialog.
        val prefs = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("title", "")
        editor.apply()

        dialog.dismiss()

        val appUrl: String? = sharedPrefs.getString("app_url", "")
        val type: String? = sharedPrefs.getString("type", "")
        lateinit var mIntent: Intent
        var uri = Uri.parse(appUrl)
        mIntent = Intent(Intent.ACTION_VIEW)
        mIntent.data = uri
        if (type == "package") {//intall from playstore
            mIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appUrl")
            )

        } else if (type == "url") {//install from web with the intent built above
        } else {
            mIntent = Intent(activity, MainActivity::class.java)
        }
        activity.startActivity(mIntent)
    }

    /**
     * Set by the loadNativeAd callback or setLoadedAd; read only in onBackPressed.
     */
    private var loadedAd: NativeAd? = null
    fun setLoadedAd(ad: NativeAd) {
        loadedAd = ad
    }

    /**
     * Only a successful task writes the flag; a failed subscribe leaves it false, so the next
     * onCreate tries again.
     */
    private fun markSubscribedIfSuccessful(prefs: SharedPreferences, task: Task<Void>) {
        if (task.isSuccessful) {
            val editor = prefs.edit()
            editor.putBoolean("is_subscribed", true)
            editor.apply()
        }
    }

    /**
     * Handle click events on the custom dialog.
     *
     * @param activity - the activity that calls the call back - Main Activity
     * @param dialog   - Current displayed dialog
     * @param view     - Clicked View
     */
    private fun onDialogDismissClicked(activity: MainActivity, dialog: Dialog, view: android.view.View?) {
        // Clears "title" like the open button does, then calls the framework back handling
        // directly rather than this class's onBackPressed, so the ad dialog is not shown in
        // between.
        val prefs = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("title", "")
        editor.apply()
        dialog.dismiss()
        super.onBackPressed()
    }

    /**
     * Passed to showNativeAdDialog as its follow-up. It calls super, because calling this class's
     * onBackPressed would find loadedAd still set and show the ad dialog again.
     */
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        //clear url dialog shown
        val sharedPrefs: SharedPreferences = getSharedPreferences("app", Context.MODE_PRIVATE)
        // The "" default means a missing key counts as empty and leads to the ad or normal back
        // path.
        val title: String = sharedPrefs.getString("title", "")!!
        if (title.length > 0) {
            var dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background lets the dialog_exit layout draw its own shape.
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            dialog.setContentView(R.layout.dialog_exit)
            dialog.findViewById<TextView>(R.id.dialogTitle).text = sharedPrefs.getString("title", "")
            dialog.findViewById<TextView>(R.id.dialogMessage).text = sharedPrefs.getString("message", "")
            dialog.findViewById<TextView>(R.id.dialogBottomTitle).text = sharedPrefs.getString("bottom_title", "")
            dialog.findViewById<ImageView>(R.id.dialogOpen).setOnClickListener { view ->
                openAppFromDialog(this, dialog, sharedPrefs, view)
            }
            dialog.findViewById<ImageView>(R.id.dialogExit).setOnClickListener { view ->
                onDialogDismissClicked(this, dialog, view)
            }
            dialog.show()
        } else {
            // The ad is kept after showing, so each later back press can show it again.
            if (loadedAd != null) {
                showNativeAdDialog(
                    loadedAd!!
                )
                { callSuperOnBackPressed() }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // Opens the theme chooser; the item is still passed on to super, whose result is
            // returned.
            R.id.action_theme ->  showThemeChooser()
        }
        return super.onOptionsItemSelected(item)
    }
}
