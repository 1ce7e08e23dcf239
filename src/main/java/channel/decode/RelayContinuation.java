package channel.decode;

import continuation.Resumable;

import flow.ValueSink;

import frames.ContinuationFrame;

/**
 * Resume frame for DecodingCollector.emit. It keeps the resumed value and the state label between
 * suspensions.
 */
public final class RelayContinuation extends ContinuationFrame {
    public final DecodingCollector flags;
    public java.lang.Object result;
    public int label;
    public ValueSink owner;

    public RelayContinuation(DecodingCollector flags, Resumable continuation) {
        super(continuation);
        this.flags = flags;
    }

    @Override
    public final java.lang.Object resumeStep(java.lang.Object data) {
        this.result = data;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters emit with this frame so the call continues from the stored label and result.
        return this.flags.emit(null, this);
    }
}
