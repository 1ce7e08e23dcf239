/*
 * Decodes an upstream flow using the given channel, charset and value type. collect wraps the
 * downstream consumer in a DecodingCollector and has the upstream flow collect into it. The
 * suspension marker is passed back unchanged; any other result becomes UnitValue, so a caller sees
 * either suspension or completion.
 */
package channel.decode;

import continuation.Resumable;

import flow.DataFlow;
import flow.UpstreamFlow;
import flow.ValueSink;

import io.ktor.utils.io.x_2;

import java.nio.charset.Charset;

import core.UnitValue;

import markers.SuspendMarker;

import typeinfo.ValueType;

public final class ChannelDecoder implements DataFlow {
    public final int mode;
    public final UpstreamFlow decoder;
    public final Charset charset;
    public final ValueType valueType;
    public final x_2 channel;

    public ChannelDecoder(UpstreamFlow decoder, Charset charset,
                          ValueType valueType, x_2 channel, int mode) {
        this.mode = mode;
        this.decoder = decoder;
        this.charset = charset;
        this.valueType = valueType;
        this.channel = channel;
    }

    @Override
    public final Object collect(ValueSink consumer, Resumable continuation) {
        // Mode 0 builds a collector in mode 0, and any other mode value, not just 1, builds one in
        // mode 1.
        switch (mode) {
            case 0: {
                DecodingCollector wrapped = new DecodingCollector(consumer, charset, valueType, channel, 0);
                Object result = decoder.collect(wrapped, continuation);
                return result == SuspendMarker.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            }
            default: {
                DecodingCollector wrapped = new DecodingCollector(consumer, charset, valueType, channel, 1);
                Object result = decoder.collect(wrapped, continuation);
                return result == SuspendMarker.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            }
        }
    }
}
