/**
 * Animation state of an animated object's sequence: an AnimationStateBasic, which plays each
 * frame's sound at the object, under the name the object uses.
 */
public class ObjectAnimationState extends AnimationStateBasic {

	public ObjectAnimationState(AnimatedObject owner, boolean withSecondary) {
		// Adds nothing; owner and withSecondary go straight to AnimationStateBasic.
		super(owner, withSecondary);
	}
}
