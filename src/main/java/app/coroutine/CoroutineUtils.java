package app.coroutine;

import app.callbacks.SingleArgCallback;
import app.callbacks.TwoArgCallback;
import app.dispatch.Dispatching;
import app.launch.ResumableFactory;
import app.resumption.Resumable;
import app.runtime.NoValue;
import app.runtime.Outcome;
import app.runtime.Outcomes;

/**
 * Starts coroutines so that a failure while creating or first dispatching is reported to the
 * completion.
 */
public abstract class CoroutineUtils {
    // Resumes the completion with the failure, then rethrows it unchecked.
    private static final void resumeWithException(Resumable completion, Throwable e) {
        try {
            Outcome.Companion companion = Outcome.Companion;
            completion.resumeWith(Outcome.of(Outcomes.failure(e)));
            // The completion receives the failure first, and the caller still gets the exception
            // afterwards. The catch also covers anything thrown by resumeWith itself.
            throw e;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static final void startCoroutine(TwoArgCallback $this$startCoroutine, Object receiver, Resumable completion, SingleArgCallback onError) {
        try {
            Resumable e = ResumableFactory.prepare(ResumableFactory.create($this$startCoroutine, receiver, completion));
            Outcome.Companion companion = Outcome.Companion;
            Dispatching.dispatchResume(e, Outcome.of(NoValue.INSTANCE), onError);
        } catch (Throwable throwable) {
            resumeWithException(completion, throwable);
        }

    }

    public static void startCoroutine$default(TwoArgCallback $receiver, Object receiver, Resumable completion, SingleArgCallback onError, int defaultsMask, Object unused) {
        // Bit 4 of the mask marks onError as omitted, in which case null is passed.
        startCoroutine($receiver, receiver, completion, (defaultsMask & 4) != 0 ? null : onError);
    }

    public static final void startCoroutineImmediately(Resumable $this$startCoroutineImmediately, Resumable completion) {
        try {
            Resumable e = ResumableFactory.prepare($this$startCoroutineImmediately);
            Outcome.Companion companion = Outcome.Companion;
            // Mask 2 leaves out the error handler, so none is passed.
            Dispatching.dispatchResume$default(e, Outcome.of(NoValue.INSTANCE), null, 2, null);
        } catch (Throwable throwable) {
            resumeWithException(completion, throwable);
        }

    }

    /**
     * The cast to T is erased, so a checked throwable escapes without a throws clause. The return
     * type only lets callers write "throw rethrowUnchecked(...)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
