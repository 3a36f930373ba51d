/*
 * Holds one fixed integer id, named with its value in hex.
 */
package app.dictionary;

public abstract class StringIds {
    public static int string7f0f0001 = 2131689473;
}
