/*
 * Resume frame for SuspendHandler.handle. It saves the resumed value in result, sets the top bit
 * of label, and calls owner.handle with a null argument and itself, so the handler continues from
 * this frame.
 */
package ui.state;

import continuation.Resumable;

import frames.ContinuationFrame;

import handlers.SuspendHandler;

public final class FlingContinuation extends ContinuationFrame {
    public final SuspendHandler owner;
    public Object result;
    public int label;

    public FlingContinuation(SuspendHandler owner, Resumable continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resumeStep(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
