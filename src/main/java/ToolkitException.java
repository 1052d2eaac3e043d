public class ToolkitException extends Throwable {

   public int getMessage() {
      return 0; // TODO
   }
}
