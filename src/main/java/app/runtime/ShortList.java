package app.runtime;

import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class ShortList {
    /**
     * A list view of the array: it reads through to the array, no copy is made.
     */
    public static List<Short> wrap(short[] array) {
        return ArraysKt.asList(array);
    }
}
