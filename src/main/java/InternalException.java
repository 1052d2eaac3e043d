/**
 * Unchecked exception with only a package-private no-argument constructor, so code outside its
 * package cannot create it.
 */
public class InternalException extends RuntimeException {
   static int instanceCount;

   InternalException() {
   }
}
