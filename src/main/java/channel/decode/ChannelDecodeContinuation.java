package channel.decode;

import continuation.Resumable;

import decoding.ChannelDecoding;

import frames.ContinuationFrame;

import io.ktor.utils.io.x_2;

import typeinfo.ValueType;

/**
 * Resume frame for ChannelDecoding.decodeBody. channel and valueType carry its state across
 * suspension.
 */
public final class ChannelDecodeContinuation extends ContinuationFrame {
    public x_2 channel;
    public ValueType valueType;
    public Object result;
    public int label;

    public ChannelDecodeContinuation(Resumable uCont) {
        super(uCont);
    }

    @Override
    public final Object resumeStep(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Result and the resumed bit are set before re-entering, so decodeBody sees both on
        // resume.
        return ChannelDecoding.decodeBody(null, null, null, null, this);
    }
}
