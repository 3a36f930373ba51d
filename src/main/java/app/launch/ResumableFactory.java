package app.launch;

import app.callbacks.TwoArgCallback;
import app.resumption.Resumable;
import app.runtime.Outcome;
import app.runtime.Outcomes;

public abstract class ResumableFactory {
    /**
     * A Resumable that, once resumed, runs block with the receiver and the completion and hands its
     * result on to the completion. A failed outcome, or a block that throws, hands the failure on.
     */
    public static Resumable create(final TwoArgCallback block, final Object receiver, final Resumable completion) {
        return new Resumable() {
            @Override
            public void resumeWith(Object outcome) {
                if (outcome instanceof Outcomes.Failure) {
                    completion.resumeWith(outcome);
                    return;
                }
                Object result;
                try {
                    result = block.invoke(receiver, completion);
                } catch (Throwable thrown) {
                    completion.resumeWith(Outcome.of(Outcomes.failure(thrown)));
                    return;
                }
                completion.resumeWith(Outcome.of(result));
            }
        };
    }

    /**
     * The Resumable to dispatch. Nothing intercepts here, so it is the one given.
     */
    public static Resumable prepare(Resumable resumable) {
        return resumable;
    }
}
