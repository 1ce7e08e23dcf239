/*
 * Holds one shared BezierEasing built from 0.1, 0.1, 0.0 and 1.0.
 */
package ui.state;

import easing.BezierEasing;

public abstract class DefaultSpringSpec {
    public static final BezierEasing SPEC = new BezierEasing(0.1F, 0.1F, 0.0F, 1.0F);
}
