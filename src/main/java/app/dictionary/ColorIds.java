/*
 * Holds four fixed integer ids, each field named with the hex form of its value.
 */
package app.dictionary;

public abstract class ColorIds {
    public static int color7f130112 = 2131951890;
    public static int color7f130113 = 2131951891;
    public static int color7f130117 = 2131951895;
    public static int color7f130118 = 2131951896;
}
