/**
 * Unchecked exception whose no-argument constructor supplies its own fixed message.
 */
public class EmptyException extends RuntimeException {
   static int instanceCount;

   public EmptyException() {
      super("");
   }
}
