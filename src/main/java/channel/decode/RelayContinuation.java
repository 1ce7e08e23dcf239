/*
 * Resume frame for DecodingCollector.emit. It stores the resumed value in result, sets the top bit
 * of label, and calls emit again with a null value and itself, so emit continues from the saved
 * state.
 */
package channel.decode;

import continuation.Resumable;

import flow.ValueSink;

import frames.ContinuationFrame;

public final class RelayContinuation extends ContinuationFrame {
    public final DecodingCollector collector;
    public Object result;
    public int label;
    public ValueSink owner;

    public RelayContinuation(DecodingCollector collector, Resumable continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object resumeStep(Object data) {
        this.result = data;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
