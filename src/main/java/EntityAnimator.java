/**
 * Animator of a sequence played on an actor, such as a projectile's graphic.
 */
public class EntityAnimator extends Animator {
	/**
	 * The actor the sequence plays on, fixed at construction.
	 */
	final Actor entity;

	public EntityAnimator(Actor entity, boolean withSecondary) {
		// withSecondary is handed to Animator unchanged.
		super(withSecondary);
		this.entity = entity;
	}

}
