/*
 * An immutable holder that its constructor fills once; the getters only return the stored strings.
 */
package app.dictionary;

/**
 * One row of a list: the hadith text, its "N аз M" position and its favorite flag, "true" or
 * "false".
 */
public class HadisItem {
    private final String title;
    private final String subtitle;
    /**
     * This is text, not a boolean, so readers compare it by content; MainActivityTest builds a
     * "true" at run time to check this.
     */
    private final String favorite;

    public HadisItem(String title, String subtitle, String favorite) {
        this.title = title;
        this.subtitle = subtitle;
        this.favorite = favorite;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFavorite() {
        return favorite;
    }
}
