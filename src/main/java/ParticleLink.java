/**
 * A link in a particle list: the list node (next and previous, both null while in no list) under
 * the name the particle classes extend.
 */
public class ParticleLink extends LinkedNode {
}
