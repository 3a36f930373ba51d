/*
 * Holds one fixed integer id, named with its value in hex.
 */
package app.dictionary;

public abstract class DimenIds {
    public static int dimen7f140251 = 2132017745;
}
