package app.runtime;

/**
 * The outcome a Resumable is resumed with. As with Kotlin's Result, it is the value itself, or
 * an Outcomes.Failure in its place.
 */
public final class Outcome {
    public static final Companion Companion = new Companion();

    private Outcome() {
    }

    public static Object of(Object value) {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
