public class ParticleNode {
   public static int effectEntry;

   public static void unregister() {
       // TODO
   }
}
