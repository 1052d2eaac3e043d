/**
 * An AnimationState whose four sequence and frame callbacks each forward the definition and int
 * straight to ChatManager.applyAnimationFrame with no condition. The constructor always passes
 * true to the superclass.
 */
public class AnimationStateSub2 extends AnimationState {
	@Override
	void onFrameEnd(ObjectDefinition6 definition, int i) {
		ChatManager.applyAnimationFrame(definition, i, (byte) -1);
	}

	@Override
	void onSequenceStart(ObjectDefinition6 definition, int i) {
		ChatManager.applyAnimationFrame(definition, i, (byte) -88);
	}

	@Override
	void onNewSequence(ObjectDefinition6 definition, int i) {
		ChatManager.applyAnimationFrame(definition, i, (byte) -123);
	}

	public AnimationStateSub2() {
		super(true);
	}

	@Override
	void onFrameChanged(ObjectDefinition6 definition, int i, byte b) {
		ChatManager.applyAnimationFrame(definition, i, (byte) 68);
	}
}
