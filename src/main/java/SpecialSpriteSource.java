public class SpecialSpriteSource {

   public static void getSpecialSprite(byte arg0) {
       // TODO
   }
}
