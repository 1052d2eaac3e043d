/**
 * A cutscene action that changes some client state while it runs and puts it back afterwards.
 */
public abstract class StateActor extends ActorBase {

	/**
	 * Passes the buffer straight to ActorBase.
	 */
	StateActor(RSByteBuffer buffer) {
		super(buffer);
	}

	/** The state hooks are these actions' names for the base hooks: playing one applies its state. */
	@Override
	void apply() {
		// apply forwards only to applyState; this class never calls resetState or restoreState
		// itself.
		applyState();
	}

	public abstract void applyState();
	public abstract void resetState(byte dummy);
	public abstract void restoreState();
}
