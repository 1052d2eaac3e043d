public class ParticleEffector {
}
