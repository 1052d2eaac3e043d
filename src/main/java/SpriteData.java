public class SpriteData {

   public SpriteData() {
   }
}
