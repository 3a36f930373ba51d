/*
 * Lists the saved favorites: on view creation it opens the database, reads the second column of
 * every fav row into the static matns array, then builds one HadisItem per entry with a subtitle
 * counting its place and a favorite flag looked up in fav again. The helper is closed once the
 * list is built, and a FavoritesAdapter over the items is attached to the RecyclerView, which
 * opens its own database for star clicks.
 */
package app.dictionary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {
    /**
     * Static arrays shared by all instances, sized again to the rows of fav each time the view is
     * made.
     */
    static String[] matns = new String[500];
    static String[] favorits = new String[500];
    int position = 0;
    int count = 0;
    private RecyclerView recyclerView;
    private FavoritesAdapter adapter;
    private List items;
    private AssetDatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public FavoritesFragment() {
    }

    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.favoritesLayout, container, false);

        dbHelper = new AssetDatabaseHelper(requireActivity().getApplicationContext());
        // Does anything only if opening the database in the helper's constructor ran onUpgrade
        // with a higher version; then the file is replaced from the asset before any query.
        dbHelper.refreshDatabase();

        db = dbHelper.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM fav", null);
        position = 0;
        count = 0;
        // Both arrays are resized to the row count, so the loop index stays in range; with no rows
        // they are empty, moveToFirst fails, isAfterLast is true and the loop is skipped.
        matns = new String[c.getCount()];
        favorits = new String[c.getCount()];
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Column index 1, the second column of fav, holds the text later used as the matn key.
            matns[position] = c.getString(1);
            position++;
            count++;
            c.moveToNext();
        }
        c.close();

        recyclerView = view.findViewById(IdIds.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext()));


        items = new ArrayList<HadisItem>();
        for (int i = 0; i < count; i++) {
            // Each matn came from fav, so this normally finds its row and marks "true";
            // String.valueOf turns a null matn into the text "null", which matches only a row
            // holding that text.
            Cursor cfav = db.rawQuery("Select * from fav where matn=?", new String[]{String.valueOf(matns[i])});
            if (cfav.moveToFirst()) {
                favorits[i] = "true";
            } else favorits[i] = "false";
            cfav.close();
            // With three rows the subtitles read "1 аз 3", "2 аз 3" and "3 аз 3".
            items.add(new HadisItem(matns[i], String.valueOf(i + 1) + " аз " + count, favorits[i]));

        }
        // The list is built; the adapter keeps a database of its own for the star clicks.
        dbHelper.close();
        adapter = new FavoritesAdapter(items, requireActivity().getApplicationContext());

        recyclerView.setAdapter(adapter);


        return view;
    }
}
