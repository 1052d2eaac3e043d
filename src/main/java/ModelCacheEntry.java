public class ModelCacheEntry extends RSBitsBuffer {
   // Keyed by actor index; the code does not show the table's size.
   public static LinkedNodeTable entries = new LinkedNodeTable(64);
   public Object model;
}
