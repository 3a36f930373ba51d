package app.dispatch;

import app.callbacks.SingleArgCallback;
import app.resumption.Resumable;

public abstract class Dispatching {
    /**
     * Resumes resumable with outcome. What resuming throws goes to onError, or to the caller when
     * there is no onError.
     */
    public static void dispatchResume(Resumable resumable, Object outcome, SingleArgCallback onError) {
        try {
            resumable.resumeWith(outcome);
        } catch (RuntimeException | Error thrown) {
            if (onError == null) {
                throw thrown;
            }
            onError.invoke(thrown);
        }
    }

    /**
     * Bit 2 of the mask leaves onError out.
     */
    public static void dispatchResume$default(Resumable resumable, Object outcome, SingleArgCallback onError, int mask, Object unused) {
        dispatchResume(resumable, outcome, (mask & 2) != 0 ? null : onError);
    }
}
