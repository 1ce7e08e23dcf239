/*
 * One two-argument lambda class whose kind selects the body that invoke runs. Kinds 0 and 5 are
 * composable bodies that skip when asked; otherwise kind 0 emits a layout node around captured
 * content and kind 5 emits an item whose colors are resolved from the theme. Kinds 1 to 4 hand
 * their three captured values to a widget function along with Composables.updateFlags(1). Any
 * other kind turns a float position into a scroll and advances a shared FloatBox by the amount
 * consumed. invoke casts arg1, arg2 and arg3 according to kind, so each lambda must be built with
 * values of the types its kind expects.
 */
package ui.state;

import material.ColorSchemes;
import material.DrawCallback;
import material.ItemColors;
import material.ItemComponents;
import material.ItemState;
import material.SelectionColors;
import material.SelectionDefaults;
import material.ThemeColors;

import composition.Composables;
import composition.LocalKey;
import composition.LocalMap;
import composition.UiComposer;
import composition.ValueHolder;

import java.text.DecimalFormat;

import layout.BoxLayouts;
import layout.PaddingSpec;

import blocks.ComposableBlock;
import blocks.ComposableBlocks;

import core.UnitValue;

import functions.NoArgFunction;
import functions.TwoArgFunction;

import graphics.ColorValues;

import icons.IconAsset;

import lambdas.LabelLambda;

import measure.MeasureRule;

import model.MetricValue;

import modifiers.Alignments;
import modifiers.HorizontalAlignment;
import modifiers.ModifierRoot;
import modifiers.Modifiers;
import modifiers.UiModifier;

import nodes.NodeCompanion;
import nodes.NodeFactory;
import nodes.NodeOps;
import nodes.NodeSetter;

import nodeutil.ComposeHelpers;

import scrolling.ScrollHolder;
import scrolling.ScrollLogic;

import support.Checks;
import support.FloatBox;
import support.LambdaBase;

import tokens.ColorTokens;

import widgets.LabeledActions;
import widgets.Labels;
import widgets.ValueViews;

public final class ComposeContentLambda extends LambdaBase implements TwoArgFunction {
    /**
     * These are captured values that invoke casts according to kind. For kind 0 they are a
     * ValueHolder, a PaddingSpec and a ComposableBlock; for the scroll kind they are a FloatBox, a
     * ScrollLogic and a ScrollHolder.
     */
    public final Object arg3;
    public final Object arg1;
    public final Object arg2;
    /**
     * Chooses the branch in invoke: values 0 to 5 pick a named case, and any other value picks the
     * scroll branch.
     */
    public final int kind;

    /**
     * The leading int is not stored. Both constructors fill the same fields and differ only in the
     * order of their arguments.
     */
    public ComposeContentLambda(int ignored, int kind, Object firstArg, Object secondArg, Object thirdArg) {
        super(2);
        this.kind = kind;
        this.arg1 = firstArg;
        this.arg2 = secondArg;
        this.arg3 = thirdArg;
    }

