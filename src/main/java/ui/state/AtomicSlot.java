/*
 * Pairs an AtomicReference that starts at null with an AsyncLock from AsyncLocks.create() for each
 * instance.
 */
package ui.state;

import java.util.concurrent.atomic.AtomicReference;

import locking.AsyncLock;
import locking.AsyncLocks;

public final class AtomicSlot {
    public final AtomicReference reference = new AtomicReference(null);
    public final AsyncLock lock = AsyncLocks.create();
}
