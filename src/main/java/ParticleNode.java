public class ParticleNode extends ParticleLink {
   public static int effectEntry;

   public static void unregister() {
       // TODO
   }
}
