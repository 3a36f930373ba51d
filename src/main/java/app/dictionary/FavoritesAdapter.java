/*
 * Shows HadisItem entries in a RecyclerView row by row: each row gets the item's title and
 * subtitle, a star drawn from its favorite flag, and a copy button. The first bind opens a
 * writable database through AssetDatabaseHelper, and star clicks then add or remove the row's
 * title in the fav table while swapping the star image. The copy button puts the item's title on
 * the clipboard and shows a short toast. FavoritesFragment and SearchFragment each build one of
 * these adapters over the list they have loaded.
 */
package app.dictionary;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements must be HadisItem; bindItem casts each one, and any other type fails with
     * ClassCastException.
     */
    private List items;
    private AssetDatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public FavoritesAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override

    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is passed so
        // the layout's params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemLayout, parent, false);
        return new FavoriteViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FavoriteViewHolder.
        FavoriteViewHolder itemHolder = (FavoriteViewHolder) holder;
        bindItem(itemHolder, position);
    }

    public void bindItem(final FavoriteViewHolder holder, int position) {
        final HadisItem item = (HadisItem) this.items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        // The flag is text: only the exact string "true" shows the filled star, so "false", any
        // other value or null shows the empty one.
        holder.favoriteIcon.setImageResource("true".equals(item.getFavorite()) ?
                DrawableIds.favoriteOn : DrawableIds.favoriteOff);
        // The helper and writable database are opened at the first bind and kept for the
        // adapter's later binds and for the click listener below.
        if (db == null) {
            dbHelper = new AssetDatabaseHelper(context);
            db = dbHelper.getWritableDatabase();
        }
        holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is the title text shown in the holder at click time; each bind sets a
                // new listener in place of the old one, so a recycled row acts on its current
                // item.
                Cursor cfav = db.rawQuery("Select * from fav where matn=?", new String[]{holder.titleView.getText().toString()});
                // A matching row means the entry is a favorite, so the click removes it; otherwise
                // a row with matn set to the title is inserted.
                if (cfav.moveToFirst()) {
                    holder.favoriteIcon.setImageResource(DrawableIds.favoriteOff);
                    db.delete("fav", "matn=?", new String[]{holder.titleView.getText().toString()});
                } else {
                    holder.favoriteIcon.setImageResource(DrawableIds.favoriteOn);
                    ContentValues cv = new ContentValues();
                    cv.put("matn", holder.titleView.getText().toString());
                    db.insert("fav", null, cv);
                }
                cfav.close();
            }
        });

        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the title of the item captured by this bind.
                final String copyText = item.getTitle();
                ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                clipboard.setText(copyText);
                Toast.makeText(context, "Нусха гирифта шуд.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inner rather than static, so its constructor can use the adapter's context.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView favoriteIcon;
        public ImageView copyButton;
        private AssetDatabaseHelper dbHelper;

        public FavoriteViewHolder(View v) {
            super(v);
            this.titleView = v.findViewById(IdIds.titleText);
            this.subtitleView = v.findViewById(IdIds.subtitleText);
            this.copyButton = v.findViewById(IdIds.copyButton);
            this.favoriteIcon = v.findViewById(IdIds.favoriteButton);
            // Each holder builds its own helper, which repeats the asset existence check whenever
            // a row view is created.
            this.dbHelper = new AssetDatabaseHelper(context);
        }
    }

}
