/**
 * Holds a single shared static int, instanceCount, which starts at 0; nothing in this class sets
 * or reads it.
 */
public class InstanceCounter {
   public static int instanceCount;
}
