package app.dictionary;

import talvevik.yoqubjon.com.p_hadis.R;

/**
 * The drawables of the favorite star.
 */
public abstract class DrawableIds {
    public static int favoriteOff = R.drawable.favorite_off;
    public static int favoriteOn = R.drawable.favorite_on;

}
