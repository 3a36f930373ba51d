/*
 * Lists hadith texts from an asset-backed database, marks each one as favorite or not, and
 * remembers the scroll position between visits. onCreateView refreshes the database, copies texts
 * into a shared array, checks each text against the fav table, and hands the items to
 * FavoritesAdapter. It then scrolls to the position that onPause stored in SharedPreferences.
 */
package talvevik.yoqubjon.com.p_hadis

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.AssetDatabaseHelper
import app.dictionary.FavoritesAdapter
import app.dictionary.HadisItem
import app.dictionary.IdIds
import app.dictionary.LayoutIds
import java.io.IOException

class HadisListFragment : Fragment() {
    private var dbHelper: AssetDatabaseHelper? = null
    private var database: SQLiteDatabase? = null

    /**
     * Count of rows copied by the last query; reset to zero on each onCreateView.
     */
    private var textCount: Int = 0

    private var recyclerView: RecyclerView? = null
    private var adapter: FavoritesAdapter? = null
    private var items: MutableList<HadisItem>? = null

    /**
     * Assigned in onCreateView; onPause reads it, so a pause before the view exists would throw.
     */
    lateinit var lManager: LinearLayoutManager

    /**
     * Holds the last vertical scroll delta in pixels, not an item position.
     */
    var scrollOffset: Int = 0


    /**
     * The arrays live in the companion object, so all instances of the fragment share and
     * overwrite the same 500 slots.
     */
    companion object {
        fun newInstance() = HadisListFragment()
        // Hadith texts read from the database and their "true"/"false" favorite flags
        private var hadisTexts: Array<String?> = arrayOfNulls(500)
        private var favoriteFlags: Array<String?> = arrayOfNulls(500)
    }

    private var prefs: SharedPreferences? = null

    override fun onPause() {
        super.onPause()
        val edit = prefs?.edit()
        // Stored under the same key that onCreateView reads back and scrolls to; if prefs is
        // still null, nothing is saved.
        edit?.putInt("hadis_posi", lManager.findFirstVisibleItemPosition())
        edit?.apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(LayoutIds.hadis_list_fragment, container, false)

        dbHelper = AssetDatabaseHelper(requireActivity().applicationContext)

        try {
            // An IOException here aborts view creation with an Error.
            dbHelper!!.refreshDatabase()
        } catch (e: IOException) {
            throw (Error("UnableToUpdateDatabase"))
        }

        database = dbHelper!!.writableDatabase


        // Column 1 of each row is taken as the text, filling slots from index 0 in cursor order.
        val hadisCursor: Cursor = database!!.rawQuery("SELECT * FROM hadis", null)
        textCount = 0
        hadisCursor.moveToFirst()
        while (!hadisCursor.isAfterLast) {

            hadisTexts[textCount] = hadisCursor.getString(1)
            textCount += 1
            hadisCursor.moveToNext()
        }
        hadisCursor.close()

        recyclerView = root.findViewById(IdIds.rv_words)
        recyclerView!!.setHasFixedSize(true)

        lManager = LinearLayoutManager(requireActivity().applicationContext)
        recyclerView!!.layoutManager = lManager


        items = ArrayList()

        var i = 0
        // Runs one fav query per slot of the array.
        while (i < hadisTexts.size) {

            // A text counts as favorite when the fav table holds the same text
            val favCursor = database!!.rawQuery(
                "Select * from fav where matn=?",
                arrayOf(hadisTexts[i].toString())
            )

            if (favCursor.moveToFirst()) {
                favoriteFlags[i] = "true"
            } else {
                favoriteFlags[i] = "false"
            }

            items?.add(
                HadisItem(
                    hadisTexts[i]!!,
                    "${i + 1} аз ${hadisTexts.size}",
                    favoriteFlags[i]!!
                )
            )
            favCursor.close()

            i++
        }
        // The list is built; the adapter keeps a database of its own for the star clicks.
        dbHelper!!.close()

        prefs = context?.getSharedPreferences("prefsapp", Context.MODE_PRIVATE)

        // Falls back to 0 when the key is absent or no context is attached.
        val hadis_posi = prefs?.getInt("hadis_posi", 0) ?: 0


        adapter = FavoritesAdapter(items, requireActivity().applicationContext)

        recyclerView!!.adapter = adapter


        // Posted so the scroll runs after onCreateView returns and the list can lay out.
        recyclerView!!.post {
            recyclerView!!.scrollToPosition(hadis_posi)
        }


        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset = dy
            }
        })


        return root
    }

}
