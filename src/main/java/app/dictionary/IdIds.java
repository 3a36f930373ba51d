package app.dictionary;

import talvevik.yoqubjon.com.p_hadis.R;

/**
 * View IDs. Those with a view's name are the app's R ids; the others are fixed as literals, and
 * each idXXXXXXXX name is the hex form of its value, for example
 * id7f0a0186 = 0x7f0a0186 = 2131362182. Change the value and the name together so they stay in
 * step.
 */
public abstract class IdIds {
    public static int titleText = R.id.titleText;
    public static int subtitleText = R.id.subtitleText;
    public static int favoriteButton = R.id.favoriteButton;
    public static int copyButton = R.id.copyButton;
    public static int searchRecyclerView = R.id.searchRecyclerView;
    public static int recyclerView = R.id.recyclerView;
    public static int searchEditText = R.id.searchEditText;
    public static int id7f0a0186 = 2131362182;
    public static int id7f0a01f2 = 2131362290;
    public static int id7f0a0075 = 2131361909;
    public static int id7f0a0076 = 2131361910;
    public static int id7f0a0108 = 2131362056;
    public static int id7f0a0106 = 2131362054;
    public static int id7f0a0288 = 2131362440;
    public static int id7f0a0289 = 2131362441;
    public static int id7f0a0078 = 2131361912;
    public static int id7f0a0164 = 2131362148;
    public static int id7f0a0079 = 2131361913;
    public static int id7f0a0165 = 2131362149;
    public static int id7f0a012c = 2131362092;
    public static int id7f0a012d = 2131362093;
    public static int id7f0a0132 = 2131362098;
    public static int id7f0a0160 = 2131362144;
    public static int id7f0a007e = 2131361918;
    public static int id7f0a00af = 2131361967;
    public static int id7f0a0163 = 2131362147;
    public static int id7f0a015b = 2131362139;
    public static int id7f0a0272 = 2131362418;
    public static int id7f0a007f = 2131361919;
    public static int rv_words = R.id.rv_words;
}
