public class ParticleNode extends ParticleLink {
   public static int effectEntry;
}
