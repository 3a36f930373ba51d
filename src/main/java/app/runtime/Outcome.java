/*
 * of returns its argument unchanged, so a success needs no wrapping. The private constructor
 * prevents instances.
 */
package app.runtime;

/**
 * The outcome a Continuation is resumed with: as with Kotlin's Result, whose constructor javac
 * cannot call, it is the value itself, or the failure of kotlin.ResultKt.createFailure in its place.
 */
public final class Outcome {
    private Outcome() {
    }

    public static Object of(Object value) {
        return value;
    }
}
