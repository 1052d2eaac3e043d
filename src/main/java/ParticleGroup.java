/**
 * The particles of one effect group to draw this frame.
 */
public class ParticleGroup {
   public ParticleList particles = new ParticleList();
}
