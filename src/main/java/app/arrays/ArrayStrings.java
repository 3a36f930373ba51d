/*
 * Public entry point for turning byte, int, short and long arrays into text; each method hands its
 * argument straight to the same-named method of the package-private base class.
 */
package app.arrays;

public abstract class ArrayStrings extends ArrayStringsBase {
    public static String toStringByteArray(byte[] a) {
        return ArrayStringsBase.toStringByteArray(a);
    }

    public static String toStringIntArray(int[] a) {
        return ArrayStringsBase.toStringIntArray(a);
    }

    public static String toStringShortArray(short[] a) {
        return ArrayStringsBase.toStringShortArray(a);
    }

    public static String toStringLongArray(long[] a) {
        return ArrayStringsBase.toStringLongArray(a);
    }
}
