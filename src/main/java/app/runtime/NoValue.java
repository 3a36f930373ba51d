package app.runtime;

/**
 * The one value of a start that carries no value.
 */
public final class NoValue {
    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }
}
