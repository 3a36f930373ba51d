package app.resumption;

/**
 * Something that goes on when it is given an outcome: a value, or an app.runtime.Outcomes failure.
 */
public interface Resumable {
    void resumeWith(Object outcome);
}
