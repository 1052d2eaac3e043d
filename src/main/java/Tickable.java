public class Tickable {

   public static void tick(int arg0) {
       // TODO
   }
}
