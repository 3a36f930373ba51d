package app.arrays;

import app.collections.IterableJoin;
import app.runtime.ByteList;
import app.runtime.IntList;
import app.runtime.LongList;
import app.runtime.ShortList;

abstract class ArrayStringsBase extends ArrayStringsSupport {
    /**
     * Joins the elements with ", " between "[" and "]", so {1, 2, 3} gives "[1, 2, 3]". A null
     * array skips the join and returns the four-letter string "null".
     */
    public static String toStringByteArray(byte[] a) {
        String str = a != null ? IterableJoin.joinToString$default(ByteList.wrap(a), ", ", "[", "]", 0, null, null, 56, null) : null;
        if (str == null) {
            return "null";
        }
        return str;
    }

    public static String toStringIntArray(int[] a) {
        String str = a != null ? IterableJoin.joinToString$default(IntList.wrap(a), ", ", "[", "]", 0, null, null, 56, null) : null;
        if (str == null) {
            return "null";
        }
        return str;
    }

    public static String toStringShortArray(short[] a) {
        String str = a != null ? IterableJoin.joinToString$default(ShortList.wrap(a), ", ", "[", "]", 0, null, null, 56, null) : null;
        if (str == null) {
            return "null";
        }
        return str;
    }

    public static String toStringLongArray(long[] a) {
        String str = a != null ? IterableJoin.joinToString$default(LongList.wrap(a), ", ", "[", "]", 0, null, null, 56, null) : null;
        if (str == null) {
            return "null";
        }
        return str;
    }
}
