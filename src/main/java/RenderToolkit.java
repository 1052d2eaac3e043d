public class RenderToolkit {

   public void supportsSpriteBatch() {
       // TODO
   }
}
