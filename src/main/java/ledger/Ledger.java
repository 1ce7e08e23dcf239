package ledger;

import java.util.ArrayList;
import java.util.List;

/**
 * The solutions the mining pool accepted, in the order they were accepted.
 */
public final class Ledger {
    public record Entry(byte[] challenge, byte[] nonce, int difficulty) {
    }

    private final List<Entry> entries = new ArrayList<>();

    public synchronized void record(byte[] challenge, byte[] nonce, int difficulty) {
        entries.add(new Entry(challenge, nonce, difficulty));
    }

    public synchronized List<Entry> entries() {
        return List.copyOf(entries);
    }
}
