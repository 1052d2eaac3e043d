/**
 * An AnimationState that sends each of its four sequence and frame callbacks to
 * ChatManagerHelper.applyFrameSequence for the actor it was built with, passing the definition and
 * int through. With useGuard false, every callback always forwards. With it true, a callback
 * forwards only if the actor's animationState lacks the checked sequence or has the checked delay.
 */
public class AnimationStateSub1 extends AnimationState {
	/**
	 * Starts false, so the callbacks forward unconditionally until a caller sets it.
	 */
	public boolean useGuard = false;
	Actor entity;

	AnimationStateSub1(Actor entity, boolean bool) {
		super(bool);
		this.entity = entity;
	}

	@Override
	void onNewSequence(ObjectDefinition6 definition, int i) {
		// The test short-circuits: the actor's animationState is only queried when useGuard is
		// true.
		if(!this.useGuard || !this.entity.animationState.hasSequence(-1824509573) || this.entity.animationState.hasDelayShort((short) 23825)) {
			ChatManagerHelper.applyFrameSequence(definition, i, this.entity, (byte) -49);
		}
	}

	@Override
	void onFrameChanged(ObjectDefinition6 definition, int i, byte b) {
		if(!this.useGuard || !this.entity.animationState.hasSequence(-1221161216) || this.entity.animationState.hasDelayShort((short) 30941)) {
			ChatManagerHelper.applyFrameSequence(definition, i, this.entity, (byte) 9);
		}
	}

	@Override
	void onSequenceStart(ObjectDefinition6 definition, int i) {
		if(!this.useGuard || !this.entity.animationState.hasSequence(-1443564363) || this.entity.animationState.hasDelayShort((short) 22232)) {
			ChatManagerHelper.applyFrameSequence(definition, i, this.entity, (byte) 62);
		}
	}

	@Override
	void onFrameEnd(ObjectDefinition6 definition, int i) {
		if(!this.useGuard || !this.entity.animationState.hasSequence(-1535315104) || this.entity.animationState.hasDelayShort((short) 25899)) {
			ChatManagerHelper.applyFrameSequence(definition, i, this.entity, (byte) -43);
		}
	}
}
