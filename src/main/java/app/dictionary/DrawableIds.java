package app.dictionary;

/**
 * Drawable resource IDs fixed as literals. They must match the IDs in the packaged resources.
 */
public abstract class DrawableIds {
    public static int favoriteOff = 2131230911;
    public static int favoriteOn = 2131230910;

}
