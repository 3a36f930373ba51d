/*
 * Lets Java code reach kotlinx.coroutines' cancellable resume through the mask-based default form.
 */
package app.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class Dispatching {
    /**
     * The $default form of kotlinx.coroutines' resumeCancellableWith, which javac cannot call. Bit
     * 2 of the mask leaves onCancellation out.
     */
    public static void dispatchResume$default(Continuation continuation, Object outcome, Function1 onCancellation, int mask, Object unused) {
        // Only bit 2 is read, unused is ignored, and outcome is passed on as the Result value
        // itself.
        DispatchedContinuationKt.resumeCancellableWith(continuation, outcome, (mask & 2) != 0 ? null : onCancellation);
    }
}
