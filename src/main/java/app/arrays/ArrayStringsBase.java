/*
 * Formats primitive arrays as bracketed, comma-separated text, with the same steps for each of the
 * four element types: a non-null array is viewed as a list and joined, and a null array yields the
 * text "null".
 */
package app.arrays;

import app.collections.IterableJoin;
import kotlin.collections.ArraysKt;

abstract class ArrayStringsBase extends ArrayStringsSupport {
    public static String toStringByteArray(byte[] a) {
        // The list is joined with ", " between elements and "[" and "]" around them; the trailing
        // 0, nulls and mask fill the remaining arguments of the join's $default call.
        String str = a != null ? IterableJoin.joinToString$default(ArraysKt.asList(a), ", ", "[", "]", 0, null, null, 56, null) : null;
        // A null array leaves str null, so the method returns the text "null" instead of failing.
        if (str == null) {
            return "null";
        }
        return str;
    }

    public static String toStringIntArray(int[] a) {
        String str = a != null ? IterableJoin.joinToString$default(ArraysKt.asList(a), ", ", "[", "]", 0, null, null, 56, null) : null;
        if (str == null) {
            return "null";
        }
        return str;
    }

    public static String toStringShortArray(short[] a) {
        String str = a != null ? IterableJoin.joinToString$default(ArraysKt.asList(a), ", ", "[", "]", 0, null, null, 56, null) : null;
        if (str == null) {
            return "null";
        }
        return str;
    }

    public static String toStringLongArray(long[] a) {
        String str = a != null ? IterableJoin.joinToString$default(ArraysKt.asList(a), ", ", "[", "]", 0, null, null, 56, null) : null;
        if (str == null) {
            return "null";
        }
        return str;
    }
}
