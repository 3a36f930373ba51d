/*
 * Lets Java callers choose, one bit per argument, which of joinToString's arguments keep their
 * Kotlin defaults.
 */
package app.collections;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's joinToString for Java callers. In the $default form each set bit of mask leaves one
 * argument at its default: 1 separator, 2 prefix, 4 postfix, 8 limit, 16 truncated, 32 transform.
 */
public abstract class IterableJoin {
    public static String joinToString$default(Iterable items, CharSequence separator, CharSequence prefix,
                                              CharSequence postfix, int limit, CharSequence truncated,
                                              Function1 transform, int mask, Object unused) {
        // For example, mask 6 joins with an empty prefix and postfix but keeps the given
        // separator, limit, truncated and transform. A default limit of -1 means no limit, and
        // unused is never read.
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }
}
