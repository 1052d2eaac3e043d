public class SpriteData {

   public SpriteData(byte[] arg0) {
   }

   public SpriteData() {
   }
}
