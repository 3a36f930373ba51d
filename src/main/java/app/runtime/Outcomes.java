package app.runtime;

public abstract class Outcomes {
    public static Object failure(Throwable exception) {
        return new Failure(exception);
    }

    /**
     * A failed outcome: the exception in place of a value.
     */
    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
