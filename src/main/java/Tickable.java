public class Tickable extends ChainedEntity {

   public static void tick(int arg0) {
       // TODO
   }
}
