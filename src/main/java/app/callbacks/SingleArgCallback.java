package app.callbacks;

/**
 * A callback of one argument, such as an error handler.
 */
public interface SingleArgCallback {
    Object invoke(Object argument);
}
