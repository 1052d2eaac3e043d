/**
 * Animation state of a scene object's sequence: each frame callback plays the frame's sound at
 * the object.
 */
public class AnimationStateBasic extends AnimationState {
	final SceneEntity owner;

	public AnimationStateBasic(MovingEntity owner, boolean withSecondary) {
		super(withSecondary);
		// The cast throws ClassCastException unless the MovingEntity given is a SceneEntity, so
		// only scene entities can own this state.
		this.owner = (SceneEntity) owner;
	}

	@Override
	void onNewSequence(ObjectDefinition6 definition, int frame) {
		SoundManager.playLocSoundB(definition, frame, owner);
	}

	/**
	 * The byte argument is ignored; like the other three callbacks, this one passes definition and
	 * frame straight to playLocSoundB with the owner fixed at construction.
	 */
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
