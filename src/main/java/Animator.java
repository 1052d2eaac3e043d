/**
 * Animation state of one sequence played on a model.
 */
public class Animator extends ActorAnimator {

	public Animator() {
		super(false);
	}

	public Animator(boolean withSecondary) {
		super(withSecondary);
	}

	// What this does the code does not show.
	public static void handleRawData(boolean flag, byte[] data, byte dummy) {
	}
}
