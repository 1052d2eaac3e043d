/**
 * Animation state of an animated object's sequence: each frame callback plays the frame's sound at
 * the object.
 */
public class ObjectAnimationState extends AnimationState {
	final SceneEntity owner;

	public ObjectAnimationState(AnimatedObject owner, boolean withSecondary) {
		super(withSecondary);
		this.owner = owner;
	}

	@Override
	void onNewSequence(ObjectDefinition6 definition, int frame) {
		SoundManager.playLocSoundB(definition, frame, owner);
	}

	@Override
	void onFrameChanged(ObjectDefinition6 definition, int frame, byte dummy) {
		SoundManager.playLocSoundB(definition, frame, owner);
	}

	@Override
	void onSequenceStart(ObjectDefinition6 definition, int frame) {
		SoundManager.playLocSoundB(definition, frame, owner);
	}

	@Override
	void onFrameEnd(ObjectDefinition6 definition, int frame) {
		SoundManager.playLocSoundB(definition, frame, owner);
	}
}
