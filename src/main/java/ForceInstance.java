/**
 * A particle force placed in the scene: its type, where it is, and its direction turned to match
 * how it was placed.
 */
public class ForceInstance extends CacheableNode {
	ParticleType type;
	int x;
	int y;
	int z;
	/**
	 * Only the x and z parts of the direction are kept; there is no y part.
	 */
	double dirX;
	double dirZ;
}
