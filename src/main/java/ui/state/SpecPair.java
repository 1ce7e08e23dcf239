/*
 * Immutable pair of a TransitionSpec and a TaskHandle, kept together in first and second.
 */
package ui.state;

import concurrency.TaskHandle;

import animation.TransitionSpec;

public final class SpecPair {
    public final TransitionSpec first;
    public final TaskHandle second;

    public SpecPair(TransitionSpec first, TaskHandle second) {
        this.first = first;
        this.second = second;
    }
}
