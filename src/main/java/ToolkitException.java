/**
 * Thrown by a toolkit when an operation on its surface fails, such as a swap of buffers.
 */
public class ToolkitException extends RuntimeException {
   /**
    * The message is the only detail kept; no cause is attached.
    */
   public ToolkitException(String message) {
      super(message);
   }
}
