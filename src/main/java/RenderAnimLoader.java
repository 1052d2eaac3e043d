public class RenderAnimLoader {

   public void getDefinition(int arg0, int arg1) {
       // TODO
   }
}
