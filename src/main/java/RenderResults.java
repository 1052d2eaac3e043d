public class RenderResults {

   public static RenderResult obtainFromPool(boolean arg0, int arg1) {
      return null; // TODO
   }
}
