/*
 * Suspend block of arity two that answers whether its first argument is non-null or, failing that,
 * what v() on the channel reports. invoke builds a fresh copy through create, so each call keeps
 * its own value, and then runs that copy at once with UnitValue.
 */
package channel.decode;

import com.google.android.gms.internal.measurement.I1_2;

import continuation.Resumable;

import functions.TwoArgFunction;

import io.ktor.utils.io.s_2;
import io.ktor.utils.io.x_2;

import core.UnitValue;

import frames.SuspendBlock;

public final class ChannelNotEmptyPredicate extends SuspendBlock implements TwoArgFunction {
    public Object value;
    public final x_2 channel;

    public ChannelNotEmptyPredicate(x_2 channel, Resumable continuation) {
        super(2, continuation);
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((ChannelNotEmptyPredicate) create(first, (Resumable) second)).resumeStep(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        ChannelNotEmptyPredicate copy = new ChannelNotEmptyPredicate(channel, completion);
        copy.value = obj;
        return copy;
    }

    @Override
    public final Object resumeStep(Object result) {
        I1_2.R(result);

        // A non-null value short-circuits the test, so v() is not called in that case.
        return this.value != null || ((s_2) this.channel).v();
    }
}
