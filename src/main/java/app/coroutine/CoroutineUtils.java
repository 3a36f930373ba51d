/*
 * Starts coroutines and sends any failure of starting them to their completion. startCoroutine
 * builds a coroutine from a two-argument block and receiver, wraps it with the context's
 * interceptor and resumes it with Unit through the cancellable path; startCoroutineImmediately
 * does the same for an already created continuation through Dispatching. When either throws,
 * resumeWithException hands the error to the completion and then rethrows it.
 */
package app.coroutine;

import app.dispatch.Dispatching;
import app.runtime.Outcome;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineUtils {
    // Resumes the completion with the failure, then rethrows it unchecked.
    private static final void resumeWithException(Continuation completion, Throwable e) {
        try {
            completion.resumeWith(Outcome.of(ResultKt.createFailure(e)));
            // Throwing e inside the try sends it through the same catch as an exception from
            // resumeWith, so the caller always gets an exception: e, or whatever resumeWith
            // raised.
            throw e;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Outcome.of(Unit.INSTANCE), onCancellation);
        } catch (Throwable throwable) {
            resumeWithException(completion, throwable);
        }

    }

    public static void startCoroutine$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int defaultsMask, Object unused) {
        // Bit 4 of the mask marks onCancellation as omitted, in which case null is passed.
        startCoroutine(block, receiver, completion, (defaultsMask & 4) != 0 ? null : onCancellation);
    }

    public static final void startCoroutineImmediately(Continuation coroutine, Continuation completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(coroutine);
            // Mask 2 leaves out onCancellation, so none is passed.
            Dispatching.dispatchResume$default(intercepted, Outcome.of(Unit.INSTANCE), null, 2, null);
        } catch (Throwable throwable) {
            resumeWithException(completion, throwable);
        }

    }

    /**
     * The cast to T is erased, so a checked exception leaves without a throws clause; the
     * RuntimeException return type only lets callers write throw before the call, and no value is
     * ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
