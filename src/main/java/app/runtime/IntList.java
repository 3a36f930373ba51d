package app.runtime;

import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class IntList {
    /**
     * A list view of the array: it reads through to the array, no copy is made.
     */
    public static List<Integer> wrap(int[] array) {
        return ArraysKt.asList(array);
    }
}
