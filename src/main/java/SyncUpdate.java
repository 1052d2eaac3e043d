/**
 * A channel that SyncChannel deltas apply to: its key, and the sequence number of the last
 * change it holds.
 */
public abstract class SyncUpdate extends EntityRecord {
   public long key;
   public long sequence;
}
