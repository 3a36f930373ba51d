package app.callbacks;

/**
 * A block of two arguments: the receiver and the completion.
 */
public interface TwoArgCallback {
    Object invoke(Object receiver, Object completion);
}
