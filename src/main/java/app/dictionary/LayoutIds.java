package app.dictionary;

import talvevik.yoqubjon.com.p_hadis.R;

/**
 * Layout IDs. The layoutXXXXXXXX ones are fixed as literals: layout7f0d001d = 0x7f0d001d =
 * 2131558429. The others are the app's R ids.
 */
public abstract class LayoutIds {
    public static int layout7f0d001d = 2131558429;
    public static int layout7f0d003b = 2131558459;
    public static int layout7f0d003d = 2131558461;
    public static int layout7f0d003e = 2131558462;
    public static int itemLayout = R.layout.item_hadis;
    public static int searchLayout = R.layout.search_layout;
    public static int favoritesLayout = R.layout.favorites_layout;
    public static int hadis_list_fragment = R.layout.hadis_list_fragment;
}
