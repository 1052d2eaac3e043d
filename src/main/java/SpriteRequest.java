public class SpriteRequest {

   public SpriteRequest(int arg0, int arg1, int arg2, int arg3, int arg4, boolean arg5) {
   }

   public SpriteRequest() {
   }
}
