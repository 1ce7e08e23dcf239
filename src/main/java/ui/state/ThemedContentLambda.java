/*
 * Two-argument composable lambda that forwards its captured seed, text style and content to
 * ContentProviders.provide with the current composer. The incoming changed flags are unboxed but
 * not passed on. Instead, the call gets Composables.updateFlags of the stored flags with the
 * lowest bit set; for example, stored flags 4 give updateFlags(5).
 */
package ui.state;

import composition.Composables;
import composition.UiComposer;

import core.UnitValue;

import functions.TwoArgFunction;

import support.LambdaBase;

import text.TextStyling;

public final class ThemedContentLambda extends LambdaBase implements TwoArgFunction {
    public final TextStyling textStyle;
    public final TwoArgFunction content;
    public final int flags;
    public final long seed;

    public ThemedContentLambda(long seed, TextStyling textStyle, TwoArgFunction content, int flags) {
        super(2);
        this.seed = seed;
        this.textStyle = textStyle;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Number) changedArg).intValue();
        int nextFlags = Composables.updateFlags(flags | 1);
        ContentProviders.provide(seed, textStyle, content, composer, nextFlags);
        return UnitValue.INSTANCE;
    }
}
