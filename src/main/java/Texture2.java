public class Texture2 {
   public static int id;
   public static int target;

   public Texture2() {
   }
}
