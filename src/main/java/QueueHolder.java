/**
 * Holds a LinkedQueue per instance and a shared static CacheableNode; unpackLevel returns bits 11
 * to 17 of packed.
 */
public class QueueHolder extends RSBitsBuffer {
    public LinkedQueue queue = new LinkedQueue();
    static CacheableNode nodeCache;

    QueueHolder() {
    }

    static final int unpackLevel(int packed, int unused) {
        return packed >> 11 & 0x7f;
    }
}
