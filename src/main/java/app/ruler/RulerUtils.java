/*
 * Two static ruler hooks taking a value; both bodies are empty.
 */
package app.ruler;

public abstract class RulerUtils {
    public static void applyStart(RulerView rulerView, float value) {
    }

    public static void applyEnd(RulerView rulerView, float value) {
    }
}
