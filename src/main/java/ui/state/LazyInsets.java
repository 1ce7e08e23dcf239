/*
 * Insets whose four sides are read from a composition state that holds the given insets. Each
 * query reads the state's current value at call time and forwards to it, so a later value set in
 * the state is seen by the next query.
 */
package ui.state;

import composition.Composables;
import composition.StateValue;

import layout.BaseInsets;
import layout.EdgeInsets;

import units.Direction;
import units.ScreenDensity;

public final class LazyInsets implements EdgeInsets {
    public final StateValue delegate;

    public LazyInsets(BaseInsets insets) {
        delegate = Composables.stateOf(insets);
    }

    @Override
    public final int left(ScreenDensity density, Direction layoutDirection) {
        // The held value is cast to EdgeInsets, so a value of any other type fails here with
        // ClassCastException.
        return ((EdgeInsets) this.delegate.getValue()).left(density, layoutDirection);
    }

    @Override
    public final int top(ScreenDensity density) {
        return ((EdgeInsets) this.delegate.getValue()).top(density);
    }

    @Override
    public final int bottom(ScreenDensity density) {
        return ((EdgeInsets) this.delegate.getValue()).bottom(density);
    }

    @Override
    public final int right(ScreenDensity density, Direction layoutDirection) {
        return ((EdgeInsets) this.delegate.getValue()).right(density, layoutDirection);
    }
}
