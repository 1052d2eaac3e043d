public class RenderToolkit extends SceneTaskOwner {

   public boolean getCullState(int arg0, int arg1) {
      return false; // TODO
   }

   public void supportsSpriteBatch() {
       // TODO
   }
}