    public ComposeContentLambda(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        super(2);
        this.kind = kind;
        this.arg1 = firstArg;
        this.arg2 = secondArg;
        this.arg3 = thirdArg;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                UiComposer composer = (UiComposer) first;
                // The whole body is skipped when the low two bits of changed equal 2 and the
                // composer allows skipping; for example, changed 6 gives 6 & 3 = 2. Any other bit
                // pattern, or a composer that cannot skip, runs the body.
                if ((((Number) second).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    UiModifier container = androidx.compose.ui.layout.a_2.c(ModifierRoot.INSTANCE, "Container");
                    ValueHolder value = (ValueHolder) this.arg1;
                    // The DrawCallback receives a PropertyAccessor on the ValueHolder rather than
                    // the held value, so each get() reads the holder's current value. arg2
                    // supplies the padding.
                    DrawCallback drawCallback = new DrawCallback(3, new PropertyAccessor(value, ValueHolder.class, "value", "getValue()Ljava/lang/Object;", 0), (PaddingSpec) this.arg2);
                    UiModifier modifier = androidx.compose.ui.draw.a_2.c(container, drawCallback);
                    MeasureRule measurePolicy = BoxLayouts.measurePolicy(Alignments.topStart, true);

                    // compoundKeyHash is written to the node only when inserting or when it differs
                    // from the remembered value.
                    int compoundKeyHash = composer.compoundKeyHash;
                    // Locals and the modifier are resolved against the composer before startNode.
                    // They are applied to the node only after it has been created or reused.
                    LocalMap locals = composer.currentLocals();
                    UiModifier localModifier = Modifiers.materialize(composer, modifier);
                    NodeCompanion.INSTANCE.getClass();
                    NodeFactory factory = NodeOps.constructor;

                    // While inserting, the node is built with factory; otherwise the node already
                    // in place is reused. In either case the setters that follow update it.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }

                    // Measure policy, locals, composite key and modifier are applied in this
                    // order, so all four are set before the content block is invoked.
                    Composables.set(composer, measurePolicy, NodeOps.setMeasurePolicy);
                    Composables.set(composer, locals, NodeOps.setLocals);
                    NodeSetter setter = NodeOps.setCompositeKey;
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                        ComposeHelpers.applyCompositeKey(compoundKeyHash, composer, compoundKeyHash, setter);
                    }

                    Composables.set(composer, localModifier, NodeOps.setModifier);
                    ((ComposableBlock) this.arg3).invoke(composer, 0);

                    // end(true) closes the node group opened by startNode, and the content invoked
                    // just above with changed 0 composes inside that group.
                    composer.end(true);
                }
                return UnitValue.INSTANCE;
            case 1:
                UiComposer actionComposer = (UiComposer) first;
                ((Number) second).intValue();
                // The changed value is unboxed and discarded, and labeledAction always receives
                // Composables.updateFlags(1). Cases 2 to 4 follow the same pattern with other
                // widgets.
                int actionFlags = Composables.updateFlags(1);
                String actionText = (String) this.arg1;
                ModifierRoot actionModifier = (ModifierRoot) this.arg2;
                NoArgFunction actionContent = (NoArgFunction) this.arg3;
                LabeledActions.labeledAction(actionText, actionModifier, actionContent, actionComposer, actionFlags);
                return UnitValue.INSTANCE;
            case 2:
                UiComposer valueComposer = (UiComposer) first;
                ((Number) second).intValue();
                int valueFlags = Composables.updateFlags(1);
                // A MetricValue, a DecimalFormat and a UiModifier are cast from arg1 to arg3 in
                // that order, so a kind 2 lambda must be built with them in that order.
                MetricValue metric = (MetricValue) this.arg1;
                DecimalFormat format = (DecimalFormat) this.arg2;
                UiModifier valueModifier = (UiModifier) this.arg3;
                ValueViews.formattedValue(metric, format, valueModifier, valueComposer, valueFlags);
                return UnitValue.INSTANCE;
            case 3:
                UiComposer iconComposer = (UiComposer) first;
                ((Number) second).intValue();
                int iconFlags = Composables.updateFlags(1);
                IconAsset icon = (IconAsset) this.arg1;
                ModifierRoot iconModifier = (ModifierRoot) this.arg2;
                NoArgFunction iconContent = (NoArgFunction) this.arg3;
                ValueViews.iconAction(icon, iconModifier, iconContent, iconComposer, iconFlags);
                return UnitValue.INSTANCE;
            case 4:
                UiComposer composerText = (UiComposer) first;
                ((Number) second).intValue();
                int flagsText = Composables.updateFlags(1);
                String text = (String) this.arg1;
                ModifierRoot modifierText = (ModifierRoot) this.arg2;
                // arg3 is cast to Integer, so kind 4 needs a boxed integer, or null, in the third
                // slot.
                Integer key = (Integer) this.arg3;
                Labels.label(text, modifierText, key, composerText, flagsText);
                return UnitValue.INSTANCE;
            case 5:
                UiComposer composerMain = (UiComposer) first;
                // Same skip rule as kind 0: the body is skipped when the low two bits of changed
                // equal 2 and the composer is skipping.
                if ((3 & ((Number) second).intValue()) == 2 && composerMain.isSkipping()) {
                    composerMain.skipToGroupEnd();
                } else {
                    HorizontalAlignment alignment = Alignments.start;
                    UiModifier modifierMain = androidx.compose.foundation.layout.e_2.r((ModifierRoot) this.arg2, alignment, 2);
                    // The label content is remembered under key -909660847. It wraps a LabelLambda
                    // of kind 8 over the text in arg3 and the item state in arg1.
                    ComposableBlock content = ComposableBlocks.remember(-909660847, new LabelLambda(8, (String) this.arg3, (ItemState) this.arg1), composerMain);
                    LocalKey local = ColorSchemes.localScheme;
                    // defaultBg comes from the theme's accentColor, while defaultFg is always
                    // ColorValues.unspecified. The theme is read twice from the same local.
                    long defaultBg = ((ThemeColors) composerMain.consume(local)).accentColor;
                    long defaultFg = ColorValues.unspecified;
                    ThemeColors theme = (ThemeColors) composerMain.consume(local);
                    ItemColors colors = theme.cachedItemColors;
                    // The group keyed -653681037, closed by end(false), brackets the build-once
                    // block. That block includes the selectionColors call, which takes the
                    // composer, so the call sits inside its own group; the group is opened whether
                    // or not the cache is already filled.
                    composerMain.startGroup(-653681037);
                    // build the default colors once and cache them on the theme
                    if (colors == null) {
                        // Colors come from theme tokens, and several are the preceding token at
                        // 0.38 alpha. For example, baseOutline is onSurfaceVariantRole at 0.38,
                        // and baseTertiaryAlpha is secondaryAlphaRole at 0.38.
                        long baseAccent = ColorSchemes.fromToken(theme, 38);
                        long basePrimary = ColorSchemes.fromToken(theme, ColorTokens.primaryRole);
                        long baseSecondary = ColorSchemes.fromToken(theme, ColorTokens.secondaryRole);
                        long baseTertiary = ColorSchemes.fromToken(theme, ColorTokens.tertiaryRole);
                        long baseSurface = ColorSchemes.fromToken(theme, ColorTokens.surfaceRole);
                        long baseOnSurfaceVariant = ColorSchemes.fromToken(theme, ColorTokens.onSurfaceVariantRole);
                        long baseOutline = ColorValues.withAlpha(0.38F, ColorSchemes.fromToken(theme, ColorTokens.onSurfaceVariantRole));
                        long basePrimaryAlpha = ColorSchemes.fromToken(theme, ColorTokens.primaryAlphaRole);
                        long baseSecondaryAlpha = ColorSchemes.fromToken(theme, ColorTokens.secondaryAlphaRole);
                        long baseTertiaryAlpha = ColorValues.withAlpha(0.38F, ColorSchemes.fromToken(theme, ColorTokens.secondaryAlphaRole));
                        long baseSurfaceAlpha = ColorSchemes.fromToken(theme, ColorTokens.surfaceAlphaRole);
                        long baseOnSurfaceAlpha = ColorValues.withAlpha(0.38F, ColorSchemes.fromToken(theme, ColorTokens.surfaceAlphaRole));
                        long baseOnSurfaceVariantAlpha = ColorSchemes.fromToken(theme, ColorTokens.onSurfaceVariantAlphaRole);
                        long baseOutlineAlpha = ColorValues.withAlpha(0.38F, ColorSchemes.fromToken(theme, ColorTokens.onSurfaceVariantAlphaRole));
                        long basePrimaryDisabled = ColorSchemes.fromToken(theme, ColorTokens.primaryDisabledRole);
                        long baseSecondaryDisabled = ColorValues.withAlpha(0.38F, ColorSchemes.fromToken(theme, ColorTokens.primaryDisabledRole));
                        long baseTertiaryDisabled = ColorSchemes.fromToken(theme, ColorTokens.tertiaryDisabledRole);
                        long baseSurfaceDisabled = ColorValues.withAlpha(0.38F, ColorSchemes.fromToken(theme, ColorTokens.tertiaryDisabledRole));
                        long baseOnSurfaceDisabled = ColorSchemes.fromToken(theme, ColorTokens.primaryAlphaRole);
                        long baseOnSurfaceVariantDisabled = ColorSchemes.fromToken(theme, ColorTokens.onSurfaceVariantDisabledRole);
                        long baseOverlay = ColorSchemes.fromToken(theme, ColorTokens.overlayRole);
                        long baseOutlineDisabled = ColorSchemes.fromToken(theme, ColorTokens.outlineDisabledRole);
                        long baseScrim = ColorSchemes.fromToken(theme, 25);
                        SelectionColors selectionColors = SelectionDefaults.selectionColors(theme, composerMain);

                        // The arguments are 24 colors followed by selectionColors, and the sixth
                        // color is theme.onSurfaceColor rather than a token. baseOutlineDisabled
                        // is passed before baseOverlay and baseScrim, matching the
                        // outlineDisabled, overlay, scrim order used when resolving below.
                        colors = new ItemColors(baseAccent, basePrimary, baseSecondary, baseTertiary, baseSurface, theme.onSurfaceColor, baseOnSurfaceVariant, baseOutline, basePrimaryAlpha, baseSecondaryAlpha, baseTertiaryAlpha, baseSurfaceAlpha, baseOnSurfaceAlpha, baseOnSurfaceVariantAlpha, baseOutlineAlpha, basePrimaryDisabled, baseSecondaryDisabled, baseTertiaryDisabled, baseSurfaceDisabled, baseOnSurfaceDisabled, baseOnSurfaceVariantDisabled, baseOutlineDisabled, baseOverlay, baseScrim, selectionColors);
                        // The cache lives on this ThemeColors object, so a different theme
                        // instance builds its own set the first time it is used.
                        theme.cachedItemColors = colors;
                    }
                    composerMain.end(false);

                    // 16L marks an unspecified color, which falls back to the defaults
                    long accent = defaultBg != 16L ? defaultBg : colors.accent;
                    // Only accent can differ from the rest, because every other slot tests the
                    // single defaultFg. If defaultFg held some color c other than 16L, all 23
                    // slots from primary to scrim would become c; with 16L each slot keeps its
                    // cached default.
                    long primary = defaultFg != 16L ? defaultFg : colors.primary;
                    long secondary = defaultFg != 16L ? defaultFg : colors.secondary;
                    long tertiary = defaultFg != 16L ? defaultFg : colors.tertiary;
                    long surface = defaultFg != 16L ? defaultFg : colors.surface;
                    long onSurface = defaultFg != 16L ? defaultFg : colors.onSurface;
                    long onSurfaceVariant = defaultFg != 16L ? defaultFg : colors.onSurfaceVariant;
                    long outline = defaultFg != 16L ? defaultFg : colors.outline;
                    long primaryAlpha = defaultFg != 16L ? defaultFg : colors.primaryAlpha;
                    long secondaryAlpha = defaultFg != 16L ? defaultFg : colors.secondaryAlpha;
                    long tertiaryAlpha = defaultFg != 16L ? defaultFg : colors.tertiaryAlpha;
                    long surfaceAlpha = defaultFg != 16L ? defaultFg : colors.surfaceAlpha;
                    long onSurfaceAlpha = defaultFg != 16L ? defaultFg : colors.onSurfaceAlpha;
                    long onSurfaceVariantAlpha = defaultFg != 16L ? defaultFg : colors.onSurfaceVariantAlpha;
                    long outlineAlpha = defaultFg != 16L ? defaultFg : colors.outlineAlpha;
                    long primaryDisabled = defaultFg != 16L ? defaultFg : colors.primaryDisabled;
                    long secondaryDisabled = defaultFg != 16L ? defaultFg : colors.secondaryDisabled;
                    long tertiaryDisabled = defaultFg != 16L ? defaultFg : colors.tertiaryDisabled;
                    long surfaceDisabled = defaultFg != 16L ? defaultFg : colors.surfaceDisabled;
                    long onSurfaceDisabled = defaultFg != 16L ? defaultFg : colors.onSurfaceDisabled;
                    long onSurfaceVariantDisabled = defaultFg != 16L ? defaultFg : colors.onSurfaceVariantDisabled;
                    long outlineDisabled = defaultFg != 16L ? defaultFg : colors.outlineDisabled;
                    long overlay = defaultFg != 16L ? defaultFg : colors.overlay;
                    long scrim = defaultFg != 16L ? defaultFg : colors.scrim;

                    // A fresh ItemColors is built on every run. The cached object is left
                    // unchanged, and its selectionColors are reused as they are.
                    ItemColors resolvedColors = new ItemColors(
                            accent,
                            primary,
                            secondary,
                            tertiary,
                            surface,
                            onSurface,
                            onSurfaceVariant,
                            outline,
                            primaryAlpha,
                            secondaryAlpha,
                            tertiaryAlpha,
                            surfaceAlpha,
                            onSurfaceAlpha,
                            onSurfaceVariantAlpha,
                            outlineAlpha,
                            primaryDisabled,
                            secondaryDisabled,
                            tertiaryDisabled,
                            surfaceDisabled,
                            onSurfaceDisabled,
                            onSurfaceVariantDisabled,
                            outlineDisabled,
                            overlay,
                            scrim,
                            colors.selectionColors);

                    // The item state in arg1 is rendered with the resolved colors. The two nulls,
                    // false and 3072 are passed as constants.
                    ItemComponents.render((ItemState) this.arg1, modifierMain, null, content, null, false, resolvedColors, composerMain, 3072);
                }
                return UnitValue.INSTANCE;
            default:
                // The scroll branch reads the first argument as the target position; the second
                // float is unboxed and ignored.
                float position = ((Number) first).floatValue();
                ((Number) second).floatValue();
                FloatBox state = (FloatBox) this.arg1;
                float diff = position - state.value;
                // arg2 converts between floats and offsets and applies the reversal, while arg3
                // supplies the logic that performs the scroll.
                ScrollLogic pixelsToUnits = (ScrollLogic) this.arg2;
                // reverseIfNeeded is applied on the way in and again on the result, so consumed is
                // back in diff's direction.
                long offset = pixelsToUnits.toOffset(pixelsToUnits.reverseIfNeeded(diff));
                // The logic is read from the holder on each call, so a newer logic stored in arg3
                // is used, even though conversion still goes through arg2.
                ScrollLogic currentPixelsToUnits = ((ScrollHolder) this.arg3).logic;
                // performScroll receives the holder logic's scope, the offset and the constant 1.
                // The offset it returns is converted back to a float before the reversal is
                // applied.
                float consumed = pixelsToUnits.reverseIfNeeded(pixelsToUnits.toFloat(ScrollLogic.performScroll(currentPixelsToUnits, currentPixelsToUnits.scope, offset, 1)));
                // The state advances only by what was consumed. For example, with state 10 and
                // position 25, the scroll is 15. If 12 is consumed, state becomes 22, and the next
                // call includes the leftover 3.
                state.value += consumed;
                return UnitValue.INSTANCE;
        }
    }
}
