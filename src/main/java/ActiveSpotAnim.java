/**
 * One spot animation slot of an actor: which spot animation plays (id -1 for none), its height
 * and rotation, the order it was stacked in, and the animator playing its sequence. Ints are
 * stored scrambled as the callers read them.
 */
public class ActiveSpotAnim {
	/**
	 * Each slot gets its own animator, so the slots play their sequences independently.
	 */
	public Animator animator = new Animator();
	public int height;
	public int id = 2067362227;
	public int rotation;
	public int stackIndex;
}
