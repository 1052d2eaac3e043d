/**
 * A mutable point with integer x, y and z, all zero until set.
 */
public class LightPosition {
   public int x;
   public int y;
   public int z;
}
