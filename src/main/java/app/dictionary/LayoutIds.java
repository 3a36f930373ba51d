package app.dictionary;

/**
 * Layout IDs fixed as literals. layout7f0d001d = 0x7f0d001d = 2131558429.
 */
public abstract class LayoutIds {
    public static int layout7f0d001d = 2131558429;
    public static int layout7f0d003b = 2131558459;
    public static int layout7f0d003d = 2131558461;
    public static int layout7f0d003e = 2131558462;
    public static int itemLayout = 2131558545;
    public static int searchLayout = 2131558463;
    public static int favoritesLayout = 2131558460;
    public static int hadis_list_fragment = talvevik.yoqubjon.com.p_hadis.R.layout.hadis_list_fragment;
}
