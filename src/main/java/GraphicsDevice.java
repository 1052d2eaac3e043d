/**
 * Carries a single int field, bigEndian, and no methods.
 */
public class GraphicsDevice {
   public int bigEndian;
}
