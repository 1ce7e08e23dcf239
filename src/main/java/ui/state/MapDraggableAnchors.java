/*
 * Looks up keys in a map from keys to numeric offsets: the key nearest to an offset, the nearest
 * key on one side of it, or the offset stored for a key. Both searches are one linear pass in the
 * map's iteration order, and equality and hashing follow the wrapped map.
 */
package ui.state;

import java.util.Iterator;
import java.util.Map;

import java.util.Objects;

public final class MapDraggableAnchors {
    public final Object anchors;

    public MapDraggableAnchors(Map anchors) {
        this.anchors = anchors;
    }

    /**
     * Returns null for an empty map; otherwise it returns the key with the smallest absolute
     * distance. For anchors a=0 and b=100 at offset 40, the distances are 40 and 60, so a wins. On
     * a tie the earlier entry stays, because a candidate replaces it only when it is strictly
     * closer.
     */
    public final Object findClosestKey(float offset) {
        Iterator iterator = ((Map) this.anchors).entrySet().iterator();
        Object best;
        if (!iterator.hasNext()) {
            best = null;
        } else {
            best = iterator.next();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) best;
                float value = ((Number) entry.getValue()).floatValue();
                float distance = Math.abs(offset - value);
                do {
                    Object next = iterator.next();
                    Map.Entry nextEntry = (Map.Entry) next;
                    float nextValue = ((Number) nextEntry.getValue()).floatValue();
                    float nextDistance = Math.abs(offset - nextValue);
                    if (Float.compare(distance, nextDistance) > 0) {
                        best = next;
                        distance = nextDistance;
                    }
                } while (iterator.hasNext());
            }
        }
        Map.Entry resultEntry = (Map.Entry) best;
        return resultEntry != null ? resultEntry.getKey() : null;
    }

    /**
     * Ascending counts only anchors at or above offset, and descending only those at or below it;
     * the others get infinite distance. At offset 40 ascending with a=0 and b=100, a scores
     * infinity and b scores 60, so b wins. If every anchor lies on the wrong side, all tie at
     * infinity and the first entry is returned, as is the only entry of a one-entry map.
     */
    public final Object findNearestKeyBiased(float offset, boolean ascending) {
        Iterator iterator = ((Map) this.anchors).entrySet().iterator();
        Object best;
        if (!iterator.hasNext()) {
            best = null;
        } else {
            best = iterator.next();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) best;
                float value = ((Number) entry.getValue()).floatValue();
                float distance = ascending ? value - offset : offset - value;
                // anchors on the wrong side never win
                if (distance < 0.0F) {
                    distance = Float.POSITIVE_INFINITY;
                }

                do {
                    Object next = iterator.next();
                    Map.Entry nextEntry = (Map.Entry) next;
                    float nextValue = ((Number) nextEntry.getValue()).floatValue();
                    float nextDistance = ascending ? nextValue - offset : offset - nextValue;
                    if (nextDistance < 0.0F) {
                        nextDistance = Float.POSITIVE_INFINITY;
                    }

                    if (Float.compare(distance, nextDistance) > 0) {
                        best = next;
                        distance = nextDistance;
                    }
                } while (iterator.hasNext());
            }
        }

        Map.Entry resultEntry = (Map.Entry) best;
        return resultEntry != null ? resultEntry.getKey() : null;
    }

    public final float getOffset(Object value) {
        // Values must be Float here, unlike the searches, which accept any Number. An absent key
        // or a null value gives NaN.
        Float offset = (Float) ((Map) this.anchors).get(value);
        return offset != null ? offset : Float.NaN;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MapDraggableAnchors)) {
                return false;
            }

            if (!Objects.equals(this.anchors, ((MapDraggableAnchors) other).anchors)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 31 * this.anchors.hashCode();
    }

    @Override
    public String toString() {
        return "MapDraggableAnchors(" + this.anchors + ')';
    }
}
