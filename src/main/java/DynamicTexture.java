public class DynamicTexture extends Texture {

   public void getBuffer(int arg0) {
       // TODO
   }
}
