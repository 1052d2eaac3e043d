public class SyncUpdate extends EntityRecord {
   public long key;
   public long sequence;
}
