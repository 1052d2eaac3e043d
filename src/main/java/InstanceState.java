/**
 * The camera's focus depth in the scene, in the scrambled form its callers use.
 */
public class InstanceState {
	/**
	 * A static field shared by every caller; nothing in this class writes it, so it starts at 0.
	 */
	public static int instanceCount;
}
