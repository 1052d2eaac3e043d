public class PrinevioRenderer extends Renderer {

   public void initialize() {
       // TODO
   }
}
