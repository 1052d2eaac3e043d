/**
 * Holds one static int, current, shared by every class that reads it.
 */
public class ActionContext {
   public static int current;
}
