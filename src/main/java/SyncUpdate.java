public class SyncUpdate {
   public long key;
   public long sequence;
}
