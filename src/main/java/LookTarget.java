/**
 * Holds a single static lookX, 0 until assigned.
 */
public class LookTarget {
   public static int lookX;
}
