/**
 * Holds one static int, loaded, shared without any instance.
 */
public class ModelStats {
   public static int loaded;
}
