/*
 * Interaction feed that stores a size limit and an empty insertion-ordered map. Its interactions
 * are a DerivedFlow built in mode 3 from the config's state and this cache.
 */
package ui.state;

import flow.DataFlow;
import flow.DerivedFlow;

import interaction.InteractionFeed;
import interaction.MutableInteractionFeed;

import java.util.LinkedHashMap;

public final class LinkedCache implements InteractionFeed {
    public final long maxSize;
    public final DerivedFlow evictor;
    public final LinkedHashMap entries;

    public LinkedCache(MutableInteractionFeed config, long maxSize) {
        this.maxSize = maxSize;
        this.entries = new LinkedHashMap();

        evictor = new DerivedFlow(3, config.state, this);
    }

    @Override
    public final DataFlow interactions() {
        return evictor;
    }
}
