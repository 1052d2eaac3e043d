/**
 * A plain holder of one integer, type, that callers read and set.
 */
public class TextKind {
   public int type;
}
