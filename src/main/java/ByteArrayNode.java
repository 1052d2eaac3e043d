/**
 * Holds a byte array as a CacheableNode, plus a helper that sorts parallel key/value arrays.
 */
public class ByteArrayNode extends CacheableNode {
  byte[] data;
  
  ByteArrayNode(byte[] dataIn) {
    this.data = dataIn;
  }
  
  public static void sortLongsAndObjects(long[] keys, Object[] values, byte unused) {
    ArraySorter.sort(keys, values, 0, keys.length - 1, -994690535);
  }
}
