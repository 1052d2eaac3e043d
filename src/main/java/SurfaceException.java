/**
 * Thrown when a toolkit cannot make or resize the surface it draws into.
 */
public class SurfaceException extends Exception {
   /**
    * A checked exception, so callers that make or resize surfaces must catch or declare it.
    */
   public SurfaceException(String message) {
      super(message);
   }
}
