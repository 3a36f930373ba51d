/*
 * Searches the hadis table as the user types: every text change reruns refreshSearch, which
 * selects rows whose matn contains the typed text, copies their second column into the static
 * matns array, checks each against fav, and replaces the RecyclerView's adapter with a new
 * FavoritesAdapter over the rebuilt list. The view opens the database once through its helper and
 * shows the soft keyboard on the search field. The list stays empty until the first text change,
 * because refreshSearch is called only from the watcher.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {
    /**
     * Static arrays shared across instances, sized again to the matches of each query.
     */
    static String[] matns = new String[500];
    static String[] favorits = new String[500];
    EditText searchEditText;
    int position = 0;
    int count = 0;
    private RecyclerView recyclerView;
    private FavoritesAdapter adapter;
    private List items;
    private AssetDatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.searchLayout, container, false);

        dbHelper = new AssetDatabaseHelper(requireActivity().getApplicationContext());
        // Replaces the file from the asset only if opening it in the helper's constructor flagged
        // an upgrade.
        dbHelper.refreshDatabase();

        db = dbHelper.getWritableDatabase();

        recyclerView = view.findViewById(IdIds.searchRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext()));


        // One list object is reused: refreshSearch clears and refills it and hands it to each new
        // adapter.
        items = new ArrayList<HadisItem>();

        searchEditText = view.findViewById(IdIds.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Runs a full query and rebuild on every change, deletions included; clearing the
            // field searches with "%%", which matches every row whose matn is not null.
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // filter your list from your input
                refreshSearch();
            }
        });
        // Focus comes first, then the forced toggle, so the keyboard opens on the search field as
        // the view appears.
        searchEditText.requestFocus();
        InputMethodManager imgr = (InputMethodManager) requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        return view;
    }

    private void refreshSearch() {
        position = 0;
        count = 0;
        items.clear();
        // SQLiteOpenHelper returns its open database when it has one, so this normally does not
        // reopen the file.
        db = dbHelper.getWritableDatabase();
        // The text is bound as a parameter, but % and _ typed by the user still act as LIKE
        // wildcards; SQLite's LIKE ignores case only for ASCII letters by default.
        Cursor c = db.rawQuery("SELECT * FROM hadis where matn like ?", new String[]{"%" + searchEditText.getText().toString() + "%"});
        // Resized to this query's match count, dropping the previous query's matches.
        matns = new String[c.getCount()];
        favorits = new String[c.getCount()];
        c.moveToFirst();
        while (!c.isAfterLast()) {
            matns[position] = c.getString(1);
            position++;
            count++;
            c.moveToNext();
        }
        c.close();

        for (int i = 0; i < count; i++) {
            // Search hits come from hadis, so here the fav lookup decides the star: "true" only
            // for a title saved in fav.
            Cursor cfav = db.rawQuery("Select * from fav where matn=?", new String[]{String.valueOf(matns[i])});
            if (cfav.moveToFirst()) {
                favorits[i] = "true";
            } else favorits[i] = "false";
            // Subtitles count within this result set, so the second of five matches reads "2 аз
            // 5".
            items.add(new HadisItem(matns[i], String.valueOf(i + 1) + " аз " + count, favorits[i]));
            cfav.close();
        }
        // A new adapter per keystroke; each opens its own helper and database at its first bind.
        adapter = new FavoritesAdapter(items, requireActivity().getApplicationContext());
        recyclerView.setAdapter(adapter);
    }
}
