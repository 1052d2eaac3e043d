public class SpriteRequest {

   public SpriteRequest() {
   }
}
