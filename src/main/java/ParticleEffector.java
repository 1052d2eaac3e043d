/**
 * A particle effector a model carries: one of the source nodes its effect group keeps in step.
 */
public class ParticleEffector extends Node {
	/**
	 * Both values go to Node unchanged; the effector adds no state.
	 */
	ParticleEffector(int key, int priority) {
		super(key, priority);
	}
}
