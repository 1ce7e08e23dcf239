package ui.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MapDraggableAnchorsTest {
    private static MapDraggableAnchors anchors(Object... keysAndOffsets) {
        Map<Object, Float> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndOffsets.length; i += 2) {
            map.put(keysAndOffsets[i], (Float) keysAndOffsets[i + 1]);
        }
        return new MapDraggableAnchors(map);
    }

    @Test
    public void closestKeyKeepsTheEarlierEntryOnATie() {
        MapDraggableAnchors anchors = anchors("A", 0f, "B", 10f, "C", 20f);

        assertEquals("A", anchors.findClosestKey(5f));
        assertEquals("C", anchors.findClosestKey(16f));
        assertNull(anchors().findClosestKey(5f));
    }

    @Test
    public void biasedKeyOnlyTakesAnchorsOnTheRequestedSide() {
        MapDraggableAnchors anchors = anchors("A", 0f, "B", 10f);

        assertEquals("B", anchors.findNearestKeyBiased(4f, true));
        assertEquals("A", anchors.findNearestKeyBiased(4f, false));
        // Every anchor on the wrong side: the first entry is kept.
        assertEquals("A", anchors.findNearestKeyBiased(30f, true));
        assertNull(anchors().findNearestKeyBiased(4f, true));
    }

    @Test
    public void offsetsAndEquality() {
        MapDraggableAnchors anchors = anchors("A", 0f, "B", 10f);

        assertEquals(10f, anchors.getOffset("B"), 0f);
        assertEquals(Float.NaN, anchors.getOffset("missing"), 0f);
        assertEquals(anchors("A", 0f, "B", 10f), anchors);
        assertNotEquals(anchors("A", 0f, "B", 11f), anchors);
    }
}
