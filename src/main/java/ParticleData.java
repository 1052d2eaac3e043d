public class ParticleData {
   public static int particleArchive;
}
