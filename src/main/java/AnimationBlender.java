/**
 * A single static pass-through that poses a model with two animations at once through
 * HostNameLookup.
 */
public class AnimationBlender {
	/** Plays two animations on the model at once; the same as HostNameLookup.animateModel. */
	public static void blend(Model model, AnimationState primary, AnimationState secondary, int dummy) {
		HostNameLookup.animateModel(model, primary, secondary, dummy);
	}
}
